/*
 * Builds the fenvevik mod's entity types as deferred Forge registrations, one public static
 * RegistryObject field per type, so other code can name a type by field before the registry
 * exists. Each field pairs a path with a supplier that makes an EntityType from a constructor
 * reference, a MobCategory and a chain of builder calls ending in m_20712_. All fields share the
 * ENTITIES register as their only state. They are filled during class initialization in textual
 * order, so ENTITIES must stay declared above every field that calls register on it. No methods
 * are declared; the class is only a table of registrations.
 */
package net.fenvevik.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.entity.KonohaShinobiEntity;
import net.fenvevik.entity.KonohaTraderEntity;
import net.fenvevik.entity.akatsuki.EntityDeidara;
import net.fenvevik.entity.akatsuki.EntityHidan;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.akatsuki.EntityKakuzu;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.akatsuki.EntityObito;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.akatsuki.EntitySasori;
import net.fenvevik.entity.akatsuki.EntityWhiteZetsu;
import net.fenvevik.entity.akatsuki.EntityZetsu;
import net.fenvevik.entity.akatsuki.PathAnimal;
import net.fenvevik.entity.akatsuki.PathAsura;
import net.fenvevik.entity.akatsuki.PathHuman;
import net.fenvevik.entity.akatsuki.PathNaraki;
import net.fenvevik.entity.akatsuki.PathPreta;
import net.fenvevik.entity.biju.EntityChomei;
import net.fenvevik.entity.biju.EntityGyuki;
import net.fenvevik.entity.biju.EntityIsobu;
import net.fenvevik.entity.biju.EntityKokuo;
import net.fenvevik.entity.biju.EntityKurama;
import net.fenvevik.entity.biju.EntityMatatabi;
import net.fenvevik.entity.biju.EntitySaiken;
import net.fenvevik.entity.biju.EntityShukaku;
import net.fenvevik.entity.biju.EntitySongoku;
import net.fenvevik.entity.custom.AshBoneEntity;
import net.fenvevik.entity.custom.EntityBoneSpike;
import net.fenvevik.entity.custom.EntityBoshobuProjectile;
import net.fenvevik.entity.custom.EntityBugBallShield;
import net.fenvevik.entity.custom.EntityChargeMarker;
import net.fenvevik.entity.custom.EntityFloatingBlock;
import net.fenvevik.entity.custom.EntityGamabunta;
import net.fenvevik.entity.custom.EntityGedoMazo;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.entity.custom.ExplosiveKunaiEntity;
import net.fenvevik.entity.custom.FumaShurikenEntity;
import net.fenvevik.entity.custom.IceSenbonEntity;
import net.fenvevik.entity.custom.KamuiShurikenEntity;
import net.fenvevik.entity.custom.Kunai3ProngEntity;
import net.fenvevik.entity.custom.KunaiEntity;
import net.fenvevik.entity.custom.KunaiHiraishinEntity;
import net.fenvevik.entity.custom.PoisonBombEntity;
import net.fenvevik.entity.custom.SamehadaEntity;
import net.fenvevik.entity.custom.SenbonEntity;
import net.fenvevik.entity.custom.ShurikenEntity;
import net.fenvevik.entity.custom.SmokeBombEntity;
import net.fenvevik.entity.jutsu.EntityAmenotejuedkaraPortal;
import net.fenvevik.entity.jutsu.EntityAshCloud;
import net.fenvevik.entity.jutsu.EntityBijudama;
import net.fenvevik.entity.jutsu.EntityC1Clay;
import net.fenvevik.entity.jutsu.EntityC2Clay;
import net.fenvevik.entity.jutsu.EntityC3Statue;
import net.fenvevik.entity.jutsu.EntityC4Head;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;
import net.fenvevik.entity.jutsu.EntityDaitoppa;
import net.fenvevik.entity.jutsu.EntityEarthGolem;
import net.fenvevik.entity.jutsu.EntityEarthSandwich;
import net.fenvevik.entity.jutsu.EntityEarthSpike;
import net.fenvevik.entity.jutsu.EntityEveningElephant;
import net.fenvevik.entity.jutsu.EntityExpansiveGudodama;
import net.fenvevik.entity.jutsu.EntityFalseDarknessBeam;
import net.fenvevik.entity.jutsu.EntityFireAnnihilationWave;
import net.fenvevik.entity.jutsu.EntityFlameWall;
import net.fenvevik.entity.jutsu.EntityGreatFireball;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.entity.jutsu.EntityGudodamaBomb;
import net.fenvevik.entity.jutsu.EntityIceMirror;
import net.fenvevik.entity.jutsu.EntityIronSandPyramid;
import net.fenvevik.entity.jutsu.EntityKirin;
import net.fenvevik.entity.jutsu.EntityLightningBeastEntity;
import net.fenvevik.entity.jutsu.EntityLightningPantherEntity;
import net.fenvevik.entity.jutsu.EntityLimboClone;
import net.fenvevik.entity.jutsu.EntityMyojinmon;
import net.fenvevik.entity.jutsu.EntityNativitySpike;
import net.fenvevik.entity.jutsu.EntityPaperWrap;
import net.fenvevik.entity.jutsu.EntityPapperSenbon;
import net.fenvevik.entity.jutsu.EntityPuppetThread;
import net.fenvevik.entity.EntityRasengan;
import net.fenvevik.entity.jutsu.EntityRasenshuriken;
import net.fenvevik.entity.EntitySandOrbit;
import net.fenvevik.entity.jutsu.EntityScorchSphere;
import net.fenvevik.entity.jutsu.EntitySenpoMokuShinshusenju;
import net.fenvevik.entity.jutsu.EntityStormNightOrb;
import net.fenvevik.entity.jutsu.EntitySwampPit;
import net.fenvevik.entity.jutsu.EntityTailedBeastBomb;
import net.fenvevik.entity.jutsu.EntityTenseiganWave;
import net.fenvevik.entity.jutsu.EntityVortexBarrier;
import net.fenvevik.entity.jutsu.EntityWaterCannon;
import net.fenvevik.entity.jutsu.EntityWaterDragon;
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.entity.jutsu.EntityWaterShark;
import net.fenvevik.entity.jutsu.EntityWaterSphere;
import net.fenvevik.entity.jutsu.EntityWindBullet;
import net.fenvevik.entity.jutsu.EntityWoodGolem;
import net.fenvevik.entity.jutsu.EntityWoodSegment;
import net.fenvevik.entity.jutsu.EntityWoodWrap;
import net.fenvevik.entity.kiri.EntityHaku;
import net.fenvevik.entity.kiri.EntityZabuza;
import net.fenvevik.entity.konoha.EntityIruka;
import net.fenvevik.entity.konoha.EntityKakashi;
import net.fenvevik.entity.konoha.EntityMightGuy;

/**
 * Holds only static fields, so loading the class runs every ENTITIES.register call below in order.
 * DeferredRegister rejects a path it already holds, so a repeated path makes that load fail with
 * IllegalArgumentException. It also rejects entries added after the registry event has fired, so
 * every field must be initialized before then. Paths must also be valid ResourceLocation paths:
 * lowercase letters, digits and the characters _ - . / only, or building the id throws.
 */
public class EntityInit {
	/**
	 * All entity types are queued here and only created when this register is attached to the mod
	 * event bus and Forge fires the entity type registry event. Each supplier runs once at that
	 * point. Calling get() on any RegistryObject below before then throws, so code that needs an
	 * EntityType must wait until registration is done. Every id is stored as "fenvevik:<path>".
	 * Saved worlds and summon commands refer to that path, so renaming a path orphans entities
	 * that already exist, while renaming the Java field is harmless.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "fenvevik");

	/**
	 * Sets the pattern the other entries follow: register stores the path and returns a
	 * RegistryObject right away, while the lambda stays unrun until the registry event. The
	 * explicit <KunaiEntity> argument pins the builder to the same class as the field's generic
	 * type, so the supplier's result matches RegistryObject<EntityType<KunaiEntity>>. The string
	 * passed to m_20712_ repeats the registry path. The next entries keep it equal to the path
	 * too, so a rename has to change both strings.
	 */
	public static final RegistryObject<EntityType<KunaiEntity>> KUNAI_ENTITY = ENTITIES.register("kunai_projectile",
     () -> EntityType.Builder.<KunaiEntity>m_20704_(KunaiEntity::new, MobCategory.MISC)
     .m_20699_(0.3F, 0.2F).m_20702_(4).m_20717_(20)
     .m_20712_("kunai_projectile"));

	/**
	 * Same shape as the kunai, but m_20717_ gets 10 where most of the thrown weapons above and
	 * below pass 20.
	 */
	public static final RegistryObject<EntityType<AshBoneEntity>> ASH_BONE_ENTITY = ENTITIES.register("ash_bone_entity",
     () -> EntityType.Builder.<AshBoneEntity>m_20704_(AshBoneEntity::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.3F).m_20702_(4).m_20717_(10)
     .m_20712_("ash_bone_entity"));

	/**
	 * The first float to m_20699_ is 2.5F against the kunai's 0.3F, while the second float stays
	 * at 0.2F. It is the widest value among the thrown weapons.
	 */
	public static final RegistryObject<EntityType<FumaShurikenEntity>> FUMA_SHURIKEN_ENTITY = ENTITIES.register("fuma_shuriken_entity",
     () -> EntityType.Builder.<FumaShurikenEntity>m_20704_(FumaShurikenEntity::new, MobCategory.MISC)
     .m_20699_(2.5F, 0.2F).m_20702_(4).m_20717_(20)
     .m_20712_("fuma_shuriken_entity"));

	/**
	 * The builder chain matches KUNAI_ENTITY number for number, (0.3F, 0.2F), 4 and 20. Only the
	 * class, the field and the path differ.
	 */
	public static final RegistryObject<EntityType<Kunai3ProngEntity>> KUNAI_3_PRONG_ENTITY = ENTITIES.register("kunai_3_prong_entity",
     () -> EntityType.Builder.<Kunai3ProngEntity>m_20704_(Kunai3ProngEntity::new, MobCategory.MISC)
     .m_20699_(0.3F, 0.2F).m_20702_(4).m_20717_(20)
     .m_20712_("kunai_3_prong_entity"));

	/**
	 * Also identical in numbers to KUNAI_ENTITY. Any later change to the kunai's values has to be
	 * copied by hand to the three kunai variants if they should stay in step.
	 */
	public static final RegistryObject<EntityType<ExplosiveKunaiEntity>> EXPLOSIVE_KUNAI_ENTITY = ENTITIES.register("explosive_kunai_entity",
     () -> EntityType.Builder.<ExplosiveKunaiEntity>m_20704_(ExplosiveKunaiEntity::new, MobCategory.MISC)
     .m_20699_(0.3F, 0.2F).m_20702_(4).m_20717_(20)
     .m_20712_("explosive_kunai_entity"));

	/**
	 * The path drops the "_entity" suffix its neighbours use, so the stored id is
	 * "fenvevik:kunai_hiraishin". m_20702_ is 10 here, where the other kunai pass 4.
	 */
	public static final RegistryObject<EntityType<KunaiHiraishinEntity>> KUNAI_HIRAISHIN_ENTITY = ENTITIES.register("kunai_hiraishin",
     () -> EntityType.Builder.<KunaiHiraishinEntity>m_20704_(KunaiHiraishinEntity::new, MobCategory.MISC)
     .m_20699_(0.3F, 0.2F).m_20702_(10).m_20717_(20)
     .m_20712_("kunai_hiraishin"));

	/**
	 * Square (0.5F, 0.5F) pair, with the same 4 and 20 as the kunai entries.
	 */
	public static final RegistryObject<EntityType<SmokeBombEntity>> SMOKE_BOMB_ENTITY = ENTITIES.register("smoke_bomb",
     () -> EntityType.Builder.<SmokeBombEntity>m_20704_(SmokeBombEntity::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20)
     .m_20712_("smoke_bomb"));

	/**
	 * The numbers match SMOKE_BOMB_ENTITY exactly. Only the class and the path tell the two bombs
	 * apart.
	 */
	public static final RegistryObject<EntityType<PoisonBombEntity>> POISON_BOMB_ENTITY = ENTITIES.register("poison_bomb",
     () -> EntityType.Builder.<PoisonBombEntity>m_20704_(PoisonBombEntity::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20)
     .m_20712_("poison_bomb"));

	/**
	 * Path is the bare word "shuriken", so the id is "fenvevik:shuriken". Like the hiraishin
	 * kunai, it passes 10 to m_20702_.
	 */
	public static final RegistryObject<EntityType<ShurikenEntity>> SHURIKEN_ENTITY = ENTITIES.register("shuriken",
     () -> EntityType.Builder.<ShurikenEntity>m_20704_(ShurikenEntity::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.2F).m_20702_(10).m_20717_(20)
     .m_20712_("shuriken"));

	/**
	 * No m_20702_ or m_20717_ call, so both settings keep the builder's defaults rather than the 4
	 * and 20 the thrown weapons above use.
	 */
	public static final RegistryObject<EntityType<KamuiShurikenEntity>> KAMUI_SHURIKEN_ENTITY = ENTITIES.register("kamui_shuriken",
     () -> EntityType.Builder.<KamuiShurikenEntity>m_20704_(KamuiShurikenEntity::new, MobCategory.MISC)
     .m_20699_(1.5F, 0.2F)
     .m_20712_("kamui_shuriken"));

	/**
	 * Like the kamui shuriken, this chain sets only m_20699_ and m_20712_. The other settings stay
	 * at the builder's defaults.
	 */
	public static final RegistryObject<EntityType<SenbonEntity>> SENBON_ENTITY = ENTITIES.register("senbon",
     () -> EntityType.Builder.<SenbonEntity>m_20704_(SenbonEntity::new, MobCategory.MISC)
     .m_20699_(0.4F, 0.2F)
     .m_20712_("senbon"));

	/**
	 * Same (0.4F, 0.2F) pair and the same short chain as SENBON_ENTITY.
	 */
	public static final RegistryObject<EntityType<IceSenbonEntity>> ICE_SENBON_ENTITY = ENTITIES.register("ice_senbon",
     () -> EntityType.Builder.<IceSenbonEntity>m_20704_(IceSenbonEntity::new, MobCategory.MISC)
     .m_20699_(0.4F, 0.2F)
     .m_20712_("ice_senbon"));

	/**
	 * The path "papper_senbon" keeps the spelling of the class name EntityPapperSenbon. Saved
	 * entities carry that exact spelling, so it cannot change without orphaning them.
	 */
	public static final RegistryObject<EntityType<EntityPapperSenbon>> PAPPER_SENBON = ENTITIES.register("papper_senbon",
     () -> EntityType.Builder.<EntityPapperSenbon>m_20704_(EntityPapperSenbon::new, MobCategory.MISC)
     .m_20699_(0.4F, 0.2F)
     .m_20712_("papper_senbon"));
	
	/**
	 * Builds a second, separate EntityType from the same EntityPapperSenbon constructor, under the
	 * id "fenvevik:poison_senbon". The two registrations yield distinct types backed by one class.
	 * Code that must tell them apart can compare an instance's type with POISON_SENBON.get() or
	 * PAPPER_SENBON.get().
	 */
	public static final RegistryObject<EntityType<EntityPapperSenbon>> POISON_SENBON = ENTITIES.register("poison_senbon",
		 () -> EntityType.Builder.<EntityPapperSenbon>m_20704_(EntityPapperSenbon::new, MobCategory.MISC)
		 .m_20699_(0.4F, 0.2F)
		 .m_20712_("poison_senbon"));

	/**
	 * Pair of 0.6F and 1.8F, the same values KAGE_BUNSHIN_CLONE and LIMBO_CLONE use further down.
	 */
	public static final RegistryObject<EntityType<SamehadaEntity>> SAMEHADA_ENTITY = ENTITIES.register("samehada_entity",
     () -> EntityType.Builder.<SamehadaEntity>m_20704_(SamehadaEntity::new, MobCategory.MISC)
     .m_20699_(0.6F, 1.8F)
     .m_20712_("samehada_entity"));

	/**
	 * First of the jutsu entries. These pass much larger m_20702_ values, 64 here against 4 for
	 * the thrown weapons, and small m_20717_ values such as 2.
	 */
	public static final RegistryObject<EntityType<EntityGreatFireball>> GREAT_FIREBALL = ENTITIES.register("great_fireball",
     () -> EntityType.Builder.<EntityGreatFireball>m_20704_(EntityGreatFireball::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(64).m_20717_(2)
     .m_20712_("great_fireball"));

	/**
	 * Very small (0.1F, 0.1F) pair, with m_20717_ set to 3.
	 */
	public static final RegistryObject<EntityType<EntityFlameWall>> FLAME_WALL = ENTITIES.register("flame_wall",
     () -> EntityType.Builder.<EntityFlameWall>m_20704_(EntityFlameWall::new, MobCategory.MISC)
     .m_20699_(0.1F, 0.1F).m_20702_(64).m_20717_(3)
     .m_20712_("flame_wall"));

	/**
	 * m_20702_ is 128 here, twice the 64 used by most jutsu entries around it.
	 */
	public static final RegistryObject<EntityType<EntityAshCloud>> ASH_CLOUD = ENTITIES.register("ash_cloud",
     () -> EntityType.Builder.<EntityAshCloud>m_20704_(EntityAshCloud::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(128).m_20717_(3)
     .m_20712_("ash_cloud"));

	/**
	 * Square pair of 2.5F, with the same 64 and 2 as GREAT_FIREBALL.
	 */
	public static final RegistryObject<EntityType<EntityRasenshuriken>> RASENSHURIKEN = ENTITIES.register("rasenshuriken",
     () -> EntityType.Builder.<EntityRasenshuriken>m_20704_(EntityRasenshuriken::new, MobCategory.MISC)
     .m_20699_(2.5F, 2.5F).m_20702_(64).m_20717_(2)
     .m_20712_("rasenshuriken"));

	/**
	 * Uses MobCategory.CREATURE, the group vanilla uses for passive animals, while the other jutsu
	 * entries here use MISC or, for C1_CLAY, MONSTER. WOOD_GOLEM below stays in MISC, so the two
	 * golems differ in category.
	 */
	public static final RegistryObject<EntityType<EntityEarthGolem>> EARTH_GOLEM = ENTITIES.register("earth_golem",
     () -> EntityType.Builder.<EntityEarthGolem>m_20704_(EntityEarthGolem::new, MobCategory.CREATURE)
     .m_20699_(1.0F, 2.875F).m_20702_(64).m_20717_(3)
     .m_20712_("earth_golem"));

	/**
	 * Tall, narrow pair (0.5F, 1.82F) with 64 and 3.
	 */
	public static final RegistryObject<EntityType<EntityEarthSpike>> EARTH_SPIKE = ENTITIES.register("earth_spike",
     () -> EntityType.Builder.<EntityEarthSpike>m_20704_(EntityEarthSpike::new, MobCategory.MISC)
     .m_20699_(0.5F, 1.82F).m_20702_(64).m_20717_(3)
     .m_20712_("earth_spike"));

	/**
	 * The first float 0.875F is larger than the second float 0.375F, a wide, flat pair with 64 and
	 * 3.
	 */
	public static final RegistryObject<EntityType<EntityEarthSandwich>> EARTH_SANDWICH = ENTITIES.register("earth_sandwich",
     () -> EntityType.Builder.<EntityEarthSandwich>m_20704_(EntityEarthSandwich::new, MobCategory.MISC)
     .m_20699_(0.875F, 0.375F).m_20702_(64).m_20717_(3)
     .m_20712_("earth_sandwich"));

	/**
	 * The field is EARTH_SWAMP_PIT and the path "earth_swamp_pit", but the class is
	 * EntitySwampPit. Lookups by id must use the path, not the class name. The 0.01F pair with 128
	 * and 1 is repeated by WATER_SPHERE_ENTITY.
	 */
	public static final RegistryObject<EntityType<EntitySwampPit>> EARTH_SWAMP_PIT = ENTITIES.register("earth_swamp_pit",
     () -> EntityType.Builder.<EntitySwampPit>m_20704_(EntitySwampPit::new, MobCategory.MISC)
     .m_20699_(0.01F, 0.01F).m_20702_(128).m_20717_(1)
     .m_20712_("earth_swamp_pit"));

	/**
	 * Same 0.01F pair as the swamp pit, but with no m_20702_ or m_20717_, so those stay at builder
	 * defaults.
	 */
	public static final RegistryObject<EntityType<EntityChargeMarker>> CHARGE_MARKER = ENTITIES.register("charge_marker",
     () -> EntityType.Builder.<EntityChargeMarker>m_20704_(EntityChargeMarker::new, MobCategory.MISC)
     .m_20699_(0.01F, 0.01F)
     .m_20712_("charge_marker"));

	/**
	 * Same minimal chain as CHARGE_MARKER: 0.01F pair, builder defaults for the rest.
	 */
	public static final RegistryObject<EntityType<EntityWaterPrison>> WATER_PRISON = ENTITIES.register("water_prison",
     () -> EntityType.Builder.<EntityWaterPrison>m_20704_(EntityWaterPrison::new, MobCategory.MISC)
     .m_20699_(0.01F, 0.01F)
     .m_20712_("water_prison"));

	/**
	 * Square 0.5F pair and the short chain with defaults for the other settings.
	 */
	public static final RegistryObject<EntityType<EntityWaterCannon>> WATER_CANNON = ENTITIES.register("water_cannon",
     () -> EntityType.Builder.<EntityWaterCannon>m_20704_(EntityWaterCannon::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.5F)
     .m_20712_("water_cannon"));

	/**
	 * Sets m_20702_ to 64 but leaves m_20717_ at its default, unlike most 64-range jutsu entries,
	 * which set both.
	 */
	public static final RegistryObject<EntityType<EntityWaterDragon>> WATER_DRAGON = ENTITIES.register("water_dragon",
     () -> EntityType.Builder.<EntityWaterDragon>m_20704_(EntityWaterDragon::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(64)
     .m_20712_("water_dragon"));

	/**
	 * The first float 1.5F is wider than the second float 0.8F. Like the water dragon, only
	 * m_20702_ is set beyond the size.
	 */
	public static final RegistryObject<EntityType<EntityWaterShark>> WATER_SHARK = ENTITIES.register("water_shark",
     () -> EntityType.Builder.<EntityWaterShark>m_20704_(EntityWaterShark::new, MobCategory.MISC)
     .m_20699_(1.5F, 0.8F).m_20702_(64)
     .m_20712_("water_shark"));

	/**
	 * Same 64 and 2 pattern as the other thrown jutsu, with a square 0.5F pair.
	 */
	public static final RegistryObject<EntityType<EntityFalseDarknessBeam>> FALSE_DARKNESS_BEAM = ENTITIES.register("false_darkness_beam",
     () -> EntityType.Builder.<EntityFalseDarknessBeam>m_20704_(EntityFalseDarknessBeam::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.5F).m_20702_(64).m_20717_(2)
     .m_20712_("false_darkness_beam"));

	/**
	 * Square 0.8F pair with 64 and 2.
	 */
	public static final RegistryObject<EntityType<EntityStormNightOrb>> STORM_NIGHT_ORB = ENTITIES.register("storm_night_orb",
     () -> EntityType.Builder.<EntityStormNightOrb>m_20704_(EntityStormNightOrb::new, MobCategory.MISC)
     .m_20699_(0.8F, 0.8F).m_20702_(64).m_20717_(2)
     .m_20712_("storm_night_orb"));

	/**
	 * The class name already ends in "Entity" and the field adds "_ENTITY". The registered id is
	 * still just "fenvevik:lightning_beast".
	 */
	public static final RegistryObject<EntityType<EntityLightningBeastEntity>> LIGHTNING_BEAST_ENTITY = ENTITIES.register("lightning_beast",
		 () -> EntityType.Builder.<EntityLightningBeastEntity>m_20704_(EntityLightningBeastEntity::new, MobCategory.MISC)
		 .m_20699_(0.60F, 0.85F).m_20702_(64).m_20717_(2)
		 .m_20712_("lightning_beast"));

	/**
	 * m_20717_ is 1 here against 2 for the lightning beast just above. The first float 0.90F is
	 * larger than the second float 0.70F.
	 */
	public static final RegistryObject<EntityType<EntityLightningPantherEntity>> LIGHTNING_PANTHER_ENTITY = ENTITIES.register("lightning_panther",
		 () -> EntityType.Builder.<EntityLightningPantherEntity>m_20704_(EntityLightningPantherEntity::new, MobCategory.MISC)
		 .m_20699_(0.90F, 0.70F).m_20702_(64).m_20717_(1)
		 .m_20712_("lightning_panther"));

	/**
	 * Large square 3.0F pair with no range or interval calls, so those use defaults.
	 */
	public static final RegistryObject<EntityType<EntityKirin>> KIRIN_ENTITY = ENTITIES.register("kirin",
		 () -> EntityType.Builder.<EntityKirin>m_20704_(EntityKirin::new, MobCategory.MISC)
		 .m_20699_(3.0F, 3.0F)
		 .m_20712_("kirin"));

	/**
	 * Numbers match EARTH_SWAMP_PIT exactly: 0.01F pair, 128 and 1.
	 */
	public static final RegistryObject<EntityType<EntityWaterSphere>> WATER_SPHERE_ENTITY = ENTITIES.register("water_sphere",
     () -> EntityType.Builder.<EntityWaterSphere>m_20704_(EntityWaterSphere::new, MobCategory.MISC)
     .m_20699_(0.01F, 0.01F).m_20702_(128).m_20717_(1)
     .m_20712_("water_sphere"));

	/**
	 * Same 0.6F by 1.8F pair as SAMEHADA_ENTITY, with 64 and 3.
	 */
	public static final RegistryObject<EntityType<EntityKageBunshinClone>> KAGE_BUNSHIN_CLONE = ENTITIES.register("kage_bunshin_clone",
     () -> EntityType.Builder.<EntityKageBunshinClone>m_20704_(EntityKageBunshinClone::new, MobCategory.MISC)
     .m_20699_(0.6F, 1.8F).m_20702_(64).m_20717_(3)
     .m_20712_("kage_bunshin_clone"));

	/**
	 * EntityRasengan is imported from net.fenvevik.entity, not the jutsu package the other
	 * technique classes come from. Only the class location differs; the registration works the
	 * same way.
	 */
	public static final RegistryObject<EntityType<EntityRasengan>> RASENGAN = ENTITIES.register("rasengan",
     () -> EntityType.Builder.<EntityRasengan>m_20704_(EntityRasengan::new, MobCategory.MISC)
     .m_20699_(0.5F, 0.5F).m_20702_(64).m_20717_(1)
     .m_20712_("rasengan"));

	/**
	 * The field and path spell "amenotejikara", while the class is EntityAmenotejuedkaraPortal.
	 * The id saved with entities is "fenvevik:amenotejikara_portal", so any lookup by id must use
	 * that spelling.
	 */
	public static final RegistryObject<EntityType<EntityAmenotejuedkaraPortal>> AMENOTEJIKARA_PORTAL = ENTITIES.register("amenotejikara_portal",
     () -> EntityType.Builder.<EntityAmenotejuedkaraPortal>m_20704_(EntityAmenotejuedkaraPortal::new, MobCategory.MISC)
     .m_20699_(0.5F, 2.0F)
     .m_20712_("amenotejikara_portal"));

	/**
	 * Square 3.0F pair, the same as KIRIN_ENTITY, with builder defaults for the rest.
	 */
	public static final RegistryObject<EntityType<EntityBugBallShield>> BUG_BALL_SHIELD = ENTITIES.register("bug_ball_shield",
     () -> EntityType.Builder.<EntityBugBallShield>m_20704_(EntityBugBallShield::new, MobCategory.MISC)
     .m_20699_(3.0F, 3.0F)
     .m_20712_("bug_ball_shield"));

	/**
	 * Uses MobCategory.MONSTER, the vanilla hostile group, unlike C2_CLAY, C3 and C4, which are
	 * MISC. A spawn rule or despawn check keyed to the category treats this clay type differently
	 * from the other three.
	 */
	public static final RegistryObject<EntityType<EntityC1Clay>> C1_CLAY = ENTITIES.register("c1_clay",
     () -> EntityType.Builder.<EntityC1Clay>m_20704_(EntityC1Clay::new, MobCategory.MONSTER)
     .m_20699_(0.4F, 0.8F)
     .m_20712_("c1_clay"));

	/**
	 * Wide pair, 3.0F against 1.6F, in MISC and with defaults beyond the size.
	 */
	public static final RegistryObject<EntityType<EntityC2Clay>> C2_CLAY = ENTITIES.register("c2_clay",
     () -> EntityType.Builder.<EntityC2Clay>m_20704_(EntityC2Clay::new, MobCategory.MISC)
     .m_20699_(3.0F, 1.6F)
     .m_20712_("c2_clay"));

	/**
	 * The field carries an ENTITY_ prefix that C1_CLAY and C2_CLAY lack, while the path is plain
	 * "c3_statue". m_20702_ is 128 with m_20717_ at its default.
	 */
	public static final RegistryObject<EntityType<EntityC3Statue>> ENTITY_C3_STATUE = ENTITIES.register("c3_statue",
     () -> EntityType.Builder.<EntityC3Statue>m_20704_(EntityC3Statue::new, MobCategory.MISC)
     .m_20699_(1.0F, 2.0F).m_20702_(128)
     .m_20712_("c3_statue"));

	/**
	 * Mirrors ENTITY_C3_STATUE's chain shape with a 0.6F by 1.95F... no, 1.8F pair and 128 range.
	 */
	public static final RegistryObject<EntityType<EntityC4Head>> ENTITY_C4_HEAD = ENTITIES.register("c4_head",
     () -> EntityType.Builder.<EntityC4Head>m_20704_(EntityC4Head::new, MobCategory.MISC)
     .m_20699_(0.6F, 1.8F).m_20702_(128)
     .m_20712_("c4_head"));

	/**
	 * Tall 2.0F by 4.0F pair with m_20702_ of 64 and m_20717_ left at default.
	 */
	public static final RegistryObject<EntityType<EntityIronSandPyramid>> IRON_SAND_PYRAMID = ENTITIES.register("iron_sand_pyramid",
     () -> EntityType.Builder.<EntityIronSandPyramid>m_20704_(EntityIronSandPyramid::new, MobCategory.MISC)
     .m_20699_(2.0F, 4.0F).m_20702_(64)
     .m_20712_("iron_sand_pyramid"));

	/**
	 * Small square 0.4F pair and 64 range.
	 */
	public static final RegistryObject<EntityType<EntityWoodSegment>> WOOD_SEGMENT = ENTITIES.register("wood_segment",
     () -> EntityType.Builder.<EntityWoodSegment>m_20704_(EntityWoodSegment::new, MobCategory.MISC)
     .m_20699_(0.4F, 0.4F).m_20702_(64)
     .m_20712_("wood_segment"));

	/**
	 * Calls Forge's named builder method setUpdateInterval(1) in the place where other entries
	 * chain m_20717_. It sits before m_20712_ like the rest, since the chain must end in the call
	 * that produces the EntityType.
	 */
	public static final RegistryObject<EntityType<EntityWoodWrap>> WOOD_WRAP = ENTITIES.register("wood_wrap",
     () -> EntityType.Builder.<EntityWoodWrap>m_20704_(EntityWoodWrap::new, MobCategory.MISC)
     .m_20699_(0.8F, 0.8F).m_20702_(64).setUpdateInterval(1)
     .m_20712_("wood_wrap"));

	/**
	 * Pair of 0.5F and 1.0F with 64 range only.
	 */
	public static final RegistryObject<EntityType<EntityNativitySpike>> NATIVITY_SPIKE = ENTITIES.register("nativity_spike",
     () -> EntityType.Builder.<EntityNativitySpike>m_20704_(EntityNativitySpike::new, MobCategory.MISC)
     .m_20699_(0.5F, 1.0F).m_20702_(64)
     .m_20712_("nativity_spike"));

	/**
	 * Same 1.0F by 3.5F pair as SCORCH_SPHERE below, but in MISC where EARTH_GOLEM is CREATURE.
	 */
	public static final RegistryObject<EntityType<EntityWoodGolem>> WOOD_GOLEM = ENTITIES.register("wood_golem",
     () -> EntityType.Builder.<EntityWoodGolem>m_20704_(EntityWoodGolem::new, MobCategory.MISC)
     .m_20699_(1.0F, 3.5F).m_20702_(64)
     .m_20712_("wood_golem"));

	/**
	 * Copies WOOD_GOLEM's numbers exactly, (1.0F, 3.5F) and 64, under a different class and path.
	 */
	public static final RegistryObject<EntityType<EntityScorchSphere>> SCORCH_SPHERE = ENTITIES.register("scorch_sphere",
     () -> EntityType.Builder.<EntityScorchSphere>m_20704_(EntityScorchSphere::new, MobCategory.MISC)
     .m_20699_(1.0F, 3.5F).m_20702_(64)
     .m_20712_("scorch_sphere"));

	/**
	 * The path is "senpo_moku_shishusenju" while the field and class read "Shinshusenju". The
	 * stored id follows the path, so summon commands and saves need that spelling.
	 */
	public static final RegistryObject<EntityType<EntitySenpoMokuShinshusenju>> SENPO_MOKU_SHINSHUSENJU = ENTITIES.register("senpo_moku_shishusenju",
     () -> EntityType.Builder.<EntitySenpoMokuShinshusenju>m_20704_(EntitySenpoMokuShinshusenju::new, MobCategory.MISC)
     .m_20699_(9.0F, 12.0F).m_20702_(64)
     .m_20712_("senpo_moku_shishusenju"));

	/**
	 * The path is "myojimon", while the field and class read "Myojinmon". As with every entry, the
	 * path string is what ends up in saved entity data.
	 */
	public static final RegistryObject<EntityType<EntityMyojinmon>> MYOJINMON = ENTITIES.register("myojimon",
     () -> EntityType.Builder.<EntityMyojinmon>m_20704_(EntityMyojinmon::new, MobCategory.MISC)
     .m_20699_(6.0F, 8.0F).m_20702_(64)
     .m_20712_("myojimon"));

	/**
	 * Tall 3.0F by 7.0F pair with 128 range and m_20717_ of 3.
	 */
	public static final RegistryObject<EntityType<EntityGedoMazo>> GEDO_MAZO = ENTITIES.register("gedo_mazo",
     () -> EntityType.Builder.<EntityGedoMazo>m_20704_(EntityGedoMazo::new, MobCategory.MISC)
     .m_20699_(3.0F, 7.0F).m_20702_(128).m_20717_(3)
     .m_20712_("gedo_mazo"));

	/**
	 * Small 0.4F pair with 64 and 1.
	 */
	public static final RegistryObject<EntityType<EntityGudodama>> GUDODAMA = ENTITIES.register("gudodama",
     () -> EntityType.Builder.<EntityGudodama>m_20704_(EntityGudodama::new, MobCategory.MISC)
     .m_20699_(0.4F, 0.4F).m_20702_(64).m_20717_(1)
     .m_20712_("gudodama"));

	/**
	 * m_20702_ is 32, one of only two entries, with SAND_ORBIT, set below 64 among the jutsu-style
	 * entries; the thrown weapons use 4 or 10.
	 */
	public static final RegistryObject<EntityType<EntityBoneSpike>> BONE_SPIKE = ENTITIES.register("bone_spike",
     () -> EntityType.Builder.<EntityBoneSpike>m_20704_(EntityBoneSpike::new, MobCategory.MISC)
     .m_20699_(1.0F, 3.0F).m_20702_(32).m_20717_(2)
     .m_20712_("bone_spike"));

	/**
	 * The class is imported from net.fenvevik.entity rather than a subpackage. It uses the same 32
	 * range as BONE_SPIKE and the 0.1F pair of FLAME_WALL.
	 */
	public static final RegistryObject<EntityType<EntitySandOrbit>> SAND_ORBIT = ENTITIES.register("sand_orbit",
     () -> EntityType.Builder.<EntitySandOrbit>m_20704_(EntitySandOrbit::new, MobCategory.MISC)
     .m_20699_(0.1F, 0.1F).m_20702_(32).m_20717_(1)
     .m_20712_("sand_orbit"));

	/**
	 * Same 0.6F by 1.8F pair as the clone and samehada entries, with 64 and 2.
	 */
	public static final RegistryObject<EntityType<EntityLimboClone>> LIMBO_CLONE = ENTITIES.register("limbo_clone",
     () -> EntityType.Builder.<EntityLimboClone>m_20704_(EntityLimboClone::new, MobCategory.MISC)
     .m_20699_(0.6F, 1.8F).m_20702_(64).m_20717_(2)
     .m_20712_("limbo_clone"));

	/**
	 * m_20702_ is 160 here, a value no other entry uses. The range sits between the 128 and 256
	 * used elsewhere.
	 */
	public static final RegistryObject<EntityType<EntityPuppetThread>> PUPPET_THREAD = ENTITIES.register("puppet_thread",
     () -> EntityType.Builder.<EntityPuppetThread>m_20704_(EntityPuppetThread::new, MobCategory.MISC)
     .m_20699_(0.1F, 0.1F).m_20702_(160).m_20717_(1)
     .m_20712_("puppet_thread"));

	/**
	 * m_20702_ of 256 and m_20717_ of 5 are the largest of each among the 64-and-up entries, with
	 * TAILED_BEAST_BOMB sharing the 256.
	 */
	public static final RegistryObject<EntityType<EntityExpansiveGudodama>> EXPANSIVE_GUDODAMA = ENTITIES.register("expansive_gudodama",
     () -> EntityType.Builder.<EntityExpansiveGudodama>m_20704_(EntityExpansiveGudodama::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(256).m_20717_(5)
     .m_20712_("expansive_gudodama"));

	/**
	 * Small 0.3F square with 128 and 1.
	 */
	public static final RegistryObject<EntityType<EntityBoshobuProjectile>> BOSHOBU_PROJECTILE = ENTITIES.register("boshobu_projectile",
     () -> EntityType.Builder.<EntityBoshobuProjectile>m_20704_(EntityBoshobuProjectile::new, MobCategory.MISC)
     .m_20699_(0.3F, 0.3F).m_20702_(128).m_20717_(1)
     .m_20712_("boshobu_projectile"));

	/**
	 * Same 0.1F, 128 and 1 chain as BOSHOBU_PROJECTILE apart from the size.
	 */
	public static final RegistryObject<EntityType<EntityTenseiganWave>> TENSEIGAN_WAVE = ENTITIES.register("tenseigan_wave",
     () -> EntityType.Builder.<EntityTenseiganWave>m_20704_(EntityTenseiganWave::new, MobCategory.MISC)
     .m_20699_(0.1F, 0.1F).m_20702_(128).m_20717_(1)
     .m_20712_("tenseigan_wave"));

	/**
	 * Square 0.8F pair with 128 and 1.
	 */
	public static final RegistryObject<EntityType<EntityGudodamaBomb>> GUDODAMA_BOMB = ENTITIES.register("gudodama_bomb",
     () -> EntityType.Builder.<EntityGudodamaBomb>m_20704_(EntityGudodamaBomb::new, MobCategory.MISC)
     .m_20699_(0.8F, 0.8F).m_20702_(128).m_20717_(1)
     .m_20712_("gudodama_bomb"));

	/**
	 * Shares the 256 range of EXPANSIVE_GUDODAMA but passes 1 to m_20717_ instead of 5.
	 */
	public static final RegistryObject<EntityType<EntityTailedBeastBomb>> TAILED_BEAST_BOMB = ENTITIES.register("tailed_beast_bomb",
     () -> EntityType.Builder.<EntityTailedBeastBomb>m_20704_(EntityTailedBeastBomb::new, MobCategory.MISC)
     .m_20699_(2.0F, 2.0F).m_20702_(256).m_20717_(1)
     .m_20712_("tailed_beast_bomb"));

	/**
	 * Unlike the other 64-range entries, m_20717_ gets 20, the value the thrown weapons use.
	 */
	public static final RegistryObject<EntityType<EntityIceMirror>> ICE_MIRROR = ENTITIES.register("ice_mirror",
     () -> EntityType.Builder.<EntityIceMirror>m_20704_(EntityIceMirror::new, MobCategory.MISC)
     .m_20699_(0.5F, 2.0F).m_20702_(64).m_20717_(20)
     .m_20712_("ice_mirror"));

	/**
	 * Pair of 2.0F and 3.0F with 128 range and default m_20717_.
	 */
	public static final RegistryObject<EntityType<EntitySusanoo>> SUSANOO = ENTITIES.register("susanoo",
     () -> EntityType.Builder.<EntitySusanoo>m_20704_(EntitySusanoo::new, MobCategory.MISC)
     .m_20699_(2.0F, 3.0F).m_20702_(128)
     .m_20712_("susanoo"));

	/**
	 * Square 1.0F pair and 64 range only.
	 */
	public static final RegistryObject<EntityType<EntityFloatingBlock>> FLOATING_BLOCK = ENTITIES.register("floating_block",
     () -> EntityType.Builder.<EntityFloatingBlock>m_20704_(EntityFloatingBlock::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(64)
     .m_20712_("floating_block"));

/**
 * Square 3.0F pair with 128 range. The field line sits at class level without the tab the others
 * use, which has no effect on compilation.
 */
public static final RegistryObject<EntityType<EntityChibakuTenseiBall>> CHIBAKU_TENSEI_BALL = ENTITIES.register("chibaku_tensei_ball",
     () -> EntityType.Builder.<EntityChibakuTenseiBall>m_20704_(EntityChibakuTenseiBall::new, MobCategory.MISC)
     .m_20699_(3.0F, 3.0F).m_20702_(128)
     .m_20712_("chibaku_tensei_ball"));

	/**
	 * The field adds "_PROJECTILE" to the class name EntityPaperWrap. The path also ends in
	 * "_projectile", so the id is "fenvevik:paper_wrap_projectile".
	 */
	public static final RegistryObject<EntityType<EntityPaperWrap>> PAPER_WRAP_PROJECTILE = ENTITIES.register("paper_wrap_projectile",
     () -> EntityType.Builder.<EntityPaperWrap>m_20704_(EntityPaperWrap::new, MobCategory.MISC)
     .m_20699_(0.8F, 0.8F).m_20702_(64).m_20717_(1)
     .m_20712_("paper_wrap_projectile"));

	/**
	 * Small 0.2F square with 64 and 2.
	 */
	public static final RegistryObject<EntityType<EntityWindBullet>> WIND_BULLET = ENTITIES.register("wind_bullet",
     () -> EntityType.Builder.<EntityWindBullet>m_20704_(EntityWindBullet::new, MobCategory.MISC)
     .m_20699_(0.2F, 0.2F).m_20702_(64).m_20717_(2)
     .m_20712_("wind_bullet"));

	/**
	 * Same 1.0F, 64 and 2 chain as FIRE_ANNIHILATION_WAVE just below.
	 */
	public static final RegistryObject<EntityType<EntityDaitoppa>> DAITOPPA = ENTITIES.register("daitoppa",
     () -> EntityType.Builder.<EntityDaitoppa>m_20704_(EntityDaitoppa::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(64).m_20717_(2)
     .m_20712_("daitoppa"));

	/**
	 * Numbers identical to DAITOPPA.
	 */
	public static final RegistryObject<EntityType<EntityFireAnnihilationWave>> FIRE_ANNIHILATION_WAVE = ENTITIES.register("fire_annihilation_wave",
     () -> EntityType.Builder.<EntityFireAnnihilationWave>m_20704_(EntityFireAnnihilationWave::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(64).m_20717_(2)
     .m_20712_("fire_annihilation_wave"));

	/**
	 * Square 3.0F pair with 64 and 2, placed in MISC like the biju entries that follow.
	 */
	public static final RegistryObject<EntityType<EntityGamabunta>> GAMABUNTA = ENTITIES.register("gamabunta",
     () -> EntityType.Builder.<EntityGamabunta>m_20704_(EntityGamabunta::new, MobCategory.MISC)
     .m_20699_(3.0F, 3.0F).m_20702_(64).m_20717_(2)
     .m_20712_("gamabunta"));

	/**
	 * First of the biju block. Each passes 128 to m_20702_ and 2 to m_20717_ and stays in MISC.
	 * Their m_20699_ values, here 10.0F by 14.0F, are the largest in the file.
	 */
	public static final RegistryObject<EntityType<EntitySaiken>> SAIKEN = ENTITIES.register("saiken",
     () -> EntityType.Builder.<EntitySaiken>m_20704_(EntitySaiken::new, MobCategory.MISC)
     .m_20699_(10.0F, 14.0F).m_20702_(128).m_20717_(2)
     .m_20712_("saiken"));

	/**
	 * At 20.0F by 33.0F this carries the largest second float of all entries, and 20.0F is topped
	 * only by nothing; GYUKI comes closest at 19.1F.
	 */
	public static final RegistryObject<EntityType<EntityChomei>> CHOMEI = ENTITIES.register("chomei",
     () -> EntityType.Builder.<EntityChomei>m_20704_(EntityChomei::new, MobCategory.MISC)
     .m_20699_(20.0F, 33.0F).m_20702_(128).m_20717_(2)
     .m_20712_("chomei"));

	/**
	 * 15.0F by 17.0F, with the biju block's shared 128 and 2.
	 */
	public static final RegistryObject<EntityType<EntityShukaku>> SHUKAKU = ENTITIES.register("shukaku",
     () -> EntityType.Builder.<EntityShukaku>m_20704_(EntityShukaku::new, MobCategory.MISC)
     .m_20699_(15.0F, 17.0F).m_20702_(128).m_20717_(2)
     .m_20712_("shukaku"));

	/**
	 * The first float 13.0F is wider than the second float 10.0F, unlike most biju, where the
	 * second float is the larger.
	 */
	public static final RegistryObject<EntityType<EntityIsobu>> ISOBU = ENTITIES.register("isobu",
     () -> EntityType.Builder.<EntityIsobu>m_20704_(EntityIsobu::new, MobCategory.MISC)
     .m_20699_(13.0F, 10.0F).m_20702_(128).m_20717_(2)
     .m_20712_("isobu"));

	/**
	 * 11.0F by 13.0F with the shared 128 and 2.
	 */
	public static final RegistryObject<EntityType<EntityMatatabi>> MATATABI = ENTITIES.register("matatabi",
     () -> EntityType.Builder.<EntityMatatabi>m_20704_(EntityMatatabi::new, MobCategory.MISC)
     .m_20699_(11.0F, 13.0F).m_20702_(128).m_20717_(2)
     .m_20712_("matatabi"));

	/**
	 * 12.0F by 13.0F with the shared 128 and 2.
	 */
	public static final RegistryObject<EntityType<EntityKokuo>> KOKUO = ENTITIES.register("kokuo",
     () -> EntityType.Builder.<EntityKokuo>m_20704_(EntityKokuo::new, MobCategory.MISC)
     .m_20699_(12.0F, 13.0F).m_20702_(128).m_20717_(2)
     .m_20712_("kokuo"));

	/**
	 * Uses tenths, 13.1F by 22.1F, as do GYUKI and KURAMA below, instead of the whole numbers of
	 * the earlier biju.
	 */
	public static final RegistryObject<EntityType<EntitySongoku>> SONGOKU = ENTITIES.register("songoku",
     () -> EntityType.Builder.<EntitySongoku>m_20704_(EntitySongoku::new, MobCategory.MISC)
     .m_20699_(13.1F, 22.1F).m_20702_(128).m_20717_(2)
     .m_20712_("songoku"));

	/**
	 * 19.1F by 23.1F, the largest first float after CHOMEI's 20.0F.
	 */
	public static final RegistryObject<EntityType<EntityGyuki>> GYUKI = ENTITIES.register("gyuki",
     () -> EntityType.Builder.<EntityGyuki>m_20704_(EntityGyuki::new, MobCategory.MISC)
     .m_20699_(19.1F, 23.1F).m_20702_(128).m_20717_(2)
     .m_20712_("gyuki"));

	/**
	 * 15.1F by 14.1F puts the first float above the second float, like ISOBU.
	 */
	public static final RegistryObject<EntityType<EntityKurama>> KURAMA = ENTITIES.register("kurama",
     () -> EntityType.Builder.<EntityKurama>m_20704_(EntityKurama::new, MobCategory.MISC)
     .m_20699_(15.1F, 14.1F).m_20702_(128).m_20717_(2)
     .m_20712_("kurama"));

	/**
	 * The path "bijudama_flight" differs from the class name EntityBijudama. The chain, 1.1F
	 * square, 64 and 2, is repeated exactly by EVENING_ELEPHANT.
	 */
	public static final RegistryObject<EntityType<EntityBijudama>> BIJUDAMA_FLIGHT = ENTITIES.register("bijudama_flight",
     () -> EntityType.Builder.<EntityBijudama>m_20704_(EntityBijudama::new, MobCategory.MISC)
     .m_20699_(1.1F, 1.1F).m_20702_(64).m_20717_(2)
     .m_20712_("bijudama_flight"));

	/**
	 * Numbers match BIJUDAMA_FLIGHT exactly.
	 */
	public static final RegistryObject<EntityType<EntityEveningElephant>> EVENING_ELEPHANT = ENTITIES.register("evening_elephant",
     () -> EntityType.Builder.<EntityEveningElephant>m_20704_(EntityEveningElephant::new, MobCategory.MISC)
     .m_20699_(1.1F, 1.1F).m_20702_(64).m_20717_(2)
     .m_20712_("evening_elephant"));

	/**
	 * Square 1.0F pair with 64 and 2, the last of the technique entries before the character
	 * types.
	 */
	public static final RegistryObject<EntityType<EntityVortexBarrier>> VORTEX_BARRIER = ENTITIES.register("vortex_barrier",
     () -> EntityType.Builder.<EntityVortexBarrier>m_20704_(EntityVortexBarrier::new, MobCategory.MISC)
     .m_20699_(1.0F, 1.0F).m_20702_(64).m_20717_(2)
     .m_20712_("vortex_barrier"));

	/**
	 * MobCategory.CREATURE puts these village types in vanilla's passive group. The named
	 * characters below all use MONSTER.
	 */
	public static final RegistryObject<EntityType<KonohaShinobiEntity>> KONOHA_SHINOBI = ENTITIES.register("konoha_shinobi",
     () -> EntityType.Builder.<KonohaShinobiEntity>m_20704_(KonohaShinobiEntity::new, MobCategory.CREATURE)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("konoha_shinobi"));

	/**
	 * Same pair, range and CREATURE category as KONOHA_SHINOBI.
	 */
	public static final RegistryObject<EntityType<KonohaTraderEntity>> KONOHA_TRADER = ENTITIES.register("konoha_trader",
     () -> EntityType.Builder.<KonohaTraderEntity>m_20704_(KonohaTraderEntity::new, MobCategory.CREATURE)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("konoha_trader"));

	/**
	 * Starts the character block, where every entry uses MONSTER, the 0.6F by 1.95F pair and 64
	 * range, with m_20717_ at its default.
	 */
	public static final RegistryObject<EntityType<EntityKakashi>> KAKASHI = ENTITIES.register("kakashi",
     () -> EntityType.Builder.<EntityKakashi>m_20704_(EntityKakashi::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("kakashi"));

	/**
	 * Same chain as KAKASHI; only the class and the path change.
	 */
	public static final RegistryObject<EntityType<EntityIruka>> IRUKA = ENTITIES.register("iruka",
     () -> EntityType.Builder.<EntityIruka>m_20704_(EntityIruka::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("iruka"));

	/**
	 * The path is the short "guy", so the saved id is "fenvevik:guy" even though the field is
	 * MIGHT_GUY.
	 */
	public static final RegistryObject<EntityType<EntityMightGuy>> MIGHT_GUY = ENTITIES.register("guy",
     () -> EntityType.Builder.<EntityMightGuy>m_20704_(EntityMightGuy::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("guy"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntityItachi>> ITACHI = ENTITIES.register("itachi",
     () -> EntityType.Builder.<EntityItachi>m_20704_(EntityItachi::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("itachi"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntityKisame>> KISAME = ENTITIES.register("kisame",
     () -> EntityType.Builder.<EntityKisame>m_20704_(EntityKisame::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("kisame"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntitySasori>> SASORI = ENTITIES.register("sasori",
     () -> EntityType.Builder.<EntitySasori>m_20704_(EntitySasori::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("sasori"));

	/**
	 * Registers the PAIN type separately from the five Path types further down, which have their
	 * own classes and ids.
	 */
	public static final RegistryObject<EntityType<EntityPain>> PAIN = ENTITIES.register("pain",
     () -> EntityType.Builder.<EntityPain>m_20704_(EntityPain::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("pain"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntityObito>> OBITO = ENTITIES.register("obito",
     () -> EntityType.Builder.<EntityObito>m_20704_(EntityObito::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("obito"));

	/**
	 * Same MONSTER chain; clay types C1 to C4 above are separate registrations.
	 */
	public static final RegistryObject<EntityType<EntityDeidara>> DEIDARA = ENTITIES.register("deidara",
     () -> EntityType.Builder.<EntityDeidara>m_20704_(EntityDeidara::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("deidara"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntityHidan>> HIDAN = ENTITIES.register("hidan",
     () -> EntityType.Builder.<EntityHidan>m_20704_(EntityHidan::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("hidan"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntityKakuzu>> KAKUZU = ENTITIES.register("kakuzu",
     () -> EntityType.Builder.<EntityKakuzu>m_20704_(EntityKakuzu::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("kakuzu"));

	/**
	 * Same MONSTER chain; PAPER_WRAP_PROJECTILE and PAPPER_SENBON are separate types.
	 */
	public static final RegistryObject<EntityType<EntityKonan>> KONAN = ENTITIES.register("konan",
     () -> EntityType.Builder.<EntityKonan>m_20704_(EntityKonan::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("konan"));

	/**
	 * Same MONSTER chain as the other character entries.
	 */
	public static final RegistryObject<EntityType<EntityZetsu>> ZETSU = ENTITIES.register("zetsu",
     () -> EntityType.Builder.<EntityZetsu>m_20704_(EntityZetsu::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("zetsu"));

	/**
	 * Separate type from ZETSU, with its own class and the id "fenvevik:white_zetsu".
	 */
	public static final RegistryObject<EntityType<EntityWhiteZetsu>> WHITE_ZETSU = ENTITIES.register("white_zetsu",
     () -> EntityType.Builder.<EntityWhiteZetsu>m_20704_(EntityWhiteZetsu::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("white_zetsu"));

	/**
	 * The Pain paths use bare words ("asura", "human", "animal", "preta", "naraki"). They are
	 * still namespaced under "fenvevik", so they do not clash with vanilla ids.
	 */
	public static final RegistryObject<EntityType<PathAsura>> ASURA = ENTITIES.register("asura",
     () -> EntityType.Builder.<PathAsura>m_20704_(PathAsura::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("asura"));

	/**
	 * Same numbers and category as ASURA. The field name HUMAN matches the bare path.
	 */
	public static final RegistryObject<EntityType<PathHuman>> HUMAN = ENTITIES.register("human",
     () -> EntityType.Builder.<PathHuman>m_20704_(PathHuman::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("human"));

	/**
	 * Same chain as the other Path entries.
	 */
	public static final RegistryObject<EntityType<PathAnimal>> ANIMAL = ENTITIES.register("animal",
     () -> EntityType.Builder.<PathAnimal>m_20704_(PathAnimal::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("animal"));

	/**
	 * Same chain as the other Path entries.
	 */
	public static final RegistryObject<EntityType<PathPreta>> PRETA = ENTITIES.register("preta",
     () -> EntityType.Builder.<PathPreta>m_20704_(PathPreta::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("preta"));

	/**
	 * Last of the Path entries, with the same MONSTER chain.
	 */
	public static final RegistryObject<EntityType<PathNaraki>> NARAKI = ENTITIES.register("naraki",
     () -> EntityType.Builder.<PathNaraki>m_20704_(PathNaraki::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("naraki"));

	/**
	 * Starts the two Kiri characters, which follow the same MONSTER chain as the rest.
	 */
	public static final RegistryObject<EntityType<EntityZabuza>> ZABUZA = ENTITIES.register("zabuza",
     () -> EntityType.Builder.<EntityZabuza>m_20704_(EntityZabuza::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("zabuza"));

	/**
	 * Last registration. Adding a type means adding a field like this one with a new unique path;
	 * nothing else in the class needs updating.
	 */
	public static final RegistryObject<EntityType<EntityHaku>> HAKU = ENTITIES.register("haku",
     () -> EntityType.Builder.<EntityHaku>m_20704_(EntityHaku::new, MobCategory.MONSTER)
     .m_20699_(0.6F, 1.95F).m_20702_(64)
     .m_20712_("haku"));

}
