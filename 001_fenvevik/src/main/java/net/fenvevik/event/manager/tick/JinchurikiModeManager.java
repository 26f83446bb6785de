/*
 * Keeps a player's jinchuriki state in step with their chest slot, XP and attributes.
 * jinchurikiModeManager makes the chest slot hold the item for the current state.
 * jinchurikiTickManager raises jinchuriki XP by one per call up to the requirement for that state.
 * jinchurikiBuffsManager applies that stage's four attribute modifiers, or strips them at state 0.
 * All three read the state from the same NinjaData, so each one picks up a state change on its
 * next call. The buff modifiers reuse one UUID per attribute across stages, so a stage change
 * replaces them rather than stacking them.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.fenvevik.init.ItemInit;
import net.fenvevik.util.player.JinchurikiStateXpManager;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaData;

public class JinchurikiModeManager {

    public static void jinchurikiModeManager(NinjaData cap, net.minecraft.world.entity.player.Player player) {
        // Players who are not jinchuriki are left untouched, so their chest slot is never cleared
        // or replaced here.
        if (!cap.isJinchuriki()) {
            return;
        }

        int currentState = cap.getJinchurikiState();
        
        switch (currentState) {
            case 0:
                if (player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.JINCHURIKI_MODE.get())
                        || player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.JINCHURIKI_AGRO.get())
                        || player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.KURAMA_MODE.get())) {
                    // Only the mode items are cleared in state 0; any other chest item the player
                    // wears stays put.
                    player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_41852_));
                }
                break;
                
            // States 1 and 2 force their item into the chest slot whenever the slot holds anything
            // else, replacing whatever chest item was there. Once the item is in place the check
            // passes, and later calls do not rewrite the slot.
            case 1:
                if (!player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.JINCHURIKI_MODE.get())) {
                    player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.JINCHURIKI_MODE.get()));
                }
                break;
                
            case 2:
                if (!player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.JINCHURIKI_AGRO.get())) {
                    player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.JINCHURIKI_AGRO.get()));
                }
                break;
                
            case 3:
                // State 3 equips an item only for the "kurama" type, matched ignoring case; any
                // other type at state 3 leaves the chest slot as it is. States outside 0 to 3
                // match no case, so nothing changes.
                if (cap.getJinchurikiType().equalsIgnoreCase("kurama")) {
                    if (!player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.KURAMA_MODE.get())) {
                        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.KURAMA_MODE.get()));
                    }
                }
                break;
        }
    }
    
    public static void jinchurikiTickManager(NinjaData cap, net.minecraft.world.entity.player.Player player) {
        // Unlike jinchurikiModeManager, this method does not check isJinchuriki, so XP accrues
        // whenever the requirement for the current state exceeds the stored XP.
        int currentState = cap.getJinchurikiState();
        
        // XP gain logic
        int requiredXp = JinchurikiStateXpManager.getRequiredXp(currentState);
        // Adds 1.0 per call while the stored XP is below the requirement. With a requirement of
        // 100 and stored XP of 98, two calls bring it to 100 and the third adds nothing.
        if (requiredXp > cap.getJinchurikiXp()) {
            cap.addJinchurikiXp(1.0);
        }
    }
    
    // ====== Jinchuriki Buffs Management ======
    
    /**
     * Inner class for jinchuriki buff handling
     */
    public class JinchurikiBuffHandler {
        // ====== STAGE 1 ============
        private static final AttributeModifier SPEED_STAGE_1 =
                new AttributeModifier(ModUUIDs.SPEED_MOD_UUID, "Jinchuriki Speed 1",
                        +0.05, AttributeModifier.Operation.ADDITION);
        /**
         * Every stage reuses the same four UUIDs, one per attribute, so an attribute can hold only
         * one stage's value at a time. Amounts grow by stage, for example speed 0.05, 0.10, 0.18
         * and damage 3, 6, 10, and all are flat ADDITION modifiers.
         */
        private static final AttributeModifier DAMAGE_STAGE_1 =
                new AttributeModifier(ModUUIDs.DAMAGE_MOD_UUID, "Jinchuriki Damage 1",
                        +3.0, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier REGEN_STAGE_1 =
                new AttributeModifier(ModUUIDs.REGEN_MOD_UUID, "Jinchuriki Regen 1",
                        +0.5, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier ARMOR_T_STAGE_1 =
                new AttributeModifier(ModUUIDs.ARMOR_T_MOD_UUID, "Jinchuriki Toughness 1",
                        +2.0, AttributeModifier.Operation.ADDITION);

        // ====== STAGE 2 ============
        private static final AttributeModifier SPEED_STAGE_2 =
                new AttributeModifier(ModUUIDs.SPEED_MOD_UUID, "Jinchuriki Speed 2",
                        +0.10, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier DAMAGE_STAGE_2 =
                new AttributeModifier(ModUUIDs.DAMAGE_MOD_UUID, "Jinchuriki Damage 2",
                        +6.0, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier REGEN_STAGE_2 =
                new AttributeModifier(ModUUIDs.REGEN_MOD_UUID, "Jinchuriki Regen 2",
                        +1.0, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier ARMOR_T_STAGE_2 =
                new AttributeModifier(ModUUIDs.ARMOR_T_MOD_UUID, "Jinchuriki Toughness 2",
                        +4.0, AttributeModifier.Operation.ADDITION);

        // ====== STAGE 3 ============
        private static final AttributeModifier SPEED_STAGE_3 =
                new AttributeModifier(ModUUIDs.SPEED_MOD_UUID, "Jinchuriki Speed 3",
                        +0.18, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier DAMAGE_STAGE_3 =
                new AttributeModifier(ModUUIDs.DAMAGE_MOD_UUID, "Jinchuriki Damage 3",
                        +10.0, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier REGEN_STAGE_3 =
                new AttributeModifier(ModUUIDs.REGEN_MOD_UUID, "Jinchuriki Regen 3",
                        +2.0, AttributeModifier.Operation.ADDITION);
        private static final AttributeModifier ARMOR_T_STAGE_3 =
                new AttributeModifier(ModUUIDs.ARMOR_T_MOD_UUID, "Jinchuriki Toughness 3",
                        +8.0, AttributeModifier.Operation.ADDITION);
    }

    
    /**
     * Main jinchuriki buffs manager for tick-based application
     */
    public static void jinchurikiBuffsManager(NinjaData cap, net.minecraft.world.entity.player.Player player) {
            // Any of these lookups may give null when the player lacks that attribute. Both
            // helpers skip null instances, so a missing attribute simply gets no buff.
            AttributeInstance speed = player.m_21051_(ModAttributes.RUSH_BOOST.get());
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance regen = player.m_21051_(ModAttributes.REGENERATION_SPEED.get());
            AttributeInstance armorT = player.m_21051_(Attributes.f_22285_);

            int currentState = cap.getJinchurikiState();
            
            // If jinchuriki mode is disabled (state 0), always remove modifiers
            if (currentState == 0) {
                // State 0 strips all four modifiers on every call, whichever stage they came from,
                // because removal goes by UUID only.
                removeAllJinchurikiBuffs(speed, damage, regen, armorT);
                return;
            }

            // Get target modifiers based on current stage
            AttributeModifier targetSpeed = switch (currentState) {
                // States outside 1 to 3 map to null here, and null targets are skipped below, so
                // modifiers already present stay unchanged for such states.
                case 1 -> JinchurikiBuffHandler.SPEED_STAGE_1;
                case 2 -> JinchurikiBuffHandler.SPEED_STAGE_2;
                case 3 -> JinchurikiBuffHandler.SPEED_STAGE_3;
                default -> null;
            };
            
            AttributeModifier targetDamage = switch (currentState) {
                case 1 -> JinchurikiBuffHandler.DAMAGE_STAGE_1;
                case 2 -> JinchurikiBuffHandler.DAMAGE_STAGE_2;
                case 3 -> JinchurikiBuffHandler.DAMAGE_STAGE_3;
                default -> null;
            };
            
            AttributeModifier targetRegen = switch (currentState) {
                case 1 -> JinchurikiBuffHandler.REGEN_STAGE_1;
                case 2 -> JinchurikiBuffHandler.REGEN_STAGE_2;
                case 3 -> JinchurikiBuffHandler.REGEN_STAGE_3;
                default -> null;
            };
            
            AttributeModifier targetArmorT = switch (currentState) {
                case 1 -> JinchurikiBuffHandler.ARMOR_T_STAGE_1;
                case 2 -> JinchurikiBuffHandler.ARMOR_T_STAGE_2;
                case 3 -> JinchurikiBuffHandler.ARMOR_T_STAGE_3;
                default -> null;
            };

            // Apply or update modifiers only if the correct jutsu skill is unlocked
            if (cap.hasSkill("technique1") || cap.hasSkill("technique2") || cap.hasSkill("technique3")) {
                // Without any of the three skills nothing is applied, but nothing is removed
                // either; modifiers added earlier remain until the state returns to 0.
                if (targetSpeed != null) applyOrUpdateModifier(speed, targetSpeed);
                if (targetDamage != null) applyOrUpdateModifier(damage, targetDamage);
                if (targetRegen != null) applyOrUpdateModifier(regen, targetRegen);
                if (targetArmorT != null) applyOrUpdateModifier(armorT, targetArmorT);
            }
    }

    /**
     * Applies or updates a modifier on an attribute; does nothing if the attribute is null.
     * It checks by UUID and replaces the modifier if the value has changed.
     */
    private static void applyOrUpdateModifier(AttributeInstance attribute, AttributeModifier newModifier) {
        if (attribute == null)
            return;

        // A stage change is detected by amount alone, so each stage needs a distinct value per
        // attribute. For example, going from stage 1 to 2, the speed entry holds 0.05 and the
        // target holds 0.10, so the old modifier is removed and the new one added. Equal amounts
        // do nothing, so calling this every tick leaves the attribute as it is.
        AttributeModifier existing = attribute.m_22111_(newModifier.m_22209_());

        if (existing == null) {
            attribute.m_22118_(newModifier); // Add if not present
        } else if (existing.m_22218_() != newModifier.m_22218_()) {
            // Replace if value has changed (due to stage progression)
            attribute.m_22120_(newModifier.m_22209_());
            // The old modifier must go first because the new one carries the same UUID.
            attribute.m_22118_(newModifier);
        }
    }

    /**
     * Removes all jinchuriki mode modifiers from the player's attributes.
     */
    private static void removeAllJinchurikiBuffs(AttributeInstance speed, AttributeInstance damage, 
                                               AttributeInstance regen, AttributeInstance armorT) {
        // Each removal is guarded by a lookup, so an absent attribute or an absent modifier is
        // simply skipped.
        if (speed != null && speed.m_22111_(ModUUIDs.SPEED_MOD_UUID) != null)
            speed.m_22120_(ModUUIDs.SPEED_MOD_UUID);
        if (damage != null && damage.m_22111_(ModUUIDs.DAMAGE_MOD_UUID) != null)
            damage.m_22120_(ModUUIDs.DAMAGE_MOD_UUID);
        if (regen != null && regen.m_22111_(ModUUIDs.REGEN_MOD_UUID) != null)
            regen.m_22120_(ModUUIDs.REGEN_MOD_UUID);
        if (armorT != null && armorT.m_22111_(ModUUIDs.ARMOR_T_MOD_UUID) != null)
            armorT.m_22120_(ModUUIDs.ARMOR_T_MOD_UUID);
    }
}
