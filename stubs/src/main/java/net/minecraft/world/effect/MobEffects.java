// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (host type, not rebuilt).
package net.minecraft.world.effect;

/**
 * Holds only part of vanilla's effects; effects such as haste, fire resistance or absorption have
 * no field here.
 */
public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("speed", new Effect(MobEffectCategory.BENEFICIAL, 8171462)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = register("slowness", new Effect(MobEffectCategory.HARMFUL, 5926017)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect MOVEMENT_SLOWDOWN = f_19597_;
    /** DIG_SLOWDOWN */
    public static final MobEffect f_19599_ = register("mining_fatigue", new Effect(MobEffectCategory.HARMFUL, 4866583)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** DAMAGE_BOOST */
    public static final MobEffect f_19600_ = register("strength", new Effect(MobEffectCategory.BENEFICIAL, 9643043)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
    /** JUMP */
    public static final MobEffect f_19603_ = register("jump_boost", new Effect(MobEffectCategory.BENEFICIAL, 2293580));
    /** CONFUSION */
    public static final MobEffect f_19604_ = register("nausea", new Effect(MobEffectCategory.HARMFUL, 5578058));
    /** REGENERATION */
    public static final MobEffect f_19605_ = register("regeneration", new Effect(MobEffectCategory.BENEFICIAL, 13458603));
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = register("resistance", new Effect(MobEffectCategory.BENEFICIAL, 10044730));
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = register("water_breathing", new Effect(MobEffectCategory.BENEFICIAL, 3035801));
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = register("invisibility", new Effect(MobEffectCategory.BENEFICIAL, 8356754));
    /** BLINDNESS */
    public static final MobEffect f_19610_ = register("blindness", new Effect(MobEffectCategory.HARMFUL, 2039587));
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = register("night_vision", new Effect(MobEffectCategory.BENEFICIAL, 2039713));
    /** HUNGER */
    public static final MobEffect f_19612_ = register("hunger", new Effect(MobEffectCategory.HARMFUL, 5797459));
    /** WEAKNESS */
    public static final MobEffect f_19613_ = register("weakness", new Effect(MobEffectCategory.HARMFUL, 4738376)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0D, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
    /** POISON */
    public static final MobEffect f_19614_ = register("poison", new Effect(MobEffectCategory.HARMFUL, 5149489));
    /** WITHER */
    public static final MobEffect f_19615_ = register("wither", new Effect(MobEffectCategory.HARMFUL, 3484199));
    /** GLOWING */
    public static final MobEffect f_19619_ = register("glowing", new Effect(MobEffectCategory.NEUTRAL, 9740385));
    /** LEVITATION */
    public static final MobEffect f_19620_ = register("levitation", new Effect(MobEffectCategory.HARMFUL, 13565951));
    /** DARKNESS */
    public static final MobEffect f_216964_ = register("darkness", new Effect(MobEffectCategory.HARMFUL, 2696993));

    /**
     * Registers by name only, where vanilla also binds each effect to a fixed numeric raw id.
     */
    private static MobEffect register(String name, MobEffect effect) {
        net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.f_256974_, new net.minecraft.resources.ResourceLocation("minecraft", name), effect);
        return effect;
    }

    /** The vanilla effects: MobEffect is abstract in the stand-in, what each does is in MobEffect itself. */
    private static final class Effect extends MobEffect {
        Effect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}

