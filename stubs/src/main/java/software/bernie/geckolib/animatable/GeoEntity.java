// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoEntity (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface GeoEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((net.minecraft.world.entity.Entity) entity).f_19797_;
    }

    /** Starts the controller's triggerable animation on this entity's animation manager. */
    default void triggerAnim(String controllerName, String animName) {
        net.minecraft.world.entity.Entity entity = (net.minecraft.world.entity.Entity) this;
        // Triggers locally on both sides; GeckoLib sends a packet from the server.
        this.getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).tryTriggerAnimation(controllerName, animName);
    }
}

