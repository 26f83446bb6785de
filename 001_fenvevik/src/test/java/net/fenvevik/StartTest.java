/*
 * JUnit tests that start the program once and check what the start itself left behind: every entry
 * of the mod's deferred registers present under the fenvevik namespace, the network channel's
 * messages registered without duplicates, the logged-in player carrying NinjaData with the same
 * entity id on client and server, a typed command changing data on both sides, and the client-side
 * key mapping, HUD overlay and renderer set up.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.fenvevik.client.gui.ChakraOverlay;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.client.renderer.jutsu.RasenshurikenRenderer;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EffectInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketChooseClan;
import net.fenvevik.network.packet.s2c.PacketSyncNinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the start itself does: the mod loaded, registered and set up, the player logged in, the client set up. */
class StartTest {
    private static Start start;

    @BeforeAll
    static void startTheProgram() throws Exception {
        start = Start.start();
    }

    /**
     * Fails on an empty register, on an entry outside the fenvevik namespace, and on an entry
     * whose registry lookup gives a different object; the entry id is the failure message.
     */
    private static <T> void assertRegistered(DeferredRegister<T> register, Registry<T> registry) {
        assertFalse(register.getEntries().isEmpty());
        for (RegistryObject<T> entry : register.getEntries()) {
            assertEquals("fenvevik", entry.getId().m_135827_());
            assertSame(entry.get(), registry.m_7745_(entry.getId()), entry.getId().toString());
        }
    }

    @Test
    void theModsItemsBlocksEntitiesSoundsEffectsAndParticlesAreRegistered() {
        assertRegistered(ItemInit.ITEMS, BuiltInRegistries.ITEM);
        assertRegistered(BlockInit.BLOCKS, BuiltInRegistries.BLOCK);
        // Block items are checked against the item registry, as they live there and not in the
        // block registry.
        assertRegistered(BlockInit.BLOCK_ITEMS, BuiltInRegistries.ITEM);
        assertRegistered(EntityInit.ENTITIES, BuiltInRegistries.ENTITY_TYPE);
        assertRegistered(SoundInit.SOUNDS, BuiltInRegistries.SOUND_EVENT);
        assertRegistered(EffectInit.EFFECTS, BuiltInRegistries.MOB_EFFECT);
        assertRegistered(ParticleInit.PARTICLE_TYPES, BuiltInRegistries.PARTICLE_TYPE);
    }

    @Test
    void theNetworkChannelHasItsMessages() {
        List<Class<?>> messages = PacketHandler.INSTANCE.messageTypes();
        assertTrue(messages.contains(PacketSyncNinjaData.class));
        assertTrue(messages.contains(PacketChooseClan.class));
        // A duplicate class in the message list would show up as a smaller set than list.
        assertEquals(messages.size(), new HashSet<>(messages).size(), "each message once: common setup ran once");
    }

    @Test
    void thePlayerWhoLoggedInHasNinjaData() {
        assertTrue(start.server.m_6846_().m_11314_().contains(start.player));
        assertTrue(start.player.getCapability(NinjaDataProvider.NINJA_DATA).isPresent());
        // Equal entity ids show that the client player stands for the server player that logged
        // in.
        assertEquals(start.player.m_19879_(), start.minecraft.f_91074_.m_19879_(), "the client's player is the server's");
    }

    @Test
    void aTypedCommandRunsAsThePlayerAndItsSyncReachesTheClient() {
        // The command is typed with its leading slash; one tick later both the server data and the
        // client copy must show the clan.
        start.command("/ninja setclan Uchiha");
        start.tick(1);
        assertEquals("Uchiha", start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow().getClan());
        assertEquals("Uchiha", start.minecraft.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow().getClan());
    }

    @Test
    void keyMappingsOverlaysAndRenderersAreRegistered() {
        assertTrue(Arrays.asList(start.minecraft.f_91066_.f_92059_).contains(KeyBin.JUTSU_CAST));
        // The overlay must be registered under fenvevik:chakra_hud and be the very
        // ChakraOverlay.HUD_CHAKRA instance.
        assertTrue(GuiOverlayManager.getOverlays().stream().anyMatch(o -> o.id().equals(new ResourceLocation("fenvevik", "chakra_hud")) && o.overlay() == ChakraOverlay.HUD_CHAKRA));
        assertInstanceOf(RasenshurikenRenderer.class, start.minecraft.m_91290_().f_114362_.get(EntityInit.RASENSHURIKEN.get()));
    }
}
