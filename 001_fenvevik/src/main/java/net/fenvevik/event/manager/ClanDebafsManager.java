/*
 * Keeps a server player's attributes in step with their ninja data. It applies a clan trade-off
 * for Namikaze, writes per-clan elemental and taijutsu resistance values from the config, adds a
 * low-chakra penalty, sets an Uzumaki jutsu multiplier scaled by max chakra, and adds a rush boost
 * tied to a learned technique. Modifiers use fixed UUIDs from ModUUIDs and are added only when
 * absent and removed only when present, so repeated calls do not stack them. Direct value writes
 * go to targets recomputed from the current data each call.
 */
package net.fenvevik.event.manager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaData;

public class ClanDebafsManager {
	
	/**
	 * Applies the Namikaze trade-off when the clan matches case-insensitively and undoes it
	 * otherwise. A missing max health, rush boost or speed attribute makes the call do nothing in
	 * either branch.
	 */
	public static void namikazeDebafs(ServerPlayer player, NinjaData cap) {

        AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);
        AttributeInstance boost = player.m_21051_(ModAttributes.RUSH_BOOST.get());
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        
        //Namikaze Debaf
        if(cap.getClan().equalsIgnoreCase("Namikaze")) {
        	if(maxHealthAttr == null) {
        		return;
        	}
        	if(boost == null) {
        		return;
        	}
        	if(speed == null) {
        		return;
        	}
        	// The trade-off is applied only when neither modifier is present yet. If either one is
        	// already there, the call ends, which keeps repeated calls from stacking them or
        	// adding 0.4 to the rush boost again.
        	if(maxHealthAttr.m_22111_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID) != null) {
        		return;
        	}
        	if(speed.m_22111_(ModUUIDs.NAMIKAZE_SPEED_BUFF) != null) {
        		return;
        	}
        	//debufing max health
        	AttributeModifier maxHealthModifier = new AttributeModifier(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID, "Namikaze Max Health Debuff", -4.0D , AttributeModifier.Operation.ADDITION);
        	
        	//buffing movement speed
        	AttributeModifier speedBuff = new AttributeModifier(ModUUIDs.NAMIKAZE_SPEED_BUFF,
                    "NamikazE speed buff", 0.5D, AttributeModifier.Operation.MULTIPLY_BASE);
        	
        	// ADDITION of -4 takes 4 points off max health, e.g. 20 becomes 16, while
        	// MULTIPLY_BASE with 0.5 adds half the speed base value, so a base of 0.1 gains 0.05.
        	maxHealthAttr.m_22125_(maxHealthModifier);
        	speed.m_22125_(speedBuff);
        	// The rush boost is raised by 0.4 on top of the value it already holds, so this
        	// depends on the guards above to run once per application.
        	boost.m_22100_(boost.m_22115_() + 0.4D);
        	//clamp the current health to the lowered max health
            if(player.m_21223_() > player.m_21233_()) {
            	// Without this clamp the player could keep more health than the lowered maximum,
            	// e.g. 20 health against a 16 cap is cut to 16.
            	player.m_21153_(player.m_21233_());
            }
        } else {
        	//Remove Modifiers
        	if(maxHealthAttr == null) {
        		return;
        	}
        	if(boost == null) {
        		return;
        	}
        	if(speed == null) {
        		return;
        	}
        	// Removal runs only when both modifiers are present; if either is missing the call
        	// ends and nothing is removed.
        	if(maxHealthAttr.m_22111_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID) == null) {
        		return;
        	}
        	if(speed.m_22111_(ModUUIDs.NAMIKAZE_SPEED_BUFF) == null) {
        		return;
        	}

        	speed.m_22120_(ModUUIDs.NAMIKAZE_SPEED_BUFF);
        	maxHealthAttr.m_22120_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID);
        	// The rush boost is set back to a fixed 1.0 instead of subtracting the 0.4. The
        	// Hiraishin modifier from jutsusBuffs is a separate modifier and is not removed here.
        	boost.m_22100_(1.0D);
        }
		
	}
	
	/**
	 * Writes the six resistance attributes to the configured values for a clan key. The switch is
	 * case-sensitive, so only the lowercase names listed match, and a null clan would throw.
	 */
	public static void clanBuffs(ServerPlayer player, String clan) {
	    AttributeInstance taiRes = player.m_21051_(ModAttributes.TAIJUTSU_RESIST.get());
	    AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
	    AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
	    AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
	    AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
	    AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());

	    // If any of the six attributes is missing nothing is written, so the resistances are
	    // updated all together or not at all.
	    if (taiRes == null) return;
	    if (fireRes == null) return;
	    if (waterRes == null) return;
	    if (windRes == null) return;
	    if (lightRes == null) return;
	    if (earthRes == null) return;

	    double tRes = 0.0D;
	    double fRes = 0.0D;
	    double waRes = 0.0D;
	    double wiRes = 0.0D;
	    double lRes = 0.0D;
	    double eRes = 0.0D;

	    switch (clan) {
	        case "uzumaki":
	            tRes = ModConfiguration.UZUMAKI_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.UZUMAKI_FIRE_RESIST.get();
	            waRes = ModConfiguration.UZUMAKI_WATER_RESIST.get();
	            wiRes = ModConfiguration.UZUMAKI_WIND_RESIST.get();
	            lRes = ModConfiguration.UZUMAKI_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.UZUMAKI_EARTH_RESIST.get();
	            break;
	        case "uchiha":
	            tRes = ModConfiguration.UCHIHA_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.UCHIHA_FIRE_RESIST.get();
	            waRes = ModConfiguration.UCHIHA_WATER_RESIST.get();
	            wiRes = ModConfiguration.UCHIHA_WIND_RESIST.get();
	            lRes = ModConfiguration.UCHIHA_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.UCHIHA_EARTH_RESIST.get();
	            break;
	        case "senju":
	            tRes = ModConfiguration.SENJU_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.SENJU_FIRE_RESIST.get();
	            waRes = ModConfiguration.SENJU_WATER_RESIST.get();
	            wiRes = ModConfiguration.SENJU_WIND_RESIST.get();
	            lRes = ModConfiguration.SENJU_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.SENJU_EARTH_RESIST.get();
	            break;
	        case "hyuga":
	            tRes = ModConfiguration.HYUGA_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.HYUGA_FIRE_RESIST.get();
	            waRes = ModConfiguration.HYUGA_WATER_RESIST.get();
	            wiRes = ModConfiguration.HYUGA_WIND_RESIST.get();
	            lRes = ModConfiguration.HYUGA_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.HYUGA_EARTH_RESIST.get();
	            break;
	        case "namikaze":
	            tRes = ModConfiguration.NAMIKAZE_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.NAMIKAZE_FIRE_RESIST.get();
	            waRes = ModConfiguration.NAMIKAZE_WATER_RESIST.get();
	            wiRes = ModConfiguration.NAMIKAZE_WIND_RESIST.get();
	            lRes = ModConfiguration.NAMIKAZE_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.NAMIKAZE_EARTH_RESIST.get();
	            break;
	        case "ootsutsuki":
	            tRes = ModConfiguration.OOTSUTSUKI_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.OOTSUTSUKI_FIRE_RESIST.get();
	            waRes = ModConfiguration.OOTSUTSUKI_WATER_RESIST.get();
	            wiRes = ModConfiguration.OOTSUTSUKI_WIND_RESIST.get();
	            lRes = ModConfiguration.OOTSUTSUKI_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.OOTSUTSUKI_EARTH_RESIST.get();
	            break;
	        case "hozuki":
	            tRes = ModConfiguration.HOZUKI_TAIJUTSU_RESIST.get();
	            fRes = ModConfiguration.HOZUKI_FIRE_RESIST.get();
	            waRes = ModConfiguration.HOZUKI_WATER_RESIST.get();
	            wiRes = ModConfiguration.HOZUKI_WIND_RESIST.get();
	            lRes = ModConfiguration.HOZUKI_LIGHTNING_RESIST.get();
	            eRes = ModConfiguration.HOZUKI_EARTH_RESIST.get();
	            break;
	        // Any other clan, including a capitalised name, falls through with all six targets
	        // still 0.0, which overwrites values set for an earlier clan.
	        default:
	            break;
	    }

	    // Each value is written only when it differs from its target, so a call with unchanged
	    // config and clan changes nothing.
	    if(taiRes.m_22115_() != tRes) {
	    	taiRes.m_22100_(tRes);
	    }
	    if(fireRes.m_22115_() != fRes) {
	    	fireRes.m_22100_(fRes);
	    }
	    if(waterRes.m_22115_() != waRes) {
	    	waterRes.m_22100_(waRes);
	    }
	    if(windRes.m_22115_() != wiRes) {
	    	windRes.m_22100_(wiRes);
	    }
	    if(lightRes.m_22115_() != lRes) {
	    	lightRes.m_22100_(lRes);
	    }
	    if(earthRes.m_22115_() != eRes) {
	    	earthRes.m_22100_(eRes);
	    }
	}
	
	/**
	 * Cuts speed and attack damage while a player with at least 500 max chakra is at 10 chakra or
	 * less. A player under 500 max chakra is never affected, however empty their chakra.
	 */
	public static void smallChakraDebuffs(ServerPlayer player, NinjaData cap) {
		
		AttributeInstance movSpeed = player.m_21051_(Attributes.f_22279_);
		AttributeInstance atcDamage = player.m_21051_(Attributes.f_22281_);
		double maxChakra = cap.getMaxChakra();
		double currentChakra = cap.getChakra();
		
		if(movSpeed == null || atcDamage == null) {
    		return;
    	}
		
		// Both thresholds are inclusive, e.g. max 600 and current 8 applies the debuff, while max
		// 600 and current 11 does not. Outside this window both modifiers are removed on every
		// call, whether present or not.
		if(maxChakra >= 500 && currentChakra <= 10) {
			//is low on chakra
			
        	if(movSpeed.m_22111_(ModUUIDs.SMALL_CHAKRA_SPEED) != null) {
        		return;
        	}
        	// Either modifier already being present ends the call, so the pair is added at most
        	// once until the else branch removes it.
        	if(atcDamage.m_22111_(ModUUIDs.SMALL_CHAKRA_DAMAGE) != null) {
        		return;
        	}
        	
        	// MULTIPLY_BASE with -0.5 subtracts half the base value, e.g. a speed base of 0.1
        	// contributes 0.05 less.
        	AttributeModifier movSpeedModifire = new AttributeModifier(ModUUIDs.SMALL_CHAKRA_SPEED, "Small chakra speed debuff", -0.5D , AttributeModifier.Operation.MULTIPLY_BASE);
        	AttributeModifier atcDamageModifire = new AttributeModifier(ModUUIDs.SMALL_CHAKRA_DAMAGE, "Small chakra damage debuff", -0.5D , AttributeModifier.Operation.MULTIPLY_BASE);
        	movSpeed.m_22125_(movSpeedModifire);
        	atcDamage.m_22125_(atcDamageModifire);
		} else {
			//not low on chakra anymore
			movSpeed.m_22120_(ModUUIDs.SMALL_CHAKRA_SPEED);
        	atcDamage.m_22120_(ModUUIDs.SMALL_CHAKRA_DAMAGE);
		}
	}
	
	/**
	 * Sets the jutsu multiplier for Uzumaki players (clan matched case-insensitively) from bands
	 * of max chakra. Other clans return before any attribute is touched and keep whatever value
	 * they have.
	 */
	public static void clanJutsuDebaff(ServerPlayer player, NinjaData cap) {
		if(!cap.getClan().equalsIgnoreCase("Uzumaki")) {
			return;
		}
		
		AttributeInstance newJutsuMultiplier = player.m_21051_(ModAttributes.JUTSU_MULTIPLIER.get());
		double maxChakra = cap.getMaxChakra();

		if (newJutsuMultiplier == null) return;

		// Bands are checked from the lowest upward with exclusive upper bounds: 1500 max chakra
		// gives 5.0, 8000 gives 2.4 and 29999 gives 1.2. At 40000 or more no band matches, so the
		// 1.0 default is kept.
		double targetMultiplier = 1.0D;
		if (maxChakra < 2000) {
			targetMultiplier = 5.0D;
		} else if (maxChakra < 8000) {
			targetMultiplier = 3.0D;
		} else if (maxChakra < 12000) {
			targetMultiplier = 2.4D;
		} else if (maxChakra < 16000) {
			targetMultiplier = 1.6D;
		} else if (maxChakra < 24000) {
			targetMultiplier = 1.4D;
		} else if (maxChakra < 30000) {
			targetMultiplier = 1.2D;
		} else if (maxChakra < 40000) {
			targetMultiplier = 1.0D;
		}

		if (newJutsuMultiplier.m_22115_() != targetMultiplier) {
			newJutsuMultiplier.m_22100_(targetMultiplier);
		}
		
	}
	
	/**
	 * Adds a 0.3 ADDITION modifier to the rush boost once Hiraishin is learned and its jutsu XP
	 * has reached the registry's required amount. It removes the modifier when either condition
	 * fails, and the presence checks keep it from stacking.
	 */
	public static void jutsusBuffs(ServerPlayer player, NinjaData cap) {
		
	    AttributeInstance boost = player.m_21051_(ModAttributes.RUSH_BOOST.get());

	    if (cap.isTechniqueLearned("hiraishin") && cap.getJutsuXp("hiraishin") >= JutsuRegistry.getRequiredXp("hiraishin")) {
	        if (boost == null) return;
	        if (boost.m_22111_(ModUUIDs.HIRAISHIN_RUSH_BOOST) != null) return;

	        AttributeModifier newSpeed = new AttributeModifier(ModUUIDs.HIRAISHIN_RUSH_BOOST,
	                "Hiraishin rush boost", 0.3D, AttributeModifier.Operation.ADDITION);
	        
	        boost.m_22125_(newSpeed);
	    } else {
	        if (boost == null) return;
	        if (boost.m_22111_(ModUUIDs.HIRAISHIN_RUSH_BOOST) == null) return;

	        boost.m_22120_(ModUUIDs.HIRAISHIN_RUSH_BOOST);
	    }
	}

	/**
	 * Writes the given value straight onto the jutsu multiplier that clanJutsuDebaff also sets, so
	 * whichever runs later decides the value. Nothing happens if the player lacks that attribute.
	 */
	public static void attribute(double attribute, ServerPlayer player) {
        AttributeInstance newJutsuMultiplier = player.m_21051_(ModAttributes.JUTSU_MULTIPLIER.get());
        if (newJutsuMultiplier != null) {
            newJutsuMultiplier.m_22100_(attribute);
        }
    }
}
