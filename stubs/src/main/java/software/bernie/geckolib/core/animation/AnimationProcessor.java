// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationProcessor (library type, not rebuilt).
package software.bernie.geckolib.core.animation;

public class AnimationProcessor<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    private final java.util.Map<String, software.bernie.geckolib.core.animatable.model.CoreGeoBone> bones = new java.util.LinkedHashMap<>();

    public AnimationProcessor() {
    }

    /** Runs every controller of the animatable's manager for this tick. */
    public void tickAnimation(T animatable, AnimatableManager<T> animatableManager, double animTime, AnimationState<T> state) {
        // Bones are never touched in this stub; GeckoLib's processor also resets the bones and
        // applies each controller's keyframe values to them.
        for (AnimationController<T> controller : animatableManager.getAnimationControllers().values()) {
            controller.process(state, animTime);
        }
    }

    public software.bernie.geckolib.core.animatable.model.CoreGeoBone getBone(String boneName) {
        return this.bones.get(boneName);
    }

    public java.util.Collection<software.bernie.geckolib.core.animatable.model.CoreGeoBone> getRegisteredBones() {
        return this.bones.values();
    }

    /** The bones of the model that is being animated. */
    public void setActiveModel(java.util.Collection<? extends software.bernie.geckolib.core.animatable.model.CoreGeoBone> modelBones) {
        this.bones.clear();
        for (software.bernie.geckolib.core.animatable.model.CoreGeoBone bone : modelBones) {
            this.bones.put(bone.getName(), bone);
        }
    }

    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }
}
