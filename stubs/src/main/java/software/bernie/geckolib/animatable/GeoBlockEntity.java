// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoBlockEntity (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
    @Override
    default double getTick(Object blockEntity) {
        return software.bernie.geckolib.util.RenderUtils.getCurrentTick();
    }

    /**
     * Unlike GeckoLib, triggers locally without checking the level or sending a packet.
     */
    default void triggerAnim(String controllerName, String animName) {
        net.minecraft.core.BlockPos pos = ((net.minecraft.world.level.block.entity.BlockEntity) this).m_58899_();
        this.getAnimatableInstanceCache().getManagerForId(pos.m_121878_()).tryTriggerAnimation(controllerName, animName);
    }
}

