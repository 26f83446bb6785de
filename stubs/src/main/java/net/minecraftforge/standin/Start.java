// The stand-in host's start (launcher), not a Forge class: it loads the mod as Forge would and runs the game.
package net.minecraftforge.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.serialization.Codec;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.LoopbackConnection;
import net.minecraftforge.registries.GameData;
import org.lwjgl.glfw.GLFW;

/**
 * Loads the one mod on the classpath and runs it in one process, as Forge's client with its integrated server
 * would: mods.toml, the @Mod class, the @Mod.EventBusSubscriber classes, registration and setup, a server with
 * one player who logs in, the client joined to it, then the game loop. Its public methods drive the same host in
 * tests: tick, keys, the held item, screens, commands.
 */
public final class Start {
    private static Start started;

    public final String modId;
    public final Object mod;
    public final Minecraft minecraft;
    public final MinecraftServer server;
    public ServerPlayer player;

    /** Starts the program, once per process (the host's state is static, as in the game), and answers it. */
    public static synchronized Start start() throws Exception {
        if (started == null) {
            started = new Start();
        }
        return started;
    }

    private Start() throws Exception {
        // 1. mods.toml; Forge's own mod first, then the classes and data of the mod file (its jar or folder) and its
        //    @Mod class, constructed
        URL toml = Start.class.getClassLoader().getResource("META-INF/mods.toml");
        Matcher id = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        id.find();
        this.modId = id.group(1);
        ModLoadingContext.get().setActiveModId("forge");
        new ForgeMod();
        ModLoadingContext.get().setActiveModId(this.modId);
        List<Class<?>> classes = new ArrayList<>();
        Map<ResourceLocation, Path> dimensions = new LinkedHashMap<>();
        Path root = modRoot(toml.toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('\\', '/');
                Matcher dimension = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json").matcher(name);
                if (name.endsWith(".class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Start.class.getClassLoader()));
                } else if (dimension.matches()) {
                    dimensions.put(new ResourceLocation(dimension.group(1), dimension.group(2)), file);
                }
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(this.modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + this.modId + "\") class"));
        this.mod = modClass.getDeclaredConstructor().newInstance();

        // 2. the @Mod.EventBusSubscriber classes of this mod on their bus, when their sides include this process's:
        //    FMLEnvironment.dist is CLIENT (a client with its integrated server), so CLIENT and two-sided ones
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(this.modId)) && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                sub.bus().bus().get().register(c);
            }
        }

        // 3. registration (RegisterEvent per registry), capabilities, attributes (made, then modified), common setup;
        //    then the client's setup and registration events: key mappings, HUD overlays, layer definitions, renderers,
        //    particles
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        GameData.postRegisterEvents();
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.FORGE_ATTRIBUTES));
        modBus.post(new EntityAttributeModificationEvent(DefaultAttributes.FORGE_ATTRIBUTES));
        modBus.post(new FMLCommonSetupEvent());
        this.minecraft = Minecraft.m_91087_();
        this.minecraft.f_91065_ = new ForgeGui(this.minecraft);
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(this.minecraft.f_91066_));
        GuiOverlayManager.init();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        this.minecraft.m_91290_().reload();
        modBus.post(new RegisterParticleProvidersEvent(this.minecraft.f_91061_));

        // 4. the server: a flat overworld and the mod's dimensions (their generator read through its registered codec);
        //    the player, whose capabilities attach as it is made; the client joined to it; then the login
        this.server = new MinecraftServer();
        this.server.addLevel(new ServerLevel(this.server, Level.f_46428_, new FlatLevelSource()));
        for (Map.Entry<ResourceLocation, Path> dimension : dimensions.entrySet()) {
            Map<?, ?> generator;
            try (Reader in = Files.newBufferedReader(dimension.getValue())) {
                generator = (Map<?, ?>) new Gson().fromJson(in, Map.class).get("generator");
            }
            Codec<? extends ChunkGenerator> codec = BuiltInRegistries.<Codec<? extends ChunkGenerator>>registry(Registries.f_256783_).m_7745_(new ResourceLocation((String) generator.get("type")));
            this.server.addLevel(new ServerLevel(this.server, ResourceKey.m_135785_(Registries.f_256858_, dimension.getKey()), codec.decode(generator)));
        }
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        this.player = new ServerPlayer(this.server, this.server.m_129783_(), "Player", uuid);
        this.player.m_6034_(0.5D, 64.0D, 0.5D);
        ClientLevel clientLevel = new ClientLevel(Level.f_46428_);
        LocalPlayer localPlayer = new LocalPlayer(this.minecraft, clientLevel, "Player", uuid);
        localPlayer.m_6034_(0.5D, 64.0D, 0.5D);
        ClientPacketListener connection = new ClientPacketListener();
        connection.addPlayerInfo(new PlayerInfo(uuid, "Player"));
        this.minecraft.setConnection(connection);
        this.minecraft.f_91072_ = new MultiPlayerGameMode();
        this.minecraft.m_91156_(clientLevel);
        this.minecraft.setPlayer(localPlayer);
        clientLevel.m_104630_(this.player.m_19879_(), localPlayer);
        this.player.f_8906_.setClientListener(connection);
        LoopbackConnection.connect(this.player);
        this.server.m_6846_().placeNewPlayer(this.player);
    }

    private static Path modRoot(URI toml) throws Exception {
        if (toml.getScheme().equals("jar")) {
            try {
                FileSystems.getFileSystem(toml);
            } catch (FileSystemNotFoundException e) {
                FileSystems.newFileSystem(toml, Map.of());
            }
        }
        return Path.of(toml).getParent().getParent();
    }

    /** 5. The game loop, 20 ticks a second; each line typed runs as the player's command. Ends at /stop or end of input. */
    public static void main(String[] args) throws Exception {
        Start start = start();
        System.out.println("Mod " + start.modId + " started; " + start.player.m_7755_().getString() + " logged in. Type commands (/ninja ...); /stop or end of input quits.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("/stop");
        }, "standard input");
        input.setDaemon(true);
        input.start();
        while (true) {
            long next = System.nanoTime() + 50_000_000L;
            start.tick(1);
            for (String line; (line = lines.poll()) != null; ) {
                if (line.strip().equals("/stop")) {
                    return;
                }
                if (!line.isBlank()) {
                    // the messages the command sends back are printed by its source as they come; then its result
                    System.out.println("[" + line.strip() + "] -> " + start.server.m_129892_().m_230957_(start.player.m_20203_(), line.strip()));
                }
            }
            Thread.sleep(Math.max(0L, (next - System.nanoTime()) / 1_000_000L));
        }
    }

    /** n game ticks: the server's (levels, entities, players), the client's (screen, level, player), and a frame each. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            this.server.m_5705_(() -> true);
            if (this.player.m_21224_() && this.player.m_213877_()) {
                this.respawn();
            }
            this.minecraft.m_91398_();
            this.minecraft.f_91063_.m_109093_(1.0F, System.nanoTime(), true);
        }
    }

    /** The dead player's body is gone: the player respawns, as the death screen's button asks. */
    public void respawn() {
        this.player = this.server.m_6846_().m_11236_(this.player, false);
    }

    /** The mapping's key goes down, through the window's keyboard (or mouse) handler. */
    public void press(KeyMapping mapping) {
        this.input(mapping.getKey(), GLFW.GLFW_PRESS);
    }

    public void release(KeyMapping mapping) {
        this.input(mapping.getKey(), GLFW.GLFW_RELEASE);
    }

    /** A key (GLFW code) pressed and released, e.g. Enter or Backspace in a screen. */
    public void key(int glfwKey) {
        this.input(InputConstants.Type.KEYSYM.m_84895_(glfwKey), GLFW.GLFW_PRESS);
        this.input(InputConstants.Type.KEYSYM.m_84895_(glfwKey), GLFW.GLFW_RELEASE);
    }

    private void input(InputConstants.Key key, int action) {
        long window = this.minecraft.m_91268_().m_85439_();
        if (key.m_84868_() == InputConstants.Type.MOUSE) {
            this.minecraft.f_91067_.m_91530_(window, key.m_84873_(), action, 0);
        } else {
            this.minecraft.f_91068_.m_90893_(window, key.m_84873_(), 0, action, 0);
        }
    }

    /** Types the text into the open screen. */
    public void type(String text) {
        long window = this.minecraft.m_91268_().m_85439_();
        text.codePoints().forEach(c -> this.minecraft.f_91068_.m_90889_(window, c, 0));
    }

    public void openScreen(Screen screen) {
        this.minecraft.m_91152_(screen);
    }

    /** A left click at (x, y) in the screen's (GUI-scaled) coordinates. */
    public void click(double x, double y) {
        Window window = this.minecraft.m_91268_();
        this.minecraft.f_91067_.m_91561_(window.m_85439_(), x * window.m_85441_() / window.m_85445_(), y * window.m_85442_() / window.m_85446_());
        this.minecraft.f_91067_.m_91530_(window.m_85439_(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        this.minecraft.f_91067_.m_91530_(window.m_85439_(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    /** Puts the stack in the player's main hand on the server, and a copy on the client at once (as the inventory sync would at the next tick). */
    public void hold(ItemStack stack) {
        this.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        this.minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
    }

    /** Uses the held item as a right click does: on the client, then on the server; answers the server's result. */
    public InteractionResultHolder<ItemStack> useItem() {
        use(this.minecraft.f_91074_, this.minecraft.f_91073_);
        return use(this.player, this.player.m_9236_());
    }

    private static InteractionResultHolder<ItemStack> use(Player player, Level level) {
        ItemStack stack = player.m_21205_();
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, InteractionHand.MAIN_HAND);
        if (result.m_19095_() != stack) {
            player.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        }
        return result;
    }

    /**
     * The player breaks the block (hitting its top face), as the server's game mode does: Forge's LeftClickBlock as he
     * starts, then its BreakEvent; the block goes unless either was cancelled.
     */
    public boolean breakBlock(BlockPos pos) {
        Level level = this.player.m_9236_();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this.player, pos, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START))) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), this.player))) {
            return false;
        }
        return level.m_46953_(pos, false, this.player);
    }

    /** Runs the line (its leading '/' optional) as the player's command; answers the messages it sent back. */
    public List<String> command(String line) {
        CommandSourceStack source = this.player.m_20203_();
        this.server.m_129892_().m_230957_(source, line);
        return source.getFeedback().stream().map(Object::toString).toList();
    }
}
