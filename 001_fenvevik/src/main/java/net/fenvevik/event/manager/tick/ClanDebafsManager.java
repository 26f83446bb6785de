/*
 * Static helpers keep a server player's attributes in line with ninja data: clan, chakra and jutsu
 * progress. Most methods compare the current modifier or base value with a target and change it
 * only when they differ, so repeated calls do not stack modifiers. Two attributes are shared
 * between methods. namikazeDebafs changes the rush boost base, while jutsusBuffs adds a modifier
 * on top of it. clanJutsuDebaff and attribute both write the jutsu multiplier base value, so
 * whichever runs last wins.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaData;

import static net.fenvevik.config.ModConfiguration.*;

public class ClanDebafsManager {


    /**
     * Applies the Namikaze package (4 less max health, plus half of base movement speed, and 0.4
     * more rush boost base) or takes it off for other clans. The two modifier UUIDs mark whether
     * it is applied. Nothing happens if any of the three attributes is missing.
     */
    public static void namikazeDebafs(ServerPlayer player, NinjaData cap){
        AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);
        AttributeInstance boost = player.m_21051_(ModAttributes.RUSH_BOOST.get());
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);

        // The clan comparison ignores case, so "namikaze" and "NAMIKAZE" both match.
        if(cap.getClan().equalsIgnoreCase("Namikaze")){
            if (maxHealthAttr == null) return;
            if (boost == null) return;
            if (speed == null) return;

            // If either modifier is already there, nothing is added. This guard is what stops the
            // +0.4 to the boost base from being added again on every call.
            if (maxHealthAttr.m_22111_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID) != null) return;
            if (speed.m_22111_(ModUUIDs.NAMIKAZE_SPEED_BUFF) != null) return;
            AttributeModifier maxHealthModifier = new AttributeModifier(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID,
                    "Namikaze Max Health Debuff",
                    -4, AttributeModifier.Operation.ADDITION
            );
            // MULTIPLY_BASE adds base times 0.5. For example, a base speed of 0.1 becomes 0.1 +
            // 0.05 = 0.15 before any other multipliers.
            AttributeModifier speedBuff = new AttributeModifier(ModUUIDs.NAMIKAZE_SPEED_BUFF,
                    "NamikazE speed buff",
                    0.5, AttributeModifier.Operation.MULTIPLY_BASE
            );
            maxHealthAttr.m_22125_(maxHealthModifier);
            speed.m_22125_(speedBuff);
            // This changes the base value rather than adding a modifier, so only the guard above
            // keeps it from growing. For example, a base of 1.0 becomes 1.4.
            boost.m_22100_(boost.m_22115_() + 0.4);
            // Lowering max health by 4 can leave current health above the new maximum, so health
            // is clamped. For example, max 20 drops to 16 and health 20 is set to 16.
            if (player.m_21223_() > player.m_21233_()) {
                player.m_21153_(player.m_21233_());
            }
        } else {
            if (maxHealthAttr == null) return;
            if (boost == null) return;
            if (speed == null) return;

                // Removal happens only when both modifiers are present. If just one exists, this
                // branch leaves everything unchanged.
                if (maxHealthAttr.m_22111_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID) == null) return;
                if (speed.m_22111_(ModUUIDs.NAMIKAZE_SPEED_BUFF) == null) return;
                speed.m_22120_(ModUUIDs.NAMIKAZE_SPEED_BUFF);
                maxHealthAttr.m_22120_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID);
                // The boost base is reset to a fixed 1, not reduced by 0.4, so any other changes
                // to the base are overwritten too.
                boost.m_22100_(1);
        }
    }


    /**
     * Sets the base values of six resist attributes from per-clan config values. The clan string
     * is matched exactly against lowercase names, and an unmatched clan leaves every target at 0,
     * which resets all six resists to 0.
     */
    public static void clanBuffs(ServerPlayer player, String clan){
        AttributeInstance taiRes = player.m_21051_(ModAttributes.TAIJUTSU_RESIST.get());
        AttributeInstance fireRes = player.m_21051_(ModAttributes.FIRE_RESIST.get());
        AttributeInstance waterRes = player.m_21051_(ModAttributes.WATER_RESIST.get());
        AttributeInstance windRes = player.m_21051_(ModAttributes.WIND_RESIST.get());
        AttributeInstance lightRes = player.m_21051_(ModAttributes.LIGHTNING_RESIST.get());
        AttributeInstance earthRes = player.m_21051_(ModAttributes.EARTH_RESIST.get());

        // All six attributes must exist; if any is missing, none of them is updated.
        if(taiRes == null) return;
        if(fireRes == null) return;
        if(waterRes == null) return;
        if(windRes == null) return;
        if(lightRes == null) return;
        if(earthRes == null) return;

        double tRes = 0;
        double fRes = 0;
        double waRes = 0;
        double wiRes = 0;
        double lRes = 0;
        double eRes  = 0;

        switch (clan) {
            case "uzumaki" -> {
                tRes = UZUMAKI_TAIJUTSU_RESIST.get();
                fRes = UZUMAKI_FIRE_RESIST.get();
                waRes = UZUMAKI_WATER_RESIST.get();
                wiRes = UZUMAKI_WIND_RESIST.get();
                lRes = UZUMAKI_LIGHTNING_RESIST.get();
                eRes = UZUMAKI_EARTH_RESIST.get();
            }
            case "uchiha" -> {
                tRes = UCHIHA_TAIJUTSU_RESIST.get();
                fRes = UCHIHA_FIRE_RESIST.get();
                waRes = UCHIHA_WATER_RESIST.get();
                wiRes = UCHIHA_WIND_RESIST.get();
                lRes = UCHIHA_LIGHTNING_RESIST.get();
                eRes = UCHIHA_EARTH_RESIST.get();
            }
            case "senju" -> {
                tRes = SENJU_TAIJUTSU_RESIST.get();
                fRes = SENJU_FIRE_RESIST.get();
                waRes = SENJU_WATER_RESIST.get();
                wiRes = SENJU_WIND_RESIST.get();
                lRes = SENJU_LIGHTNING_RESIST.get();
                eRes = SENJU_EARTH_RESIST.get();
            }

            case "hyuga" -> {
                tRes = HYUGA_TAIJUTSU_RESIST.get();
                fRes = HYUGA_FIRE_RESIST.get();
                waRes = HYUGA_WATER_RESIST.get();
                wiRes = HYUGA_WIND_RESIST.get();
                lRes = HYUGA_LIGHTNING_RESIST.get();
                eRes = HYUGA_EARTH_RESIST.get();
            }
            case "namikaze" -> {
                tRes = NAMIKAZE_TAIJUTSU_RESIST.get();
                fRes = NAMIKAZE_FIRE_RESIST.get();
                waRes = NAMIKAZE_WATER_RESIST.get();
                wiRes = NAMIKAZE_WIND_RESIST.get();
                lRes = NAMIKAZE_LIGHTNING_RESIST.get();
                eRes = NAMIKAZE_EARTH_RESIST.get();
            }
            case "ootsutsuki" -> {
                tRes = OOTSUTSUKI_TAIJUTSU_RESIST.get();
                fRes = OOTSUTSUKI_FIRE_RESIST.get();
                waRes = OOTSUTSUKI_WATER_RESIST.get();
                wiRes = OOTSUTSUKI_WIND_RESIST.get();
                lRes = OOTSUTSUKI_LIGHTNING_RESIST.get();
                eRes = OOTSUTSUKI_EARTH_RESIST.get();
            }
            case "hozuki" -> {
                tRes = HOZUKI_TAIJUTSU_RESIST.get();
                fRes = HOZUKI_FIRE_RESIST.get();
                waRes = HOZUKI_WATER_RESIST.get();
                wiRes = HOZUKI_WIND_RESIST.get();
                lRes = HOZUKI_LIGHTNING_RESIST.get();
                eRes = HOZUKI_EARTH_RESIST.get();
            }
        }




        // Each base is written only when it differs from the config target, so repeated calls with
        // unchanged config do no work.
        if(taiRes.m_22115_() != tRes){
            taiRes.m_22100_(tRes);
        }

        if(fireRes.m_22115_() != fRes){
            fireRes.m_22100_(fRes);
        }

        if(waterRes.m_22115_() != waRes){
            waterRes.m_22100_(waRes);
        }

        if(windRes.m_22115_() != wiRes){
            windRes.m_22100_(wiRes);
        }

        if(lightRes.m_22115_() != lRes){
            lightRes.m_22100_(lRes);
        }

        if(earthRes.m_22115_() != eRes){
            earthRes.m_22100_(eRes);
        }
    }


    /**
     * A player with at least 500 max chakra and 10 or less current chakra loses half of base
     * movement speed and base attack damage. For example, max 600 with current 5 is debuffed,
     * while max 400 with current 0 is not.
     */
    public static void smallChakraDebuffs(ServerPlayer player, NinjaData cap){
        AttributeInstance movSpeed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance atcDamage = player.m_21051_(Attributes.f_22281_);
        double maxChakra = cap.getMaxChakra();
        double currentChakra = cap.getChakra();

        if (movSpeed == null || atcDamage == null) return;

        if (maxChakra >= 500 && currentChakra <= 10){
            // If either debuff modifier is already present, nothing is added, so a state where
            // only one of them exists is not completed.
            if (movSpeed.m_22111_(ModUUIDs.SMALL_CHAKRA_SPEED) != null ||
                    atcDamage.m_22111_(ModUUIDs.SMALL_CHAKRA_DAMAGE) != null) return;

            AttributeModifier movSpeedModifire = new AttributeModifier(ModUUIDs.SMALL_CHAKRA_SPEED,"Small chakra speed debuff",-0.5, AttributeModifier.Operation.MULTIPLY_BASE);
            AttributeModifier atcDamageModifire = new AttributeModifier(ModUUIDs.SMALL_CHAKRA_DAMAGE,"Small chakra damage debuff",-0.5, AttributeModifier.Operation.MULTIPLY_BASE);
            movSpeed.m_22125_(movSpeedModifire);
            atcDamage.m_22125_(atcDamageModifire);

        } else {
            // Removal runs on every call outside the low-chakra state, not only when the player
            // leaves it.
            movSpeed.m_22120_(ModUUIDs.SMALL_CHAKRA_SPEED);
            atcDamage.m_22120_(ModUUIDs.SMALL_CHAKRA_DAMAGE);
        }
    }


    /**
     * Only Uzumaki players, compared ignoring case, are affected; other players' multipliers are
     * left untouched. Max chakra picks a band. For example, 1500 gives 5.0, 10000 gives 2.4 and
     * 25000 gives 1.2. At 40000 or more, no band matches and the target stays 1.
     */
    public static void clanJutsuDebaff(ServerPlayer player, NinjaData cap){
        if(!cap.getClan().equalsIgnoreCase("Uzumaki")) return;

        AttributeInstance newJutsuMultiplier = player.m_21051_(ModAttributes.JUTSU_MULTIPLIER.get());
        double maxChakra = cap.getMaxChakra();
        if(newJutsuMultiplier == null) return;

        double targetMultiplier = 1;

        // The multiplier shrinks as the player's max chakra grows
        if (maxChakra < 2000) {
            targetMultiplier = 5.0;
        } else if (maxChakra < 8000) {
            targetMultiplier = 3.0;
        } else if (maxChakra < 12000) {
            targetMultiplier = 2.4;
        } else if (maxChakra < 16000) {
            targetMultiplier = 1.6;
        } else if (maxChakra < 24000) {
            targetMultiplier = 1.4;
        } else if (maxChakra < 30000) {
            targetMultiplier = 1.2;
        } else if (maxChakra < 40000) {
            targetMultiplier = 1.0;
        }

        // The base is written only on change, and this also overwrites any value set through
        // attribute.
        if(newJutsuMultiplier.m_22115_() != targetMultiplier){
            newJutsuMultiplier.m_22100_(targetMultiplier);
        }
    }


    /**
     * Adds a fixed +0.3 rush boost modifier once hiraishin is learned and its XP reaches the
     * registry's required amount, and removes the modifier otherwise. It stacks with the Namikaze
     * base change: with no other modifiers, a base of 1.4 gives a value of 1.7.
     */
    public static void jutsusBuffs(ServerPlayer player, NinjaData cap){
        AttributeInstance boost = player.m_21051_(ModAttributes.RUSH_BOOST.get());
        if(cap.isTechniqueLearned("hiraishin") && cap.getJutsuXp("hiraishin") >= JutsuRegistry.getRequiredXp("hiraishin")){
            if (boost == null) return;
            if(boost.m_22111_(ModUUIDs.HIRAISHIN_RUSH_BOOST) != null) return;

            AttributeModifier newSpeed = new AttributeModifier(ModUUIDs.HIRAISHIN_RUSH_BOOST,"Hiraishin rush boost", 0.3, AttributeModifier.Operation.ADDITION);
            boost.m_22125_(newSpeed);
        } else {
            if (boost == null) return;
            if(boost.m_22111_(ModUUIDs.HIRAISHIN_RUSH_BOOST) == null) return;

            boost.m_22120_(ModUUIDs.HIRAISHIN_RUSH_BOOST);
        }
    }

    /**
     * Sets the jutsu multiplier base without any check. For Uzumaki players, clanJutsuDebaff
     * replaces this value on its next call if it differs from the band target.
     */
    public static void attribute(double attribute, ServerPlayer player){
        AttributeInstance newJutsuMultiplier = player.m_21051_(ModAttributes.JUTSU_MULTIPLIER.get());
        if(newJutsuMultiplier != null){
            newJutsuMultiplier.m_22100_(attribute);
        }
    }

}
