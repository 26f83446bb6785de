// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /**
     * Two types only; Minecraft's table lists every vanilla living entity type.
     */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    /** Host side (Forge's ForgeHooks map): the suppliers that the start hands to EntityAttributeCreationEvent. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

    static {
        // a player's (Player.createAttributes), with the block and entity reach that Forge's patch adds
        SUPPLIERS.put(EntityType.f_20532_, LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.1F).m_22266_(Attributes.f_22283_).m_22266_(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get())
                .m_22266_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get()).m_22265_());
        SUPPLIERS.put(EntityType.f_20529_, LivingEntity.m_21183_().m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = FORGE_ATTRIBUTES.get(type);
        return supplier != null ? supplier : SUPPLIERS.get(type);
    }

    public static boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type) || FORGE_ATTRIBUTES.containsKey(type);
    }
}
