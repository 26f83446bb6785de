// Stand-in for Minecraft's net.minecraft.client.player.KeyboardInput (host type, not rebuilt).
package net.minecraft.client.player;

public class KeyboardInput extends Input {
    private final net.minecraft.client.Options options;

    public KeyboardInput(net.minecraft.client.Options options) {
        this.options = options;
    }

    private static float calculateImpulse(boolean positive, boolean negative) {
        if (positive == negative) {
            return 0.0F;
        }
        return positive ? 1.0F : -1.0F;
    }

    /** The movement flags follow the movement keys that the simulated input holds down. */
    @Override
    public void m_214106_(boolean isSneaking, float sneakingSpeedMultiplier) {
        this.f_108568_ = this.options.f_92085_.m_90857_();
        this.f_108569_ = this.options.f_92087_.m_90857_();
        this.f_108570_ = this.options.f_92086_.m_90857_();
        this.f_108571_ = this.options.f_92088_.m_90857_();
        this.f_108567_ = calculateImpulse(this.f_108568_, this.f_108569_);
        this.f_108566_ = calculateImpulse(this.f_108570_, this.f_108571_);
        this.f_108572_ = this.options.f_92089_.m_90857_();
        this.f_108573_ = this.options.f_92090_.m_90857_();
        if (isSneaking) {
            this.f_108566_ *= sneakingSpeedMultiplier;
            this.f_108567_ *= sneakingSpeedMultiplier;
        }
    }
}
