// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (host type, not rebuilt).
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return this.effect;
    }

    /** getDuration */
    public int m_19557_() {
        return this.duration;
    }

    /** getAmplifier */
    public int m_19564_() {
        return this.amplifier;
    }

    /** update: merges a new instance of the same effect (stronger amplifier wins, else the longer duration). */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        // Unlike Minecraft, a weaker but longer incoming effect is dropped instead of being kept
        // hidden to resume later, and ambient is copied whenever any flag differs.
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && other.duration > this.duration) {
            this.duration = other.duration;
            changed = true;
        }
        if (other.ambient != this.ambient || other.visible != this.visible || other.showIcon != this.showIcon) {
            this.ambient = other.ambient;
            this.visible = other.visible;
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** tick: applies the effect when due and counts down; false once it has ended (the host then removes it). */
    public boolean m_19552_(net.minecraft.world.entity.LivingEntity entity, Runnable onExpirationUpdate) {
        // A duration of -1 ends at once here, unlike Minecraft, where -1 means infinite and never
        // counts down; no hidden weaker effect is resumed when this one runs out.
        if (this.duration > 0) {
            if (this.effect.m_6584_(this.duration, this.amplifier)) {
                this.effect.m_6742_(entity, this.amplifier);
            }
            --this.duration;
        }
        return this.duration > 0;
    }

    /** save */
    public net.minecraft.nbt.CompoundTag m_19555_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128359_("Id", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.f_256974_.m_7981_(this.effect)));
        tag.m_128405_("Amplifier", this.amplifier);
        tag.m_128405_("Duration", this.duration);
        tag.m_128379_("Ambient", this.ambient);
        tag.m_128379_("ShowParticles", this.visible);
        tag.m_128379_("ShowIcon", this.showIcon);
        return tag;
    }

    /** load */
    @javax.annotation.Nullable
    public static MobEffectInstance m_19560_(net.minecraft.nbt.CompoundTag tag) {
        MobEffect effect = net.minecraft.core.registries.BuiltInRegistries.f_256974_.m_7745_(new net.minecraft.resources.ResourceLocation(tag.m_128461_("Id")));
        if (effect == null) {
            return null;
        }
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"), tag.m_128471_("Ambient"), tag.m_128471_("ShowParticles"), tag.m_128471_("ShowIcon"));
    }

    @Override
    public String toString() {
        return this.effect + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}

