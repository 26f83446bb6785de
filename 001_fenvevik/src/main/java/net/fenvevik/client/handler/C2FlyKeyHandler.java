package net.fenvevik.client.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.fenvevik.entity.jutsu.EntityC2Clay;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketC2FlyControl;

/**
 * Sends the C2 clay dragon's flight controls while the local player rides it: the jump key flies
 * up and the other mapped key flies down. FenveVik registers one instance on the Forge bus, on the
 * client only.
 */
public class C2FlyKeyHandler {
    private boolean riding = false;
    private boolean wasUp = false;
    private boolean wasDown = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of each tick. Handling only END keeps this
        // to one key check and at most one packet per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null || !(player.m_20202_() instanceof EntityC2Clay)) {
            // Clearing this makes the next mount count as a new ride, so its first tick sends even
            // if the keys match the last values sent.
            this.riding = false;
            return;
        }

        boolean flyUp = mc.f_91066_.f_92089_.m_90857_();
        boolean flyDown = mc.f_91066_.f_92091_.m_90857_();

        // The first tick of a ride always sends, so the server never keeps flags from an
        // earlier ride; after that a packet goes out only when either key changes.
        if (!this.riding || flyUp != this.wasUp || flyDown != this.wasDown) {
            PacketHandler.sendToServer(new PacketC2FlyControl(flyUp, flyDown));
            this.riding = true;
            this.wasUp = flyUp;
            this.wasDown = flyDown;
        }
    }
}
