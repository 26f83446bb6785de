/*
 * Builds a temporary box, open at the bottom, around the point the player aims at, sized by how
 * long the use is held. onStart checks the player and spends chakra, and onTick shows the growing
 * size and particles. onRelease turns the elapsed charge into a size and a lifetime, then places
 * and registers the blocks. Placed positions go into the shared PRISON_BLOCKS set and a
 * PrisonState in PRISONS. The static tickPrisons must be called every server tick for each level
 * so that expired boxes are removed.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Mokuton: Mokuton no Jutsu (Prisão de Madeira)
 *
 * O jogador segura o botão de uso e aponta o cursor para uma posição no chão/montanha.
 * Conforme carrega, o tamanho da caixa de madeira convocada ao redor do ponto alvo
 * aumenta (só lados e topo). Ao soltar, os blocos são colocados e a prisão fica
 * ativa até o tempo de vida (proporcional ao tempo de carga) expirar.
 */
public class WoodPrisonJutsu extends AbstractJutsuHandler {

    /** Conjunto global de blocos de madeira convocados. */
    public static final Set<BlockPos> PRISON_BLOCKS =
            Collections.synchronizedSet(new HashSet<>());

    /** Estado de cada prisão ativa (uma entrada por jutsu concluído). */
    private static final List<PrisonState> PRISONS =
            Collections.synchronizedList(new ArrayList<>());

    public WoodPrisonJutsu() { super("wood_prison"); }

    // ─── Configuração ────────────────────────────────────────────────────────

    private static double CHAKRA_COST()   { return ModConfiguration.MOKUTON_WOOD_PRISON_CHAKRA_COST.get(); }
    /**
     * This is the charge at which lifetime reaches its maximum, and onTick also refreshes the
     * tooltip at this tick.
     */
    private static int MAX_TICKS()      { return ModConfiguration.MOKUTON_WOOD_PRISON_MAX_TICKS.get(); }
    private static int PRISON_TICKS_MIN() { return ModConfiguration.MOKUTON_WOOD_PRISON_LIFETIME_MIN.get(); }
    private static int PRISON_TICKS_MAX() { return ModConfiguration.MOKUTON_WOOD_PRISON_LIFETIME_MAX.get(); }
    private static int HEIGHT()         { return ModConfiguration.MOKUTON_WOOD_PRISON_HEIGHT.get(); }

    /** Raio da caixa (sem a face de baixo) para um dado tempo de carga. */
    private static int getHalfSize(int ticks) {
        // Thresholds are checked from largest down and the first match wins, so 50 ticks gives
        // half 4.
        if (ticks >= 80) return 12;   // 25×25
        if (ticks >= 60) return 7;    // 15×15
        if (ticks >= 40) return 4;    // 9×9
        if (ticks >= 20) return 2;    // 5×5
        return 1;                      // 3×3
    }

    /** Duração da prisão (em ticks) proporcional ao tempo de carga. */
    private static int getLifetime(int chargeTicks) {
        float progress = Math.min(1f, (float) chargeTicks / MAX_TICKS());
        // The lifetime is interpolated linearly: with MAX_TICKS 80, min 100 and max 400, a 40-tick
        // charge gives progress 0.5 and 250 ticks. Charging past MAX_TICKS adds nothing.
        return (int)(PRISON_TICKS_MIN() + (PRISON_TICKS_MAX() - PRISON_TICKS_MIN()) * progress);
    }

    // ─── Ciclo de vida ───────────────────────────────────────────────────────

    @Override public int getDuration() { return 80; }  // 4 segundos de "carregamento"

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        // Chakra is spent before the box size is known, and onRelease refunds it only when no
        // block could be placed.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }
        MessagesHandler.displayCharging(player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // This uses the same thresholds as onRelease, so the previewed size matches the built one:
        // 25 ticks gives half 2, a 5 by 5 box.
        int half    = getHalfSize(ticksUsed);
        int size    = half * 2 + 1;

        // Atualiza tooltip periodicamente
        if (ticksUsed % 20 == 0 || ticksUsed == MAX_TICKS())
            player.m_5661_(Component.m_237110_(
                "tooltip.fenvevik.wood_prison.charging_size", size, size), true);

        // Partículas simples para indicar a área
        if (level instanceof ServerLevel sl) {
            // The target is recomputed every tick, so the particles follow the cursor. The count
            // and spread grow with half: half 2 gives 7 particles spread 0.8 horizontally.
            Vec3 target = getRaycastTarget(player, level);
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123748_,
                    target.f_82479_, target.f_82480_ + 1, target.f_82481_,
                    (int)(4 + half * 1.5), half * 0.4, 0.3, half * 0.4, 0.03);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // Elapsed charge is the duration minus the remaining use ticks. With 80 and 30 remaining,
        // the charge is 50 ticks.
        int usedTicks = getDuration() - player.m_21212_(); // ticks realmente usados
        int half      = getHalfSize(usedTicks);
        int size      = half * 2 + 1;
        Vec3 centerVec = getRaycastTarget(player, level);
        // Layer h=0 starts at the aimed block's own height, so the walls rise from there.
        BlockPos center = BlockPos.m_274446_(centerVec);

        List<BlockPos> placed = new ArrayList<>();

        for (int h = 0; h < HEIGHT(); h++) {
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    // Only rim cells become wall, which is 8*half cells per layer: 16 for half 2.
                    boolean isWall = Math.abs(dx) == half || Math.abs(dz) == half;
                    if (!isWall) continue;   // só as bordas

                    BlockPos bp = center.m_7918_(dx, h, dz);
                    // Only air is replaced, and only replaced positions are recorded, so expiry
                    // never touches terrain that was already there.
                    if (level.m_8055_(bp).m_60795_()) {
                        level.m_7731_(bp, Blocks.f_50132_.m_49966_(), 3);
                        placed.add(bp);
                    }
                }
            }
        }

        // Teto (face superior)
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                // The roof sits one layer above the last wall layer and covers the whole square,
                // interior included.
                BlockPos bp = center.m_7918_(dx, HEIGHT(), dz);
                if (level.m_8055_(bp).m_60795_()) {
                    // Telhado com lajes na metade superior
                    level.m_7731_(bp, Blocks.f_50398_.m_49966_()
                        .m_61124_(net.minecraft.world.level.block.SlabBlock.f_56353_,
                                  net.minecraft.world.level.block.state.properties.SlabType.TOP), 3);
                    placed.add(bp);
                }
            }
        }

        if (placed.isEmpty()) {
            // Reembolsa chakra se nenhum bloco foi colocado
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setChakra(cap.getChakra() + CHAKRA_COST());
            });
            return;
        }

        int lifetime = getLifetime(usedTicks);
        PRISON_BLOCKS.addAll(placed);
        // The level is stored so that tickPrisons ages a prison only when called with that same
        // level.
        PRISONS.add(new PrisonState(placed, level, lifetime));

        if (level instanceof ServerLevel sl)
            sl.m_6263_(null, centerVec.f_82479_, centerVec.f_82480_, centerVec.f_82481_,
                net.minecraft.sounds.SoundEvents.f_12635_,
                net.minecraft.sounds.SoundSource.BLOCKS, 2.5f, 0.5f);

        // Lifetime is shown in whole seconds, so 250 ticks displays as 12.
        msg(player, "tooltip.fenvevik.wood_prison.built",
                size, size, lifetime / 20);
    }

    /** Chamado a cada tick (lado do servidor) para remover prisões expiradas. */
    public static void tickPrisons(Level level) {
        if (level.f_46443_) return;
        PRISONS.removeIf(state -> {
            // Levels are compared by identity, so each prison advances once per tick of its own
            // level.
            if (state.level != level) return false;  // nível diferente
            state.ticks++;
            if (state.ticks >= state.lifetime) {
                // Remove blocos
                state.blocks.forEach(bp -> {
                    BlockState bs = level.m_8055_(bp);
                    // A position is reset only if it still holds one of the two prison block
                    // types, so blocks placed there later by others stay.
                    if (bs.m_60713_(Blocks.f_50132_) || bs.m_60713_(Blocks.f_50398_))
                        level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                });
                PRISON_BLOCKS.removeAll(state.blocks);
                return true;
            }
            return false;
        });
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private static Vec3 getRaycastTarget(Player player, Level level) {
        HitResult hit = player.m_19907_(50, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos bp = ((BlockHitResult) hit).m_82425_();
            // Y is capped five blocks above the player's feet block, so aiming at a high cliff
            // builds no higher than that. X and z are taken at block centres.
            int clampedY = Math.min(bp.m_123342_(), player.m_146904_() + 5);
            return new Vec3(bp.m_123341_() + 0.5, clampedY, bp.m_123343_() + 0.5);
        }
        // On a miss, the target falls back to 15 blocks ahead horizontally at the player's own
        // height.
        Vec3 look = player.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(15);
        return player.m_20182_().m_82549_(flat);
    }

    private void msg(Player p, String key, Object... args) {
        // With no arguments a plain translatable message is sent. Otherwise the arguments fill its
        // placeholders, and both forms go to the action bar.
        if (args.length == 0) p.m_5661_(Component.m_237115_(key), true);
        else p.m_5661_(Component.m_237110_(key, args), true);
    }

    // ─── Estado interno ───────────────────────────────────────────────────────

    private static class PrisonState {
        /**
         * These are only the positions this prison actually placed. tickPrisons resets them and
         * removes them from PRISON_BLOCKS.
         */
        final List<BlockPos> blocks;
        final Level          level;
        final int            lifetime;
        int                  ticks;

        PrisonState(List<BlockPos> blockList, Level prisonLevel, int lifeTicks) {
            this.blocks   = blockList;
            this.level    = prisonLevel;
            this.lifetime = lifeTicks;
            this.ticks    = 0;
        }
    }
}
