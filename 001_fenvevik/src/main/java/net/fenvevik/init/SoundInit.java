/*
 * Declares the mod's sound events as static RegistryObject fields, each queued on one
 * DeferredRegister under the fenvevik namespace. Loading the class runs every register call in
 * field order, but each call only stores a supplier. The SoundEvent itself is built later, when
 * Forge fires the sound registry event after SOUNDS has been attached to the mod event bus. Other
 * code holds the returned RegistryObject fields and reads each sound through them, which only
 * works once that event has run. Each entry pairs a registry id with a sound location, and in
 * several entries the two strings differ.
 */
package net.fenvevik.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All members are static, so referencing any one field, for example SOUNDS to attach it to the
 * bus, loads the class and queues every entry below at once. Entries are queued in the order the
 * fields are declared.
 */
public class SoundInit {

    /**
     * Declared before every sound field because static initializers run in textual order. Moved
     * below them, SOUNDS would still be null when the first register call runs, and class loading
     * would fail. The namespace given here prefixes every registry id below, so "amaterasu"
     * becomes fenvevik:amaterasu. It has to be the same string as the namespace passed to each
     * ResourceLocation, or the registry id and the sound's own location end up under different
     * mods. Nothing here is registered until SOUNDS is attached to the mod event bus.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "fenvevik");

    /**
     * Every field below follows this pattern. The first string is the registry id: it must be a
     * lowercase path and unique within SOUNDS, because register throws on a repeated name. The
     * lambda is deferred, so m_262824_ runs only when the registry event fires. It builds the
     * event from the location, which the client resolves against the mod's sounds.json. Calling
     * get() on the field before that event has run fails.
     */
    public static final RegistryObject<SoundEvent> AMATERASU =
        SOUNDS.register(
            "amaterasu",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "amaterasu")));

    /**
     * Id and location path match here, so the sound is fenvevik:c3 both in the registry and as the
     * sounds.json key.
     */
    public static final RegistryObject<SoundEvent> C3 =
        SOUNDS.register(
            "c3",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "c3")));

    /**
     * Registry id and location differ here. Code and commands see fenvevik:chakra_flow, while the
     * client looks the sound up as fenvevik:chakraflow. Renaming either string alone breaks the
     * link between the registered event and its sounds.json entry.
     */
    public static final RegistryObject<SoundEvent> CHAKRA_FLOW =
        SOUNDS.register(
            "chakra_flow",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "chakraflow")));

    public static final RegistryObject<SoundEvent> CHIDORI =
        SOUNDS.register(
            "chidori",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "chidori")));

    /**
     * The field and id use one name while the location uses another, doton_sando_no_jutsu. These
     * are independent strings, so the sounds.json key must match the location string, not the
     * registry id.
     */
    public static final RegistryObject<SoundEvent> EARTH_GOLEM =
        SOUNDS.register(
            "earth_golem",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "doton_sando_no_jutsu")));

    /**
     * Same split as EARTH_GOLEM: the event is registered as fenvevik:swamp_pit but is played from
     * the doton_yominuma sounds.json entry.
     */
    public static final RegistryObject<SoundEvent> SWAMP_PIT =
        SOUNDS.register(
            "swamp_pit",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "doton_yominuma")));

    /**
     * The event is registered as fenvevik:dragon but resolves through the dragon_roar location, so
     * the sounds.json key is dragon_roar.
     */
    public static final RegistryObject<SoundEvent> DRAGON =
        SOUNDS.register(
            "dragon",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "dragon_roar")));

    /**
     * RANTON_AOE and RANTON_SHOT are two separate registry entries that share a prefix. Each needs
     * its own sounds.json key, and neither refers to the other.
     */
    public static final RegistryObject<SoundEvent> RANTON_AOE =
        SOUNDS.register(
            "ranton_aoe",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "ranton_aoe")));

    public static final RegistryObject<SoundEvent> RANTON_SHOT =
        SOUNDS.register(
            "ranton_shot",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "ranton_shot")));

    public static final RegistryObject<SoundEvent> EXPLOSION =
        SOUNDS.register(
            "explosion",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "explosion")));

    /**
     * The underscore is only in the id. flame_throw is the registered name, and flamethrow is the
     * location key that sounds.json must contain.
     */
    public static final RegistryObject<SoundEvent> FLAME_THROW =
        SOUNDS.register(
            "flame_throw",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "flamethrow")));

    public static final RegistryObject<SoundEvent> GENJUTSU =
        SOUNDS.register(
            "genjutsu",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "genjutsu")));

    public static final RegistryObject<SoundEvent> HIDING_IN_ASH =
        SOUNDS.register(
            "hiding_in_ash",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "hiding_in_ash")));

    /**
     * FUTON_DAITOP here and FUTON_DAITOP_CHARGE below are distinct registry entries with distinct
     * locations. Playing one has no link to the other unless calling code plays both.
     */
    public static final RegistryObject<SoundEvent> FUTON_DAITOP =
        SOUNDS.register(
            "futon_daitop",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "futon_daitop")));

    public static final RegistryObject<SoundEvent> WIND_BULLET =
        SOUNDS.register(
            "wind_bullet",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "wind_bullet")));

    public static final RegistryObject<SoundEvent> FUTON_DAITOP_CHARGE =
        SOUNDS.register(
            "futon_daitop_charge",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "futon_daitop_charge")));

    /**
     * Both the registry id and the sound location are spelled "vacuum_vawe". Correcting the
     * spelling in only one of them, or not in sounds.json, breaks the lookup. Saved references to
     * fenvevik:vacuum_vawe also depend on the id staying as it is.
     */
    public static final RegistryObject<SoundEvent> VACUUM_VAWE =
        SOUNDS.register(
            "vacuum_vawe",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "vacuum_vawe")));

    public static final RegistryObject<SoundEvent> WIND_BLADE =
        SOUNDS.register(
            "wind_blade",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "wind_blade")));

    /**
     * From this entry to the end, every registry id equals its location path. Renaming a sound
     * therefore means changing both strings, plus the sounds.json key, at the same time.
     */
    public static final RegistryObject<SoundEvent> SHARINGAN_AWAKED =
        SOUNDS.register(
            "sharingan_awaked",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "sharingan_awaked")));

    public static final RegistryObject<SoundEvent> EMSH_AWAKED =
        SOUNDS.register(
            "emsh_awaked",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "emsh_awaked")));

    public static final RegistryObject<SoundEvent> BYAKUGAN =
        SOUNDS.register(
            "byakugan",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "byakugan")));

    public static final RegistryObject<SoundEvent> RINNEGAN =
        SOUNDS.register(
            "rinnegan",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "rinnegan")));

    public static final RegistryObject<SoundEvent> BONE_ARMOR =
        SOUNDS.register(
            "bone_armor",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "bone_armor")));

    public static final RegistryObject<SoundEvent> SUSANOO =
        SOUNDS.register(
            "susanoo",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "susanoo")));
    
    /**
     * Trailing whitespace on this and the following declarations has no effect on registration.
     */
    public static final RegistryObject<SoundEvent> HIRAISHIN = 
        SOUNDS.register(
            "hiraishin",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "hiraishin")));
    
    public static final RegistryObject<SoundEvent> UNWINDING = 
        SOUNDS.register(
            "unwinding",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "unwinding")));
    
    public static final RegistryObject<SoundEvent> CLONES_SUMMON = 
        SOUNDS.register(
            "clones_summon",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "clones_summon")));
    
    public static final RegistryObject<SoundEvent> ELEMENTS_SWITCH = 
        SOUNDS.register(
            "elements_switch",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "elements_switch")));
    
    public static final RegistryObject<SoundEvent> PAIN_PUNCH = 
        SOUNDS.register(
            "pain_punch",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "pain_punch")));

    public static final RegistryObject<SoundEvent> PAIN_OVERWORLD =
        SOUNDS.register(
            "pain_overworld",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "pain_overworld")));

    /**
     * The field name reads CHIBAKU, while both strings read chibakui. Java code refers to the
     * field name, but the registry id fenvevik:pain_chibakui_tensei and the sounds.json key follow
     * the strings. Changing the strings changes the id that other references depend on.
     */
    public static final RegistryObject<SoundEvent> PAIN_CHIBAKU_TENSEI =
        SOUNDS.register(
            "pain_chibakui_tensei",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "pain_chibakui_tensei")));

    /**
     * Id and location are identical, pain_attack_succs. The field name is the only handle Java
     * code uses, so renaming the field does not affect the registry.
     */
    public static final RegistryObject<SoundEvent> PAIN_ATTACK_SUCCS =
        SOUNDS.register(
            "pain_attack_succs",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "pain_attack_succs")));

    public static final RegistryObject<SoundEvent> PAIN_AGRO =
        SOUNDS.register(
            "pain_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "pain_agro")));

    public static final RegistryObject<SoundEvent> OBITO_BULL =
        SOUNDS.register(
            "obito_bull",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "obito_bull")));

    public static final RegistryObject<SoundEvent> OBITO_AGRO =
        SOUNDS.register(
            "obito_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "obito_agro")));

    public static final RegistryObject<SoundEvent> KISAME_HIT =
        SOUNDS.register(
            "kisame_hit",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kisame_hit")));

    public static final RegistryObject<SoundEvent> KISAME_BULL =
        SOUNDS.register(
            "kisame_bull",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kisame_bull")));

    public static final RegistryObject<SoundEvent> KISAME_AGRO =
        SOUNDS.register(
            "kisame_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kisame_agro")));

    public static final RegistryObject<SoundEvent> KAKUZU_BULL =
        SOUNDS.register(
            "kakuzu_bull",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kakuzu_bull")));

    /**
     * This field is declared before KAKUZU_AMBIENT. Declaration order only sets the order in which
     * entries are queued on SOUNDS, and the two remain unrelated registry entries despite the
     * shared prefix.
     */
    public static final RegistryObject<SoundEvent> KAKUZU_AMBIENT_2 =
        SOUNDS.register(
            "kakuzu_ambient_2",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kakuzu_ambient_2")));

    public static final RegistryObject<SoundEvent> KAKUZU_AMBIENT =
        SOUNDS.register(
            "kakuzu_ambient",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kakuzu_ambient")));

    public static final RegistryObject<SoundEvent> KAKUZU_AGRO =
        SOUNDS.register(
            "kakuzu_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "kakuzu_agro")));

    /**
     * The ITACHI entries are four independent events. Nothing here groups them, so choosing which
     * one plays is left entirely to the calling code.
     */
    public static final RegistryObject<SoundEvent> ITACHI_AGRO =
        SOUNDS.register(
            "itachi_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "itachi_agro")));

    public static final RegistryObject<SoundEvent> ITACHI_CRITICAL =
        SOUNDS.register(
            "itachi_critical",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "itachi_critical")));

    public static final RegistryObject<SoundEvent> ITACHI_LOST_TARGET =
        SOUNDS.register(
            "itachi_lost_target",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "itachi_lost_target")));

    public static final RegistryObject<SoundEvent> ITACHI_PLAYER_STAND =
        SOUNDS.register(
            "itachi_player_stand",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "itachi_player_stand")));

    public static final RegistryObject<SoundEvent> HIDAN_AGRO =
        SOUNDS.register(
            "hidan_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "hidan_agro")));

    /**
     * Like every entry, this field is final and set once during class loading. Its RegistryObject
     * stays the same reference for the whole run, while the SoundEvent behind it exists only after
     * registration.
     */
    public static final RegistryObject<SoundEvent> HIDAN_DMGED =
        SOUNDS.register(
            "hidan_dmged",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "hidan_dmged")));

    public static final RegistryObject<SoundEvent> HIDAN_WIN =
        SOUNDS.register(
            "hidan_win",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "hidan_win")));

    public static final RegistryObject<SoundEvent> DEIDARA_AGRO =
        SOUNDS.register(
            "deidara_agro",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "deidara_agro")));

    /**
     * This is the last queued entry. A new sound needs another field of the same form, with a
     * fresh lowercase id and a matching location that has an entry in sounds.json.
     */
    public static final RegistryObject<SoundEvent> DEIDARA_WIN =
        SOUNDS.register(
            "deidara_win",
            () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "deidara_win")));
}
