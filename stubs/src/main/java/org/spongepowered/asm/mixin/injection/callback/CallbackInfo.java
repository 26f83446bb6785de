// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfo (host type, not rebuilt).
package org.spongepowered.asm.mixin.injection.callback;

/** Handed to an injector; cancel() makes the target method return at once (when the injector is cancellable). */
public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public String getId() {
        return this.name;
    }

    public final boolean isCancellable() {
        return this.cancellable;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public void cancel() {
        if (!this.cancellable) {
            // Mixin throws its own CancellationException here; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("The call " + this.name + " is not cancellable.");
        }
        this.cancelled = true;
    }
}
