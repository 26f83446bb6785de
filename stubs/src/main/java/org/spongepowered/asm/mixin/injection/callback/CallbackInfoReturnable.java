// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable (host type, not rebuilt).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
}
