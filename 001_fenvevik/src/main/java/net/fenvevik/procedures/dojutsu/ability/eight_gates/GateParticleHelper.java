/*
 * Sends ring-shaped aura particles around a player as visual-effect packets addressed to that
 * player, with one fixed RGB color per gate. Each public entry point only picks its color array
 * and hands it to spawnAura. spawnAura places up to three horizontal rings at fixed heights above
 * the player. spawnRing spreads points evenly around a ring and turns them with the player's tick
 * counter, so repeated calls make the aura rotate.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;

public class GateParticleHelper {

    // RGB цвета для каждых ворот
    private static final float[] COLOR_GATE_1 = {1.0f, 1.0f, 1.0f};    // белые
    private static final float[] COLOR_GATE_3 = {1.0f, 0.1f, 0.05f};   // красно-оранжевые
    private static final float[] COLOR_GATE_4 = {0.7f, 0.0f, 0.0f};    // тёмно-красные
    private static final float[] COLOR_GATE_5 = {0.27f, 0.53f, 1.0f};  // синие
    private static final float[] COLOR_GATE_8 = {0.15f, 0.0f, 0.0f};   // почти чёрные

    /**
     * Returns without sending anything unless the player is a ServerPlayer, because the packets
     * are addressed to one. The rings sit 0.15, 1.2 and 2.0 above the base position, with radii
     * 0.7, 0.5 and 0.2.
     */
    private static void spawnAura(Player player, float[] color) {
        if (!(player instanceof ServerPlayer sp)) return;
        double cx = player.m_20185_();
        double cy = player.m_20186_();
        double cz = player.m_20189_();

        // Ноги
        spawnRing(sp, cx, cy + 0.15, cz, 8, 0.7, color);
        // Торс
        spawnRing(sp, cx, cy + 1.2, cz, 8, 0.5, color);
        // Голова — реже
        if (player.f_19797_ % 3 == 0) {
            spawnRing(sp, cx, cy + 2.0, cz, 4, 0.2, color);
        }
    }

    private static void spawnRing(ServerPlayer player, double cx, double cy, double cz,
                                  int count, double radius, float[] color) {
        // The whole ring is turned by 0.05 radians per tick, so at tick 40 every point is shifted
        // by 2.0 radians.
        double rotationOffset = player.f_19797_ * 0.05;
        for (int i = 0; i < count; i++) {
            // With count 8 the points are π/4 (45°) apart before the offset is added.
            double angle = (2 * Math.PI / count) * i + rotationOffset;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            // One packet is sent per point, so an aura costs 20 packets on ticks divisible by 3
            // (8+8+4) and 16 on the others.
            PacketHandler.sendToPlayer(S2CVisualEffectPacket.gateAura(new Vec3(px, cy, pz), color[0], color[1], color[2]), player);
        }
    }

    public static void spawnGate1Particles(Player player) { spawnAura(player, COLOR_GATE_1); }

    public static void spawnGate3Particles(Player player) { spawnAura(player, COLOR_GATE_3); }

    public static void spawnGate4Particles(Player player) { spawnAura(player, COLOR_GATE_4); }

    public static void spawnGate5Particles(Player player) { spawnAura(player, COLOR_GATE_5); }

    public static void spawnGate8Particles(Player player) { spawnAura(player, COLOR_GATE_8); }
}
