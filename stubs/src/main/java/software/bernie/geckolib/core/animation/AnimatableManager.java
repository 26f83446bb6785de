// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimatableManager (host type, not rebuilt).
package software.bernie.geckolib.core.animation;

/**
 * Lacks GeckoLib's bone snapshots, first-tick tracking and the addController, removeController and
 * stopTriggeredAnimation methods.
 */
public class AnimatableManager<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    private final java.util.Map<String, AnimationController<T>> animationControllers;
    private final java.util.Map<software.bernie.geckolib.core.object.DataTicket<?>, Object> extraData = new java.util.HashMap<>();
    private double lastUpdateTime;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public AnimatableManager(software.bernie.geckolib.core.animatable.GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new java.util.ArrayList<>(2));
        animatable.registerControllers(registrar);
        java.util.Map<String, AnimationController<T>> controllers = new java.util.LinkedHashMap<>();
        for (AnimationController<?> controller : registrar.controllers()) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
        this.animationControllers = controllers;
    }

    public java.util.Map<String, AnimationController<T>> getAnimationControllers() {
        return this.animationControllers;
    }

    public void updatedAt(double updateTime) {
        this.lastUpdateTime = updateTime;
    }

    public double getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void tryTriggerAnimation(String controllerName, String animName) {
        AnimationController<T> controller = this.animationControllers.get(controllerName);
        if (controller != null) {
            controller.tryTriggerAnimation(animName);
        }
    }

    public void tryTriggerAnimation(String animName) {
        for (AnimationController<T> controller : this.animationControllers.values()) {
            if (controller.tryTriggerAnimation(animName)) {
                return;
            }
        }
    }

    public <D> void setData(software.bernie.geckolib.core.object.DataTicket<D> dataTicket, D data) {
        this.extraData.put(dataTicket, data);
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(software.bernie.geckolib.core.object.DataTicket<D> dataTicket) {
        return (D) this.extraData.get(dataTicket);
    }

    public static final class ControllerRegistrar {
        private final java.util.List<AnimationController<? extends software.bernie.geckolib.core.animatable.GeoAnimatable>> controllers;

        public ControllerRegistrar(java.util.List<AnimationController<? extends software.bernie.geckolib.core.animatable.GeoAnimatable>> controllers) {
            this.controllers = controllers;
        }

        public java.util.List<AnimationController<? extends software.bernie.geckolib.core.animatable.GeoAnimatable>> controllers() {
            return this.controllers;
        }

        public ControllerRegistrar add(AnimationController<?> controller) {
            this.controllers.add(controller);
            return this;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            this.controllers.addAll(java.util.Arrays.asList(controllers));
            return this;
        }

        public ControllerRegistrar remove(String name) {
            this.controllers.removeIf(controller -> controller.getName().equals(name));
            return this;
        }
    }
}

