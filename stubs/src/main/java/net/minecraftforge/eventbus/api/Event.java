// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

public abstract class Event {
    public enum Result {
        DENY,
        DEFAULT,
        ALLOW;
    }

    /** Marks an event class (and its subclasses) whose result the poster reads. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
    public @interface HasResult {
    }

    private boolean isCanceled;
    private Result result = Result.DEFAULT;

    public Event() {
    }

    /** Cancelable when the class or one of its superclasses carries @Cancelable, as in Forge. */
    public boolean isCancelable() {
        return marked(Cancelable.class);
    }

    public boolean isCanceled() {
        return this.isCanceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + this.getClass().getCanonicalName());
        }
        this.isCanceled = cancel;
    }

    public boolean hasResult() {
        return marked(HasResult.class);
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result value) {
        this.result = value;
    }

    private boolean marked(Class<? extends java.lang.annotation.Annotation> mark) {
        for (Class<?> c = this.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(mark)) {
                return true;
            }
        }
        return false;
    }
}
