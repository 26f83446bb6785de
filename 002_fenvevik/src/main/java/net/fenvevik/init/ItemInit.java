/*
 * Declares every item the mod adds as a static RegistryObject handle obtained from the shared
 * ITEMS DeferredRegister, or, for masks, from AnbuRegistration.registerMask. Each entry pairs a
 * lowercase id with a supplier that builds the concrete item. The supplier builds one of four
 * things: a dedicated item class, an armor class given a ModArmorMaterials entry and an
 * ArmorItem.Type, a TechniqueScrollItem given a string key and a flag, or a plain Item configured
 * only through its Properties. All fields are static, so loading the class runs every register
 * call in textual order. Other code then reads the items through these handles with get() once the
 * item registry has been filled.
 */
package net.fenvevik.init;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.item.AdamantineNyoiItem;
import net.fenvevik.item.AnbuSwordItem;
import net.fenvevik.item.AshBoneItem;
import net.fenvevik.item.AsuraCanonItem;
import net.fenvevik.item.BakutonItem;
import net.fenvevik.item.BoneDrillItem;
import net.fenvevik.item.BoneItem;
import net.fenvevik.item.BoneSwordItem;
import net.fenvevik.item.ChokutoItem;
import net.fenvevik.item.DotonItem;
import net.fenvevik.item.EightGatesItem;
import net.fenvevik.item.ExplosiveKunaiItem;
import net.fenvevik.item.FumaShurikenFoldedItem;
import net.fenvevik.item.FumaShurikenItem;
import net.fenvevik.item.FutonItem;
import net.fenvevik.item.HidanThrowItem;
import net.fenvevik.item.HiramekareiItem;
import net.fenvevik.item.HyotonItem;
import net.fenvevik.item.IceSenbonItem;
import net.fenvevik.item.IntonItem;
import net.fenvevik.item.JintonItem;
import net.fenvevik.item.JitonItem;
import net.fenvevik.item.KabutowariAxeItem;
import net.fenvevik.item.KabutowariHammerItem;
import net.fenvevik.item.KagutsuchiSwordItem;
import net.fenvevik.item.KamuiShurikenItem;
import net.fenvevik.item.KatonItem;
import net.fenvevik.item.KekkeiMoraItem;
import net.fenvevik.item.KibaBladeItem;
import net.fenvevik.item.Kunai3ProngItem;
import net.fenvevik.item.KunaiBladeItem;
import net.fenvevik.item.KunaiHiraishinItem;
import net.fenvevik.item.KunaiItem;
import net.fenvevik.item.KusanagiItem;
import net.fenvevik.item.MedicalItem;
import net.fenvevik.item.MedicalScrollItem;
import net.fenvevik.item.MokutonItem;
import net.fenvevik.item.NinjutsuItem;
import net.fenvevik.item.NuibariItem;
import net.fenvevik.item.PaperSealingItem;
import net.fenvevik.item.PaperSenbonItem;
import net.fenvevik.item.PapperWingsItem;
import net.fenvevik.item.PoisonBombItem;
import net.fenvevik.item.RaitonItem;
import net.fenvevik.item.RantonItem;
import net.fenvevik.item.RinneganPathControllItem;
import net.fenvevik.item.SamehadaItem;
import net.fenvevik.item.ScyTheHidanItem;
import net.fenvevik.item.SenbonItem;
import net.fenvevik.item.SenjutsuItem;
import net.fenvevik.item.ShakutonItem;
import net.fenvevik.item.ShibukiItem;
import net.fenvevik.item.ShurikenItem;
import net.fenvevik.item.SixPathItem;
import net.fenvevik.item.SmokeBombItem;
import net.fenvevik.item.SuitonItem;
import net.fenvevik.item.TeamScrollItem;
import net.fenvevik.item.TechniqueScrollItem;
import net.fenvevik.item.TenseiganChakraModeItem;
import net.fenvevik.item.TotsukaSwordItem;
import net.fenvevik.item.ZabuzaSwordItem;
import net.fenvevik.item.registration.AkatsukiRobeItem;
import net.fenvevik.item.registration.AmoNinjaArmorItem;
import net.fenvevik.item.registration.AnbuArmorModelRegistration;
import net.fenvevik.item.registration.AnbuRegistration;
import net.fenvevik.item.registration.BoneArmorItem;
import net.fenvevik.item.registration.IwaArmorItem;
import net.fenvevik.item.registration.JiraiyaArmorItem;
import net.fenvevik.item.registration.KageRobeItem;
import net.fenvevik.item.registration.KiriArmorItem;
import net.fenvevik.item.registration.KumoArmorItem;
import net.fenvevik.item.registration.MinatoRobeItem;
import net.fenvevik.item.registration.NarutoArmorItem;
import net.fenvevik.item.registration.ObitoWarArmorItem;
import net.fenvevik.item.registration.OtoArmorItem;
import net.fenvevik.item.registration.SakuraArmorItem;
import net.fenvevik.item.registration.SamuraiArmorItem;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.item.registration.SoundArmorItem;
import net.fenvevik.item.registration.SteamArmorItem;
import net.fenvevik.item.registration.TenseiganChakraItem;
import net.fenvevik.item.registration.dojutsu.ByakuganItem;
import net.fenvevik.item.registration.dojutsu.EmshizRinneganItem;
import net.fenvevik.item.registration.dojutsu.EmshmaRinneganItem;
import net.fenvevik.item.registration.dojutsu.EmshsaRinneganItem;
import net.fenvevik.item.registration.dojutsu.GoldenByakuganItem;
import net.fenvevik.item.registration.dojutsu.ItachiEMSHItem;
import net.fenvevik.item.registration.dojutsu.ItachiMSHItem;
import net.fenvevik.item.registration.dojutsu.IzunaEMSHItem;
import net.fenvevik.item.registration.dojutsu.IzunaMSHItem;
import net.fenvevik.item.registration.dojutsu.MadaraEMSHItem;
import net.fenvevik.item.registration.dojutsu.MadaraMSHItem;
import net.fenvevik.item.registration.dojutsu.MshitMshobItem;
import net.fenvevik.item.registration.dojutsu.MshizMshitItem;
import net.fenvevik.item.registration.dojutsu.MshizMshobItem;
import net.fenvevik.item.registration.dojutsu.MshizMshsaItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshitItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshizItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshobItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshsaItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshshiItem;
import net.fenvevik.item.registration.dojutsu.MshsaMshobItem;
import net.fenvevik.item.registration.dojutsu.ObitoEMSHItem;
import net.fenvevik.item.registration.dojutsu.ObitoMSHItem;
import net.fenvevik.item.registration.dojutsu.RinneSharinganItem;
import net.fenvevik.item.registration.dojutsu.RinneganItem;
import net.fenvevik.item.registration.dojutsu.RinnesharinganRinneganItem;
import net.fenvevik.item.registration.dojutsu.SaskeEMSHItem;
import net.fenvevik.item.registration.dojutsu.SaskeMSHItem;
import net.fenvevik.item.registration.dojutsu.SharinganItem;
import net.fenvevik.item.registration.dojutsu.ShisuiEMSHItem;
import net.fenvevik.item.registration.dojutsu.ShisuiMSHItem;
import net.fenvevik.item.registration.dojutsu.TenseiganByakuganItem;
import net.fenvevik.item.registration.dojutsu.TenseiganItem;
import net.fenvevik.item.registration.dojutsu.TenseiganRinneganItem;

/**
 * Holds only static state and is never instantiated here. Every public field is final, so each
 * handle is fixed once class initialization finishes. Java runs static initializers top to bottom,
 * which is why ITEMS is assigned before the first field that calls ITEMS.register; a field placed
 * above it could not use it.
 */
public class ItemInit {

    /**
     * This is the single item register for the "fenvevik" namespace. Entries added here only take
     * effect once this register is attached to the mod event bus. Until the registry event fires,
     * no supplier below runs, and calling get() on any of these handles fails.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fenvevik");
    
    /**
     * A constructor reference works because AnbuSwordItem is built with no arguments. The
     * Supplier<Item> it forms makes a new instance on each call. The id becomes
     * fenvevik:anbu_sword, the key that saved worlds, models and recipes refer to, so editing the
     * string changes which item those files point at.
     */
    public static final RegistryObject<Item> ANBU_SWORD = ITEMS.register("anbu_sword", AnbuSwordItem::new);
	/**
	 * The lambda is equivalent to AdamantineNyoiItem::new: both call the no-argument constructor
	 * when the supplier runs.
	 */
	public static final RegistryObject<Item> ADAMANTINE_NYOI = ITEMS.register("adamantine_nyoi", ()-> (new AdamantineNyoiItem()));
    /**
     * The field type is always RegistryObject<Item>, while the supplier decides the concrete
     * class. Code that needs BoneDrillItem's own methods has to cast the result of get().
     */
    public static final RegistryObject<Item> BONE_DRILL = ITEMS.register("bone_drill", BoneDrillItem::new);
    public static final RegistryObject<Item> BONE_SWORD = ITEMS.register("bone_sword", BoneSwordItem::new);
    /**
     * Only the string argument reaches the registry; the Java field name is free to differ from
     * it, and several entries further down do differ.
     */
    public static final RegistryObject<Item> HIRAMEKAREI_SWORD = ITEMS.register("hiramekarei_sword", HiramekareiItem::new);
    public static final RegistryObject<Item> TOTSUKA_SWORD = ITEMS.register("totsuka_sword", TotsukaSwordItem::new);
    /**
     * Each entry is independent of the others. Adding or removing one line here touches no other
     * handle, as long as the id stays unique within the fenvevik namespace.
     */
    public static final RegistryObject<Item> SAMEHADA = ITEMS.register("samehada", SamehadaItem::new);
    public static final RegistryObject<Item> ZABUZA_SWORD = ITEMS.register("zabuza_sword", ZabuzaSwordItem::new);
    public static final RegistryObject<Item> NUIBARI = ITEMS.register("nuibari", NuibariItem::new);
    public static final RegistryObject<Item> KABUTOWARI_AXE = ITEMS.register("kabutowari_axe", KabutowariAxeItem::new);
    public static final RegistryObject<Item> KABUTOWARI_HAMMER = ITEMS.register("kabutowari_hammer", KabutowariHammerItem::new);
    /**
     * HIDAN_THROW and SCY_THE_HIDAN are two ids backed by two different classes, so they are
     * separate items in inventories and in the registry.
     */
    public static final RegistryObject<Item> HIDAN_THROW = ITEMS.register("hidan_throw", HidanThrowItem::new);
    public static final RegistryObject<Item> SCY_THE_HIDAN = ITEMS.register("scy_the_hidan", ScyTheHidanItem::new);
    public static final RegistryObject<Item> KAGUTSUCHI_SWORD = ITEMS.register("kagutsuchi_sword", KagutsuchiSwordItem::new);
    public static final RegistryObject<Item> KUSANAGI = ITEMS.register("kusanagi", KusanagiItem::new);
    public static final RegistryObject<Item> SHIBUKI = ITEMS.register("shibuki", ShibukiItem::new);
    public static final RegistryObject<Item> CHOKUTO = ITEMS.register("chokuto", ChokutoItem::new);
    public static final RegistryObject<Item> ASURA_CANON = ITEMS.register("asura_canon", AsuraCanonItem::new);
    /**
     * Each id may be registered only once on ITEMS. A second register call with an id already
     * present makes DeferredRegister throw an IllegalArgumentException, which would surface while
     * this class is being initialized.
     */
    public static final RegistryObject<Item> KUNAI = ITEMS.register("kunai", KunaiItem::new);
    /**
     * FUMA_SHURIKEN and FUMA_SHURIKEN_FOLDED are distinct registered items with their own classes.
     * Item stacks merge only when they hold the same item, so a folded stack never combines with
     * an unfolded one.
     */
    public static final RegistryObject<Item> FUMA_SHURIKEN = ITEMS.register("fuma_shuriken", FumaShurikenItem::new);
    public static final RegistryObject<Item> FUMA_SHURIKEN_FOLDED = ITEMS.register("fuma_shuriken_folded", FumaShurikenFoldedItem::new);
	/**
	 * AshBoneItem takes an Item.Properties argument, so it cannot be a bare constructor reference.
	 * The lambda creates new Properties, calls m_41487_ with 8 on them, and passes the result in.
	 * A fresh Properties object is built on every supplier call, so a setting made here never
	 * reaches any other item.
	 */
	public static final RegistryObject<Item> ASH_BONE = ITEMS.register("ash_bone", () -> new AshBoneItem(new Item.Properties().m_41487_(8)));
	public static final RegistryObject<Item> KUNAI_BLADE = ITEMS.register("kunai_blade", KunaiBladeItem::new);
	/**
	 * Digits are allowed in ids because resource paths accept a-z, 0-9, '/', '.', '_' and '-'. An
	 * upper-case letter or a space would make the id fail to parse when the entry is registered.
	 */
	public static final RegistryObject<Item> KUNAI_3_PRONG = ITEMS.register("kunai_3_prong", Kunai3ProngItem::new);
	public static final RegistryObject<Item> KUNAI_EXPLOSIVE = ITEMS.register("kunai_explosive", ExplosiveKunaiItem::new);
	public static final RegistryObject<Item> KUNAI_HIRAISHIN = ITEMS.register("kunai_hiraishin", KunaiHiraishinItem::new);
	/**
	 * No Properties are passed for the bombs here, so any stack size or rarity they have is
	 * decided by their own classes or by the defaults.
	 */
	public static final RegistryObject<Item> SMOKE_BOMB = ITEMS.register("smoke_bomb", SmokeBombItem::new);
	public static final RegistryObject<Item> POISON_BOMB = ITEMS.register("poison_bomb", PoisonBombItem::new);
	public static final RegistryObject<Item> SHURIKEN = ITEMS.register("shuriken", ShurikenItem::new);
	/**
	 * Two setters are chained before construction: m_41487_ receives 4 and m_41497_ receives
	 * Rarity.EPIC. Item.Properties setters return the same builder, which is why the calls can be
	 * chained and the result handed straight to KamuiShurikenItem.
	 */
	public static final RegistryObject<Item> KAMUI_SHURIKEN = ITEMS.register("kamui_shuriken", ()-> new KamuiShurikenItem(new Item.Properties().m_41487_(4).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<Item> SENBON = ITEMS.register("senbon", SenbonItem::new);
	public static final RegistryObject<Item> ICE_SENBON = ITEMS.register("ice_senbon", IceSenbonItem::new);
	/**
	 * The id keeps the spelling papper_senbon while the class is PaperSenbonItem. Lookups, models
	 * and recipes must use the id exactly as written.
	 */
	public static final RegistryObject<Item> PAPPER_SENBON = ITEMS.register("papper_senbon", PaperSenbonItem::new);
	public static final RegistryObject<Item> KIBA_BLADE = ITEMS.register("kiba_blade", KibaBladeItem::new);
	/**
	 * Armor entries start here. Each passes a material from ModArmorMaterials, an ArmorItem.Type
	 * and fresh Properties. The Type picks the equipment slot, so CHESTPLATE makes this a body
	 * piece.
	 */
	public static final RegistryObject<Item> AKATSUKI_ROBE = ITEMS.register("akatsuki_robe", () -> new AkatsukiRobeItem(ModArmorMaterials.AKATSUKI, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	/**
	 * This is a bare ArmorItem rather than a subclass, so it gets only what ArmorItem itself does
	 * with the ASURA_PATH material.
	 */
	public static final RegistryObject<Item> ASURA_PATH_CHESTPLATE = ITEMS.register("asura_path_chestplate", () -> new ArmorItem(ModArmorMaterials.ASURA_PATH, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	/**
	 * BONE_ARMOR, SAND_GROUND and PAPPER_WINGS each take one material and the CHESTPLATE type.
	 * Items that name the same ModArmorMaterials entry all receive the same material object.
	 */
	public static final RegistryObject<Item> BONE_ARMOR = ITEMS.register("bone_armor", () -> new BoneArmorItem(ModArmorMaterials.BONE_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> SAND_GROUND = ITEMS.register("sand_ground", () -> new SandGroundItem(ModArmorMaterials.SAND_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> PAPPER_WINGS = ITEMS.register("papper_wings", () -> new PapperWingsItem(ModArmorMaterials.PAPPER_WINGS, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	/**
	 * A plain Item with default Properties: no armor material or Type is given here, so it is not
	 * constructed as armor.
	 */
	public static final RegistryObject<Item> CLOTHES_TSUCHIKAGE = ITEMS.register("clothes_tsuchikage", () -> new Item((new Item.Properties())));

	/**
	 * A multi-piece set follows one pattern. The same class and material are used for every piece,
	 * and only the Type and the id change, so the hat, body and leggings are three separate items.
	 */
	public static final RegistryObject<Item> STEAM_ARMOR_HAT = ITEMS.register("steam_armor_hat", () -> new SteamArmorItem(ModArmorMaterials.STEAM, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> STEAM_ARMOR_BODY = ITEMS.register("steam_armor_body", () -> new SteamArmorItem(ModArmorMaterials.STEAM, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> STEAM_ARMOR_LEGGINGS = ITEMS.register("steam_armor_leggings", () -> new SteamArmorItem(ModArmorMaterials.STEAM, ArmorItem.Type.LEGGINGS, (new Item.Properties())));

	/**
	 * The masks are registered through AnbuRegistration.registerMask with an id and a material
	 * rather than through ITEMS.register. The returned RegistryObject is stored the same way, so
	 * callers use MASK_ANBU_1.get() like any other handle.
	 */
	public static final RegistryObject<Item> MASK_ANBU_1 = AnbuRegistration.registerMask("mask_anbu_1", ModArmorMaterials.ANBU_1);
	/**
	 * The four numbered masks differ only by id and by the ANBU_1 to ANBU_4 material each one
	 * receives.
	 */
	public static final RegistryObject<Item> MASK_ANBU_2 = AnbuRegistration.registerMask("mask_anbu_2", ModArmorMaterials.ANBU_2);
	public static final RegistryObject<Item> MASK_ANBU_3 = AnbuRegistration.registerMask("mask_anbu_3", ModArmorMaterials.ANBU_3);
	public static final RegistryObject<Item> MASK_ANBU_4 = AnbuRegistration.registerMask("mask_anbu_4", ModArmorMaterials.ANBU_4);
	/**
	 * A plain Item with default Properties, separate from the ANBU armor pieces below.
	 */
	public static final RegistryObject<Item> ANBU_ROBE = ITEMS.register("anbu_robe", () -> new Item((new Item.Properties())));
	/**
	 * AnbuArmorModelRegistration is built like the armor classes, from a material, a Type and
	 * Properties. The three ninja_armor_anbu pieces share the ANBU material and differ in Type:
	 * CHESTPLATE, BOOTS, then LEGGINGS.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_ANBU = ITEMS.register("ninja_armor_anbu", () -> new AnbuArmorModelRegistration(ModArmorMaterials.ANBU, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_ANBU_BOOTS = ITEMS.register("ninja_armor_anbu_boots", () -> new AnbuArmorModelRegistration(ModArmorMaterials.ANBU, ArmorItem.Type.BOOTS, (new Item.Properties())));
	/**
	 * The id ends in plants while the Type is LEGGINGS. The id is only a name; the slot comes
	 * solely from the Type argument.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_ANBU_PLANTS = ITEMS.register("ninja_armor_anbu_plants", () -> new AnbuArmorModelRegistration(ModArmorMaterials.ANBU, ArmorItem.Type.LEGGINGS, (new Item.Properties())));

	/**
	 * Both masks use the same registerMask path as the four numbered masks, each with its own
	 * material.
	 */
	public static final RegistryObject<Item> OBITO_WAR_MASK = AnbuRegistration.registerMask("obito_war_mask", ModArmorMaterials.OBITO_WAR_MASK);
	public static final RegistryObject<Item> OBITO_MASK = AnbuRegistration.registerMask("obito_mask", ModArmorMaterials.OBITO_MASK);
	/**
	 * These three ninja_armor ids are plain Items with default Properties, and this class gives
	 * them no material or Type.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_BODY = ITEMS.register("ninja_armor_body", () -> new Item((new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_PLANTS = ITEMS.register("ninja_armor_plants", () -> new Item((new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_BOOTS = ITEMS.register("ninja_armor_boots", () -> new Item((new Item.Properties())));

	/**
	 * The id says ame, the class says Amo and the material is NINJA_AMO. Each name follows its own
	 * spelling, and only the id string is used for registry lookups.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_AME_HELMET = ITEMS.register("ninja_armor_ame_helmet", () -> new AmoNinjaArmorItem(ModArmorMaterials.NINJA_AMO, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_AME_ROBE = ITEMS.register("ninja_armor_ame_robe", () -> new AmoNinjaArmorItem(ModArmorMaterials.NINJA_AMO, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));

	/**
	 * A full four-piece set, HELMET, CHESTPLATE, LEGGINGS and BOOTS, all using IwaArmorItem over
	 * IWA_NINJA, with one id per piece.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_HEADBAND = ITEMS.register("ninja_armor_iwa_headband", () -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_BODY = ITEMS.register("ninja_armor_iwa_body", () -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_PANTS = ITEMS.register("ninja_armor_iwa_pants", () -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.LEGGINGS, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_BOOTS = ITEMS.register("ninja_armor_iwa_boots", () -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.BOOTS, (new Item.Properties())));

	/**
	 * The jiraiya set has head, chest and leg pieces. The same class and material are reused later
	 * by ROBE_JIRAIYA, which registers a second CHESTPLATE item built from identical arguments.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_JIRAIYA_HEADBAND = ITEMS.register("ninja_armor_jiraiya_headband", () -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_JIRAIYA_JACKET = ITEMS.register("ninja_armor_jiraiya_jacket", () -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_JIRAIYA_PANTS = ITEMS.register("ninja_armor_jiraiya_pants", () -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.LEGGINGS, (new Item.Properties())));

	/**
	 * Same four-slot layout as the iwa set, using KiriArmorItem and KIRI_NINJA.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_HEADBAND = ITEMS.register("ninja_armor_kiri_headband", () -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_BODY = ITEMS.register("ninja_armor_kiri_body", () -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_PANTS = ITEMS.register("ninja_armor_kiri_pants", () -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.LEGGINGS, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_BOOTS = ITEMS.register("ninja_armor_kiri_boots", () -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.BOOTS, (new Item.Properties())));

	/**
	 * Both headbands are plain Items with default Properties, so this class gives them no helmet
	 * slot.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_KONOHA_HEADBAND = ITEMS.register("ninja_armor_konoha_headband", () -> new Item((new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KONOHA_HEADBAND_2 = ITEMS.register("ninja_armor_konoha_headband_2", () -> new Item((new Item.Properties())));

	/**
	 * Four pieces using KumoArmorItem over KUMO_ARMOR, one per slot from HELMET to BOOTS.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_HEADBAND = ITEMS.register("ninja_armor_kumo_headband", () -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_BODY = ITEMS.register("ninja_armor_kumo_body", () -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_PANTS = ITEMS.register("ninja_armor_kumo_pants", () -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.LEGGINGS, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_BOOTS = ITEMS.register("ninja_armor_kumo_boots", () -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.BOOTS, (new Item.Properties())));

	/**
	 * Both naruto entries are CHESTPLATE items over NARUTO_ARMOR. Because they are two
	 * registrations, they are two different items even though every constructor argument matches.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_NARUTO = ITEMS.register("ninja_armor_naruto", () -> new NarutoArmorItem(ModArmorMaterials.NARUTO_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_NARUTO_JACKET = ITEMS.register("ninja_armor_naruto_jacket", () -> new NarutoArmorItem(ModArmorMaterials.NARUTO_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));

	/**
	 * A single chest piece, using its own class and the OBITO_WAR_ARMOR material.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_OBITO_WAR = ITEMS.register("ninja_armor_obito_war", () -> new ObitoWarArmorItem(ModArmorMaterials.OBITO_WAR_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));

	/**
	 * The robe and the body piece are both CHESTPLATE items over OTO_ARMOR. Each Type maps to one
	 * slot, so only one of the two can be worn at a time.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_OTO_HELMET = ITEMS.register("ninja_armor_oto_helmet", () -> new OtoArmorItem(ModArmorMaterials.OTO_ARMOR, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_OTO_ROBE = ITEMS.register("ninja_armor_oto_robe", () -> new OtoArmorItem(ModArmorMaterials.OTO_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_OTO_BODY = ITEMS.register("ninja_armor_oto_body", () -> new OtoArmorItem(ModArmorMaterials.OTO_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));

	/**
	 * The leggings handle registers under the id ninja_armor_sakura_body_leggings. Assets and
	 * recipes must use that full id, not the field name.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SAKURA_BODY = ITEMS.register("ninja_armor_sakura_body", () -> new SakuraArmorItem(ModArmorMaterials.SAKURA_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_SAKURA_LEGGINGS = ITEMS.register("ninja_armor_sakura_body_leggings", () -> new SakuraArmorItem(ModArmorMaterials.SAKURA_ARMOR, ArmorItem.Type.LEGGINGS, (new Item.Properties())));

	/**
	 * Two plain Items. The handle NINJA_ARMOR_SOUND_HEAD is registered under the id
	 * ninja_armor_sound_heat.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SOUND_ROBE = ITEMS.register("ninja_armor_sound_robe", () -> new Item((new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_SOUND_HEAD = ITEMS.register("ninja_armor_sound_heat", () -> new Item((new Item.Properties())));

	/**
	 * The four suna pieces are built from SoundArmorItem and SOUND_ARMOR, with the slot for each
	 * taken from its Type, HELMET through BOOTS.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_HELMET = ITEMS.register("ninja_armor_suna_helmet", () -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_CHESTPLATE = ITEMS.register("ninja_armor_suna_chestplate", () -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_LEGGINGS = ITEMS.register("ninja_armor_suna_leggings", () -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.LEGGINGS, (new Item.Properties())));
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_BOOTS = ITEMS.register("ninja_armor_suna_boots", () -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.BOOTS, (new Item.Properties())));

	/**
	 * A plain Item with default Properties.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_WAR_1 = ITEMS.register("ninja_armor_war_1", () -> new Item((new Item.Properties())));

	/**
	 * A single CHESTPLATE item using KageRobeItem and the KAGE_ROBE material.
	 */
	public static final RegistryObject<Item> KAGE_ROBE = ITEMS.register("kage_robe", () -> new KageRobeItem(ModArmorMaterials.KAGE_ROBE, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));

	public static final RegistryObject<Item> MINATO_ROBE = ITEMS.register("minato_robe", () -> new MinatoRobeItem(ModArmorMaterials.MINATO_ROBE, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	/**
	 * This adds a second jiraiya CHESTPLATE alongside NINJA_ARMOR_JIRAIYA_JACKET, built with the
	 * same class, material and Type but with its own id.
	 */
	public static final RegistryObject<Item> ROBE_JIRAIYA = ITEMS.register("robe_jiraiya", () -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));

	/**
	 * The samurai set registers helmet, chest and a LEGGINGS piece under the id
	 * samurai_armor_bodyleg. No boots piece is listed for it.
	 */
	public static final RegistryObject<Item> SAMURAI_ARMOR_HELMET = ITEMS.register("samurai_armor_helmet", () -> new SamuraiArmorItem(ModArmorMaterials.SAMURAI_ARMOR, ArmorItem.Type.HELMET, (new Item.Properties())));
	public static final RegistryObject<Item> SAMURAI_ARMOR_CHESTPLATE = ITEMS.register("samurai_armor_chestplate", () -> new SamuraiArmorItem(ModArmorMaterials.SAMURAI_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> SAMURAI_ARMOR_BODYLEG = ITEMS.register("samurai_armor_bodyleg", () -> new SamuraiArmorItem(ModArmorMaterials.SAMURAI_ARMOR, ArmorItem.Type.LEGGINGS, (new Item.Properties())));

	/**
	 * Both six_path pieces are plain Items with default Properties, unlike the armor classes
	 * around them.
	 */
	public static final RegistryObject<Item> SIX_PATH_CHESTPLATE = ITEMS.register("six_path_chestplate", () -> new Item((new Item.Properties())));
	public static final RegistryObject<Item> SIX_PATH_LEGGINGS = ITEMS.register("six_path_leggings", () -> new Item((new Item.Properties())));

	/**
	 * The body and legs pieces share TENSEIGAN_ARMOR and differ only in Type and id.
	 */
	public static final RegistryObject<Item> TENSEIGAN_CHAKRA_BODY = ITEMS.register("tenseigan_chakra_body", () -> new TenseiganChakraItem(ModArmorMaterials.TENSEIGAN_ARMOR, ArmorItem.Type.CHESTPLATE, (new Item.Properties())));
	public static final RegistryObject<Item> TENSEIGAN_CHAKRA_LEGS = ITEMS.register("tenseigan_chakra_legs", () -> new TenseiganChakraItem(ModArmorMaterials.TENSEIGAN_ARMOR, ArmorItem.Type.LEGGINGS, (new Item.Properties())));

	/**
	 * A plain Item, separate from the NUIBARI entry that uses NuibariItem.
	 */
	public static final RegistryObject<Item> NUIBARI_THROW = ITEMS.register("nuibari_throw", () -> new Item((new Item.Properties())));

	//Food and Drinks
	public static final RegistryObject<Item> CHAKRA_FRUIT = ITEMS.register("chakra_fruit", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(20).m_38758_(1.0F).m_38767_())));
	/**
	 * The food rows wrap a FoodProperties.Builder. The builder receives an int through m_38760_
	 * and a float through m_38758_, then m_38767_ ends the chain, and its result is handed to
	 * m_41489_ on the Properties. Only the two numbers change from row to row; here they are 8 and
	 * 0.6F.
	 */
	public static final RegistryObject<Item> CURRY_AND_RICE = ITEMS.register("curry_and_rice", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(8).m_38758_(0.6F).m_38767_())));
	/**
	 * Same chain as the row above with 8 and 0.7F, so the two curry items differ only in the
	 * float.
	 */
	public static final RegistryObject<Item> CURRY_OF_LIFE = ITEMS.register("curry_of_life", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(8).m_38758_(0.7F).m_38767_())));
	/**
	 * Tea and sake pass identical values, 1 and 0.1F, so within this class they differ only by id.
	 */
	public static final RegistryObject<Item> TEA = ITEMS.register("tea", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(1).m_38758_(0.1F).m_38767_())));
	public static final RegistryObject<Item> SAKE = ITEMS.register("sake", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(1).m_38758_(0.1F).m_38767_())));
	/**
	 * Rice passes 5 and 0.5F.
	 */
	public static final RegistryObject<Item> RICE = ITEMS.register("rice", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(5).m_38758_(0.5F).m_38767_())));
	/**
	 * Ramen passes 12 and 1.0F, the same float as chakra_fruit but with 12 in place of 20.
	 */
	public static final RegistryObject<Item> ICHIRAKU_RAMEN = ITEMS.register("ichiraku_ramen", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(12).m_38758_(1.0F).m_38767_())));
	/**
	 * Onigiri passes 7 and 0.2F.
	 */
	public static final RegistryObject<Item> ONIGIRI = ITEMS.register("onigiri", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(7).m_38758_(0.2F).m_38767_())));
	/**
	 * The ration-pill rows add an extra m_38765_ call on the builder. It sits before m_38767_, so
	 * it is part of the built FoodProperties. Moving it after m_38767_ would not compile, because
	 * that call returns the finished object rather than the builder.
	 */
	public static final RegistryObject<Item> MILITARY_RATIONS_PILL = ITEMS.register("military_rations_pill", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(2).m_38758_(0.2F).m_38765_().m_38767_())));
	/**
	 * The gold pill passes 4 and 0.5F against the plain pill's 2 and 0.2F, and keeps the same
	 * m_38765_ step.
	 */
	public static final RegistryObject<Item> MILITARY_RATIONS_PILL_GOLD = ITEMS.register("military_rations_pill_gold", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(4).m_38758_(0.5F).m_38765_().m_38767_())));

	/**
	 * The flesh item repeats the gold pill's exact chain, 4, 0.5F and m_38765_, so the two build
	 * FoodProperties with the same values.
	 */
	public static final RegistryObject<Item> WHITE_ZETSU_FLESH = ITEMS.register("white_zetsu_flesh", () -> new Item((new Item.Properties()).m_41489_((new FoodProperties.Builder()).m_38760_(4).m_38758_(0.5F).m_38765_().m_38767_())));
	
	//Dojutsu
    public static final RegistryObject<Item> BYAKUGAN = ITEMS.register("byakugan", () -> new ByakuganItem(ModArmorMaterials.BYA, ArmorItem.Type.HELMET, (new Item.Properties())));
    /**
     * Every dojutsu entry uses Type HELMET, so each occupies the head slot and only one can be
     * worn at a time. GOLDEN_BYAKUGAN uses G_BYA, a different material from the BYA given to the
     * entry above.
     */
    public static final RegistryObject<Item> GOLDEN_BYAKUGAN = ITEMS.register("golden_byakugan", () -> new GoldenByakuganItem(ModArmorMaterials.G_BYA, ArmorItem.Type.HELMET, (new Item.Properties())));
    /**
     * Uses the TENSEIGAN material, which is shared with the combined tenseigan entries further
     * down.
     */
    public static final RegistryObject<Item> TENSEIGAN = ITEMS.register("tenseigan", () -> new TenseiganItem(ModArmorMaterials.TENSEIGAN, ArmorItem.Type.HELMET, (new Item.Properties())));
	/**
	 * Uses the SHARINGAN material, which no other entry in this list uses.
	 */
	public static final RegistryObject<Item> SHARINGAN = ITEMS.register("sharingan", () -> new SharinganItem(ModArmorMaterials.SHARINGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The six _msh items share material MSH and differ only by id and class. A change to MSH in
	 * ModArmorMaterials therefore reaches all of them, and also the combined entries from
	 * MSHMA_MSHIZ to MSHSA_MSHOB.
	 */
	public static final RegistryObject<Item> MADARA_MSH = ITEMS.register("madara_msh", () -> new MadaraMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> IZUNA_MSH = ITEMS.register("izuna_msh", () -> new IzunaMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> ITACHI_MSH = ITEMS.register("itachi_msh", () -> new ItachiMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SHISUI_MSH = ITEMS.register("shisui_msh", () -> new ShisuiMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The id keeps the spelling saske, and the matching _emsh entry below uses the same spelling.
	 */
	public static final RegistryObject<Item> SASKE_MSH = ITEMS.register("saske_msh", () -> new SaskeMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> OBITO_MSH = ITEMS.register("obito_msh", () -> new ObitoMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The _emsh row mirrors the _msh row one for one, with material EMSH in place of MSH.
	 */
	public static final RegistryObject<Item> MADARA_EMSH = ITEMS.register("madara_emsh", () -> new MadaraEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> IZUNA_EMSH = ITEMS.register("izuna_emsh", () -> new IzunaEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> ITACHI_EMSH = ITEMS.register("itachi_emsh", () -> new ItachiEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SHISUI_EMSH = ITEMS.register("shisui_emsh", () -> new ShisuiEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SASKE_EMSH = ITEMS.register("saske_emsh", () -> new SaskeEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> OBITO_EMSH = ITEMS.register("obito_emsh", () -> new ObitoEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	
	/**
	 * Uses the RINNEGAN material, which is also given to the three emsh*_rinnegan entries below.
	 */
	public static final RegistryObject<Item> RINNEGAN = ITEMS.register("rinnegan", () -> new RinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * Uses the RINNE_SHARINGAN material, which is shared with RINNESHARINGAN_RINNEGAN.
	 */
	public static final RegistryObject<Item> RINNE_SHARINGAN = ITEMS.register("rinne_sharingan", () -> new RinneSharinganItem(ModArmorMaterials.RINNE_SHARINGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The combined entries from here to MSHSA_MSHOB each get their own class, but all of them
	 * reuse material MSH rather than EMSH.
	 */
	public static final RegistryObject<Item> MSHMA_MSHIZ = ITEMS.register("mshma_mshiz", () -> new MshmaMshizItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHIT = ITEMS.register("mshma_mshit", () -> new MshmaMshitItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHSHI = ITEMS.register("mshma_mshshi", () -> new MshmaMshshiItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHSA = ITEMS.register("mshma_mshsa", () -> new MshmaMshsaItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHOB = ITEMS.register("mshma_mshob", () -> new MshmaMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHIZ_MSHIT = ITEMS.register("mshiz_mshit", () -> new MshizMshitItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHIZ_MSHSA = ITEMS.register("mshiz_mshsa", () -> new MshizMshsaItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHIZ_MSHOB = ITEMS.register("mshiz_mshob", () -> new MshizMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHIT_MSHOB = ITEMS.register("mshit_mshob", () -> new MshitMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHSA_MSHOB = ITEMS.register("mshsa_mshob", () -> new MshsaMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	
	/**
	 * Reuses RINNE_SHARINGAN, the material of RINNE_SHARINGAN above, with its own class and id.
	 */
	public static final RegistryObject<Item> RINNESHARINGAN_RINNEGAN = ITEMS.register("rinnesharingan_rinnegan", () -> new RinnesharinganRinneganItem(ModArmorMaterials.RINNE_SHARINGAN, ArmorItem.Type.HELMET, new Item.Properties()));

	/**
	 * TENSEIGAN_RINNEGAN and TENSEIGAN_BYAKUGAN both take the TENSEIGAN material.
	 */
	public static final RegistryObject<Item> TENSEIGAN_RINNEGAN = ITEMS.register("tenseigan_rinnegan", () -> new TenseiganRinneganItem(ModArmorMaterials.TENSEIGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> TENSEIGAN_BYAKUGAN = ITEMS.register("tenseigan_byakugan", () -> new TenseiganByakuganItem(ModArmorMaterials.TENSEIGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The three emsh*_rinnegan items take the RINNEGAN material, not EMSH, even though their ids
	 * start with emsh.
	 */
	public static final RegistryObject<Item> EMSHMA_RINNEGAN = ITEMS.register("emshma_rinnegan", () -> new EmshmaRinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> EMSHIZ_RINNEGAN = ITEMS.register("emshiz_rinnegan", () -> new EmshizRinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> EMSHSA_RINNEGAN = ITEMS.register("emshsa_rinnegan", () -> new EmshsaRinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));

	//Others
	public static final RegistryObject<Item> EIGHT_GATES = ITEMS.register("eight_gates", EightGatesItem::new);
	/**
	 * SIX_PATH and MEDICAL, like EIGHT_GATES, use no-argument classes registered by constructor
	 * reference.
	 */
	public static final RegistryObject<Item> SIX_PATH = ITEMS.register("six_path", SixPathItem::new);
	public static final RegistryObject<Item> MEDICAL = ITEMS.register("medical", MedicalItem::new);
	
	//JUTSU / NINJUTSU
	public static final RegistryObject<Item> KATON = ITEMS.register("katon", KatonItem::new);
	/**
	 * Each jutsu entry is a no-argument item class registered by constructor reference. Every id
	 * here is a distinct item even where the names look like a family.
	 */
	public static final RegistryObject<Item> BAKUTON = ITEMS.register("bakuton", BakutonItem::new);
	public static final RegistryObject<Item> DOTON = ITEMS.register("doton", DotonItem::new);
	public static final RegistryObject<Item> FUTON = ITEMS.register("futon", FutonItem::new);
	public static final RegistryObject<Item> MOKUTON = ITEMS.register("mokuton", MokutonItem::new);
	public static final RegistryObject<Item> SHAKUTON = ITEMS.register("shakuton", ShakutonItem::new);
	public static final RegistryObject<Item> INTON = ITEMS.register("inton", IntonItem::new);
	public static final RegistryObject<Item> JINTON = ITEMS.register("jinton", JintonItem::new);
	public static final RegistryObject<Item> JITON = ITEMS.register("jiton", JitonItem::new);
	public static final RegistryObject<Item> RANTON = ITEMS.register("ranton", RantonItem::new);
	public static final RegistryObject<Item> RAITON = ITEMS.register("raiton", RaitonItem::new);
	public static final RegistryObject<Item> SUITON = ITEMS.register("suiton", SuitonItem::new);
	public static final RegistryObject<Item> SENJUTSU = ITEMS.register("senjutsu", SenjutsuItem::new);
	public static final RegistryObject<Item> KEKKEI_MORA = ITEMS.register("kekkei_mora", KekkeiMoraItem::new);
	public static final RegistryObject<Item> NINJUTSU = ITEMS.register("ninjutsu", NinjutsuItem::new);
	public static final RegistryObject<Item> TENSEIGAN_CHAKRA_MODE = ITEMS.register("tenseigan_chakra_mode", TenseiganChakraModeItem::new);
	/**
	 * BONE_REALISE and YOTON both use BoneItem::new. Each supplier call builds its own BoneItem,
	 * so they are two separate registered items of one class, and an instanceof BoneItem check
	 * matches both.
	 */
	public static final RegistryObject<Item> BONE_REALISE = ITEMS.register("bone_realise", BoneItem::new);
	public static final RegistryObject<Item> YOTON = ITEMS.register("yoton", BoneItem::new);
	public static final RegistryObject<Item> HYOTON = ITEMS.register("hyoton", HyotonItem::new);
	/**
	 * The id keeps the spelling rinnegan_path_controll, matching the class name
	 * RinneganPathControllItem.
	 */
	public static final RegistryObject<Item> RINNEGAN_PATH_CONTROLL = ITEMS.register("rinnegan_path_controll", RinneganPathControllItem::new);
	/**
	 * The handle is PAPER with the id paper. Its full id is fenvevik:paper, so it is a different
	 * item from any paper registered under another namespace.
	 */
	public static final RegistryObject<Item> PAPER = ITEMS.register("paper", PaperSealingItem::new);
	
	//Techniques
	public static final RegistryObject<Item> BLACK_RECEIVER = ITEMS.register("black_receiver", ()-> new TechniqueScrollItem("black_receiver", false));
	/**
	 * The technique scrolls share one class, and each receives a string key and a boolean. The key
	 * need not equal the id: scroll entries carry a scroll_ prefix in the id that the key lacks.
	 * The first four entries here have no prefix on either.
	 */
	public static final RegistryObject<Item> CHAKRA_BLADES = ITEMS.register("chakra_blades", ()-> new TechniqueScrollItem("chakra_blades", false));
	public static final RegistryObject<Item> BODY_REPLACEMENT = ITEMS.register("body_replacement", ()-> new TechniqueScrollItem("body_replacement", false));
	public static final RegistryObject<Item> CELLULAR_ACTIVATION = ITEMS.register("cellular_activation", ()-> new TechniqueScrollItem("cellular_activation", false));
	/**
	 * The boolean is true for eight scrolls in this list: chidori, earth_wall, fire_annihilation,
	 * great_fireball, lightning_beast, water_dragon, water_prison and wind_blade. Every other
	 * TechniqueScrollItem gets false.
	 */
	public static final RegistryObject<Item> SCROLL_CHIDORI = ITEMS.register("scroll_chidori", ()-> new TechniqueScrollItem("chidori", true));
	public static final RegistryObject<Item> SCROLL_EARTH_GOLEM = ITEMS.register("scroll_earth_golem", ()-> new TechniqueScrollItem("earth_golem", false));
	public static final RegistryObject<Item> SCROLL_EARTH_SANDWICH = ITEMS.register("scroll_earth_sandwich", ()-> new TechniqueScrollItem("earth_sandwich", false));
	public static final RegistryObject<Item> SCROLL_EARTH_SPEARS = ITEMS.register("scroll_earth_spears", ()-> new TechniqueScrollItem("earth_spears", false));
	public static final RegistryObject<Item> SCROLL_EARTH_WALL = ITEMS.register("scroll_earth_wall", ()-> new TechniqueScrollItem("earth_wall", true));
	/**
	 * Both the id and the key use the spellings enchanced and strenght. The field name's STRENGTH
	 * never reaches the registry or the scroll.
	 */
	public static final RegistryObject<Item> SCROLL_ENCHANCED_STRENGTH = ITEMS.register("scroll_enchanced_strenght", ()-> new TechniqueScrollItem("enchanced_strenght", false));
	public static final RegistryObject<Item> SCROLL_FALSE_DARKNESS = ITEMS.register("scroll_false_darkness", ()-> new TechniqueScrollItem("false_darkness", false));
	public static final RegistryObject<Item> SCROLL_FIRE_ANNIHILATION = ITEMS.register("scroll_fire_annihilation", ()-> new TechniqueScrollItem("fire_annihilation", true));
	public static final RegistryObject<Item> SCROLL_FIRE_STREAM = ITEMS.register("scroll_fire_stream", ()-> new TechniqueScrollItem("fire_stream", false));
	public static final RegistryObject<Item> SCROLL_FLAME_FORMATION = ITEMS.register("scroll_flame_formation", ()-> new TechniqueScrollItem("flame_formation", false));
	public static final RegistryObject<Item> SCROLL_FLAME_SLICE = ITEMS.register("scroll_flame_slice", ()-> new TechniqueScrollItem("flame_slice", false));
	public static final RegistryObject<Item> SCROLL_FUTON_CHAKRA_FLOW = ITEMS.register("scroll_futon_chakra_flow", ()-> new TechniqueScrollItem("futon_chakra_flow", false));
	/**
	 * SCROLL_EARTH_VACUUM passes earth_vacuum, while SCROLL_VACUUM_WAVE passes vacuum_wave, so the
	 * two are distinct keys.
	 */
	public static final RegistryObject<Item> SCROLL_EARTH_VACUUM = ITEMS.register("scroll_earth_vacuum", ()-> new TechniqueScrollItem("earth_vacuum", false));
	public static final RegistryObject<Item> SCROLL_GENJUTSU = ITEMS.register("scroll_genjutsu", ()-> new TechniqueScrollItem("genjutsu", false));
	public static final RegistryObject<Item> SCROLL_GREAT_FIREBALL = ITEMS.register("scroll_great_fireball", ()-> new TechniqueScrollItem("great_fireball", true));
	public static final RegistryObject<Item> SCROLL_HEALING = ITEMS.register("scroll_healing", ()-> new TechniqueScrollItem("healing", false));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_ASH = ITEMS.register("scroll_hiding_in_ash", ()-> new TechniqueScrollItem("hiding_in_ash", false));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_CAMOUFLAGE = ITEMS.register("scroll_hiding_in_camouflage", ()-> new TechniqueScrollItem("hiding_in_camouflage", false));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_MIST = ITEMS.register("scroll_hiding_in_mist", ()-> new TechniqueScrollItem("hiding_in_mist", false));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_ROCK = ITEMS.register("scroll_hiding_in_rock", ()-> new TechniqueScrollItem("hiding_in_rock", false));
	public static final RegistryObject<Item> SCROLL_HIRAISHIN = ITEMS.register("scroll_hiraishin", ()-> new TechniqueScrollItem("hiraishin", false));
	public static final RegistryObject<Item> SCROLL_HIRUKO = ITEMS.register("scroll_hiruko", ()-> new TechniqueScrollItem("hiruko", false));
	/**
	 * Here the id is scroll_kage_bunchin but the key is kage_bunshin, so they differ by more than
	 * the prefix. Lookups by id need the bunchin spelling, and anything keyed on the scroll's
	 * string needs bunshin.
	 */
	public static final RegistryObject<Item> SCROLL_KAGE_BUNSHIN = ITEMS.register("scroll_kage_bunchin", ()-> new TechniqueScrollItem("kage_bunshin", false));
	public static final RegistryObject<Item> SCROLL_KARASU = ITEMS.register("scroll_karasu", ()-> new TechniqueScrollItem("karasu", false));
	public static final RegistryObject<Item> SCROLL_KIKAICHU_SPHERE = ITEMS.register("scroll_kikaichu_sphere", ()-> new TechniqueScrollItem("kikaichu_sphere", false));
	public static final RegistryObject<Item> SCROLL_KIRIN = ITEMS.register("scroll_kirin", ()-> new TechniqueScrollItem("kirin", false));
	public static final RegistryObject<Item> SCROLL_LIGHTNING_BEAST = ITEMS.register("scroll_lightning_beast", ()-> new TechniqueScrollItem("lightning_beast", true));
	public static final RegistryObject<Item> SCROLL_LIGHTNING_CHAKRA_MODE = ITEMS.register("scroll_lightning_chakra_mode", ()-> new TechniqueScrollItem("lightning_chakra_mode", false));
	public static final RegistryObject<Item> SCROLL_LIGHTNING_PANTHER = ITEMS.register("scroll_lightning_panther", ()-> new TechniqueScrollItem("lightning_panther", false));
	public static final RegistryObject<Item> SCROLL_MIND_TRANSFER = ITEMS.register("scroll_mind_transfer", ()-> new TechniqueScrollItem("mind_transfer", false));
	public static final RegistryObject<Item> SCROLL_MULTI_SIZE = ITEMS.register("scroll_multi_size", ()-> new TechniqueScrollItem("multi_size", false));
	public static final RegistryObject<Item> SCROLL_POISON_MIST = ITEMS.register("scroll_poison_mist", ()-> new TechniqueScrollItem("poison_mist", false));
	public static final RegistryObject<Item> SCROLL_POPPET = ITEMS.register("scroll_poppet", ()-> new TechniqueScrollItem("poppet", false));
	public static final RegistryObject<Item> SCROLL_RASENGAN = ITEMS.register("scroll_rasengan", ()-> new TechniqueScrollItem("rasengan", false));
	public static final RegistryObject<Item> SCROLL_SANSHOUO = ITEMS.register("scroll_sanshouo", ()-> new TechniqueScrollItem("sanshouo", false));
	public static final RegistryObject<Item> SCROLL_SEALING_4_SYMBOLS = ITEMS.register("scroll_sealing_4_symbols", ()-> new TechniqueScrollItem("sealing_4_symbols", false));
	public static final RegistryObject<Item> SCROLL_SEALING_CHAINS = ITEMS.register("scroll_sealing_chains", ()-> new TechniqueScrollItem("sealing_chains", false));
	public static final RegistryObject<Item> SCROLL_SHADOW_IMITATION = ITEMS.register("scroll_shadow_imitation", ()-> new TechniqueScrollItem("shadow_imitation", false));
	public static final RegistryObject<Item> SCROLL_SWAMP_PIT = ITEMS.register("scroll_swamp_pit", ()-> new TechniqueScrollItem("swamp_pit", false));
	public static final RegistryObject<Item> SCROLL_VACUUM_WAVE = ITEMS.register("scroll_vacuum_wave", ()-> new TechniqueScrollItem("vacuum_wave", false));
	public static final RegistryObject<Item> SCROLL_WATER_CANNON = ITEMS.register("scroll_water_cannon", ()-> new TechniqueScrollItem("water_cannon", false));
	public static final RegistryObject<Item> SCROLL_WATER_DRAGON = ITEMS.register("scroll_water_dragon", ()-> new TechniqueScrollItem("water_dragon", true));
	public static final RegistryObject<Item> SCROLL_WATER_PRISON = ITEMS.register("scroll_water_prison", ()-> new TechniqueScrollItem("water_prison", true));
	public static final RegistryObject<Item> SCROLL_WATER_SHARK = ITEMS.register("scroll_water_shark", ()-> new TechniqueScrollItem("water_shark", false));
	public static final RegistryObject<Item> SCROLL_WATER_SHOCKWAVE = ITEMS.register("scroll_water_shockwave", ()-> new TechniqueScrollItem("water_shockwave", false));
	public static final RegistryObject<Item> SCROLL_WATER_STREAM = ITEMS.register("scroll_water_stream", ()-> new TechniqueScrollItem("water_stream", false));
	public static final RegistryObject<Item> SCROLL_WIND_BLADE = ITEMS.register("scroll_wind_blade", ()-> new TechniqueScrollItem("wind_blade", true));
	/**
	 * The last three technique entries have ids without the scroll_ prefix, like the first four,
	 * and each passes its own id as the key.
	 */
	public static final RegistryObject<Item> AMENOTEJIKARA = ITEMS.register("amenotejikara", ()-> new TechniqueScrollItem("amenotejikara", false));
	public static final RegistryObject<Item> BUG_BALL = ITEMS.register("bug_ball", ()-> new TechniqueScrollItem("bug_ball", false));
	public static final RegistryObject<Item> TRANSFORMATION_JUTSU = ITEMS.register("transformation_jutsu", ()-> new TechniqueScrollItem("transformation_jutsu", false));
	
	/**
	 * TEAM_SCROLL and MEDICAL_SCROLL use their own no-argument classes and are not
	 * TechniqueScrollItem entries.
	 */
	public static final RegistryObject<Item> TEAM_SCROLL = ITEMS.register("team_scroll", TeamScrollItem::new);
	public static final RegistryObject<Item> MEDICAL_SCROLL = ITEMS.register("medical_scroll", MedicalScrollItem::new);
	
	//Currencies
	public static final RegistryObject<Item> RYO_100 = ITEMS.register("ryo_100", ()-> new Item((new Item.Properties())));
	/**
	 * The currency entries are plain Items. The amount appears only in the id, and nothing in this
	 * class ties one note to another or to a number.
	 */
	public static final RegistryObject<Item> RYO_1000 = ITEMS.register("ryo_1000", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> RYO_10000 = ITEMS.register("ryo_10000", ()-> new Item((new Item.Properties())));
	/**
	 * These ids switch from digits to the suffixes 100k and 1m. Ids are plain strings, so the
	 * suffix carries no value in code.
	 */
	public static final RegistryObject<Item> RYO_100K = ITEMS.register("ryo_100k", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> RYO_1M = ITEMS.register("ryo_1m", ()-> new Item((new Item.Properties())));
	
	//Scrolls
	public static final RegistryObject<Item> SUMMONING_CONTRACT = ITEMS.register("summoning_contract", ()-> new Item((new Item.Properties())));
	/**
	 * The handle SCROLL_3RD_KAZEKAGE registers as scroll_3d_kazekage; the field name's 3RD is not
	 * used anywhere in the registry.
	 */
	public static final RegistryObject<Item> SCROLL_3RD_KAZEKAGE = ITEMS.register("scroll_3d_kazekage", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> SCROLL_BIG_BLOW = ITEMS.register("scroll_big_blow", ()-> new Item((new Item.Properties())));
	
	/**
	 * From here on, every entry is a plain Item with default Properties, so these ids exist in the
	 * registry with only base Item behavior from this class. POISON_SENBON is not a SenbonItem,
	 * unlike SENBON.
	 */
	public static final RegistryObject<Item> POISON_SENBON = ITEMS.register("poison_senbon", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> BIJU_CLOAK = ITEMS.register("biju_cloak", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> BIJU_MAP = ITEMS.register("biju_map", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> CLAW = ITEMS.register("claw", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> CLEAVER = ITEMS.register("cleaver", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> YAGURA_STAFF = ITEMS.register("yagura_staff", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> FOLDING_FAN = ITEMS.register("folding_fan", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> UCHIHA = ITEMS.register("uchiha", ()-> new Item((new Item.Properties())));
	/**
	 * gaunlet and gaunlet_thrown are two separate plain Items, and this class defines no link
	 * between them.
	 */
	public static final RegistryObject<Item> GAUNLET = ITEMS.register("gaunlet", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> GAUNLET_THROWN = ITEMS.register("gaunlet_thrown", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> GOURD = ITEMS.register("gourd", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> GUNBAI = ITEMS.register("gunbai", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> IRYO_JUTSU = ITEMS.register("iryo_jutsu", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> RATION = ITEMS.register("ration", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> SAGE_STAFF = ITEMS.register("sage_staff", ()-> new Item((new Item.Properties())));
	public static final RegistryObject<Item> SHIKOTSUMYAKU = ITEMS.register("shikotsumyaku", ()-> new Item((new Item.Properties())));
	/**
	 * A plain Item whose id keeps the gaunlet spelling used by the two entries above.
	 */
	public static final RegistryObject<Item> SOUND_GAUNLET = ITEMS.register("sound_gaunlet", ()-> new Item((new Item.Properties())));
	/**
	 * New entries follow the same pattern: a unique lowercase id and a supplier that constructs a
	 * new item. Placed inside this class, they are registered when the class loads, along with the
	 * rest.
	 */
	public static final RegistryObject<Item> SPEAR_RETRACTABLE = ITEMS.register("spear_retractable", ()-> new Item((new Item.Properties())));
	
}
