/*
 * Turns a raw damage amount into reduced damage for one player and returns it to the caller. It
 * picks a single resist fraction from either ClanManager or one of the player's elemental resist
 * attributes.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.util.player.ClanManager;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.cap.NinjaData;

public class DamageResistHelper {


    /**
     * Scales incoming damage by one resist: damage outside the fenvevik:jutsu tag uses the clan
     * physical resist, while tagged damage uses the resist for its element.
     */
    public static float damageResist(DamageSource source, ServerPlayer player, float currentDamage, NinjaData cap){
        // The elemental branches use each attribute's full value, including modifiers, not just
        // the base set by ClanDebafsManager.clanBuffs.
        AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
        AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
        AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
        AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
        AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());

        // The tag key is rebuilt on each call; it decides between the physical path and the
        // elemental paths.
        TagKey<DamageType> key =
                TagKey.m_203882_(
                        Registries.f_268580_,
                        ResourceLocation.fromNamespaceAndPath("fenvevik", "jutsu")
                );
        if(!source.m_269533_(key)){

            String clan = cap.getClan();
            double physicalResist = ClanManager.getPhysicalResist(clan);
            // The resist is a fraction removed from the damage. For example, a resist of 0.25
            // turns 8 damage into 6, and a resist of 0 leaves it unchanged.
            currentDamage *= (1.0 - physicalResist);
        } else if (source.m_276093_(ModDamageTypes.KATON)) {
            // Only the first matching element applies. Damage in the jutsu tag that matches none
            // of the five types is returned unchanged.
            currentDamage *= (1.0 - fireRes.m_22135_());

        } else if (source.m_276093_(ModDamageTypes.WATER)) {
            currentDamage *= (1.0 - waterRes.m_22135_());

        }else if (source.m_276093_(ModDamageTypes.WIND)) {
            currentDamage *= (1.0 - windRes.m_22135_());

        }else if (source.m_276093_(ModDamageTypes.LIGHTNING)) {
            currentDamage *= (1.0 - lightRes.m_22135_());

        }else if (source.m_276093_(ModDamageTypes.EARTH)) {
            currentDamage *= (1.0 - earthRes.m_22135_());
        }


        return currentDamage;
    }
}
