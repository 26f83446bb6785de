// Stand-in for Forge's net.minecraftforge.event.TickEvent (host type, not rebuilt).
package net.minecraftforge.event;

/** Posted on MinecraftForge.EVENT_BUS at the START and the END of each tick of its kind. */
public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Type {
        LEVEL,
        PLAYER,
        CLIENT,
        SERVER,
        RENDER;
    }

    public enum Phase {
        START,
        END;
    }

    public final Type type;
    public final net.minecraftforge.fml.LogicalSide side;
    public final Phase phase;

    public TickEvent(Type type, net.minecraftforge.fml.LogicalSide side, Phase phase) {
        this.type = type;
        this.side = side;
        this.phase = phase;
    }

    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
        public ClientTickEvent(Phase phase) {
            super(Type.CLIENT, net.minecraftforge.fml.LogicalSide.CLIENT, phase);
        }
    }

    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
        public final net.minecraft.world.entity.player.Player player;

        public PlayerTickEvent(Phase phase, net.minecraft.world.entity.player.Player player) {
            super(Type.PLAYER, player instanceof net.minecraft.server.level.ServerPlayer ? net.minecraftforge.fml.LogicalSide.SERVER : net.minecraftforge.fml.LogicalSide.CLIENT, phase);
            this.player = player;
        }
    }

    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
        private final java.util.function.BooleanSupplier haveTime;
        private final net.minecraft.server.MinecraftServer server;

        public ServerTickEvent(Phase phase, java.util.function.BooleanSupplier haveTime, net.minecraft.server.MinecraftServer server) {
            super(Type.SERVER, net.minecraftforge.fml.LogicalSide.SERVER, phase);
            this.haveTime = haveTime;
            this.server = server;
        }

        public boolean haveTime() {
            return this.haveTime.getAsBoolean();
        }

        public net.minecraft.server.MinecraftServer getServer() {
            return this.server;
        }
    }

    /** Posted around each level tick (START, END); public final level is the level ticking. */
    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
        public final net.minecraft.world.level.Level level;
        private final java.util.function.BooleanSupplier haveTime;

        public LevelTickEvent(net.minecraftforge.fml.LogicalSide side, Phase phase, net.minecraft.world.level.Level level, java.util.function.BooleanSupplier haveTime) {
            super(Type.LEVEL, side, phase);
            this.level = level;
            this.haveTime = haveTime;
        }

        public boolean haveTime() {
            return this.haveTime.getAsBoolean();
        }
    }
}
