/*
 * Toggles sage mode each time it is started, on the server only, and syncs the new flag to the
 * client. Turning it on puts the sage item in the head slot. Any other head item is saved as NBT
 * inside that item under "StoredPreviousHead". Turning it off restores the saved item, or empties
 * the slot when nothing was saved. The method always returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SageModeJutsu extends AbstractJutsuHandler {
    
    public SageModeJutsu() {
        super("sage_mode");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
            if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            boolean newState = !cap.isSageMode();
            cap.setSageMode(newState);

            if (player instanceof ServerPlayer sp) {
                ModEvents.syncCap(sp, cap);
            }

            if (newState) {
                ItemStack eyeStack = player.m_6844_(EquipmentSlot.HEAD);
                        ItemStack saninEye = new
ItemStack(ItemInit.SANIN_MODE.get());

                // Nothing is saved when the slot is empty or already holds the sage item. This
                // keeps sage items from nesting inside each other.
                if (!eyeStack.m_41619_() &&
!eyeStack.m_150930_(ItemInit.SANIN_MODE.get())) {
                    CompoundTag storedItemTag = new CompoundTag();
                    eyeStack.m_41739_(storedItemTag);
                    saninEye.m_41784_().m_128365_("StoredPreviousHead",
storedItemTag);
                }

                // The old head item is replaced here. From now on it exists only as the tag stored
                // in the new item.
                player.m_8061_(EquipmentSlot.HEAD, saninEye);
                MessagesHandler.displayActivateMessage(player, "sage");

            } else {
                ItemStack currentHead =
player.m_6844_(EquipmentSlot.HEAD);
                // When the sage item is no longer worn, the flag still turns off but the head slot
                // is left alone.
                if
(currentHead.m_150930_(ItemInit.SANIN_MODE.get())) {
                    CompoundTag tag = currentHead.m_41783_();

                    if (tag != null && tag.m_128441_("StoredPreviousHead")) {
                        ItemStack previousStack =
ItemStack.m_41712_(tag.m_128469_("StoredPreviousHead"));
player.m_8061_(EquipmentSlot.HEAD, previousStack);
                    } else {
player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                    }
                }
                MessagesHandler.displayDeactivateMessage(player, "sage");
            }
        });
        return false;
    }
}
