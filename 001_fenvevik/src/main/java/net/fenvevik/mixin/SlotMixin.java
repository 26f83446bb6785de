/*
 * Makes every slot refuse pickup of four ItemInit items, whichever player asks, by deciding
 * mayPickup before the vanilla logic runs.
 */
package net.fenvevik.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.init.ItemInit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Slot.class)
public abstract class SlotMixin {

    @Shadow public abstract ItemStack m_7993_();

    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
    private void preventTakingArmor(Player player, CallbackInfoReturnable<Boolean> cir) {
        ItemStack stack = this.m_7993_();

        // When m_41619_ reports true, the vanilla check decides, and the stack is never compared
        // against the four items.
        if (stack.m_41619_()) {
            return;
        }

        // Проверяем, является ли предмет в слоте броней режима Джинчурики, Курамы или Саннина
        if (stack.m_150930_(ItemInit.JINCHURIKI_MODE.get()) || 
            stack.m_150930_(ItemInit.JINCHURIKI_AGRO.get()) || 
            stack.m_150930_(ItemInit.KURAMA_MODE.get()) || 
            stack.m_150930_(ItemInit.SANIN_MODE.get())) {
            
            // The injection is at HEAD with cancellable = true, so returning false here skips the
            // rest of mayPickup; for any other item the vanilla rule decides.
            cir.setReturnValue(false); // Запрещаем забирать предмет из слота
        }
    }
}
