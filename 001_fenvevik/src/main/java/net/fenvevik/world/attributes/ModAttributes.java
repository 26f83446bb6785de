package net.fenvevik.world.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's custom attributes. ATTRIBUTES must be registered on the mod event bus before
 * these RegistryObjects can be read. Each RangedAttribute takes a translation key, a default, a
 * minimum and a maximum. Values outside the minimum and maximum are clamped to that range.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributes {
    // Create the deferred register for forge
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "fenvevik");

    /// Custom attributes: 
    
    // jutsu_multiplier attribute: scales jutsu outputs. 1.0 means no change
    public static final RegistryObject<Attribute> JUTSU_MULTIPLIER = ATTRIBUTES.register(
        "jutsu_multiplier", 
        () -> (new RangedAttribute("attribute.name.jutsu_multiplier", 1.0D, 1.0D, 20.0D)).m_22084_(true)
    );

    // regeneration_speed attribute 0.0 means no change.
    public static final RegistryObject<Attribute> REGENERATION_SPEED = ATTRIBUTES.register(
        "regeneration_speed",
        () -> (new RangedAttribute("attribute.name.regeneration_speed", 0.0D, 0.0D, 100.0D)).m_22084_(true));

    // rush_boost attribute 1.0 means no change.
    public static final RegistryObject<Attribute> RUSH_BOOST = ATTRIBUTES.register(
        "rush_boost",
        () -> (new RangedAttribute("attribute.name.rush_boost", 1.0D, 1.0D, 10.0D)).m_22084_(true));

    // Elemental & Taijutsu Resistances (0.0 = none, 1.0 = 100% resistance)
    public static final RegistryObject<Attribute> TAIJUTSU_RESIST = ATTRIBUTES.register(
        "taijutsu_resist", () -> (new RangedAttribute("attribute.name.taijutsu_resist", 0.0D, -1.0D, 1.0D)).m_22084_(true));
    /**
     * Each resistance is clamped to -1.0..1.0; a negative one (a clan weakness) adds damage. Its
     * default is 0.0, so an entity without modifiers has no resistance.
     */
    public static final RegistryObject<Attribute> FIRE_RESIST = ATTRIBUTES.register(
        "fire_resist", () -> (new RangedAttribute("attribute.name.fire_resist", 0.0D, -1.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> WATER_RESIST = ATTRIBUTES.register(
        "water_resist", () -> (new RangedAttribute("attribute.name.water_resist", 0.0D, -1.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> WIND_RESIST = ATTRIBUTES.register(
        "wind_resist", () -> (new RangedAttribute("attribute.name.wind_resist", 0.0D, -1.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> LIGHTNING_RESIST = ATTRIBUTES.register(
        "lightning_resist", () -> (new RangedAttribute("attribute.name.lightning_resist", 0.0D, -1.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> EARTH_RESIST = ATTRIBUTES.register(
        "earth_resist", () -> (new RangedAttribute("attribute.name.earth_resist", 0.0D, -1.0D, 1.0D)).m_22084_(true));

    // Elemental & Taijutsu Buffs (0.0 = none, 1.0 = 100% buff)
    public static final RegistryObject<Attribute> TAIJUTSU_BUFF = ATTRIBUTES.register(
        "taijutsu_buff", () -> (new RangedAttribute("attribute.name.taijutsu_buff", 0.0D, 0.0D, 1.0D)).m_22084_(true));
    /**
     * Each buff is ranged 0.0..1.0. The default of 0.0 means modifiers
     * can only raise it up to a cap of 1.0.
     */
    public static final RegistryObject<Attribute> FIRE_BUFF = ATTRIBUTES.register(
        "fire_buff", () -> (new RangedAttribute("attribute.name.fire_buff", 0.0D, 0.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> WATER_BUFF = ATTRIBUTES.register(
        "water_buff", () -> (new RangedAttribute("attribute.name.water_buff", 0.0D, 0.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> WIND_BUFF = ATTRIBUTES.register(
        "wind_buff", () -> (new RangedAttribute("attribute.name.wind_buff", 0.0D, 0.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> LIGHTNING_BUFF = ATTRIBUTES.register(
        "lightning_buff", () -> (new RangedAttribute("attribute.name.lightning_buff", 0.0D, 0.0D, 1.0D)).m_22084_(true));
    public static final RegistryObject<Attribute> EARTH_BUFF = ATTRIBUTES.register(
        "earth_buff", () -> (new RangedAttribute("attribute.name.earth_buff", 0.0D, 0.0D, 1.0D)).m_22084_(true));

    /**
     * Gives players every attribute above: the tick and combat code reads them from the player.
     */
    @SubscribeEvent
    public static void onAttributeModification(EntityAttributeModificationEvent event) {
        ATTRIBUTES.getEntries().forEach(attribute -> event.add(EntityType.f_20532_, attribute.get()));
    }
}
