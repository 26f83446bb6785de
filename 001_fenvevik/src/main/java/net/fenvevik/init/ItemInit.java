/*
 * Registers every item of the mod into one Forge deferred register: weapons, armour sets,
 * head-slot eye items, element items, technique scrolls, foods, plain token items, spawn eggs and
 * two block items. Every field holds a RegistryObject handle, and its supplier is queued now but
 * run only when Forge fires item registration, so other code reads the real item through get()
 * after that point. Armour and eye entries take their material from ModArmorMaterials, spawn eggs
 * take their entity from EntityInit, and block items take their block from BlockInit. Blocks and
 * entities are looked up lazily inside suppliers, so the order in which those registers fill does
 * not break construction here.
 */
package net.fenvevik.init;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.item.TechniqueScrollItem;
import net.fenvevik.item.dojutsu_eye.clear.ByakuganItem;
import net.fenvevik.item.dojutsu_eye.clear.GoldenByakuganItem;
import net.fenvevik.item.dojutsu_eye.clear.ItachiEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.ItachiMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.IzunaEMSHItem;
import net.fenvevik.item.registration.dojutsu.IzunaMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.MadaraEMSHItem;
import net.fenvevik.item.registration.dojutsu.MadaraMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.ObitoEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.ObitoMSHItem;
import net.fenvevik.item.registration.dojutsu.RinneSharinganItem;
import net.fenvevik.item.registration.dojutsu.RinneganItem;
import net.fenvevik.item.registration.dojutsu.RinnesharinganRinneganItem;
import net.fenvevik.item.registration.dojutsu.SaskeEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.SaskeMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.SharinganItem;
import net.fenvevik.item.dojutsu_eye.clear.ShisuiEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.ShisuiMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.TenseiganItem;
import net.fenvevik.item.registration.dojutsu.EmshizRinneganItem;
import net.fenvevik.item.registration.dojutsu.EmshmaRinneganItem;
import net.fenvevik.item.dojutsu_eye.combo.EmshsaRinneganItem;
import net.fenvevik.item.dojutsu_eye.combo.MshitMshobItem;
import net.fenvevik.item.registration.dojutsu.MshizMshitItem;
import net.fenvevik.item.registration.dojutsu.MshizMshobItem;
import net.fenvevik.item.registration.dojutsu.MshizMshsaItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshitItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshizItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshobItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshsaItem;
import net.fenvevik.item.registration.dojutsu.MshmaMshshiItem;
import net.fenvevik.item.registration.dojutsu.MshsaMshobItem;
import net.fenvevik.item.dojutsu_eye.combo.JinchurikiSaninModeItem;
import net.fenvevik.item.registration.dojutsu.TenseiganByakuganItem;
import net.fenvevik.item.registration.dojutsu.TenseiganRinneganItem;
import net.fenvevik.item.jinchuriki.JinchurikiAgroItem;
import net.fenvevik.item.jinchuriki.JinchurikiModeItem;
import net.fenvevik.item.jinchuriki.KuramaModeItem;
import net.fenvevik.item.registration.AkatsukiRobeItem;
import net.fenvevik.item.registration.AmoNinjaArmorItem;
import net.fenvevik.item.registration.AnbuArmorModelRegistration;
import net.fenvevik.item.registration.AnbuRegistration;
import net.fenvevik.item.registration.AnbuRobeItem;
import net.fenvevik.item.registration.BoneArmorItem;
import net.fenvevik.item.registration.IwaArmorItem;
import net.fenvevik.item.registration.JiraiyaArmorItem;
import net.fenvevik.item.registration.KageRobeItem;
import net.fenvevik.item.registration.KiriArmorItem;
import net.fenvevik.item.registration.KonohaArmorItem;
import net.fenvevik.item.registration.KumoArmorItem;
import net.fenvevik.item.registration.MinatoRobeItem;
import net.fenvevik.item.registration.NarutoArmorItem;
import net.fenvevik.item.registration.ObitoWarArmorItem;
import net.fenvevik.item.registration.OtoArmorItem;
import net.fenvevik.item.registration.SakuraArmorItem;
import net.fenvevik.item.registration.SamuraiArmorItem;
import net.fenvevik.item.registration.SixPathArmorItem;
import net.fenvevik.item.registration.SoundArmorItem;
import net.fenvevik.item.registration.TenseiganChakraItem;
import net.fenvevik.item.scrolls.CombinationScrollItem;
import net.fenvevik.item.scrolls.HashiramaSealingScrollItem;
import net.fenvevik.item.scrolls.MedicalScrollItem;
import net.fenvevik.item.scrolls.TeamScrollItem;
import net.fenvevik.item.special.HashiramaFleshItem;
import net.fenvevik.item.weapons.AdamantineNyoiItem;
import net.fenvevik.item.weapons.AnbuSwordItem;
import net.fenvevik.item.weapons.AshBoneItem;
import net.fenvevik.item.weapons.BansyosenItem;
import net.fenvevik.item.weapons.BenihisagoItem;
import net.fenvevik.item.weapons.BoneDrillItem;
import net.fenvevik.item.weapons.BoneSwordItem;
import net.fenvevik.item.weapons.ChokutoItem;
import net.fenvevik.item.weapons.ExplosiveKunaiItem;
import net.fenvevik.item.weapons.FumaShurikenFoldedItem;
import net.fenvevik.item.weapons.FumaShurikenItem;
import net.fenvevik.item.weapons.HidanThrowItem;
import net.fenvevik.item.weapons.HiramekareiItem;
import net.fenvevik.item.weapons.IceSenbonItem;
import net.fenvevik.item.weapons.KabutowariAxeItem;
import net.fenvevik.item.weapons.KabutowariHammerItem;
import net.fenvevik.item.weapons.KagutsuchiSwordItem;
import net.fenvevik.item.weapons.KamuiShurikenItem;
import net.fenvevik.item.weapons.KibaBladeItem;
import net.fenvevik.item.weapons.KohakuItem;
import net.fenvevik.item.weapons.KorinitiItem;
import net.fenvevik.item.weapons.Kunai3ProngItem;
import net.fenvevik.item.weapons.KunaiBladeItem;
import net.fenvevik.item.weapons.KunaiHiraishinItem;
import net.fenvevik.item.weapons.KunaiItem;
import net.fenvevik.item.weapons.KusanagiItem;
import net.fenvevik.item.weapons.NuibariItem;
import net.fenvevik.item.weapons.PaperSenbonItem;
import net.fenvevik.item.weapons.PapperWingsItem;
import net.fenvevik.item.weapons.PoisonBombItem;
import net.fenvevik.item.weapons.PoisonSenbonItem;
import net.fenvevik.item.weapons.RasenganItem;
import net.fenvevik.item.weapons.SamehadaItem;
import net.fenvevik.item.ScyTheHidanItem;
import net.fenvevik.item.SenbonItem;
import net.fenvevik.item.ShurikenItem;
import net.fenvevik.item.SmokeBombItem;
import net.fenvevik.item.TotsukaSwordItem;
import net.fenvevik.item.ZabuzaSwordItem;
import net.fenvevik.procedures.elements.dojutsu.BakutonItem;
import net.fenvevik.procedures.elements.dojutsu.BoneItem;
import net.fenvevik.procedures.elements.dojutsu.DotonItem;
import net.fenvevik.procedures.elements.dojutsu.EightGatesItem;
import net.fenvevik.procedures.elements.dojutsu.FutonItem;
import net.fenvevik.procedures.elements.dojutsu.HyotonItem;
import net.fenvevik.procedures.elements.dojutsu.IntonItem;
import net.fenvevik.procedures.elements.dojutsu.JintonItem;
import net.fenvevik.procedures.elements.dojutsu.JitonItem;
import net.fenvevik.procedures.elements.dojutsu.KatonItem;
import net.fenvevik.procedures.elements.dojutsu.KekkeiMoraItem;
import net.fenvevik.procedures.elements.dojutsu.MedicalItem;
import net.fenvevik.procedures.elements.dojutsu.MokutonItem;
import net.fenvevik.procedures.elements.dojutsu.NinjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.PaperSealingItem;
import net.fenvevik.procedures.elements.dojutsu.RaitonItem;
import net.fenvevik.procedures.elements.dojutsu.RantonItem;
import net.fenvevik.procedures.elements.dojutsu.RinneganPathControllItem;
import net.fenvevik.procedures.elements.dojutsu.SenjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.ShakutonItem;
import net.fenvevik.procedures.elements.dojutsu.SixPathItem;
import net.fenvevik.procedures.elements.dojutsu.SuitonItem;
import net.fenvevik.procedures.elements.dojutsu.TenseiganChakraModeItem;
import net.fenvevik.procedures.elements.dojutsu.YantonItem;

/**
 * The class has only static fields and no methods, so loading it is what runs every register call;
 * the first access to any field, ITEMS included, queues all of them in declaration order.
 * ModArmorMaterials, EntityInit and BlockInit are used without imports, which under Java's rules
 * means they sit in this same package.
 */
public class ItemInit {
	/**
	 * A single deferred register for the "fenvevik" namespace. It does nothing until it is
	 * attached to the mod event bus; every id below becomes "fenvevik:<id>", and registering the
	 * same id twice fails at startup.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fenvevik");

	/* weapons */
	public static final RegistryObject<Item> ANBU_SWORD = ITEMS.register("anbu_sword", AnbuSwordItem::new);
	/**
	 * A lambda that calls the no-argument constructor behaves the same as the method references
	 * around it: both give ITEMS a supplier, so the item object is built when the registry event
	 * runs, not while this class loads.
	 */
	public static final RegistryObject<Item> ADAMANTINE_NYOI = ITEMS.register("adamantine_nyoi", () -> new AdamantineNyoiItem());

	/**
	 * Each ::new reference needs an accessible no-argument constructor, so these classes create
	 * their own Item.Properties internally. Stack size or rarity for them cannot be set from here
	 * unless the entry is turned into a lambda that passes arguments, as ash_bone and
	 * kamui_shuriken do below.
	 */
	public static final RegistryObject<Item> BONE_DRILL = ITEMS.register("bone_drill", BoneDrillItem::new);
	public static final RegistryObject<Item> BONE_SWORD = ITEMS.register("bone_sword", BoneSwordItem::new);
	public static final RegistryObject<Item> HIRAMEKAREI_SWORD = ITEMS.register("hiramekarei_sword", HiramekareiItem::new);
	/**
	 * Declaration order only decides the order in which suppliers are queued. Ids are what must be
	 * unique, and a duplicate id anywhere in this register makes startup fail.
	 */
	public static final RegistryObject<Item> TOTSUKA_SWORD = ITEMS.register("totsuka_sword", TotsukaSwordItem::new);
	public static final RegistryObject<Item> SAMEHADA = ITEMS.register("samehada", SamehadaItem::new);
	public static final RegistryObject<Item> ZABUZA_SWORD = ITEMS.register("zabuza_sword", ZabuzaSwordItem::new);
	public static final RegistryObject<Item> NUIBARI = ITEMS.register("nuibari", NuibariItem::new);
	/**
	 * Axe and hammer are two ids with two classes; nothing in this file ties them together, so any
	 * pairing between them has to come from the item classes themselves.
	 */
	public static final RegistryObject<Item> KABUTOWARI_AXE = ITEMS.register("kabutowari_axe", KabutowariAxeItem::new);
	public static final RegistryObject<Item> KABUTOWARI_HAMMER = ITEMS.register("kabutowari_hammer", KabutowariHammerItem::new);
	public static final RegistryObject<Item> HIDAN_THROW = ITEMS.register("hidan_throw", HidanThrowItem::new);
	/**
	 * Forge stores the id string, not the field name, in saved item stacks. Renaming SCY_THE_HIDAN
	 * is a Java-only change, but editing "scy_the_hidan" leaves stacks in existing worlds matching
	 * no item.
	 */
	public static final RegistryObject<Item> SCY_THE_HIDAN = ITEMS.register("scy_the_hidan", ScyTheHidanItem::new);
	public static final RegistryObject<Item> KAGUTSUCHI_SWORD = ITEMS.register("kagutsuchi_sword", KagutsuchiSwordItem::new);
	public static final RegistryObject<Item> KUSANAGI = ITEMS.register("kusanagi", KusanagiItem::new);
	public static final RegistryObject<Item> CHOKUTO = ITEMS.register("chokuto", ChokutoItem::new);
	
	/**
	 * The kunai variants are separate registrations with their own classes. The ids kunai,
	 * kunai_blade, kunai_3_prong, kunai_explosive and kunai_hiraishin only need to stay distinct
	 * strings, because models, textures and recipes are looked up by id.
	 */
	public static final RegistryObject<Item> KUNAI = ITEMS.register("kunai", KunaiItem::new);
	/**
	 * The open and folded fuma shuriken are two separate items, each with its own id and class.
	 * One RegistryObject always points at exactly one of them.
	 */
	public static final RegistryObject<Item> FUMA_SHURIKEN = ITEMS.register("fuma_shuriken", FumaShurikenItem::new);
	public static final RegistryObject<Item> FUMA_SHURIKEN_FOLDED = ITEMS.register("fuma_shuriken_folded", FumaShurikenFoldedItem::new);
	/**
	 * Unlike the method references around it, AshBoneItem receives an Item.Properties built here
	 * with m_41487_(8) applied. Any further property for this entry has to be chained onto this
	 * expression, because the class takes its properties as a constructor argument.
	 */
	public static final RegistryObject<Item> ASH_BONE = ITEMS.register("ash_bone", () -> new AshBoneItem(new Item.Properties().m_41487_(8)));
	public static final RegistryObject<Item> KUNAI_BLADE = ITEMS.register("kunai_blade", KunaiBladeItem::new);
	public static final RegistryObject<Item> KUNAI_3_PRONG = ITEMS.register("kunai_3_prong", Kunai3ProngItem::new);
	public static final RegistryObject<Item> KUNAI_EXPLOSIVE = ITEMS.register("kunai_explosive", ExplosiveKunaiItem::new);
	public static final RegistryObject<Item> KUNAI_HIRAISHIN = ITEMS.register("kunai_hiraishin", KunaiHiraishinItem::new);
	public static final RegistryObject<Item> SMOKE_BOMB = ITEMS.register("smoke_bomb", SmokeBombItem::new);
	public static final RegistryObject<Item> POISON_BOMB = ITEMS.register("poison_bomb", PoisonBombItem::new);
	public static final RegistryObject<Item> SHURIKEN = ITEMS.register("shuriken", ShurikenItem::new);
	/**
	 * Same pattern as ash_bone, but the chain passes 4 to m_41487_ instead of 8 and adds m_41497_
	 * with the vanilla Rarity.EPIC constant. These two entries are the only weapons here whose
	 * properties are set in this class.
	 */
	public static final RegistryObject<Item> KAMUI_SHURIKEN = ITEMS
			.register("kamui_shuriken", () -> new KamuiShurikenItem(new Item.Properties().m_41487_(4).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<Item> SENBON = ITEMS.register("senbon", SenbonItem::new);
	public static final RegistryObject<Item> ICE_SENBON = ITEMS.register("ice_senbon", IceSenbonItem::new);
	/**
	 * The id is spelled "papper_senbon" while the class is PaperSenbonItem. Asset and data files
	 * are matched by the id as written, not by the class or field name.
	 */
	public static final RegistryObject<Item> PAPPER_SENBON = ITEMS.register("papper_senbon", PaperSenbonItem::new);
	public static final RegistryObject<Item> POISON_SENBON = ITEMS.register("poison_senbon", PoisonSenbonItem::new);
	
	/**
	 * KibaBladeItem is built the same way as the swords above. It sits apart only in declaration
	 * order, which affects nothing but the order of queuing.
	 */
	public static final RegistryObject<Item> KIBA_BLADE = ITEMS.register("kiba_blade", KibaBladeItem::new);
	
	/* armor */
	public static final RegistryObject<Item> AKATSUKI_ROBE = ITEMS.register("akatsuki_robe",
			() -> new AkatsukiRobeItem(ModArmorMaterials.AKATSUKI, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * Armour entries pass a material, an ArmorItem.Type and a fresh Item.Properties to the class
	 * constructor. The Type picks the equipment slot, so every CHESTPLATE item here competes for
	 * the one chest slot, and only one of them can be worn at a time.
	 */
	public static final RegistryObject<Item> BONE_ARMOR = ITEMS.register("bone_armor",
			() -> new BoneArmorItem(ModArmorMaterials.BONE_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * The paper wings are also a CHESTPLATE, so they cannot be worn together with any robe, body
	 * armour or mode item that uses the chest slot.
	 */
	public static final RegistryObject<Item> PAPPER_WINGS = ITEMS.register("papper_wings",
			() -> new PapperWingsItem(ModArmorMaterials.PAPPER_WINGS, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	
	/**
	 * Masks go through AnbuRegistration.registerMask instead of ITEMS.register, and only an id and
	 * a material are passed. The item class, slot and properties are therefore decided inside that
	 * helper. It returns a RegistryObject<Item>, so callers still read the mask through get().
	 */
	public static final RegistryObject<Item> MASK_ANBU_1 = AnbuRegistration.registerMask("mask_anbu_1", ModArmorMaterials.ANBU_1);
	public static final RegistryObject<Item> MASK_ANBU_2 = AnbuRegistration.registerMask("mask_anbu_2", ModArmorMaterials.ANBU_2);
	public static final RegistryObject<Item> MASK_ANBU_3 = AnbuRegistration.registerMask("mask_anbu_3", ModArmorMaterials.ANBU_3);
	/**
	 * Each mask has its own material constant. ANBU_3, for example, appears only for mask_anbu_3
	 * in this class, so changing it affects no other entry here.
	 */
	public static final RegistryObject<Item> MASK_ANBU_4 = AnbuRegistration.registerMask("mask_anbu_4", ModArmorMaterials.ANBU_4);
	/**
	 * ANBU_ROBE is a different material from ANBU, which the three ninja_armor_anbu pieces below
	 * use. Changing one does not touch the other.
	 */
	public static final RegistryObject<Item> ANBU_ROBE = ITEMS.register("anbu_robe",
				() -> new AnbuRobeItem(ModArmorMaterials.ANBU_ROBE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * SandGroundItem is written with its full package name because it is not among the imports.
	 * Adding an import and using the short name would behave the same.
	 */
	public static final RegistryObject<Item> SAND_GROUND = ITEMS.register("sand_ground",
				() -> new net.fenvevik.item.registration.SandGroundItem(ModArmorMaterials.SAND_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * One class serves three slots. The chest, boots and leggings instances differ only in the
	 * Type argument, and they share the ANBU material.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_ANBU = ITEMS.register("ninja_armor_anbu",
			() -> new AnbuArmorModelRegistration(ModArmorMaterials.ANBU, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_ANBU_BOOTS = ITEMS.register("ninja_armor_anbu_boots",
			() -> new AnbuArmorModelRegistration(ModArmorMaterials.ANBU, ArmorItem.Type.BOOTS, new Item.Properties()));
	/**
	 * The leggings id is "ninja_armor_anbu_plants". Data and asset files must use that exact
	 * string.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_ANBU_PLANTS = ITEMS.register("ninja_armor_anbu_plants",
			() -> new AnbuArmorModelRegistration(ModArmorMaterials.ANBU, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	/**
	 * The two Obito masks use the same helper as the anbu masks, each with its own material, so
	 * what class and slot they get is again set inside AnbuRegistration.
	 */
	public static final RegistryObject<Item> OBITO_WAR_MASK = AnbuRegistration.registerMask("obito_war_mask", ModArmorMaterials.OBITO_WAR_MASK);
	public static final RegistryObject<Item> OBITO_MASK = AnbuRegistration.registerMask("obito_mask", ModArmorMaterials.OBITO_MASK);
	/**
	 * A full set: one class and one material, with HELMET, CHESTPLATE, LEGGINGS and BOOTS. Each
	 * piece takes a different slot, so all four can be worn together. Iwa, Kiri, Kumo and Suna
	 * below follow the same four-slot pattern.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_KONOHA_HEADBAND_2 = ITEMS.register("ninja_armor_konoha_headband_2",
			() -> new KonohaArmorItem(ModArmorMaterials.KONOHA_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KONOHA_BODY = ITEMS.register("ninja_armor_konoha_body",
			() -> new KonohaArmorItem(ModArmorMaterials.KONOHA_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KONOHA_PLANTS = ITEMS.register("ninja_armor_konoha_plants",
			() -> new KonohaArmorItem(ModArmorMaterials.KONOHA_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KONOHA_BOOTS = ITEMS.register("ninja_armor_konoha_boots",
			() -> new KonohaArmorItem(ModArmorMaterials.KONOHA_ARMOR, ArmorItem.Type.BOOTS, new Item.Properties()));
	/**
	 * The ame pieces cover only the head and chest slots, using AmoNinjaArmorItem and the
	 * NINJA_AMO material, so legs and feet stay free for pieces from other sets.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_AME_HELMET = ITEMS.register("ninja_armor_ame_helmet",
			() -> new AmoNinjaArmorItem(ModArmorMaterials.NINJA_AMO, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_AME_ROBE = ITEMS.register("ninja_armor_ame_robe",
			() -> new AmoNinjaArmorItem(ModArmorMaterials.NINJA_AMO, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * The Iwa set takes all four slots, the same as the Konoha set, and the class and material are
	 * the same for every piece.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_HEADBAND = ITEMS.register("ninja_armor_iwa_headband",
			() -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_BODY = ITEMS.register("ninja_armor_iwa_body",
			() -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_PANTS = ITEMS.register("ninja_armor_iwa_pants",
			() -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_IWA_BOOTS = ITEMS.register("ninja_armor_iwa_boots",
			() -> new IwaArmorItem(ModArmorMaterials.IWA_NINJA, ArmorItem.Type.BOOTS, new Item.Properties()));
	/**
	 * The Jiraiya entries cover head, chest and legs. A fourth item, robe_jiraiya further down,
	 * also uses this class and material.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_JIRAIYA_HEADBAND = ITEMS.register("ninja_armor_jiraiya_headband",
			() -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_JIRAIYA_JACKET = ITEMS.register("ninja_armor_jiraiya_jacket",
			() -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_JIRAIYA_PANTS = ITEMS.register("ninja_armor_jiraiya_pants",
			() -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	/**
	 * The Kiri set is a four-slot set with KiriArmorItem and KIRI_NINJA throughout.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_HEADBAND = ITEMS.register("ninja_armor_kiri_headband",
			() -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_BODY = ITEMS.register("ninja_armor_kiri_body",
			() -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_PANTS = ITEMS.register("ninja_armor_kiri_pants",
			() -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KIRI_BOOTS = ITEMS.register("ninja_armor_kiri_boots",
			() -> new KiriArmorItem(ModArmorMaterials.KIRI_NINJA, ArmorItem.Type.BOOTS, new Item.Properties()));
	/**
	 * The Kumo set is a four-slot set with KumoArmorItem and KUMO_ARMOR throughout.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_HEADBAND = ITEMS.register("ninja_armor_kumo_headband",
			() -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_BODY = ITEMS.register("ninja_armor_kumo_body",
			() -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_PANTS = ITEMS.register("ninja_armor_kumo_pants",
			() -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_KUMO_BOOTS = ITEMS.register("ninja_armor_kumo_boots",
			() -> new KumoArmorItem(ModArmorMaterials.KUMO_ARMOR, ArmorItem.Type.BOOTS, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_NARUTO = ITEMS.register("ninja_armor_naruto",
			() -> new NarutoArmorItem(ModArmorMaterials.NARUTO_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * This entry uses the same class, material and CHESTPLATE slot as ninja_armor_naruto. Only the
	 * id separates them, and with it any model or texture keyed on the id.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_NARUTO_JACKET = ITEMS.register("ninja_armor_naruto_jacket",
			() -> new NarutoArmorItem(ModArmorMaterials.NARUTO_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * The Obito war armour is a single chest piece with its own material, OBITO_WAR_ARMOR. That
	 * material is separate from the OBITO_WAR_MASK material used by the mask above.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_OBITO_WAR = ITEMS.register("ninja_armor_obito_war",
			() -> new ObitoWarArmorItem(ModArmorMaterials.OBITO_WAR_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * Robe and body both register as CHESTPLATE with OTO_ARMOR, so an oto outfit here is the
	 * helmet plus one of those two.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_OTO_HELMET = ITEMS.register("ninja_armor_oto_helmet",
			() -> new OtoArmorItem(ModArmorMaterials.OTO_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_OTO_ROBE = ITEMS.register("ninja_armor_oto_robe",
			() -> new OtoArmorItem(ModArmorMaterials.OTO_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_OTO_BODY = ITEMS.register("ninja_armor_oto_body",
			() -> new OtoArmorItem(ModArmorMaterials.OTO_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_SAKURA_BODY = ITEMS.register("ninja_armor_sakura_body",
			() -> new SakuraArmorItem(ModArmorMaterials.SAKURA_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * Code refers to NINJA_ARMOR_SAKURA_LEGGINGS, but data and asset files must use the id
	 * "ninja_armor_sakura_body_leggings".
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SAKURA_LEGGINGS = ITEMS.register("ninja_armor_sakura_body_leggings",
			() -> new SakuraArmorItem(ModArmorMaterials.SAKURA_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	/**
	 * These two are plain Item instances with default properties and no material or slot type, so
	 * unlike the other ninja_armor entries they are not ArmorItems.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SOUND_ROBE = ITEMS.register("ninja_armor_sound_robe",
			() -> new Item(new Item.Properties()));
	/**
	 * The id of NINJA_ARMOR_SOUND_HEAD is "ninja_armor_sound_heat", and that string is what saves
	 * and resource files match on.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SOUND_HEAD = ITEMS.register("ninja_armor_sound_heat",
			() -> new Item(new Item.Properties()));
	/**
	 * The four suna pieces are built from SoundArmorItem and ModArmorMaterials.SOUND_ARMOR. Any
	 * change to that class or material also changes all four of them.
	 */
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_HELMET = ITEMS.register("ninja_armor_suna_helmet",
			() -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_CHESTPLATE = ITEMS.register("ninja_armor_suna_chestplate",
			() -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_LEGGINGS = ITEMS.register("ninja_armor_suna_leggings",
			() -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> NINJA_ARMOR_SUNA_BOOTS = ITEMS.register("ninja_armor_suna_boots",
			() -> new SoundArmorItem(ModArmorMaterials.SOUND_ARMOR, ArmorItem.Type.BOOTS, new Item.Properties()));
	
	/**
	 * Kage and Minato robes are single chest pieces with their own classes and materials, so each
	 * takes the chest slot alone.
	 */
	public static final RegistryObject<Item> KAGE_ROBE = ITEMS.register("kage_robe",
			() -> new KageRobeItem(ModArmorMaterials.KAGE_ROBE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> MINATO_ROBE = ITEMS.register("minato_robe",
			() -> new MinatoRobeItem(ModArmorMaterials.MINATO_ROBE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * This entry shares class, material and CHESTPLATE slot with ninja_armor_jiraiya_jacket. The
	 * two can only be worn one at a time and differ by id alone.
	 */
	public static final RegistryObject<Item> ROBE_JIRAIYA = ITEMS.register("robe_jiraiya",
			() -> new JiraiyaArmorItem(ModArmorMaterials.JIRAIYA_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	/**
	 * The samurai set covers head, chest and legs with one material. The leggings use the id
	 * "samurai_armor_bodyleg".
	 */
	public static final RegistryObject<Item> SAMURAI_ARMOR_HELMET = ITEMS.register("samurai_armor_helmet",
			() -> new SamuraiArmorItem(ModArmorMaterials.SAMURAI_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SAMURAI_ARMOR_CHESTPLATE = ITEMS.register("samurai_armor_chestplate",
			() -> new SamuraiArmorItem(ModArmorMaterials.SAMURAI_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> SAMURAI_ARMOR_BODYLEG = ITEMS.register("samurai_armor_bodyleg",
			() -> new SamuraiArmorItem(ModArmorMaterials.SAMURAI_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	
	/**
	 * Six Path and Tenseigan chakra pieces are chest-and-legs pairs. TENSEIGAN_ARMOR is a separate
	 * material from TENSEIGAN, which the eye items below use.
	 */
	public static final RegistryObject<Item> SIX_PATH_CHESTPLATE = ITEMS.register("six_path_chestplate",
			() -> new SixPathArmorItem(ModArmorMaterials.SIX_PATH, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> SIX_PATH_LEGGINGS = ITEMS.register("six_path_leggings",
			() -> new SixPathArmorItem(ModArmorMaterials.SIX_PATH, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> TENSEIGAN_CHAKRA_BODY = ITEMS.register("tenseigan_chakra_body",
			() -> new TenseiganChakraItem(ModArmorMaterials.TENSEIGAN_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> TENSEIGAN_CHAKRA_LEGS = ITEMS.register("tenseigan_chakra_legs",
			() -> new TenseiganChakraItem(ModArmorMaterials.TENSEIGAN_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	
	/**
	 * Food items are plain Item instances that differ from the token items only by the
	 * FoodProperties passed through m_41489_. Each builder chain takes an int and then a float,
	 * such as 20 and 1f here against 1 and 0.1f for tea, and every chain ends with m_38767_.
	 */
	public static final RegistryObject<Item> CHAKRA_FRUIT = ITEMS.register("chakra_fruit", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(20).m_38758_(1f).m_38767_())));
	public static final RegistryObject<Item> CURRY_AND_RICE = ITEMS.register("curry_and_rice", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(8).m_38758_(0.6f).m_38767_())));
	public static final RegistryObject<Item> CURRY_OF_LIFE = ITEMS.register("curry_of_life", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(8).m_38758_(0.7f).m_38767_())));
	/**
	 * Tea and sake pass identical builder values, 1 and 0.1f, so only their ids tell them apart.
	 */
	public static final RegistryObject<Item> TEA = ITEMS.register("tea", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1f).m_38767_())));
	public static final RegistryObject<Item> SAKE = ITEMS.register("sake", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1f).m_38767_())));
	public static final RegistryObject<Item> RICE = ITEMS.register("rice", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.5f).m_38767_())));
	/**
	 * Ichiraku ramen passes 12 and 1f. It shares the float with chakra_fruit, but its int is lower
	 * than chakra_fruit's 20.
	 */
	public static final RegistryObject<Item> ICHIRAKU_RAMEN = ITEMS.register("ichiraku_ramen", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(12).m_38758_(1f).m_38767_())));
	public static final RegistryObject<Item> ONIGIRI = ITEMS.register("onigiri", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(7).m_38758_(0.2f).m_38767_())));
	/**
	 * The two ration pills and the white zetsu flesh are the only foods here that add m_38765_ to
	 * the chain. It is placed before the closing m_38767_ call.
	 */
	public static final RegistryObject<Item> MILITARY_RATIONS_PILL = ITEMS.register("military_rations_pill", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.2f).m_38765_().m_38767_())));
	public static final RegistryObject<Item> MILITARY_RATIONS_PILL_GOLD = ITEMS.register("military_rations_pill_gold", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.5f).m_38765_().m_38767_())));
	/**
	 * This entry passes the same values as the gold ration pill, 4 and 0.5f plus m_38765_, so the
	 * two foods are built alike.
	 */
	public static final RegistryObject<Item> WHITE_ZETSU_FLESH = ITEMS.register("white_zetsu_flesh", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.5f).m_38765_().m_38767_())));
	
	/**
	 * Four more items are built by no-argument constructors. Their place after the foods changes
	 * only the order in which they are queued.
	 */
	public static final RegistryObject<Item> KORINITI = ITEMS.register("koriniti", KorinitiItem::new);
	public static final RegistryObject<Item> BENIHISAGO = ITEMS.register("benihisago", BenihisagoItem::new);
	public static final RegistryObject<Item> BANSYOSEN = ITEMS.register("bansyosen", BansyosenItem::new);
	public static final RegistryObject<Item> KOHAKU = ITEMS.register("kohaku", KohakuItem::new);
	/**
	 * Each eye item is a HELMET-type armour item and so takes the head slot. Only one eye item can
	 * be worn at a time, and none can be worn together with a headband helmet. Byakugan and golden
	 * byakugan use separate materials.
	 */
	public static final RegistryObject<Item> BYAKUGAN = ITEMS.register("byakugan", () -> new ByakuganItem(ModArmorMaterials.BYA, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> GOLDEN_BYAKUGAN = ITEMS.register("golden_byakugan", () -> new GoldenByakuganItem(ModArmorMaterials.G_BYA, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> TENSEIGAN = ITEMS.register("tenseigan", () -> new TenseiganItem(ModArmorMaterials.TENSEIGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SHARINGAN = ITEMS.register("sharingan", () -> new SharinganItem(ModArmorMaterials.SHARINGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The six MSH items share ModArmorMaterials.MSH, and so do all ten combination items below.
	 * Editing that one material therefore changes sixteen items in this class.
	 */
	public static final RegistryObject<Item> MADARA_MSH = ITEMS.register("madara_msh", () -> new MadaraMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> IZUNA_MSH = ITEMS.register("izuna_msh", () -> new IzunaMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> ITACHI_MSH = ITEMS.register("itachi_msh", () -> new ItachiMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SHISUI_MSH = ITEMS.register("shisui_msh", () -> new ShisuiMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SASKE_MSH = ITEMS.register("saske_msh", () -> new SaskeMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> OBITO_MSH = ITEMS.register("obito_msh", () -> new ObitoMSHItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The six EMSH items share ModArmorMaterials.EMSH, and no other entry here uses it. The
	 * EMSH-plus-rinnegan combinations below take RINNEGAN instead.
	 */
	public static final RegistryObject<Item> MADARA_EMSH = ITEMS.register("madara_emsh", () -> new MadaraEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> IZUNA_EMSH = ITEMS.register("izuna_emsh", () -> new IzunaEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> ITACHI_EMSH = ITEMS.register("itachi_emsh", () -> new ItachiEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SHISUI_EMSH = ITEMS.register("shisui_emsh", () -> new ShisuiEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> SASKE_EMSH = ITEMS.register("saske_emsh", () -> new SaskeEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> OBITO_EMSH = ITEMS.register("obito_emsh", () -> new ObitoEMSHItem(ModArmorMaterials.EMSH, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * RINNEGAN is used by this item and by the three EMSH-rinnegan combinations, four items in
	 * all. RINNE_SHARINGAN is used here and by rinnesharingan_rinnegan.
	 */
	public static final RegistryObject<Item> RINNEGAN = ITEMS.register("rinnegan", () -> new RinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> RINNE_SHARINGAN = ITEMS.register("rinne_sharingan", () -> new RinneSharinganItem(ModArmorMaterials.RINNE_SHARINGAN, ArmorItem.Type.HELMET, new Item.Properties()));

	/**
	 * Each combination is one head-slot item, not two items stacked. The id joins two parts with
	 * an underscore, the class decides the behaviour, and the material is MSH for every one of
	 * them.
	 */
	public static final RegistryObject<Item> MSHMA_MSHIT = ITEMS.register("mshma_mshit",
			() -> new MshmaMshitItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHIZ = ITEMS.register("mshma_mshiz",
			() -> new MshmaMshizItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHSHI = ITEMS.register("mshma_mshshi",
			() -> new MshmaMshshiItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHSA = ITEMS.register("mshma_mshsa",
			() -> new MshmaMshsaItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHMA_MSHOB = ITEMS.register("mshma_mshob",
			() -> new MshmaMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));

	/**
	 * Only three combinations start with "mshiz". The pair with "mshma" is registered above as
	 * mshma_mshiz, so each pairing appears once under one id.
	 */
	public static final RegistryObject<Item> MSHIZ_MSHIT = ITEMS.register("mshiz_mshit",
			() -> new MshizMshitItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));

	public static final RegistryObject<Item> MSHIZ_MSHSA = ITEMS.register("mshiz_mshsa",
			() -> new MshizMshsaItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHIZ_MSHOB = ITEMS.register("mshiz_mshob",
			() -> new MshizMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The last two MSH pairs come from two different packages, combo and registration.dojutsu. The
	 * import decides which class is used, and the id does not depend on the package.
	 */
	public static final RegistryObject<Item> MSHIT_MSHOB = ITEMS.register("mshit_mshob",
			() -> new MshitMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> MSHSA_MSHOB = ITEMS.register("mshsa_mshob",
			() -> new MshsaMshobItem(ModArmorMaterials.MSH, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * This combination takes RINNE_SHARINGAN and the two tenseigan combinations below take
	 * TENSEIGAN, so each one follows the material of its first part.
	 */
	public static final RegistryObject<Item> RINNESHARINGAN_RINNEGAN = ITEMS.register("rinnesharingan_rinnegan",
			() -> new RinnesharinganRinneganItem(ModArmorMaterials.RINNE_SHARINGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> TENSEIGAN_RINNEGAN = ITEMS.register("tenseigan_rinnegan",
			() -> new TenseiganRinneganItem(ModArmorMaterials.TENSEIGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> TENSEIGAN_BYAKUGAN = ITEMS.register("tenseigan_byakugan",
			() -> new TenseiganByakuganItem(ModArmorMaterials.TENSEIGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The three EMSH-rinnegan combinations take RINNEGAN, not EMSH, so their armour values move
	 * with the rinnegan material.
	 */
	public static final RegistryObject<Item> EMSHMA_RINNEGAN = ITEMS.register("emshma_rinnegan",
			() -> new EmshmaRinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> EMSHIZ_RINNEGAN = ITEMS.register("emshiz_rinnegan",
			() -> new EmshizRinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> EMSHSA_RINNEGAN = ITEMS.register("emshsa_rinnegan",
			() -> new EmshsaRinneganItem(ModArmorMaterials.RINNEGAN, ArmorItem.Type.HELMET, new Item.Properties()));
	
	/**
	 * Element and mode items are built with no arguments, so all their settings come from inside
	 * their classes. Their ids, such as "katon", "doton" and "raiton", are the same strings the
	 * technique scrolls below pass as their third argument.
	 */
	public static final RegistryObject<Item> EIGHT_GATES = ITEMS.register("eight_gates", () -> new EightGatesItem());
	public static final RegistryObject<Item> SIX_PATH = ITEMS.register("six_path", () -> new SixPathItem());
	public static final RegistryObject<Item> MEDICAL = ITEMS.register("medical", () -> new MedicalItem());
	public static final RegistryObject<Item> KATON = ITEMS.register("katon", () -> new KatonItem());
	public static final RegistryObject<Item> BAKUTON = ITEMS.register("bakuton", () -> new BakutonItem());
	public static final RegistryObject<Item> DOTON = ITEMS.register("doton", () -> new DotonItem());
	public static final RegistryObject<Item> FUTON = ITEMS.register("futon", () -> new FutonItem());
	public static final RegistryObject<Item> MOKUTON = ITEMS.register("mokuton", () -> new MokutonItem());
	public static final RegistryObject<Item> SHAKUTON = ITEMS.register("shakuton", () -> new ShakutonItem());
	public static final RegistryObject<Item> INTON = ITEMS.register("inton", () -> new IntonItem());
	public static final RegistryObject<Item> JINTON = ITEMS.register("jinton", () -> new JintonItem());
	public static final RegistryObject<Item> JITON = ITEMS.register("jiton", () -> new JitonItem());
	public static final RegistryObject<Item> RANTON = ITEMS.register("ranton", () -> new RantonItem());
	public static final RegistryObject<Item> RAITON = ITEMS.register("raiton", () -> new RaitonItem());
	public static final RegistryObject<Item> SUITON = ITEMS.register("suiton", () -> new SuitonItem());
	public static final RegistryObject<Item> SENJUTSU = ITEMS.register("senjutsu", () -> new SenjutsuItem());
	public static final RegistryObject<Item> KEKKEI_MORA = ITEMS.register("kekkei_mora", () -> new KekkeiMoraItem());
	public static final RegistryObject<Item> NINJUTSU = ITEMS.register("ninjutsu", () -> new NinjutsuItem());
	public static final RegistryObject<Item> TENSEIGAN_CHAKRA_MODE = ITEMS.register("tenseigan_chakra_mode", () -> new TenseiganChakraModeItem());
	/**
	 * The field is BONE_REALISE, the id "bone_realise" and the class BoneItem. Code refers to the
	 * field and data files refer to the id.
	 */
	public static final RegistryObject<Item> BONE_REALISE = ITEMS.register("bone_realise", () -> new BoneItem());
	/**
	 * The id is "yoton" while the class is YantonItem. The scrolls that pass "yoton" match this
	 * id, not the class name.
	 */
	public static final RegistryObject<Item> YOTON = ITEMS.register("yoton", () -> new YantonItem());
	public static final RegistryObject<Item> HYOTON = ITEMS.register("hyoton", () -> new HyotonItem());
	public static final RegistryObject<Item> RINNEGAN_PATH_CONTROLL = ITEMS.register("rinnegan_path_controll", () -> new RinneganPathControllItem());
	/**
	 * The full id is "fenvevik:paper", so it does not clash with the vanilla paper item, whose id
	 * is in the minecraft namespace.
	 */
	public static final RegistryObject<Item> PAPER = ITEMS.register("paper", () -> new PaperSealingItem());
	
	/**
	 * Every technique scroll shares one class and differs only in three constructor arguments: a
	 * technique key, a boolean that is false for every scroll here, and a second string. The key
	 * often equals the id without its "scroll_" prefix, but code that needs the technique should
	 * read the first argument rather than parse the id.
	 */
	public static final RegistryObject<Item> BODY_REPLACEMENT = ITEMS.register("body_replacement", () -> new TechniqueScrollItem("body_replacement", false, "ninjutsu"));
	/**
	 * Six scrolls pass an empty third argument: cellular_activation, enchanced_strenght,
	 * mind_transfer, poison_mist, sealing_4_symbols and shadow_imitation. What that means is
	 * decided inside TechniqueScrollItem.
	 */
	public static final RegistryObject<Item> CELLULAR_ACTIVATION = ITEMS.register("cellular_activation", () -> new TechniqueScrollItem("cellular_activation", false, ""));
	/**
	 * The third argument here, "raiton", is the id of RAITON above. The other scrolls likewise
	 * pass an element id such as "doton", "katon", "futon" or "suiton".
	 */
	public static final RegistryObject<Item> SCROLL_CHIDORI = ITEMS.register("scroll_chidori", () -> new TechniqueScrollItem("chidori", false, "raiton"));
	public static final RegistryObject<Item> SCROLL_EARTH_GOLEM = ITEMS.register("scroll_earth_golem", () -> new TechniqueScrollItem("earth_golem", false, "doton"));
	public static final RegistryObject<Item> SCROLL_EARTH_SANDWICH = ITEMS.register("scroll_earth_sandwich", () -> new TechniqueScrollItem("earth_sandwich", false, "doton"));
	public static final RegistryObject<Item> SCROLL_EARTH_SPEARS = ITEMS.register("scroll_earth_spears", () -> new TechniqueScrollItem("earth_spears", false, "doton"));
	public static final RegistryObject<Item> SCROLL_EARTH_WALL = ITEMS.register("scroll_earth_wall", () -> new TechniqueScrollItem("earth_wall", false, "doton"));
	/**
	 * The id "scroll_enchanced_strenght" and the key "enchanced_strenght" are spelled alike, while
	 * the field name differs. Data files follow the id.
	 */
	public static final RegistryObject<Item> SCROLL_ENCHANCED_STRENGTH = ITEMS.register("scroll_enchanced_strenght", () -> new TechniqueScrollItem("enchanced_strenght", false, ""));
	public static final RegistryObject<Item> SCROLL_FIRE_ANNIHILATION = ITEMS.register("scroll_fire_annihilation", () -> new TechniqueScrollItem("fire_annihilation", false, "katon"));
	public static final RegistryObject<Item> SCROLL_FIRE_STREAM = ITEMS.register("scroll_fire_stream", () -> new TechniqueScrollItem("fire_stream", false, "katon"));
	public static final RegistryObject<Item> SCROLL_FLAME_FORMATION = ITEMS.register("scroll_flame_formation", () -> new TechniqueScrollItem("flame_formation", false, "katon"));
	public static final RegistryObject<Item> SCROLL_FLAME_SLICE = ITEMS.register("scroll_flame_slice", () -> new TechniqueScrollItem("flame_slice", false, "katon"));
	public static final RegistryObject<Item> SCROLL_FUTON_CHAKRA_FLOW = ITEMS.register("scroll_futon_chakra_flow", () -> new TechniqueScrollItem("futon_chakra_flow", false, "futon"));
	public static final RegistryObject<Item> SCROLL_EARTH_VACUUM = ITEMS.register("scroll_earth_vacuum", () -> new TechniqueScrollItem("earth_vacuum", false, "doton"));
	/**
	 * Genjutsu passes "inton", the id of INTON, rather than an element that matches its own name.
	 */
	public static final RegistryObject<Item> SCROLL_GENJUTSU = ITEMS.register("scroll_genjutsu", () -> new TechniqueScrollItem("genjutsu", false, "inton"));
	public static final RegistryObject<Item> SCROLL_GREAT_FIREBALL = ITEMS.register("scroll_great_fireball", () -> new TechniqueScrollItem("great_fireball", false, "katon"));
	/**
	 * Healing passes "medical", the id of the MEDICAL element item, not that of medical_scroll,
	 * which is a separate item registered below.
	 */
	public static final RegistryObject<Item> SCROLL_HEALING = ITEMS.register("scroll_healing", () -> new TechniqueScrollItem("healing", false, "medical"));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_ASH = ITEMS.register("scroll_hiding_in_ash", () -> new TechniqueScrollItem("hiding_in_ash", false, "katon"));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_CAMOUFLAGE = ITEMS.register("scroll_hiding_in_camouflage", () -> new TechniqueScrollItem("hiding_in_camouflage", false, "ninjutsu"));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_MIST = ITEMS.register("scroll_hiding_in_mist", () -> new TechniqueScrollItem("hiding_in_mist", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_HIDING_IN_ROCK = ITEMS.register("scroll_hiding_in_rock", () -> new TechniqueScrollItem("hiding_in_rock", false, "doton"));
	public static final RegistryObject<Item> SCROLL_HIRAISHIN = ITEMS.register("scroll_hiraishin", () -> new TechniqueScrollItem("hiraishin", false, "ninjutsu"));
	/**
	 * The id is "scroll_kage_bunchin" but the key is "kage_bunshin". Here the key cannot be
	 * derived from the id by removing the prefix.
	 */
	public static final RegistryObject<Item> SCROLL_KAGE_BUNSHIN = ITEMS.register("scroll_kage_bunchin", () -> new TechniqueScrollItem("kage_bunshin", false, "ninjutsu"));
	public static final RegistryObject<Item> SCROLL_KIRIN = ITEMS.register("scroll_kirin", () -> new TechniqueScrollItem("kirin", false, "raiton"));
	public static final RegistryObject<Item> SCROLL_LIGHTNING_BEAST = ITEMS.register("scroll_lightning_beast", () -> new TechniqueScrollItem("lightning_beast", false, "raiton"));
	public static final RegistryObject<Item> SCROLL_LIGHTNING_CHAKRA_MODE = ITEMS.register("scroll_lightning_chakra_mode", () -> new TechniqueScrollItem("lightning_chakra_mode", false, "raiton"));
	public static final RegistryObject<Item> SCROLL_LIGHTNING_PANTHER = ITEMS.register("scroll_lightning_panther", () -> new TechniqueScrollItem("lightning_panther", false, "raiton"));
	public static final RegistryObject<Item> SCROLL_MIND_TRANSFER = ITEMS.register("scroll_mind_transfer", () -> new TechniqueScrollItem("mind_transfer", false, ""));
	/**
	 * Multi size, sealing chains and four symbols seal pass "yoton", which matches the YOTON id
	 * built from YantonItem.
	 */
	public static final RegistryObject<Item> SCROLL_MULTI_SIZE = ITEMS.register("scroll_multi_size", () -> new TechniqueScrollItem("multi_size", false, "yoton"));
	public static final RegistryObject<Item> SCROLL_POISON_MIST = ITEMS.register("scroll_poison_mist", () -> new TechniqueScrollItem("poison_mist", false, ""));
	public static final RegistryObject<Item> SCROLL_POPPET = ITEMS.register("scroll_poppet", () -> new TechniqueScrollItem("poppet", false, "ninjutsu"));
	public static final RegistryObject<Item> SCROLL_RASENGAN = ITEMS.register("scroll_rasengan", () -> new TechniqueScrollItem("rasengan", false, "ninjutsu"));
	public static final RegistryObject<Item> SCROLL_SANSHOUO = ITEMS.register("scroll_sanshouo", () -> new TechniqueScrollItem("sanshouo", false, "medical"));
	/**
	 * sealing_4_symbols and four_symbols_seal are different keys and ids. The first passes an
	 * empty third argument and the second passes "yoton", so they are two separate scrolls.
	 */
	public static final RegistryObject<Item> SCROLL_SEALING_4_SYMBOLS = ITEMS.register("scroll_sealing_4_symbols", () -> new TechniqueScrollItem("sealing_4_symbols", false, ""));
	public static final RegistryObject<Item> SCROLL_SEALING_CHAINS = ITEMS.register("scroll_sealing_chains", () -> new TechniqueScrollItem("sealing_chains", false, "yoton"));
	public static final RegistryObject<Item> SCROLL_SHADOW_IMITATION = ITEMS.register("scroll_shadow_imitation", () -> new TechniqueScrollItem("shadow_imitation", false, ""));
	public static final RegistryObject<Item> SCROLL_VACUUM_WAVE = ITEMS.register("scroll_vacuum_wave", () -> new TechniqueScrollItem("vacuum_wave", false, "futon"));
	public static final RegistryObject<Item> SCROLL_WATER_CANNON = ITEMS.register("scroll_water_cannon", () -> new TechniqueScrollItem("water_cannon", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_WATER_DRAGON = ITEMS.register("scroll_water_dragon", () -> new TechniqueScrollItem("water_dragon", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_WATER_PRISON = ITEMS.register("scroll_water_prison", () -> new TechniqueScrollItem("water_prison", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_WATER_SHARK = ITEMS.register("scroll_water_shark", () -> new TechniqueScrollItem("water_shark", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_WATER_SHOCKWAVE = ITEMS.register("scroll_water_shockwave", () -> new TechniqueScrollItem("water_shockwave", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_WATER_STREAM = ITEMS.register("scroll_water_stream", () -> new TechniqueScrollItem("water_stream", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_WIND_BLADE = ITEMS.register("scroll_wind_blade", () -> new TechniqueScrollItem("wind_blade", false, "futon"));
	public static final RegistryObject<Item> SCROLL_WIND_BULLET = ITEMS.register("scroll_wind_bullet", () -> new TechniqueScrollItem("wind_bullet", false, "futon"));
	public static final RegistryObject<Item> SCROLL_FUTON_DAITOPA = ITEMS.register("scroll_futon_daitopa", () -> new TechniqueScrollItem("futon_daitopa", false, "futon"));
	/**
	 * These three ids have no "scroll_" prefix, and each key equals its id exactly.
	 */
	public static final RegistryObject<Item> AMENOTEJIKARA = ITEMS.register("amenotejikara", () -> new TechniqueScrollItem("amenotejikara", false, "ninjutsu"));
	public static final RegistryObject<Item> BUG_BALL = ITEMS.register("bug_ball", () -> new TechniqueScrollItem("bug_ball", false, "ninjutsu"));
	public static final RegistryObject<Item> TRANSFORMATION_JUTSU = ITEMS.register("transformation_jutsu", () -> new TechniqueScrollItem("transformation_jutsu", false, "ninjutsu"));
	
	/**
	 * The last three technique scrolls follow the same three-argument pattern, each with an
	 * element id as the third argument.
	 */
	public static final RegistryObject<Item> SCROLL_SWAMP_PIT = ITEMS.register("scroll_swamp_pit", () -> new TechniqueScrollItem("swamp_pit", false, "doton"));
	public static final RegistryObject<Item> SCROLL_WATER_SPHERE = ITEMS.register("scroll_water_sphere", () -> new TechniqueScrollItem("water_sphere", false, "suiton"));
	public static final RegistryObject<Item> SCROLL_FOUR_SYMBOLS_SEAL = ITEMS.register("scroll_four_symbols_seal", () -> new TechniqueScrollItem("four_symbols_seal", false, "yoton"));
	
	/**
	 * These scrolls and the flesh item have their own classes with no-argument constructors, so
	 * they do not go through TechniqueScrollItem and take no key.
	 */
	public static final RegistryObject<Item> TEAM_SCROLL = ITEMS.register("team_scroll", TeamScrollItem::new);
	public static final RegistryObject<Item> MEDICAL_SCROLL = ITEMS.register("medical_scroll", MedicalScrollItem::new);
	public static final RegistryObject<Item> COMBINATION_SCROLL = ITEMS.register("combination_scroll", CombinationScrollItem::new);
	public static final RegistryObject<Item> HASHIRAMA_SEALING_SCROLL = ITEMS.register("hashirama_sealing_scroll", HashiramaSealingScrollItem::new);
	public static final RegistryObject<Item> HASHIRAMA_FLESH = ITEMS.register("hashirama_flesh", HashiramaFleshItem::new);

	/**
	 * The ryo items are plain items. The amounts appear only in the id strings, and nothing here
	 * stores a number, so any value for them must be looked up by item elsewhere.
	 */
	public static final RegistryObject<Item> RYO_5 = ITEMS.register("ryo_5", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> RYO_10 = ITEMS.register("ryo_10", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> RYO_1000 = ITEMS.register("ryo_1000", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> RYO_10000 = ITEMS.register("ryo_10000", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> RYO_100K = ITEMS.register("ryo_100k", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> RYO_1M = ITEMS.register("ryo_1m", () -> new Item(new Item.Properties()));
	
	/**
	 * The rasengan item has its own class, while rasenshuriken is a plain item. The scroll above
	 * passes the key "rasengan", which is a separate argument that happens to match this id.
	 */
	public static final RegistryObject<Item> RASENGAN = ITEMS.register("rasengan", RasenganItem::new);
	public static final RegistryObject<Item> RASENSHURIKEN = ITEMS.register("rasenshuriken", () -> new Item(new Item.Properties()));

	public static final RegistryObject<Item> SUMMONING_CONTRACT = ITEMS.register("summoning_contract", () -> new Item(new Item.Properties()));
	/**
	 * The field is SCROLL_3RD_KAZEKAGE but the id is "scroll_3d_kazekage". These three entries are
	 * plain items with default properties.
	 */
	public static final RegistryObject<Item> SCROLL_3RD_KAZEKAGE = ITEMS.register("scroll_3d_kazekage", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> SCROLL_BIG_BLOW = ITEMS.register("scroll_big_blow", () -> new Item(new Item.Properties()));

	/* spawnegg */
	public static final RegistryObject<Item> ITACHI_SPAWN_EGG = ITEMS.register("itachi_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.ITACHI, 0x1C1C1C, 0x960000, new Item.Properties()));
	/**
	 * ForgeSpawnEggItem keeps the EntityInit RegistryObject as a supplier instead of the entity
	 * type itself, so the entity type need not exist when the egg is built. The two ints are the
	 * egg's base and spot colours in 0xRRGGBB form; 0x5A7B8C, for example, splits into red 0x5A,
	 * green 0x7B and blue 0x8C.
	 */
	public static final RegistryObject<Item> KISAME_SPAWN_EGG = ITEMS.register("kisame_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KISAME, 0x5A7B8C, 0x1F2A40, new Item.Properties()));
	public static final RegistryObject<Item> SASORI_SPAWN_EGG = ITEMS.register("sasori_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.SASORI, 0x8A1919, 0x5E3A21, new Item.Properties()));
	public static final RegistryObject<Item> PAIN_SPAWN_EGG = ITEMS.register("pain_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.PAIN, 0xD95916, 0x937BB0, new Item.Properties()));
	public static final RegistryObject<Item> OBITO_SPAWN_EGG = ITEMS.register("obito_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.OBITO, 0x8A0303, 0x1E1E1E, new Item.Properties()));
	public static final RegistryObject<Item> DEIDARA_SPAWN_EGG = ITEMS.register("deidara_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.DEIDARA, 0xE3C456, 0xF0F0F0, new Item.Properties()));
	public static final RegistryObject<Item> HIDAN_SPAWN_EGG = ITEMS.register("hidan_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.HIDAN, 0x9E9E9E, 0x7A0000, new Item.Properties()));
	public static final RegistryObject<Item> KAKUZU_SPAWN_EGG = ITEMS.register("kakuzu_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KAKUZU, 0x3B3939, 0x2D5936, new Item.Properties()));

	/**
	 * Each EntityInit constant passed here must supply a mob entity type, since the
	 * ForgeSpawnEggItem constructor only accepts that kind of supplier.
	 */
	public static final RegistryObject<Item> KONAN_SPAWN_EGG = ITEMS.register("konan_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KONAN, 0xE6EDF2, 0x4D587A, new Item.Properties()));
	public static final RegistryObject<Item> WHITE_ZETSU_SPAWN_EGG = ITEMS.register("white_zetsu_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.WHITE_ZETSU, 0xFFFFFF, 0xFFFFFF, new Item.Properties()));
	public static final RegistryObject<Item> ZETSU_SPAWN_EGG = ITEMS.register("zetsu_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.ZETSU, 0x000000, 0xFFFFFF, new Item.Properties()));

	/**
	 * The Konoha eggs use ids ending in "_egg" rather than "_spawn_egg". Assets and data files
	 * must follow these exact strings.
	 */
	public static final RegistryObject<Item> KONOHA_SHINOBI_EGG = ITEMS.register("konoha_shinobi_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KONOHA_SHINOBI, 0x3C5939, 0x242C3D, new Item.Properties()));
	public static final RegistryObject<Item> KONOHA_TRADER_EGG = ITEMS.register("konoha_trader_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KONOHA_TRADER, 0x6E473B, 0xE6A119, new Item.Properties()));

	/* tailed */
	public static final RegistryObject<Item> SHUKAKU_SPAWN_EGG = ITEMS.register("shukaku_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.SHUKAKU, 0xC2B280, 0x3C2A59, new Item.Properties()));
	/**
	 * The tailed-beast eggs follow the same pattern, with one EntityInit constant and two colours
	 * each.
	 */
	public static final RegistryObject<Item> MATATABI_SPAWN_EGG = ITEMS.register("matatabi_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.MATATABI, 0x00A3FF, 0x111111, new Item.Properties()));
	public static final RegistryObject<Item> ISOBU_SPAWN_EGG = ITEMS.register("isobu_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.ISOBU, 0x5D6063, 0xB22222, new Item.Properties()));
	public static final RegistryObject<Item> SONGOKU_SPAWN_EGG = ITEMS.register("songoku_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.SONGOKU, 0xA51C1C, 0x5CB85C, new Item.Properties()));
	public static final RegistryObject<Item> KOKUO_SPAWN_EGG = ITEMS.register("kokuo_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KOKUO, 0xF5F5DC, 0xD4AF37, new Item.Properties()));
	public static final RegistryObject<Item> SAIKEN_SPAWN_EGG = ITEMS.register("saiken_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.SAIKEN, 0xE5E5E5, 0x7B68EE, new Item.Properties()));
	public static final RegistryObject<Item> CHOMEI_SPAWN_EGG = ITEMS.register("chomei_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.CHOMEI, 0x2E3B4E, 0x39D339, new Item.Properties()));
	public static final RegistryObject<Item> GYUKI_SPAWN_EGG = ITEMS.register("gyuki_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.GYUKI, 0x5C2C16, 0xEAEAEA, new Item.Properties()));
	public static final RegistryObject<Item> KURAMA_SPAWN_EGG = ITEMS.register("kurama_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KURAMA, 0xFF6600, 0x1A1A1A, new Item.Properties()));
	
	/* mist ninja */
	public static final RegistryObject<Item> ZBAUZA_SPAWN_EGG = ITEMS.register("zabuza_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.ZABUZA, 0x323543, 0xE2E2E2, new Item.Properties()));
	public static final RegistryObject<Item> HAKU_SPAWN_EGG = ITEMS.register("haku_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.HAKU, 0x234746, 0xC6ECE9, new Item.Properties()));

	/* leaf ninja */
	public static final RegistryObject<Item> KAKASHI_SPAWN_EGG = ITEMS.register("kakashi_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.KAKASHI, 0x1A1F24, 0xDFE2E4, new Item.Properties()));
	public static final RegistryObject<Item> IRUKA_SPAWN_EGG = ITEMS.register("iruka_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.IRUKA, 0x24374A, 0x486446, new Item.Properties()));
	/**
	 * The field is GUY_SPAWN_EGG and the id is "guy_spawn_egg", while the entity constant is
	 * EntityInit.MIGHT_GUY.
	 */
	public static final RegistryObject<Item> GUY_SPAWN_EGG = ITEMS.register("guy_spawn_egg",
			() -> new ForgeSpawnEggItem(EntityInit.MIGHT_GUY, 0x24374A, 0x486446, new Item.Properties()));

	/* mode */
	public static final RegistryObject<Item> JINCHURIKI_MODE = ITEMS.register("jinchuriki_mode",
			() -> new JinchurikiModeItem(ModArmorMaterials.JINCHURIKI_1, ArmorItem.Type.CHESTPLATE, new Item.Properties()));

	/**
	 * The jinchuriki mode, agro and kurama mode items are CHESTPLATE items with three different
	 * materials. They use the chest slot, so none of them can be worn with a robe or body armour.
	 */
	public static final RegistryObject<Item> JINCHURIKI_AGRO = ITEMS.register("jinchuriki_agro",
			() -> new JinchurikiAgroItem(ModArmorMaterials.JINCHURIKI_3, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
			
	public static final RegistryObject<Item> KURAMA_MODE = ITEMS.register("kurama_mode",
			() -> new KuramaModeItem(ModArmorMaterials.KURAMA_JINCHURIKI_1, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	
	/**
	 * Sanin mode is a HELMET item, so it competes with the eye items for the head slot and cannot
	 * be worn together with any of them.
	 */
	public static final RegistryObject<Item> SANIN_MODE = ITEMS.register("sanin_mode",
			() -> new JinchurikiSaninModeItem(ModArmorMaterials.SANIN, ArmorItem.Type.HELMET, new Item.Properties()));
	
	/* clans */
	public static final RegistryObject<Item> HOZUKI_CLAN = ITEMS.register("hozuki_clan", () -> new Item(new Item.Properties()));
	/**
	 * The clan items are plain items with default properties, and this class gives them no
	 * behaviour of their own.
	 */
	public static final RegistryObject<Item> HYUGA_CLAN = ITEMS.register("hyuga_clan", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> NAMIKAZE_CLAN = ITEMS.register("namikaze_clan", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> OOTSUTSUKI_CLAN = ITEMS.register("ootsutsuki_clan", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> SENJU_CLAN = ITEMS.register("senju_clan", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> UCHIHA_CLAN = ITEMS.register("uchiha_clan", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> UZUMAKI_CLAN = ITEMS.register("uzumaki_clan", () -> new Item(new Item.Properties()));
	
	/* blocks */
	public static final RegistryObject<Item> BARRIER = ITEMS.register("barrier", () -> new BlockItem(BlockInit.BARRIER.get(), new Item.Properties()));
	/**
	 * BlockInit's get() runs inside the supplier, not while this class loads. Forge registers
	 * blocks before items, so the block is present by then, whereas calling get() outside the
	 * lambda would fail because the RegistryObject is not yet filled.
	 */
	public static final RegistryObject<Item> CHAKRA_FRUIT_BLOCK = ITEMS.register("chakra_fruit_block", () -> new BlockItem(BlockInit.CHAKRA_FRUIT_BLOCK.get(), new Item.Properties()));
}
