// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (host type, not rebuilt).
package net.minecraft.world.effect;

public abstract class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final java.util.Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> attributeModifiers = new java.util.LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return this.category;
    }

    /** applyEffectTick: what the effect does on the ticks isDurationEffectTick picks (vanilla effects below). */
    public void m_6742_(net.minecraft.world.entity.LivingEntity entity, int amplifier) {
        // Handles only regeneration, poison, wither and hunger, whereas Minecraft's method also
        // handles saturation and instant health and damage, so those effects do nothing here.
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        } else if (this == MobEffects.f_19612_ && entity instanceof net.minecraft.world.entity.player.Player player) {
            player.m_36399_(0.005F * (float) (amplifier + 1));
        }
    }

    /** isDurationEffectTick: whether applyEffectTick runs at this remaining duration. */
    public boolean m_6584_(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) {
            interval = 50 >> amplifier;
        } else if (this == MobEffects.f_19614_) {
            interval = 25 >> amplifier;
        } else if (this == MobEffects.f_19615_) {
            interval = 40 >> amplifier;
        } else {
            return this == MobEffects.f_19612_;
        }
        return interval <= 0 || duration % interval == 0;
    }

    /** addAttributeModifier: the modifier (scaled by amplifier + 1) this effect puts on an attribute while it lasts. */
    public MobEffect m_19472_(net.minecraft.world.entity.ai.attributes.Attribute attribute, String uuid, double amount, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation operation) {
        this.attributeModifiers.put(attribute, new net.minecraft.world.entity.ai.attributes.AttributeModifier(java.util.UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** addAttributeModifiers: LivingEntity calls it when the effect starts (or is replaced). */
    public void m_6385_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.ai.attributes.AttributeMap attributes, int amplifier) {
        for (java.util.Map.Entry<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> e : this.attributeModifiers.entrySet()) {
            net.minecraft.world.entity.ai.attributes.AttributeInstance instance = attributes.m_22146_(e.getKey());
            if (instance != null) {
                net.minecraft.world.entity.ai.attributes.AttributeModifier m = e.getValue();
                instance.m_22120_(m.m_22209_());
                // Minecraft names this modifier after the effect's description id plus the
                // amplifier, not "effect"; the amount, base times amplifier plus one, matches.
                instance.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(m.m_22209_(), "effect " + amplifier, m.m_22218_() * (double) (amplifier + 1), m.m_22217_()));
            }
        }
    }

    /** removeAttributeModifiers: LivingEntity calls it when the effect ends or is removed. */
    public void m_6386_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.ai.attributes.AttributeMap attributes, int amplifier) {
        for (java.util.Map.Entry<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> e : this.attributeModifiers.entrySet()) {
            net.minecraft.world.entity.ai.attributes.AttributeInstance instance = attributes.m_22146_(e.getKey());
            if (instance != null) {
                instance.m_22120_(e.getValue().m_22209_());
            }
        }
    }
}

