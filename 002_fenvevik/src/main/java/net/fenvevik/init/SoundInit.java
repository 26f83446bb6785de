/*
 * Registers every mod sound event through one deferred register under the "fenvevik" namespace and
 * exposes each as a static RegistryObject handle for other code to play. Each entry pairs a
 * registry id with a sound location. The location is the key that resource packs resolve in their
 * sound definitions, so renaming either side breaks a different lookup. The handles resolve only
 * after SOUNDS has been registered on the mod event bus and the registry event has fired; calling
 * get() on one before that throws.
 */
package net.fenvevik.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundInit {
    /**
     * Entries are collected when the class loads, but the supplier lambdas run only during
     * registration, so no SoundEvent exists until then. Ids must be unique within this register: a
     * repeated id is rejected at the register call, and that would fail static initialisation of
     * the whole class.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "fenvevik");

    /**
     * The first argument is the registry id under the "fenvevik" namespace; the ResourceLocation
     * inside the supplier is the sound event's own location, which resource packs look up. Here
     * both are "ding", but further down the two differ, so keep them separate when editing.
     */
    public static final RegistryObject<SoundEvent> DING = SOUNDS.register("ding", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "ding")));

    /**
     * Id and location differ here. Code that looks the sound up by id uses "firtht_tails", while
     * the sound definition must be keyed "1tails_roar".
     */
    public static final RegistryObject<SoundEvent> FIRTHT_TAILS = SOUNDS.register("firtht_tails", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "1tails_roar")));

    /**
     * This entry and the next three point at "4tails_" locations, so their sound definitions share
     * a prefix that their ids do not show.
     */
    public static final RegistryObject<SoundEvent> SECOND_TAILS = SOUNDS.register("second_tails", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "4tails_defeat")));

    public static final RegistryObject<SoundEvent> THIRTHD_TAILS = SOUNDS.register("thirthd_tails", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "4tails_hurt")));

    /**
     * The id is "thours_tails", which does not match the field name's spelling; string lookups
     * must use the id exactly as written here.
     */
    public static final RegistryObject<SoundEvent> THOURTH_TAILS = SOUNDS.register("thours_tails", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "4tails_idle1")));

    public static final RegistryObject<SoundEvent> FIFTH_TAILS = SOUNDS.register("fifth_tails", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "4tails_idle2")));

    /**
     * amaterasu and amaterasu2 are separate events with separate definitions; the suffix is part
     * of both the id and the location.
     */
    public static final RegistryObject<SoundEvent> AMATERASU = SOUNDS.register("amaterasu", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "amaterasu")));

    public static final RegistryObject<SoundEvent> AMATERASU2 = SOUNDS.register("amaterasu2", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "amaterasu2")));

    public static final RegistryObject<SoundEvent> BANSHOTENIN = SOUNDS.register("banshotenin", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "banshotenin")));

    public static final RegistryObject<SoundEvent> BIJUDAMA = SOUNDS.register("bijudama", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "bijudama")));

    /**
     * Several ids drop the underscore in their location, as here ("bone_crack" to "bonecrack").
     * When adding the sound definition, match the location, not the id.
     */
    public static final RegistryObject<SoundEvent> BONE_CRACK = SOUNDS.register("bone_crack", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "bonecrack")));

    public static final RegistryObject<SoundEvent> BULLET = SOUNDS.register("bullet", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "bullet")));

    public static final RegistryObject<SoundEvent> BULLET_IMPACT = SOUNDS.register("bullet_impact", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "bullet_impact")));

    public static final RegistryObject<SoundEvent> BYAKUGAN = SOUNDS.register("byakugan", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "byakugan")));

    public static final RegistryObject<SoundEvent> C3 = SOUNDS.register("c3", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "c3")));

    public static final RegistryObject<SoundEvent> CHAINS = SOUNDS.register("chains", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "chains")));

    /**
     * "chakra_flow" resolves to "chakraflow", and "chibaku_tensei" and "flame_throw" below follow
     * the same underscore-dropping pattern.
     */
    public static final RegistryObject<SoundEvent> CHAKRA_FLOW = SOUNDS.register("chakra_flow", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "chakraflow")));

    public static final RegistryObject<SoundEvent> CHIDORI = SOUNDS.register("chidori", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "chidori")));

    public static final RegistryObject<SoundEvent> CHIBAKU_TENSEI = SOUNDS.register("chibaku_tensei", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "chibakutensei")));

    /**
     * Here the location bears no resemblance to the id: "earth_golem" plays whatever the
     * "doton_sando_no_jutsu" definition names, and the next entry does the same for "swamp_pit"
     * with "doton_yominuma".
     */
    public static final RegistryObject<SoundEvent> EARTH_GOLEM = SOUNDS.register("earth_golem", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "doton_sando_no_jutsu")));

    public static final RegistryObject<SoundEvent> SWAMP_PIT = SOUNDS.register("swamp_pit", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "doton_yominuma")));

    /**
     * "dragon" resolves to the "dragon_roar" definition.
     */
    public static final RegistryObject<SoundEvent> DRAGON = SOUNDS.register("dragon", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "dragon_roar")));

    public static final RegistryObject<SoundEvent> RANTON_AOE = SOUNDS.register("ranton_aoe", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "ranton_aoe")));

    public static final RegistryObject<SoundEvent> RANTON_SHOT = SOUNDS.register("ranton_shot", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "ranton_shot")));

    public static final RegistryObject<SoundEvent> EXPLOSION = SOUNDS.register("explosion", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "explosion")));

    public static final RegistryObject<SoundEvent> FLAME_THROW = SOUNDS.register("flame_throw", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "flamethrow")));

    public static final RegistryObject<SoundEvent> GENJUTSU = SOUNDS.register("genjutsu", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "genjutsu")));

    public static final RegistryObject<SoundEvent> GUNBAI_DEFLECT = SOUNDS.register("gunbai_deflect", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "gunbai_deflect")));

    public static final RegistryObject<SoundEvent> GUNBAI_WIND = SOUNDS.register("gunbai_wind", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "gunbai_wind")));

    public static final RegistryObject<SoundEvent> GUTTURAL = SOUNDS.register("guttural", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "guttural")));

    public static final RegistryObject<SoundEvent> GYUKI_ROAR = SOUNDS.register("gyuki_roar", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "gyuki_roar")));

    public static final RegistryObject<SoundEvent> GYUKI_SHORT = SOUNDS.register("gyuki_short", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "gyuki_short")));

    public static final RegistryObject<SoundEvent> HIDING_IN_ASH = SOUNDS.register("hiding_in_ash", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "hiding_in_ash")));

    public static final RegistryObject<SoundEvent> HIRAMEKAREI_RELEASE = SOUNDS.register("hiramekarei_release", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "hiramekarei_release")));

    public static final RegistryObject<SoundEvent> HIRUDORA = SOUNDS.register("hirudora", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("fenvevik", "hirudora")));
}
