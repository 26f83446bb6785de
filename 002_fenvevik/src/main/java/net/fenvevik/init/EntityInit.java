/*
 * Declares the mod's entity types and hands each one to a Forge DeferredRegister, so that no
 * EntityType is built while this class loads. Every field is a RegistryObject returned by
 * ENTITIES.register, which pairs a string id with a supplier lambda. Each lambda runs later, when
 * the register's registry event fires, and builds its type through a chain of EntityType.Builder
 * calls: the chain starts at m_20704_ with a constructor reference and a MobCategory, and ends at
 * m_20712_ with the same id string. Static initialisers run from top to bottom, so ENTITIES has to
 * stay above every field that calls it, because a forward reference would not compile. Other code
 * reads a type through a field's get(), which works only after that event has passed.
 */
package net.fenvevik.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.entity.AshBoneEntity;
import net.fenvevik.entity.EntityAmenotejuedkaraPortal;
import net.fenvevik.entity.EntityAshCloud;
import net.fenvevik.entity.EntityBoneSpike;
import net.fenvevik.entity.EntityBoshobuProjectile;
import net.fenvevik.entity.EntityBugBallShield;
import net.fenvevik.entity.EntityC1Clay;
import net.fenvevik.entity.EntityC2Clay;
import net.fenvevik.entity.EntityC3Statue;
import net.fenvevik.entity.EntityC4Head;
import net.fenvevik.entity.EntityChargeMarker;
import net.fenvevik.entity.EntityChibakuTenseiBall;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.entity.EntityEarthGolem;
import net.fenvevik.entity.EntityEarthSandwich;
import net.fenvevik.entity.EntityEarthSpike;
import net.fenvevik.entity.EntityExpansiveGudodama;
import net.fenvevik.entity.EntityFalseDarknessBeam;
import net.fenvevik.entity.EntityFlameWall;
import net.fenvevik.entity.EntityFloatingBlock;
import net.fenvevik.entity.EntityGedoMazo;
import net.fenvevik.entity.EntityGreatFireball;
import net.fenvevik.entity.EntityGudodama;
import net.fenvevik.entity.EntityGudodamaBomb;
import net.fenvevik.entity.EntityHidan;
import net.fenvevik.entity.EntityIceMirror;
import net.fenvevik.entity.EntityIronSandPyramid;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.entity.EntityKirinEntity;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.entity.EntityLightningBeastEntity;
import net.fenvevik.entity.EntityLightningPantherEntity;
import net.fenvevik.entity.EntityLimboClone;
import net.fenvevik.entity.EntityMyojinmon;
import net.fenvevik.entity.EntityNativitySpike;
import net.fenvevik.entity.EntityObito;
import net.fenvevik.entity.EntityPain;
import net.fenvevik.entity.EntityPaperWrap;
import net.fenvevik.entity.EntityPapperSenbon;
import net.fenvevik.entity.EntityPuppetThread;
import net.fenvevik.entity.EntityRasengan;
import net.fenvevik.entity.EntityRasenshuriken;
import net.fenvevik.entity.EntitySandOrbit;
import net.fenvevik.entity.EntitySasori;
import net.fenvevik.entity.EntityScorchSphere;
import net.fenvevik.entity.EntitySenpoMokuShinshusenju;
import net.fenvevik.entity.EntityStormNightOrb;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.entity.EntitySwampPit;
import net.fenvevik.entity.EntityTailedBeastBomb;
import net.fenvevik.entity.EntityTenseiganWave;
import net.fenvevik.entity.EntityWaterCannon;
import net.fenvevik.entity.EntityWaterDragon;
import net.fenvevik.entity.EntityWaterPrison;
import net.fenvevik.entity.EntityWaterShark;
import net.fenvevik.entity.EntityWaterSphere;
import net.fenvevik.entity.EntityWoodGolem;
import net.fenvevik.entity.EntityWoodSegment;
import net.fenvevik.entity.ExplosiveKunaiEntity;
import net.fenvevik.entity.FumaShurikenEntity;
import net.fenvevik.entity.IceSenbonEntity;
import net.fenvevik.entity.KamuiShurikenEntity;
import net.fenvevik.entity.Kunai3ProngEntity;
import net.fenvevik.entity.KunaiEntity;
import net.fenvevik.entity.KunaiHiraishinEntity;
import net.fenvevik.entity.PathAnimal;
import net.fenvevik.entity.PathAsura;
import net.fenvevik.entity.PathHuman;
import net.fenvevik.entity.PathNaraki;
import net.fenvevik.entity.PathPreta;
import net.fenvevik.entity.PoisonBombEntity;
import net.fenvevik.entity.SamehadaEntity;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.entity.ShurikenEntity;
import net.fenvevik.entity.SmokeBombEntity;

/**
 * Holds only static fields and no methods. Nothing registers until ENTITIES.register(IEventBus) is
 * given the mod event bus. Without that call no supplier below ever runs, and every
 * RegistryObject.get() throws because no value is present.
 */
public class EntityInit {
    /**
     * The namespace "fenvevik" becomes the first half of every id below, for example
     * "fenvevik:kunai_projectile". Changing it orphans every entity already stored in saved
     * worlds.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "fenvevik");


    /**
     * The Java field name and the registered id need not match: saved data and commands refer to
     * "fenvevik:kunai_projectile", never to KUNAI_ENTITY. Every entry in this class passes the
     * same string to register and to m_20712_, and a new entry should keep them identical. Because
     * the lambda is not called here, a broken constructor reference or builder value only surfaces
     * when the registry event fires, not at class load.
     */
    public static final RegistryObject<EntityType<KunaiEntity>> KUNAI_ENTITY = ENTITIES.register("kunai_projectile",
            () -> EntityType.Builder.<KunaiEntity>m_20704_(KunaiEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("kunai_projectile"));

    /**
     * Uses the same builder values as the kunai entry except for m_20717_, which gets 10 instead
     * of 20. It is the only entry here that passes 10 to m_20717_.
     */
    public static final RegistryObject<EntityType<AshBoneEntity>> ASH_BONE_ENTITY = ENTITIES.register("ash_bone_entity",
            () -> EntityType.Builder.<AshBoneEntity>m_20704_(AshBoneEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("ash_bone_entity"));

    /**
     * Matches the kunai entry value for value: MISC, 0.5F by 0.5F, 4 and 20. KUNAI_3_PRONG_ENTITY,
     * EXPLOSIVE_KUNAI_ENTITY, SMOKE_BOMB_ENTITY and POISON_BOMB_ENTITY repeat the same set, so a
     * change meant for all thrown items has to be made in each entry separately.
     */
    public static final RegistryObject<EntityType<FumaShurikenEntity>> FUMA_SHURIKEN_ENTITY = ENTITIES.register("fuma_shuriken_entity",
            () -> EntityType.Builder.<FumaShurikenEntity>m_20704_(FumaShurikenEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("fuma_shuriken_entity"));

    /**
     * Register ids may hold only lowercase letters, digits and the characters underscore, hyphen,
     * dot and slash, so the digit in "kunai_3_prong_entity" is accepted. An uppercase letter would
     * make ResourceLocation throw inside ENTITIES.register, which runs during static
     * initialisation and would fail the whole class.
     */
    public static final RegistryObject<EntityType<Kunai3ProngEntity>> KUNAI_3_PRONG_ENTITY = ENTITIES.register("kunai_3_prong_entity",
            () -> EntityType.Builder.<Kunai3ProngEntity>m_20704_(Kunai3ProngEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("kunai_3_prong_entity"));

    /**
     * ENTITIES.register throws IllegalArgumentException when the same id is registered twice. The
     * duplicate would surface while this class initialises, so each new id must differ from every
     * other string passed to register here.
     */
    public static final RegistryObject<EntityType<ExplosiveKunaiEntity>> EXPLOSIVE_KUNAI_ENTITY = ENTITIES.register("explosive_kunai_entity",
            () -> EntityType.Builder.<ExplosiveKunaiEntity>m_20704_(ExplosiveKunaiEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("explosive_kunai_entity"));

    /**
     * m_20702_ gets 10 here rather than the 4 used by the other kunai entries. SHURIKEN_ENTITY is
     * the only other entry that passes 10.
     */
    public static final RegistryObject<EntityType<KunaiHiraishinEntity>> KUNAI_HIRAISHIN_ENTITY = ENTITIES.register("kunai_hiraishin",
            () -> EntityType.Builder.<KunaiHiraishinEntity>m_20704_(KunaiHiraishinEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(10)
                    .m_20717_(20)
                    .m_20712_("kunai_hiraishin"));

    /**
     * Shares the kunai values exactly; the next entry, POISON_BOMB_ENTITY, is identical apart from
     * its class and id.
     */
    public static final RegistryObject<EntityType<SmokeBombEntity>> SMOKE_BOMB_ENTITY = ENTITIES.register("smoke_bomb",
            () -> EntityType.Builder.<SmokeBombEntity>m_20704_(SmokeBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("smoke_bomb"));

    public static final RegistryObject<EntityType<PoisonBombEntity>> POISON_BOMB_ENTITY = ENTITIES.register("poison_bomb",
            () -> EntityType.Builder.<PoisonBombEntity>m_20704_(PoisonBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("poison_bomb"));

    /**
     * Uses 10 for m_20702_ like KUNAI_HIRAISHIN_ENTITY, and keeps 20 for m_20717_ like the other
     * thrown entries.
     */
    public static final RegistryObject<EntityType<ShurikenEntity>> SHURIKEN_ENTITY = ENTITIES.register("shuriken",
            () -> EntityType.Builder.<ShurikenEntity>m_20704_(ShurikenEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(10)
                    .m_20717_(20)
                    .m_20712_("shuriken"));

    /**
     * The chain ends right after m_20699_, so the builder's own defaults stay in place for the
     * values the entries above set through m_20702_ and m_20717_. The same short chain is used by
     * SENBON_ENTITY, ICE_SENBON_ENTITY, PAPPER_SENBON, SAMEHADA_ENTITY, CHARGE_MARKER,
     * WATER_PRISON, WATER_CANNON, KIRIN_ENTITY, AMENOTEJIKARA_PORTAL, BUG_BALL_SHIELD, C1_CLAY and
     * C2_CLAY.
     */
    public static final RegistryObject<EntityType<KamuiShurikenEntity>> KAMUI_SHURIKEN_ENTITY = ENTITIES.register("kamui_shuriken",
            () -> EntityType.Builder.<KamuiShurikenEntity>m_20704_(KamuiShurikenEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("kamui_shuriken"));

    public static final RegistryObject<EntityType<SenbonEntity>> SENBON_ENTITY = ENTITIES.register("senbon",
            () -> EntityType.Builder.<SenbonEntity>m_20704_(SenbonEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("senbon"));

    /**
     * Identical to SENBON_ENTITY apart from class and id, so the two differ only in the behaviour
     * of their own entity classes.
     */
    public static final RegistryObject<EntityType<IceSenbonEntity>> ICE_SENBON_ENTITY = ENTITIES.register("ice_senbon",
            () -> EntityType.Builder.<IceSenbonEntity>m_20704_(IceSenbonEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("ice_senbon"));

    public static final RegistryObject<EntityType<EntityPapperSenbon>> PAPPER_SENBON = ENTITIES.register("papper_senbon",
            () -> EntityType.Builder.<EntityPapperSenbon>m_20704_(EntityPapperSenbon::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("papper_senbon"));

    /**
     * Its float pair of 0.6F and 1.8F matches KAGE_BUNSHIN_CLONE, ENTITY_C4_HEAD and LIMBO_CLONE.
     * The character entries further down use 0.6F and 1.95F instead.
     */
    public static final RegistryObject<EntityType<SamehadaEntity>> SAMEHADA_ENTITY = ENTITIES.register("samehada_entity",
            () -> EntityType.Builder.<SamehadaEntity>m_20704_(SamehadaEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("samehada_entity"));

    /**
     * Opens the group of technique entries that pass 64 or more to m_20702_ with a small number
     * for m_20717_, here 64 and 2. The thrown items above use 4 and 20.
     */
    public static final RegistryObject<EntityType<EntityGreatFireball>> GREAT_FIREBALL = ENTITIES.register("great_fireball",
            () -> EntityType.Builder.<EntityGreatFireball>m_20704_(EntityGreatFireball::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("great_fireball"));

    /**
     * Uses the same 64 as GREAT_FIREBALL but 3 rather than 2 for m_20717_.
     */
    public static final RegistryObject<EntityType<EntityFlameWall>> FLAME_WALL = ENTITIES.register("flame_wall",
            () -> EntityType.Builder.<EntityFlameWall>m_20704_(EntityFlameWall::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(64)
                    .m_20717_(3)
                    .m_20712_("flame_wall"));

    /**
     * Doubles the m_20702_ value of its neighbours to 128 while keeping 3 for m_20717_.
     */
    public static final RegistryObject<EntityType<EntityAshCloud>> ASH_CLOUD = ENTITIES.register("ash_cloud",
            () -> EntityType.Builder.<EntityAshCloud>m_20704_(EntityAshCloud::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(128)
                    .m_20717_(3)
                    .m_20712_("ash_cloud"));

    /**
     * Passes 2.5F for both floats, the largest pair among the projectile-style entries before the
     * golems.
     */
    public static final RegistryObject<EntityType<EntityRasenshuriken>> RASENSHURIKEN = ENTITIES.register("rasenshuriken",
            () -> EntityType.Builder.<EntityRasenshuriken>m_20704_(EntityRasenshuriken::new, MobCategory.MISC)
                    .m_20699_(2.5F, 2.5F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("rasenshuriken"));

    /**
     * The only entry here registered under MobCategory.CREATURE. WOOD_GOLEM, which otherwise
     * resembles it, stays in MISC, so any rule keyed on category treats the two golems
     * differently.
     */
    public static final RegistryObject<EntityType<EntityEarthGolem>> EARTH_GOLEM = ENTITIES.register("earth_golem",
            () -> EntityType.Builder.<EntityEarthGolem>m_20704_(EntityEarthGolem::new, MobCategory.CREATURE)
                    .m_20699_(1.0F, 2.875F)
                    .m_20702_(64)
                    .m_20717_(3)
                    .m_20712_("earth_golem"));

    /**
     * The float pair is 0.5F by 1.82F, unlike the square pairs of most projectiles; 64 and 3
     * follow the pattern of EARTH_GOLEM.
     */
    public static final RegistryObject<EntityType<EntityEarthSpike>> EARTH_SPIKE = ENTITIES.register("earth_spike",
            () -> EntityType.Builder.<EntityEarthSpike>m_20704_(EntityEarthSpike::new, MobCategory.MISC)
                    .m_20699_(0.5F, 1.82F)
                    .m_20702_(64)
                    .m_20717_(3)
                    .m_20712_("earth_spike"));

    /**
     * The first float, 0.875F, is larger than the second, 0.375F, an order that WATER_SHARK,
     * LIGHTNING_PANTHER_ENTITY and C2_CLAY also use.
     */
    public static final RegistryObject<EntityType<EntityEarthSandwich>> EARTH_SANDWICH = ENTITIES.register("earth_sandwich",
            () -> EntityType.Builder.<EntityEarthSandwich>m_20704_(EntityEarthSandwich::new, MobCategory.MISC)
                    .m_20699_(0.875F, 0.375F)
                    .m_20702_(64)
                    .m_20717_(3)
                    .m_20712_("earth_sandwich"));

    /**
     * Uses the tiny pair 0.01F by 0.01F, shared with CHARGE_MARKER, WATER_PRISON and
     * WATER_SPHERE_ENTITY. The values stay above zero; of those four, only this entry and
     * WATER_SPHERE_ENTITY also pass 128 and 1.
     */
    public static final RegistryObject<EntityType<EntitySwampPit>> EARTH_SWAMP_PIT = ENTITIES.register("earth_swamp_pit",
            () -> EntityType.Builder.<EntitySwampPit>m_20704_(EntitySwampPit::new, MobCategory.MISC)
                    .m_20699_(0.01F, 0.01F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("earth_swamp_pit"));

    /**
     * Carries the tiny 0.01F pair but no m_20702_ or m_20717_ call, so unlike EARTH_SWAMP_PIT it
     * keeps the builder defaults for both.
     */
    public static final RegistryObject<EntityType<EntityChargeMarker>> CHARGE_MARKER = ENTITIES.register("charge_marker",
            () -> EntityType.Builder.<EntityChargeMarker>m_20704_(EntityChargeMarker::new, MobCategory.MISC)
                    .m_20699_(0.01F, 0.01F)
                    .m_20712_("charge_marker"));

    /**
     * Set up exactly like CHARGE_MARKER, differing only in class and id.
     */
    public static final RegistryObject<EntityType<EntityWaterPrison>> WATER_PRISON = ENTITIES.register("water_prison",
            () -> EntityType.Builder.<EntityWaterPrison>m_20704_(EntityWaterPrison::new, MobCategory.MISC)
                    .m_20699_(0.01F, 0.01F)
                    .m_20712_("water_prison"));

    /**
     * Keeps the thrown-item pair of 0.5F by 0.5F but sets neither m_20702_ nor m_20717_, unlike
     * the kunai entries that share the pair.
     */
    public static final RegistryObject<EntityType<EntityWaterCannon>> WATER_CANNON = ENTITIES.register("water_cannon",
            () -> EntityType.Builder.<EntityWaterCannon>m_20704_(EntityWaterCannon::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("water_cannon"));

    /**
     * Sets m_20702_ to 64 but leaves m_20717_ at the builder default. This partial chain recurs in
     * WATER_SHARK and in most entries from ENTITY_C3_STATUE onward, including every character
     * entry.
     */
    public static final RegistryObject<EntityType<EntityWaterDragon>> WATER_DRAGON = ENTITIES.register("water_dragon",
            () -> EntityType.Builder.<EntityWaterDragon>m_20704_(EntityWaterDragon::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(64)
                    .m_20712_("water_dragon"));

    public static final RegistryObject<EntityType<EntityWaterShark>> WATER_SHARK = ENTITIES.register("water_shark",
            () -> EntityType.Builder.<EntityWaterShark>m_20704_(EntityWaterShark::new, MobCategory.MISC)
                    .m_20699_(1.5F, 0.8F)
                    .m_20702_(64)
                    .m_20712_("water_shark"));

    /**
     * Shares 64 and 2 with GREAT_FIREBALL but uses the smaller 0.5F pair.
     */
    public static final RegistryObject<EntityType<EntityFalseDarknessBeam>> FALSE_DARKNESS_BEAM = ENTITIES.register("false_darkness_beam",
            () -> EntityType.Builder.<EntityFalseDarknessBeam>m_20704_(EntityFalseDarknessBeam::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("false_darkness_beam"));

    public static final RegistryObject<EntityType<EntityStormNightOrb>> STORM_NIGHT_ORB = ENTITIES.register("storm_night_orb",
            () -> EntityType.Builder.<EntityStormNightOrb>m_20704_(EntityStormNightOrb::new, MobCategory.MISC)
                    .m_20699_(0.8F, 0.8F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("storm_night_orb"));

    /**
     * The 0.6F by 0.85F pair is taller than wide, while the neighbouring LIGHTNING_PANTHER_ENTITY
     * reverses that at 0.9F by 0.7F. That entry also passes 1 rather than 2 to m_20717_.
     */
    public static final RegistryObject<EntityType<EntityLightningBeastEntity>> LIGHTNING_BEAST_ENTITY = ENTITIES.register("lightning_beast",
            () -> EntityType.Builder.<EntityLightningBeastEntity>m_20704_(EntityLightningBeastEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 0.85F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("lightning_beast"));

    public static final RegistryObject<EntityType<EntityLightningPantherEntity>> LIGHTNING_PANTHER_ENTITY = ENTITIES.register("lightning_panther",
            () -> EntityType.Builder.<EntityLightningPantherEntity>m_20704_(EntityLightningPantherEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.7F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("lightning_panther"));

    /**
     * Passes 3.0F for both floats, the same pair as BUG_BALL_SHIELD and CHIBAKU_TENSEI_BALL, with
     * no m_20702_ or m_20717_ call.
     */
    public static final RegistryObject<EntityType<EntityKirinEntity>> KIRIN_ENTITY = ENTITIES.register("kirin",
            () -> EntityType.Builder.<EntityKirinEntity>m_20704_(EntityKirinEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 3.0F)
                    .m_20712_("kirin"));

    /**
     * Mirrors EARTH_SWAMP_PIT value for value: the tiny 0.01F pair with 128 and 1.
     */
    public static final RegistryObject<EntityType<EntityWaterSphere>> WATER_SPHERE_ENTITY = ENTITIES.register("water_sphere",
            () -> EntityType.Builder.<EntityWaterSphere>m_20704_(EntityWaterSphere::new, MobCategory.MISC)
                    .m_20699_(0.01F, 0.01F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("water_sphere"));

    /**
     * Pairs the 0.6F by 1.8F floats with 64 and 3, the same trailing values as EARTH_GOLEM.
     */
    public static final RegistryObject<EntityType<EntityKageBunshinClone>> KAGE_BUNSHIN_CLONE = ENTITIES.register("kage_bunshin_clone",
            () -> EntityType.Builder.<EntityKageBunshinClone>m_20704_(EntityKageBunshinClone::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(64)
                    .m_20717_(3)
                    .m_20712_("kage_bunshin_clone"));

    /**
     * Uses the small 0.5F pair with 64 and 1; a lower m_20717_ value than the 2 or 3 of most
     * techniques above.
     */
    public static final RegistryObject<EntityType<EntityRasengan>> RASENGAN = ENTITIES.register("rasengan",
            () -> EntityType.Builder.<EntityRasengan>m_20704_(EntityRasengan::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("rasengan"));

    public static final RegistryObject<EntityType<EntityAmenotejuedkaraPortal>> AMENOTEJIKARA_PORTAL = ENTITIES.register("amenotejikara_portal",
            () -> EntityType.Builder.<EntityAmenotejuedkaraPortal>m_20704_(EntityAmenotejuedkaraPortal::new, MobCategory.MISC)
                    .m_20699_(0.5F, 2.0F)
                    .m_20712_("amenotejikara_portal"));

    public static final RegistryObject<EntityType<EntityBugBallShield>> BUG_BALL_SHIELD = ENTITIES.register("bug_ball_shield",
            () -> EntityType.Builder.<EntityBugBallShield>m_20704_(EntityBugBallShield::new, MobCategory.MISC)
                    .m_20699_(3.0F, 3.0F)
                    .m_20712_("bug_ball_shield"));


    /**
     * The first entry placed in MobCategory.MONSTER, while the next one, C2_CLAY, stays in MISC.
     * Both stop after m_20699_.
     */
    public static final RegistryObject<EntityType<EntityC1Clay>> C1_CLAY = ENTITIES.register("c1_clay",
            () -> EntityType.Builder.<EntityC1Clay>m_20704_(EntityC1Clay::new, MobCategory.MONSTER)
                    .m_20699_(0.4F, 0.8F)
                    .m_20712_("c1_clay"));

    public static final RegistryObject<EntityType<EntityC2Clay>> C2_CLAY = ENTITIES.register("c2_clay",
            () -> EntityType.Builder.<EntityC2Clay>m_20704_(EntityC2Clay::new, MobCategory.MISC)
                    .m_20699_(3.0F, 1.6F)
                    .m_20712_("c2_clay"));

    /**
     * No explicit type witness is written on m_20704_ here. The type argument is inferred from
     * EntityC3Statue::new alone, because the chained calls give it no target type, and the result
     * must still fit RegistryObject<EntityType<EntityC3Statue>>. ENTITY_C4_HEAD and
     * CHIBAKU_TENSEI_BALL are written the same way.
     */
    public static final RegistryObject<EntityType<EntityC3Statue>> ENTITY_C3_STATUE = ENTITIES.register("c3_statue",
            () -> EntityType.Builder.m_20704_(EntityC3Statue::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F)
                    .m_20702_(128)
                    .m_20712_("c3_statue"));

    /**
     * Like ENTITY_C3_STATUE, it relies on inference from the constructor reference and passes 128
     * to m_20702_ with no m_20717_ call.
     */
    public static final RegistryObject<EntityType<EntityC4Head>> ENTITY_C4_HEAD = ENTITIES.register("c4_head",
            () -> EntityType.Builder.m_20704_(EntityC4Head::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(128)
                    .m_20712_("c4_head"));

    /**
     * Sets only m_20702_ after the floats, leaving m_20717_ at the builder default like the
     * entries after it.
     */
    public static final RegistryObject<EntityType<EntityIronSandPyramid>> IRON_SAND_PYRAMID = ENTITIES.register("iron_sand_pyramid",
            () -> EntityType.Builder.<EntityIronSandPyramid>m_20704_(EntityIronSandPyramid::new, MobCategory.MISC)
                    .m_20699_(1.5F, 2.0F)
                    .m_20702_(64)
                    .m_20712_("iron_sand_pyramid"));


    public static final RegistryObject<EntityType<EntityWoodSegment>> WOOD_SEGMENT = ENTITIES.register("wood_segment",
            () -> EntityType.Builder.<EntityWoodSegment>m_20704_(EntityWoodSegment::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20702_(64)
                    .m_20712_("wood_segment"));

    public static final RegistryObject<EntityType<EntityNativitySpike>> NATIVITY_SPIKE = ENTITIES.register("nativity_spike",
            () -> EntityType.Builder.<EntityNativitySpike>m_20704_(EntityNativitySpike::new, MobCategory.MISC)
                    .m_20699_(0.5F, 1.0F)
                    .m_20702_(64)
                    .m_20712_("nativity_spike"));

    /**
     * Shares the 1.0F by 3.5F pair with SCORCH_SPHERE, yet stays in MISC even though EARTH_GOLEM
     * uses CREATURE.
     */
    public static final RegistryObject<EntityType<EntityWoodGolem>> WOOD_GOLEM = ENTITIES.register("wood_golem",
            () -> EntityType.Builder.<EntityWoodGolem>m_20704_(EntityWoodGolem::new, MobCategory.MISC)
                    .m_20699_(1.0F, 3.5F)
                    .m_20702_(64)
                    .m_20712_("wood_golem"));

    public static final RegistryObject<EntityType<EntityScorchSphere>> SCORCH_SPHERE = ENTITIES.register("scorch_sphere",
            () -> EntityType.Builder.<EntityScorchSphere>m_20704_(EntityScorchSphere::new, MobCategory.MISC)
                    .m_20699_(1.0F, 3.5F)
                    .m_20702_(64)
                    .m_20712_("scorch_sphere"));

    /**
     * The 9.0F by 12.0F pair is the largest in this class; the next largest is MYOJINMON's 6.0F by
     * 8.0F.
     */
    public static final RegistryObject<EntityType<EntitySenpoMokuShinshusenju>> SENPO_MOKU_SHINSHUSENJU = ENTITIES.register("senpo_moku_shishusenju",
            () -> EntityType.Builder.<EntitySenpoMokuShinshusenju>m_20704_(EntitySenpoMokuShinshusenju::new, MobCategory.MISC)
                    .m_20699_(9.0F, 12.0F)
                    .m_20702_(64)
                    .m_20712_("senpo_moku_shishusenju"));


    /**
     * The id "myojimon" is used in both register and m_20712_. Saved data and commands must use
     * that exact string, whatever the field or class is called.
     */
    public static final RegistryObject<EntityType<EntityMyojinmon>> MYOJINMON = ENTITIES.register("myojimon",
            () -> EntityType.Builder.<EntityMyojinmon>m_20704_(EntityMyojinmon::new, MobCategory.MISC)
                    .m_20699_(6.0F, 8.0F)
                    .m_20702_(64)
                    .m_20712_("myojimon"));

    /**
     * One of the few large entries that passes m_20717_, here 3, together with 128 for m_20702_.
     */
    public static final RegistryObject<EntityType<EntityGedoMazo>> GEDO_MAZO = ENTITIES.register("gedo_mazo",
            () -> EntityType.Builder.<EntityGedoMazo>m_20704_(EntityGedoMazo::new, MobCategory.MISC)
                    .m_20699_(3.0F, 7.0F)
                    .m_20702_(128)
                    .m_20717_(3)
                    .m_20712_("gedo_mazo"));


    public static final RegistryObject<EntityType<EntityGudodama>> GUDODAMA = ENTITIES.register("gudodama",
            () -> EntityType.Builder.<EntityGudodama>m_20704_(EntityGudodama::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("gudodama"));

    /**
     * Uses 32 for m_20702_, a value only SAND_ORBIT shares, together with a 1.0F by 3.0F pair.
     */
    public static final RegistryObject<EntityType<EntityBoneSpike>> BONE_SPIKE = ENTITIES.register("bone_spike",
            () -> EntityType.Builder.<EntityBoneSpike>m_20704_(EntityBoneSpike::new, MobCategory.MISC)
                    .m_20699_(1.0F, 3.0F)
                    .m_20702_(32)
                    .m_20717_(2)
                    .m_20712_("bone_spike"));

    public static final RegistryObject<EntityType<EntitySandOrbit>> SAND_ORBIT = ENTITIES.register("sand_orbit",
            () -> EntityType.Builder.<EntitySandOrbit>m_20704_(EntitySandOrbit::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20712_("sand_orbit"));

    public static final RegistryObject<EntityType<EntityLimboClone>> LIMBO_CLONE = ENTITIES.register("limbo_clone",
            () -> EntityType.Builder.<EntityLimboClone>m_20704_(EntityLimboClone::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("limbo_clone"));

    /**
     * Its m_20702_ value of 160 differs from the 32, 64, 128 and 256 steps used elsewhere, paired
     * with a 0.1F by 0.1F pair and 1.
     */
    public static final RegistryObject<EntityType<EntityPuppetThread>> PUPPET_THREAD = ENTITIES.register("puppet_thread",
            () -> EntityType.Builder.<EntityPuppetThread>m_20704_(EntityPuppetThread::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(160)
                    .m_20717_(1)
                    .m_20712_("puppet_thread"));

    /**
     * Passes 256, the highest m_20702_ value here, shared only with TAILED_BEAST_BOMB, and 5 for
     * m_20717_, which no other entry uses.
     */
    public static final RegistryObject<EntityType<EntityExpansiveGudodama>> EXPANSIVE_GUDODAMA = ENTITIES.register("expansive_gudodama",
            () -> EntityType.Builder.<EntityExpansiveGudodama>m_20704_(EntityExpansiveGudodama::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(256)
                    .m_20717_(5)
                    .m_20712_("expansive_gudodama"));

    public static final RegistryObject<EntityType<EntityBoshobuProjectile>> BOSHOBU_PROJECTILE = ENTITIES.register("boshobu_projectile",
            () -> EntityType.Builder.<EntityBoshobuProjectile>m_20704_(EntityBoshobuProjectile::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("boshobu_projectile"));

    /**
     * Configured exactly like BOSHOBU_PROJECTILE apart from a smaller 0.1F pair in place of 0.3F.
     */
    public static final RegistryObject<EntityType<EntityTenseiganWave>> TENSEIGAN_WAVE = ENTITIES.register("tenseigan_wave",
            () -> EntityType.Builder.<EntityTenseiganWave>m_20704_(EntityTenseiganWave::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("tenseigan_wave"));

    public static final RegistryObject<EntityType<EntityGudodamaBomb>> GUDODAMA_BOMB = ENTITIES.register("gudodama_bomb",
            () -> EntityType.Builder.<EntityGudodamaBomb>m_20704_(EntityGudodamaBomb::new, MobCategory.MISC)
                    .m_20699_(0.8F, 0.8F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("gudodama_bomb"));

    /**
     * Shares 256 with EXPANSIVE_GUDODAMA but uses 1 for m_20717_ and a 2.0F pair.
     */
    public static final RegistryObject<EntityType<EntityTailedBeastBomb>> TAILED_BEAST_BOMB = ENTITIES.register("tailed_beast_bomb",
            () -> EntityType.Builder.<EntityTailedBeastBomb>m_20704_(EntityTailedBeastBomb::new, MobCategory.MISC)
                    .m_20699_(2.0F, 2.0F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20712_("tailed_beast_bomb"));

    /**
     * Combines 64 for m_20702_ with 20 for m_20717_; among the later entries it is the only one
     * that uses the 20 seen in the thrown items.
     */
    public static final RegistryObject<EntityType<EntityIceMirror>> ICE_MIRROR = ENTITIES.register("ice_mirror",
            () -> EntityType.Builder.<EntityIceMirror>m_20704_(EntityIceMirror::new, MobCategory.MISC)
                    .m_20699_(0.5F, 2.0F)
                    .m_20702_(64)
                    .m_20717_(20)
                    .m_20712_("ice_mirror"));

    /**
     * Sets 128 with no m_20717_ call; its 2.0F by 3.0F pair is smaller than those of MYOJINMON and
     * SENPO_MOKU_SHINSHUSENJU.
     */
    public static final RegistryObject<EntityType<EntitySusanoo>> SUSANOO = ENTITIES.register("susanoo",
            () -> EntityType.Builder.<EntitySusanoo>m_20704_(EntitySusanoo::new, MobCategory.MISC)
                    .m_20699_(2.0F, 3.0F)
                    .m_20702_(128)
                    .m_20712_("susanoo"));

    public static final RegistryObject<EntityType<EntityFloatingBlock>> FLOATING_BLOCK = ENTITIES.register("floating_block",
            () -> EntityType.Builder.<EntityFloatingBlock>m_20704_(EntityFloatingBlock::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(64)
                    .m_20712_("floating_block"));

    /**
     * Like the C3 and C4 entries, it leaves the type argument of m_20704_ to inference from
     * EntityChibakuTenseiBall::new.
     */
    public static final RegistryObject<EntityType<EntityChibakuTenseiBall>> CHIBAKU_TENSEI_BALL = ENTITIES.register("chibaku_tensei_ball",
            () -> EntityType.Builder.m_20704_(EntityChibakuTenseiBall::new, MobCategory.MISC)
                    .m_20699_(3.0F, 3.0F)
                    .m_20702_(128)
                    .m_20712_("chibaku_tensei_ball"));


    /**
     * Starts a run of character entries that differ only in class and id: MONSTER, 0.6F by 1.95F,
     * 64, and no m_20717_ call. PAPER_WRAP_PROJECTILE sits in the middle of this run and is the
     * exception, with MISC, a 0.8F pair and an m_20717_ of 1.
     */
    public static final RegistryObject<EntityType<EntityItachi>> ITACHI = ENTITIES.register("itachi",
            () -> EntityType.Builder.<EntityItachi>m_20704_(EntityItachi::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("itachi"));

    public static final RegistryObject<EntityType<EntityPaperWrap>> PAPER_WRAP_PROJECTILE = ENTITIES.register("paper_wrap_projectile",
            () -> EntityType.Builder.<EntityPaperWrap>m_20704_(EntityPaperWrap::new, MobCategory.MISC)
                    .m_20699_(0.8F, 0.8F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("paper_wrap_projectile"));

    public static final RegistryObject<EntityType<EntityKisame>> KISAME = ENTITIES.register("kisame",
            () -> EntityType.Builder.<EntityKisame>m_20704_(EntityKisame::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("kisame"));

    public static final RegistryObject<EntityType<EntitySasori>> SASORI = ENTITIES.register("sasori",
            () -> EntityType.Builder.<EntitySasori>m_20704_(EntitySasori::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("sasori"));

    /**
     * Uses the same settings as the other characters; the later entries for ASURA, HUMAN, ANIMAL,
     * PRETA and NARAKI register separate types rather than reusing this one.
     */
    public static final RegistryObject<EntityType<EntityPain>> PAIN = ENTITIES.register("pain",
            () -> EntityType.Builder.<EntityPain>m_20704_(EntityPain::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("pain"));

    public static final RegistryObject<EntityType<EntityObito>> OBITO = ENTITIES.register("obito",
            () -> EntityType.Builder.<EntityObito>m_20704_(EntityObito::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("obito"));

    public static final RegistryObject<EntityType<EntityDeidara>> DEIDARA = ENTITIES.register("deidara",
            () -> EntityType.Builder.<EntityDeidara>m_20704_(EntityDeidara::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("deidara"));

    public static final RegistryObject<EntityType<EntityHidan>> HIDAN = ENTITIES.register("hidan",
            () -> EntityType.Builder.<EntityHidan>m_20704_(EntityHidan::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("hidan"));

    public static final RegistryObject<EntityType<EntityKakuzu>> KAKUZU = ENTITIES.register("kakuzu",
            () -> EntityType.Builder.<EntityKakuzu>m_20704_(EntityKakuzu::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("kakuzu"));

    /**
     * The last character entry before the Path group; it has the same values as ITACHI.
     */
    public static final RegistryObject<EntityType<EntityKonan>> KONAN = ENTITIES.register("konan",
            () -> EntityType.Builder.<EntityKonan>m_20704_(EntityKonan::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("konan"));


    /**
     * The Path entries keep the same MONSTER, 0.6 by 1.95 and 64 settings as the characters above.
     * Their paths are single common words such as "human" and "animal". These are scoped by the
     * "fenvevik" namespace, so they do not collide with vanilla ids of the same name.
     */
    public static final RegistryObject<EntityType<PathAsura>> ASURA = ENTITIES.register("asura",
            () -> EntityType.Builder.<PathAsura>m_20704_(PathAsura::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("asura"));

    /**
     * A command that gives only "human" with no namespace resolves to minecraft:human, not to this
     * entry. The full id "fenvevik:human" has to be written.
     */
    public static final RegistryObject<EntityType<PathHuman>> HUMAN = ENTITIES.register("human",
            () -> EntityType.Builder.<PathHuman>m_20704_(PathHuman::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("human"));

    public static final RegistryObject<EntityType<PathAnimal>> ANIMAL = ENTITIES.register("animal",
            () -> EntityType.Builder.<PathAnimal>m_20704_(PathAnimal::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("animal"));

    public static final RegistryObject<EntityType<PathPreta>> PRETA = ENTITIES.register("preta",
            () -> EntityType.Builder.<PathPreta>m_20704_(PathPreta::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("preta"));

    /**
     * Ends the register with the same values as the other Path entries. Adding a field after it
     * needs the same register-then-build chain, and the id string has to be repeated in m_20712_.
     */
    public static final RegistryObject<EntityType<PathNaraki>> NARAKI = ENTITIES.register("naraki",
            () -> EntityType.Builder.<PathNaraki>m_20704_(PathNaraki::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(64)
                    .m_20712_("naraki"));
}
