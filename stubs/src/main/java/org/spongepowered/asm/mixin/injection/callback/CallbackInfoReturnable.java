// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable (host type, not rebuilt).
package org.spongepowered.asm.mixin.injection.callback;

/** A CallbackInfo that carries the target method's return value; setReturnValue cancels with that value. */
public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public void setReturnValue(R returnValue) {
        super.cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return this.returnValue;
    }
}
