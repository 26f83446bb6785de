// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController (host type, not rebuilt).
package software.bernie.geckolib.core.animation;

public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final java.util.Map<String, RawAnimation> triggerableAnimations = new java.util.LinkedHashMap<>();
    protected double transitionLength;
    protected RawAnimation triggeredAnimation;
    protected RawAnimation currentRawAnimation;
    protected java.util.Queue<AnimationProcessor.QueuedAnimation> animationQueue = new java.util.LinkedList<>();
    protected AnimationProcessor.QueuedAnimation currentAnimation;
    protected State animationState = State.STOPPED;
    protected double tickOffset;
    protected boolean needsAnimationReload;
    protected boolean justStarted;

    public AnimationController(T animatable, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", 0, animationHandler);
    }

    public AnimationController(T animatable, String name, AnimationStateHandler<T> animationHandler) {
        this(animatable, name, 0, animationHandler);
    }

    public AnimationController(T animatable, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", transitionTickTime, animationHandler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.put(name, animation);
        return this;
    }

    public String getName() {
        return this.name;
    }

    public State getAnimationState() {
        return this.animationState;
    }

    public RawAnimation getCurrentRawAnimation() {
        return this.currentRawAnimation;
    }

    public AnimationProcessor.QueuedAnimation getCurrentAnimation() {
        return this.currentAnimation;
    }

    public RawAnimation getTriggeredAnimation() {
        return this.triggeredAnimation;
    }

    public boolean isPlayingTriggeredAnimation() {
        return this.triggeredAnimation != null && this.animationState != State.STOPPED;
    }

    public void forceAnimationReset() {
        this.needsAnimationReload = true;
    }

    public void stop() {
        this.animationState = State.STOPPED;
    }

    /** Queues the stages of the animation; asking for the animation already playing changes nothing. */
    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            this.stop();
            return;
        }
        if (this.needsAnimationReload || !rawAnimation.equals(this.currentRawAnimation)) {
            this.animationQueue = new java.util.LinkedList<>();
            for (RawAnimation.Stage stage : rawAnimation.getAnimationStages()) {
                // Each stage becomes a zero-length Animation with no keyframes, whereas GeckoLib
                // looks each stage up in the model's animation file and stops when one is missing;
                // so a PLAY_ONCE stage here ends on its first RUNNING tick.
                this.animationQueue.add(new AnimationProcessor.QueuedAnimation(new Animation(stage.animationName(), 0.0D, stage.loopType()), stage.loopType()));
            }
            this.currentRawAnimation = rawAnimation;
            this.currentAnimation = null;
            this.justStarted = true;
            this.needsAnimationReload = false;
        }
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = this.triggerableAnimations.get(animName);
        if (anim == null) {
            return false;
        }
        this.triggeredAnimation = anim;
        this.needsAnimationReload = true;
        // This stub starts the animation at once and forces RUNNING, while GeckoLib's controller
        // only records the trigger (moving a stopped controller to TRANSITIONING) and lets the
        // next process call set the animation.
        this.setAnimation(anim);
        this.animationState = State.RUNNING;
        return true;
    }

    protected software.bernie.geckolib.core.object.PlayState handleAnimationState(AnimationState<T> state) {
        if (this.triggeredAnimation != null) {
            if (this.currentRawAnimation != this.triggeredAnimation) {
                this.currentAnimation = null;
            }
            this.setAnimation(this.triggeredAnimation);
            if (!this.hasAnimationFinished()) {
                return software.bernie.geckolib.core.object.PlayState.CONTINUE;
            }
            this.triggeredAnimation = null;
            this.needsAnimationReload = true;
        }
        return this.stateHandler.handle(state);
    }

    private boolean hasAnimationFinished() {
        return this.currentAnimation != null && this.animationQueue.isEmpty() && this.animationState == State.STOPPED;
    }

    /** One animation tick: runs the predicate, then plays the animation it asked for stage by stage. */
    public void process(AnimationState<T> state, double tick) {
        // No bone is moved here; GeckoLib's controller also computes keyframe values for the bones
        // from the current animation, and its transitions blend bone poses rather than just
        // waiting transitionLength ticks.
        state.withController(this);
        software.bernie.geckolib.core.object.PlayState playState = this.handleAnimationState(state);
        if (playState == software.bernie.geckolib.core.object.PlayState.STOP || (this.currentAnimation == null && this.animationQueue.isEmpty())) {
            this.animationState = State.STOPPED;
            return;
        }
        if (this.justStarted) {
            this.justStarted = false;
            this.tickOffset = tick;
            this.currentAnimation = this.animationQueue.poll();
            this.animationState = this.transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
            return;
        }
        double adjustedTick = tick - this.tickOffset;
        if (this.animationState == State.TRANSITIONING && adjustedTick >= this.transitionLength) {
            this.animationState = State.RUNNING;
            this.tickOffset = tick;
            adjustedTick = 0;
        }
        if (this.currentAnimation == null) {
            this.currentAnimation = this.animationQueue.poll();
            this.tickOffset = tick;
            this.animationState = State.RUNNING;
            return;
        }
        if (this.animationState == State.RUNNING && adjustedTick >= this.currentAnimation.animation().length()) {
            if (this.currentAnimation.loopType() == Animation.LoopType.LOOP) {
                this.tickOffset = tick;
            } else if (this.currentAnimation.loopType() == Animation.LoopType.HOLD_ON_LAST_FRAME) {
                this.animationState = State.PAUSED;
            } else {
                AnimationProcessor.QueuedAnimation next = this.animationQueue.poll();
                if (next == null) {
                    this.animationState = State.STOPPED;
                } else {
                    this.currentAnimation = next;
                    this.tickOffset = tick;
                }
            }
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
        software.bernie.geckolib.core.object.PlayState handle(AnimationState<A> state);
    }

    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED;
    }
}

