/*
 * Adds 1.5 to the pick radius of every living entity except the player taken from the Minecraft
 * client instance, but only while that player's ninja data reports sage mode.
 */
package net.fenvevik.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class SageEntityHitboxMixin {

    @Inject(method = "getPickRadius", at = @At("RETURN"), cancellable = true)
    private void expandHitbox(CallbackInfoReturnable<Float> cir) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // No player means there is no capability to read, so the computed radius stays as it is.
        if (player == null) return;
        
        Entity entity = (Entity)(Object)this;
        
        // Если существо не игрок и наследуется от живого существа
        if (entity != player && entity instanceof LivingEntity) {
            // Without the capability, ifPresent does nothing and the radius is left unchanged.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.isSageMode()) {
                    // В режиме мудреца радиус выбора увеличивается на 1.5 блока
                    float expansion = 1.5f; 
                    // Injected at RETURN, so this adds to the radius already computed: 0.0f
                    // becomes 1.5f.
                    cir.setReturnValue(cir.getReturnValue() + expansion);
                }
            });
        }
    }
}
