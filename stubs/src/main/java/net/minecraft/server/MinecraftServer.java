// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (host type, not rebuilt).
package net.minecraft.server;

public class MinecraftServer implements java.util.concurrent.Executor {
    private static final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> OVERWORLD =
            net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, new net.minecraft.resources.ResourceLocation("overworld"));

    private final java.util.Map<net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level>, net.minecraft.server.level.ServerLevel> levels = new java.util.LinkedHashMap<>();
    private final net.minecraft.server.players.PlayerList playerList;
    private final net.minecraft.commands.Commands commands;
    private final net.minecraft.server.ServerAdvancementManager advancements = new net.minecraft.server.ServerAdvancementManager();
    private final java.util.Queue<net.minecraft.server.TickTask> pendingRunnables = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private java.util.function.BooleanSupplier haveTime = () -> true;
    private volatile Thread serverThread;
    private int tickCount;

    /** host side: the integrated server; it builds its command tree (posting RegisterCommandsEvent) and its player list */
    public MinecraftServer() {
        this.serverThread = Thread.currentThread();
        this.playerList = new net.minecraft.server.players.PlayerList(this);
        this.commands = new net.minecraft.commands.Commands();
    }

    /** host side: adds a level under its dimension key */
    public void addLevel(net.minecraft.server.level.ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    /** overworld */
    public net.minecraft.server.level.ServerLevel m_129783_() {
        return levels.get(OVERWORLD);
    }

    /** getLevel */
    @javax.annotation.Nullable
    public net.minecraft.server.level.ServerLevel m_129880_(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) {
        return levels.get(dimension);
    }

    public net.minecraft.server.level.ServerLevel getLevel(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) {
        return m_129880_(dimension);
    }

    /** getAllLevels */
    public Iterable<net.minecraft.server.level.ServerLevel> m_129785_() {
        // A snapshot here, unlike Minecraft, which returns the live values of its level map.
        return java.util.List.copyOf(levels.values());
    }

    /** getPlayerList */
    public net.minecraft.server.players.PlayerList m_6846_() {
        return playerList;
    }

    /** getCommands */
    public net.minecraft.commands.Commands m_129892_() {
        return commands;
    }

    /** getAdvancements */
    public net.minecraft.server.ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** isSameThread: the thread that made the server, or that ticks it */
    public boolean m_18695_() {
        return Thread.currentThread() == serverThread;
    }

    /**
     * tickServer: one server tick. Posts ServerTickEvent START, ticks every level, posts ServerTickEvent END, then runs the
     * work queued with tell/execute, as vanilla does in the time left before the next tick: a task runs while haveTime
     * answers true, or once its tick is more than 3 ticks old.
     */
    public void m_5705_(java.util.function.BooleanSupplier haveTime) {
        this.serverThread = Thread.currentThread();
        this.haveTime = haveTime;
        ++this.tickCount;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, haveTime, this));
        for (net.minecraft.server.level.ServerLevel level : java.util.List.copyOf(levels.values())) {
            level.m_8793_(haveTime);
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, haveTime, this));
        // Queued tasks run here at the end of the tick, unlike Minecraft, whose run loop runs them
        // outside tickServer.
        this.runAllTasks();
    }

    /** tell: queues the task, which runs after the current tick */
    public void m_6937_(net.minecraft.server.TickTask task) {
        pendingRunnables.add(task);
    }

    /** execute: on the server thread the work runs at once, from any other thread it is queued as a task of the current tick */
    @Override
    public void execute(Runnable runnable) {
        if (m_18695_()) {
            runnable.run();
        } else {
            pendingRunnables.add(new net.minecraft.server.TickTask(tickCount, runnable));
        }
    }

    /** shouldRun */
    protected boolean m_6362_(net.minecraft.server.TickTask task) {
        return task.m_136254_() + 3 < tickCount || haveTime.getAsBoolean();
    }

    /** runAllTasks: runs the queued tasks in order while they may run, including tasks that they queue */
    public void runAllTasks() {
        net.minecraft.server.TickTask task;
        while ((task = pendingRunnables.peek()) != null && m_6362_(task)) {
            pendingRunnables.poll();
            task.run();
        }
    }
}
