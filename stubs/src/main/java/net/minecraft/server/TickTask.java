// Stand-in for Minecraft's net.minecraft.server.TickTask (host type, not rebuilt).
package net.minecraft.server;

public class TickTask implements Runnable {
    private final int time;
    private final Runnable runnable;

    public TickTask(int time, Runnable runnable) {
        this.time = time;
        this.runnable = runnable;
    }

    /** getTick */
    public int m_136254_() {
        return time;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
