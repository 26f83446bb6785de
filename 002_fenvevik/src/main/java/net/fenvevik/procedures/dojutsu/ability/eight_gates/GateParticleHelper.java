/*
 * Draws a rotating, colored aura around a player by sending particle-position packets to that
 * player's own client only. Each public method picks one RGB color, with components from 0 to 1,
 * and passes it to spawnAura, which stacks rings at the feet, chest and head.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CGateAuraParticlePacket;

public class GateParticleHelper {

    private static final float[] COLOR_GATE_1 = {1.0f, 1.0f, 1.0f};
    private static final float[] COLOR_GATE_3 = {1.0f, 0.1f, 0.05f};
    private static final float[] COLOR_GATE_4 = {0.7f, 0.0f, 0.0f};
    private static final float[] COLOR_GATE_5 = {0.27f, 0.53f, 1.0f};
    private static final float[] COLOR_GATE_8 = {0.15f, 0.0f, 0.0f};
    
    /**
     * Sends two 8-point rings at heights 0.15 and 1.2 with radii 0.7 and 0.5. On every third tick
     * of the player it adds a 4-point ring at height 2.0, so each call sends 16 or 20 packets.
     * Players that are not server players get nothing.
     */
    private static void spawnAura(Player player, float[] color) {
        if (player instanceof ServerPlayer sp) {
            double cx = player.m_20185_();
            double cy = player.m_20186_();
            double cz = player.m_20189_();
            spawnRing(sp, cx, cy + 0.15, cz, 8, 0.7, color);
            spawnRing(sp, cx, cy + 1.2,  cz, 8, 0.5, color);
            if (player.f_19797_ % 3 == 0) {
                spawnRing(sp, cx, cy + 2.0,  cz, 4, 0.2, color);
            }
            return;
        }
    }

    private static void spawnRing(ServerPlayer player, 
                                  double cx, double cy, double cz, int count, double radius, float[] color) {
        // Offsetting every angle by 0.05 radians per tick turns the ring through a full circle
        // about every 126 ticks (2π / 0.05).
        double rotationOffset = player.f_19797_ * 0.05;
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI / count * i + rotationOffset;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            // One packet is sent per point, addressed to this player alone.
            PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), 
                new S2CGateAuraParticlePacket(px, cy, pz, color[0], color[1], color[2]));
        }
    }

    public static void spawnGate1Particles(Player player) {
        spawnAura(player, COLOR_GATE_1);
    }

    public static void spawnGate3Particles(Player player) {
        spawnAura(player, COLOR_GATE_3);
    }

    public static void spawnGate4Particles(Player player) {
        spawnAura(player, COLOR_GATE_4);
    }

    public static void spawnGate5Particles(Player player) {
        spawnAura(player, COLOR_GATE_5);
    }

    public static void spawnGate8Particles(Player player) {
        spawnAura(player, COLOR_GATE_8);
    }
}
