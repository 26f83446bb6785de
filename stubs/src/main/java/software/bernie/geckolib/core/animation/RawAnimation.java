// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.RawAnimation (host type, not rebuilt).
package software.bernie.geckolib.core.animation;

public final class RawAnimation {
    private final java.util.List<Stage> animationList = new java.util.ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return this.then(animationName, Animation.LoopType.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String animationName) {
        return this.then(animationName, Animation.LoopType.LOOP);
    }

    /**
     * Private in this stub, while GeckoLib's RawAnimation exposes then with a loop type publicly.
     */
    private RawAnimation then(String animationName, Animation.LoopType loopType) {
        this.animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public java.util.List<Stage> getAnimationStages() {
        return this.animationList;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof RawAnimation other && this.animationList.equals(other.animationList);
    }

    @Override
    public int hashCode() {
        return this.animationList.hashCode();
    }

    @Override
    public String toString() {
        return "RawAnimation" + this.animationList;
    }

    public record Stage(String animationName, Animation.LoopType loopType) {
    }
}

