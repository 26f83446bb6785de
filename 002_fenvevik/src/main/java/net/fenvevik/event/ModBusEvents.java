/*
 * Registers, on the mod event bus, an attribute set for each listed entity type and a sprite-set
 * particle provider for each listed particle type. Both handlers are static and run when their
 * registration event fires. They read registry objects from EntityInit and ParticleInit, resolving
 * each one with get() at that moment. Each entity entry pairs a type with the m_22265_ result of a
 * static attribute builder reached through its class. Each particle entry pairs a type with a
 * provider constructor that receives that type's sprite set.
 */
package net.fenvevik.event;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.particle.AnimeFireParticle;
import net.fenvevik.client.particle.DragonBodyParticle;
import net.fenvevik.client.particle.DragonGlowParticle;
import net.fenvevik.client.particle.DragonHeadParticle;
import net.fenvevik.client.particle.EarthChunkParticle;
import net.fenvevik.client.particle.EarthDustParticle;
import net.fenvevik.client.particle.GoldSandParticle;
import net.fenvevik.client.particle.IronSandParticle;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.client.particle.WaterJutsuParticle;
import net.fenvevik.client.particle.WindCloudParticle;
import net.fenvevik.client.particle.WindLeafParticle;
import net.fenvevik.entity.jutsu.EntityC1Clay;
import net.fenvevik.entity.jutsu.EntityC2Clay;
import net.fenvevik.entity.jutsu.EntityC3Statue;
import net.fenvevik.entity.jutsu.EntityC4Head;
import net.fenvevik.entity.akatsuki.EntityDeidara;
import net.fenvevik.entity.jutsu.EntityEarthGolem;
import net.fenvevik.entity.custom.EntityGedoMazo;
import net.fenvevik.entity.akatsuki.EntityHidan;
import net.fenvevik.entity.jutsu.EntityIronSandPyramid;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.entity.akatsuki.EntityKakuzu;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.jutsu.EntityLightningBeastEntity;
import net.fenvevik.entity.jutsu.EntityLightningPantherEntity;
import net.fenvevik.entity.jutsu.EntityLimboClone;
import net.fenvevik.entity.jutsu.EntityNativitySpike;
import net.fenvevik.entity.akatsuki.EntityObito;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.akatsuki.EntitySasori;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.entity.jutsu.EntityWoodGolem;
import net.fenvevik.entity.akatsuki.PathAnimal;
import net.fenvevik.entity.akatsuki.PathAsura;
import net.fenvevik.entity.akatsuki.PathHuman;
import net.fenvevik.entity.akatsuki.PathNaraki;
import net.fenvevik.entity.akatsuki.PathPreta;
import net.fenvevik.entity.custom.SamehadaEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

/**
 * bus MOD sends both handlers to the mod event bus, where both registration events are posted.
 * modid must match the mod's id for the subscription to be found.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBusEvents {

    /**
     * Every get() runs inside this handler, so the EntityInit registry objects must already be
     * filled when the event fires. A type left out of this list gets no attribute set from here.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Most entries call a static createAttributes on the entity class and build it on the spot
        // with m_22265_.
        event.put(EntityInit.SAMEHADA_ENTITY.get(),      SamehadaEntity.createAttributes().m_22265_());
        event.put(EntityInit.EARTH_GOLEM.get(),          EntityEarthGolem.createAttributes().m_22265_());
        // The two lightning entities use a builder named m_30425_ reached through their own
        // classes, rather than a createAttributes of their own.
        event.put(EntityInit.LIGHTNING_BEAST_ENTITY.get(),   EntityLightningBeastEntity.m_30425_().m_22265_());
        event.put(EntityInit.LIGHTNING_PANTHER_ENTITY.get(), EntityLightningPantherEntity.m_30425_().m_22265_());

        // KAGE_BUNSHIN_CLONE takes its set from EntityKageBunshinClone.createAttributes like the
        // entries around it.
        event.put(EntityInit.KAGE_BUNSHIN_CLONE.get(),   EntityKageBunshinClone.createAttributes().m_22265_());

    // C1 clay likewise uses a builder named m_34040_. The statue and head keys carry an ENTITY_
    // prefix in EntityInit, so the key and class names differ here.
    event.put(EntityInit.C1_CLAY.get(), EntityC1Clay.m_34040_().m_22265_());
    event.put(EntityInit.C2_CLAY.get(),           EntityC2Clay.createAttributes().m_22265_());
    event.put(EntityInit.ENTITY_C3_STATUE.get(),       EntityC3Statue.createAttributes().m_22265_());
    event.put(EntityInit.ENTITY_C4_HEAD.get(),           EntityC4Head.createAttributes().m_22265_());

    // The iron sand pyramid and nativity spike each supply their own createAttributes from the
    // jutsu package.
    event.put(EntityInit.IRON_SAND_PYRAMID.get(), EntityIronSandPyramid.createAttributes().m_22265_());
    event.put(EntityInit.NATIVITY_SPIKE.get(),    EntityNativitySpike.createAttributes().m_22265_());

    event.put(EntityInit.WOOD_GOLEM.get(), EntityWoodGolem.createAttributes().m_22265_());

    // Gedo Mazo and Susanoo come from the custom package and Limbo Clone from the jutsu package;
    // the import decides which class each name means.
    event.put(EntityInit.GEDO_MAZO.get(), EntityGedoMazo.createAttributes().m_22265_());
    event.put(EntityInit.LIMBO_CLONE.get(), EntityLimboClone.createAttributes().m_22265_());
    event.put(EntityInit.SUSANOO.get(), EntitySusanoo.createAttributes().m_22265_());

    // Itachi, Kisame and Sasori resolve to classes in the akatsuki package through the imports
    // above.
    event.put(EntityInit.ITACHI.get(),  EntityItachi.createAttributes().m_22265_());
    event.put(EntityInit.KISAME.get(),  EntityKisame.createAttributes().m_22265_());
    event.put(EntityInit.SASORI.get(),        EntitySasori.createAttributes().m_22265_());


    // EntityPain and EntityObito here are the akatsuki package classes named in the imports.
    event.put(EntityInit.PAIN.get(), EntityPain.createAttributes().m_22265_());


    event.put(EntityInit.OBITO.get(),        EntityObito.createAttributes().m_22265_());


        // Deidara, Hidan, Kakuzu and Konan follow the same one-line pattern; each key must name
        // the type built from its own class.
        event.put(EntityInit.DEIDARA.get(),   EntityDeidara.createAttributes().m_22265_());

event.put(EntityInit.HIDAN.get(),   EntityHidan.createAttributes().m_22265_());

event.put(EntityInit.KAKUZU.get(),         EntityKakuzu.createAttributes().m_22265_());

event.put(EntityInit.KONAN.get(),    EntityKonan.createAttributes().m_22265_());


// The five Path classes register under short keys (ASURA, HUMAN, ANIMAL, PRETA, NARAKI), so key
// and class names differ.
event.put(EntityInit.ASURA.get(),    PathAsura.createAttributes().m_22265_());
        event.put(EntityInit.HUMAN.get(),    PathHuman.createAttributes().m_22265_());
        event.put(EntityInit.ANIMAL.get(),   PathAnimal.createAttributes().m_22265_());
        event.put(EntityInit.PRETA.get(),    PathPreta.createAttributes().m_22265_());
        event.put(EntityInit.NARAKI.get(),   PathNaraki.createAttributes().m_22265_());
        // From here on, classes are written fully qualified instead of imported, which changes
        // nothing at run time.
        event.put(EntityInit.GAMABUNTA.get(), net.fenvevik.entity.custom.EntityGamabunta.createAttributes().m_22265_());
        // Nine entries from the biju package, one per key from SHUKAKU to KURAMA.
        event.put(EntityInit.SHUKAKU.get(), net.fenvevik.entity.biju.EntityShukaku.createAttributes().m_22265_());
        event.put(EntityInit.MATATABI.get(), net.fenvevik.entity.biju.EntityMatatabi.createAttributes().m_22265_());
        event.put(EntityInit.ISOBU.get(), net.fenvevik.entity.biju.EntityIsobu.createAttributes().m_22265_());
        event.put(EntityInit.SONGOKU.get(), net.fenvevik.entity.biju.EntitySongoku.createAttributes().m_22265_());
        event.put(EntityInit.KOKUO.get(), net.fenvevik.entity.biju.EntityKokuo.createAttributes().m_22265_());
        event.put(EntityInit.SAIKEN.get(), net.fenvevik.entity.biju.EntitySaiken.createAttributes().m_22265_());
        event.put(EntityInit.CHOMEI.get(), net.fenvevik.entity.biju.EntityChomei.createAttributes().m_22265_());
        event.put(EntityInit.GYUKI.get(), net.fenvevik.entity.biju.EntityGyuki.createAttributes().m_22265_());
        event.put(EntityInit.KURAMA.get(), net.fenvevik.entity.biju.EntityKurama.createAttributes().m_22265_());
        // These two classes sit directly in net.fenvevik.entity. The entries after them use the
        // konoha, kiri and akatsuki subpackages.
        event.put(EntityInit.KONOHA_SHINOBI.get(), net.fenvevik.entity.KonohaShinobiEntity.createAttributes().m_22265_());
        event.put(EntityInit.KONOHA_TRADER.get(), net.fenvevik.entity.KonohaTraderEntity.createAttributes().m_22265_());
        event.put(EntityInit.KAKASHI.get(), net.fenvevik.entity.konoha.EntityKakashi.createAttributes().m_22265_());
        event.put(EntityInit.IRUKA.get(), net.fenvevik.entity.konoha.EntityIruka.createAttributes().m_22265_());
        event.put(EntityInit.MIGHT_GUY.get(), net.fenvevik.entity.konoha.EntityMightGuy.createAttributes().m_22265_());
        event.put(EntityInit.ZABUZA.get(), net.fenvevik.entity.kiri.EntityZabuza.createAttributes().m_22265_());
        event.put(EntityInit.HAKU.get(), net.fenvevik.entity.kiri.EntityHaku.createAttributes().m_22265_());
        event.put(EntityInit.ZETSU.get(), net.fenvevik.entity.akatsuki.EntityZetsu.createAttributes().m_22265_());
        event.put(EntityInit.WHITE_ZETSU.get(), net.fenvevik.entity.akatsuki.EntityWhiteZetsu.createAttributes().m_22265_());
    }

    /**
     * registerSpriteSet hands the sprite set loaded for each type to the referenced constructor,
     * so each provider class needs a constructor taking that set.
     */
    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // Both fire types share AnimeFireParticle.Provider, yet each still receives the sprite set
        // registered for its own type.
        event.registerSpriteSet(ParticleInit.TECHNIQUE_FIRE.get(),       AnimeFireParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.TECHNIQUE_FIRE_SMALL.get(), AnimeFireParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.WIND_LEAF.get(),            WindLeafParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.WIND_CLOUD.get(),           WindCloudParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.EARTH_CHUNK.get(),          EarthChunkParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.EARTH_DUST.get(),           EarthDustParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.WATER_JUTSU.get(),          WaterJutsuParticle.Provider::new);
        // LIGHTNING_ARC is the only entry that references a nested Factory class rather than a
        // Provider.
        event.registerSpriteSet(ParticleInit.LIGHTNING_ARC.get(),        LightningArcParticle.Factory::new);
        event.registerSpriteSet(ParticleInit.IRON_SAND.get(),            IronSandParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.GOLD_SAND.get(),            GoldSandParticle.Provider::new);
        // The three dragon types each use a separate particle class and provider.
        event.registerSpriteSet(ParticleInit.DRAGON_BODY.get(),          DragonBodyParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.DRAGON_GLOW.get(),          DragonGlowParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.DRAGON_HEAD.get(),          DragonHeadParticle.Provider::new);
    }
}
