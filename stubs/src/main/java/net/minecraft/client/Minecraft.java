// Stand-in for Minecraft's net.minecraft.client.Minecraft (host type, not rebuilt).
package net.minecraft.client;

public class Minecraft {
    private static Minecraft f_90981_;
    /** The client player; the start sets it through setPlayer so that both spellings agree. */
    public net.minecraft.client.player.LocalPlayer f_91074_;
    /** Readable twin of f_91074_ (files that name the field by its readable name). */
    public net.minecraft.client.player.LocalPlayer player;
    public net.minecraft.client.multiplayer.ClientLevel f_91073_;
    public net.minecraft.client.gui.screens.Screen f_91080_;
    public final Options f_91066_;
    public final net.minecraft.client.gui.Font f_91062_;
    public final net.minecraft.client.renderer.GameRenderer f_91063_;
    public net.minecraft.client.multiplayer.MultiPlayerGameMode f_91072_;
    public net.minecraft.client.gui.Gui f_91065_;
    public final KeyboardHandler f_91068_;
    public final MouseHandler f_91067_;
    public final net.minecraft.client.particle.ParticleEngine f_91061_;
    private final com.mojang.blaze3d.platform.Window window;
    private final net.minecraft.client.renderer.RenderBuffers renderBuffers;
    private final net.minecraft.client.resources.model.ModelManager modelManager;
    private final net.minecraft.client.model.geom.EntityModelSet entityModels;
    private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderer;
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer;
    private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher;
    private net.minecraft.client.multiplayer.ClientPacketListener connection;
    private volatile boolean pause;

    /** Host side: the one client of this process; getInstance makes it on first use. */
    public Minecraft() {
        f_90981_ = this;
        this.window = new com.mojang.blaze3d.platform.Window(854, 480);
        this.f_91066_ = new Options();
        this.f_91062_ = new net.minecraft.client.gui.Font();
        this.renderBuffers = new net.minecraft.client.renderer.RenderBuffers();
        this.modelManager = new net.minecraft.client.resources.model.ModelManager();
        this.entityModels = new net.minecraft.client.model.geom.EntityModelSet();
        this.blockRenderer = new net.minecraft.client.renderer.block.BlockRenderDispatcher(this.modelManager);
        this.itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer(this.modelManager, this.entityModels);
        this.entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher(this, this.itemRenderer, this.blockRenderer, this.f_91062_, this.entityModels);
        this.f_91063_ = new net.minecraft.client.renderer.GameRenderer(this);
        this.entityRenderDispatcher.f_114358_ = this.f_91063_.m_109153_();
        this.f_91065_ = new net.minecraft.client.gui.Gui(this);
        this.f_91068_ = new KeyboardHandler(this);
        this.f_91061_ = new net.minecraft.client.particle.ParticleEngine();
        this.f_91067_ = new MouseHandler(this);
    }

    public static Minecraft m_91087_() {
        synchronized (Minecraft.class) {
            // Minecraft's getInstance only returns the existing client; here the first call makes
            // one.
            if (f_90981_ == null) {
                new Minecraft();
            }
            return f_90981_;
        }
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }

    /** Host side: sets the client player under both spellings of the field. */
    public void setPlayer(net.minecraft.client.player.LocalPlayer player) {
        this.f_91074_ = player;
        this.player = player;
    }

    /** Host side: joins the client to a level (m_91156_ setLevel). */
    public void m_91156_(net.minecraft.client.multiplayer.ClientLevel level) {
        this.f_91073_ = level;
        this.f_91061_.m_107342_(level);
    }

    /** Host side: the connection to the (loopback) server. */
    public void setConnection(net.minecraft.client.multiplayer.ClientPacketListener connection) {
        this.connection = connection;
    }

    public com.mojang.blaze3d.platform.Window m_91268_() {
        return this.window;
    }

    public com.mojang.blaze3d.platform.Window getWindow() {
        return this.m_91268_();
    }

    /** Forge's ScreenEvent.Opening comes first for a screen that opens; cancelling it keeps the current screen. */
    public void m_91152_(net.minecraft.client.gui.screens.Screen screen) {
        net.minecraft.client.gui.screens.Screen old = this.f_91080_;
        // A null screen only closes the current one here. Minecraft opens the title screen when
        // there is no level, and the death screen for a dead player.
        if (screen != null) {
            net.minecraftforge.client.event.ScreenEvent.Opening event = new net.minecraftforge.client.event.ScreenEvent.Opening(old, screen);
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
                return;
            }
            screen = event.getNewScreen();
        }
        if (old != null && screen != old) {
            old.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            KeyMapping.m_90847_();
            screen.m_6575_(this, this.window.m_85445_(), this.window.m_85446_());
        }
    }

    public void setScreen(net.minecraft.client.gui.screens.Screen screen) {
        this.m_91152_(screen);
    }

    public boolean m_91104_() {
        return this.pause;
    }

    /** Host side: one client tick (the readable player field takes f_91074_): ClientTickEvent START, the open screen, the key bindings, the client level and its particles (unless paused), ClientTickEvent END. */
    public void m_91398_() {
        this.player = this.f_91074_;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent(net.minecraftforge.event.TickEvent.Phase.START));
        // Here any pausing screen pauses. Minecraft also needs a local server that is not open to
        // LAN.
        this.pause = this.f_91080_ != null && this.f_91080_.m_7043_();
        if (this.f_91080_ != null) {
            this.f_91080_.m_86600_();
        }
        if (this.f_91074_ != null) {
            this.handleKeybinds();
        }
        if (this.f_91073_ != null && !this.pause) {
            this.f_91073_.m_104726_(() -> true);
            this.f_91061_.m_107388_();
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent(net.minecraftforge.event.TickEvent.Phase.END));
    }

    /**
     * handleKeybinds: the drop key drops the selected stack (all of it with Ctrl): as LocalPlayer.drop, it leaves the
     * client's inventory (the hand swings when there was one) and the player action goes to the server's player.
     */
    private void handleKeybinds() {
        // Only the drop key is handled here. Minecraft also handles the hotbar, inventory, attack
        // and use keys.
        while (this.f_91066_.f_92094_.m_90859_()) {
            boolean all = net.minecraft.client.gui.screens.Screen.m_96637_();
            if (this.f_91074_.m_5833_()) {
                continue;
            }
            if (!this.f_91074_.m_150109_().removeFromSelected(all).m_41619_()) {
                this.f_91074_.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
            }
            net.minecraft.server.level.ServerPlayer sender = net.minecraftforge.network.LoopbackConnection.getPlayer();
            if (sender != null) {
                sender.f_8924_.execute(() -> sender.drop(all));
            }
        }
    }

    public net.minecraft.client.multiplayer.ClientPacketListener m_91403_() {
        return this.connection;
    }

    public net.minecraft.client.renderer.block.BlockRenderDispatcher m_91289_() {
        return this.blockRenderer;
    }

    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() {
        return this.itemRenderer;
    }

    public net.minecraft.client.renderer.entity.EntityRenderDispatcher m_91290_() {
        return this.entityRenderDispatcher;
    }

    public net.minecraft.client.renderer.RenderBuffers m_91269_() {
        return this.renderBuffers;
    }

    public net.minecraft.client.resources.model.ModelManager m_91304_() {
        return this.modelManager;
    }

    public net.minecraft.client.model.geom.EntityModelSet m_167973_() {
        return this.entityModels;
    }
}

