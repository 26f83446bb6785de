/*
 * Scales incoming damage to a player by the resistance that fits the damage source and returns the
 * result. Damage tagged fenvevik:jutsu uses one of five element resistance attributes; any other
 * damage uses the clan's physical resistance from ClanManager.
 */
package net.fenvevik.event.manager;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.util.ClanManager;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.cap.NinjaData;

public class DamageResistHelper {
	
	public static float damageResist(DamageSource source, ServerPlayer player, float currentDamage, NinjaData cap) {
		AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
        AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
        AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
        AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
        AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());
        
        // Sources tagged fenvevik:jutsu count as jutsu. Everything else gets the clan's physical
        // resistance instead.
        TagKey<DamageType> key = TagKey.m_203882_(Registries.f_268580_,
        	    ResourceLocation.fromNamespaceAndPath("fenvevik", "jutsu"));

        // Not a jutsu: apply the clan's physical resistance
        if (!source.m_269533_(key)) {
            String clan = cap.getClan();
            double physicalResist = ClanManager.getPhysicalResist(clan);
            // Damage is multiplied by 1 minus the resistance, e.g. 10 damage with a 0.25 resist
            // becomes 7.5, and a resist of 1 cancels it entirely.
            currentDamage *= (1.0 - physicalResist);
        } else {
            // Jutsu damage: apply the matching element resistance
            if (source.m_276093_(ModDamageTypes.KATON)) {
                // Only the first matching type in this order applies. Jutsu damage of none of
                // these five types is returned unchanged.
                currentDamage *= (1.0 - fireRes.m_22135_());
            } else if (source.m_276093_(ModDamageTypes.WATER)) {
                currentDamage *= (1.0 - waterRes.m_22135_());
            } else if (source.m_276093_(ModDamageTypes.WIND)) {
                currentDamage *= (1.0 - windRes.m_22135_());
            } else if (source.m_276093_(ModDamageTypes.LIGHTNING)) {
                currentDamage *= (1.0 - lightRes.m_22135_());
            } else if (source.m_276093_(ModDamageTypes.EARTH)) {
                currentDamage *= (1.0 - earthRes.m_22135_());
            }
        }

        return currentDamage;
	}
}
