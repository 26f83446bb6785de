/*
 * Defines the registry key for a custom damage type and builds damage sources from it, looking the
 * type up in the level's registry on each call.
 */
package net.fenvevik.damage;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class ModDamageSources {

    /**
     * The key holds no properties itself; the level's damage type registry must contain an entry
     * under this id when gudodama runs.
     */
    public static final ResourceKey<DamageType> GUDODAMA = ResourceKey.m_135785_(
            Registries.f_268580_, // 伤害类型注册表的ResourceKey，即 minecraft:damage_type
            ResourceLocation.fromNamespaceAndPath("fenvevik", "gudodama")
    );

    /**
     * 获取古渡玉伤害源
     */
    public static DamageSource gudodama(Level level) {
        // 从注册表获取伤害类型的 Holder
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(GUDODAMA); // getHolderOrThrow
        // 属性由伤害类型的数据定义提供
        return new DamageSource(type);
    }
}
