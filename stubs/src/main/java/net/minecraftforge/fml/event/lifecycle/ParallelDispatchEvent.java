// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (host type, not rebuilt).
package net.minecraftforge.fml.event.lifecycle;

/**
 * Forge runs the handlers of these events in parallel and the enqueued work afterwards on the main
 * thread; the stand-in dispatches on one thread, so the work runs at once, in order (a failure
 * propagates to the host, as a loading error would).
 */
public abstract class ParallelDispatchEvent extends net.minecraftforge.fml.event.lifecycle.ModLifecycleEvent {
    protected ParallelDispatchEvent() {
    }

    public java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return java.util.concurrent.CompletableFuture.completedFuture(null);
    }

    public <T> java.util.concurrent.CompletableFuture<T> enqueueWork(java.util.function.Supplier<T> work) {
        return java.util.concurrent.CompletableFuture.completedFuture(work.get());
    }
}
