/*
 * Provides shared support for eye techniques: capability-backed checks for chakra, clan and
 * blocked state, plus chakra spending, overlay messages and a static genjutsu lifecycle.
 * applyGenjutsu stores an absolute expiry game tick and an active flag in the target's persistent
 * data, and for players it also blocks techniques in the capability. genjutsuTick compares the
 * current game time with that tick and calls genjutsuClear once it has passed, which removes both
 * keys and lifts the block. Subclasses can gate their work behind canActivate and consumeChakra
 * and override only the hooks they need.
 */
package net.fenvevik.procedures.eyes.abillity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.tick.SwitchManager;
import net.fenvevik.util.player.ClanManager;
import net.fenvevik.util.player.NonOwnerChakraPenalty;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Base para todas as técnicas oculares.
 *
 * Fornece:
 *   - Verificação de chakra disponível
 *   - Verificação se o alvo é Uchiha
 *   - Aplicação e limpeza de genjutsu via capability
 *   - Hooks para tick e release por jogador
 */
public abstract class AbstractEyeAbility implements IEyeAbility {
    // Tag NBT usada para rastrear genjutsu persistente em entidades
    private static final String NBT_ACTIVE   = "GenjutsuActive";
    private static final String NBT_DURATION = "GenjutsuDuration";

    // ── Utilitários disponíveis para subclasses ────────────────────

    /** Retorna true se o jogador tem chakra suficiente */
    protected boolean hasChakra(Player player, double amount) {
        // A one-element array lets the lambda set the result, which stays false when the player
        // has no ninja capability.
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            ok[0] = cap.getChakra() >= amount;
        });
        return ok[0];
    }

    /** Retorna true se o alvo (jogador ou mob) pertence ao clã Uchiha */
    protected boolean isUchiha(net.minecraft.world.entity.LivingEntity entity) {
        boolean[] uchiha = {false};
        // The clan is compared case-insensitively, so "uchiha" also matches, and entities without
        // the capability count as not Uchiha.
        entity.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getClan().equalsIgnoreCase("Uchiha")) uchiha[0] = true;
            if(!cap.getClan().equalsIgnoreCase("Uchiha")) uchiha[0] = false;
        });
        return uchiha[0];
    }

    /** Retorna true se o jogador está com técnicas bloqueadas por genjutsu */
    protected boolean isTechniqueBlocked(Player player) {
        boolean[] blocked = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Returns false when the capability is missing, so such players are never treated as
            // blocked.
            blocked[0] = cap.isBlockedTechinque();
        });
        return blocked[0];
    }

    protected void msgBlocked(Player player) {
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.technique_blocked"), true);
    }

    /** Consome quantidade de chakra do jogador. Retorna true se houve sucesso */
    protected boolean consumeChakra(Player player, double amount) {
        // The penalty adjusts the cost first, and the check uses that adjusted cost, but the
        // amount removed is divided by the switch factor. With finalAmount 30 and chakraSwitch 2,
        // the player needs at least 30 chakra and loses 15.
        double finalAmount = net.fenvevik.util.player.NonOwnerChakraPenalty.apply(player, amount);
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getChakra() >= finalAmount) {
                double chakraSwitch = SwitchManager.chakraSwitch(cap);
                cap.setChakra(cap.getChakra() - finalAmount / chakraSwitch);
                ok[0] = true;
            }
        });
        // Stays false, with nothing removed, when chakra is short or the capability is missing.
        return ok[0];
    }

    /**
     * Sends a translated overlay message, with args filling the key's placeholders.
     */
    protected void msg(Player player, String key, Object... args) {
        player.m_5661_(Component.m_237110_(key, args), true);
    }

    protected void msgNoChakra(Player player) {
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
    }

    // ── Hooks padrão (subclasses sobrescrevem o que precisam) ────────────────

    @Override public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}
    @Override public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}


    /**
     * Returns false without a message on the client, and false with the blocked message while
     * techniques are blocked; otherwise activation may proceed.
     */
    protected boolean canActivate(Level level, Player player) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) {
            msgBlocked(player);
            return false;
        }
        return true;
    }

    /**
     * These public keys name movement-stop and kotoamatsukami states for other code, and nothing
     * in this class reads or writes them.
     */
    public static final String NBT_STOPPED = "MoveStopped";
    public static final String NBT_DURATION_STOPPED = "StoppedDuration";
    public static final String NBT_KOTOAMATSUKAMI = "KotoamatsukamiActive";
    public static final String NBT_KOTOAMATSUKAMI_DURATION = "KotoamatsukamiDuration";


    /**
     * A null target is ignored. A player's duration is scaled by their clan's genjutsu resistance
     * and rounded: 100 ticks with resistance 0.5 at game time 1000 expires at tick 1050. Other
     * entities use the raw duration.
     */
    public static void applyGenjutsu(net.minecraft.world.entity.LivingEntity target, int duration, Level level, String genjutsuTypeName) {
        if (target == null) return;

        if (target instanceof net.minecraft.server.level.ServerPlayer sp) {
            NinjaData cap = sp.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);

            if (cap != null) {
                String clan = cap.getClan();
                double genjutsuResist = ClanManager.getGenjitsuResist(clan);

                // A duração é guardada como o tick de expiração
                long modifiedDuration = Math.round((double) duration * genjutsuResist);
                long currentTime = level.m_46467_();
                long expireTick = currentTime + modifiedDuration;

                sp.getPersistentData().m_128356_(NBT_DURATION, expireTick);

                // Blocking techniques and recording the genjutsu type happen only for players, and
                // syncCap is called after both fields change.
                cap.setBlockedTechinque(true);
                cap.setGenjitsuType(genjutsuTypeName);
                ModEvents.syncCap(sp, cap);
            }
        } else {
            long currentTime = level.m_46467_();
            long expireTick = currentTime + duration;
            target.getPersistentData().m_128356_(NBT_DURATION, expireTick);
        }

        // The active flag is set for every non-null target, after the expiry tick has been
        // handled.
        target.getPersistentData().m_128379_(NBT_ACTIVE, true);

        // Particles and sound are sent only when the level is a ServerLevel.
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            net.minecraft.world.phys.Vec3 pos = target.m_20182_()
                    .m_82520_(0, target.m_20206_() * 0.7, 0);

            // Draws three rings at 70% of the target's height, with radii 0.4, 0.7 and 1.0 and 10,
            // 14 and 18 evenly spaced points, each ring 0.1 higher: 42 particles in all. A burst
            // of 15 more and a sound follow at the same point.
            for (int ring = 0; ring < 3; ring++) {
                double r = 0.4 + ring * 0.3;
                int pts = 10 + ring * 4;
                for (int p = 0; p < pts; p++) {
                    double a = p * Math.PI * 2 / pts;
                    serverLevel.m_8767_(
                            net.minecraft.core.particles.ParticleTypes.f_123745_,
                            pos.f_82479_ + Math.cos(a) * r,
                            pos.f_82480_ + ring * 0.1,
                            pos.f_82481_ + Math.sin(a) * r,
                            1, 0, 0, 0, 0.01);
                }
            }
            serverLevel.m_8767_(
                    net.minecraft.core.particles.ParticleTypes.f_123746_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    15, 0.3, 0.4, 0.3, 0.02);

            serverLevel.m_6263_(
                    null,
                    pos.f_82479_,
                    pos.f_82480_,
                    pos.f_82481_,
                    net.minecraft.sounds.SoundEvents.f_11897_,
                    net.minecraft.sounds.SoundSource.PLAYERS,
                    1.2F, 0.6F
            );
        }
    }

    /**
     * Undoes applyGenjutsu: it unblocks and syncs a player's techniques, turns a mob's no-AI flag
     * off, and removes both persistent keys. The stored genjutsu type is left unchanged.
     */
    public static void genjutsuClear(net.minecraft.world.entity.LivingEntity target) {
        if (target == null) return;

        if (target instanceof net.minecraft.server.level.ServerPlayer sp) {
            NinjaData cap = sp.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap != null) {
                cap.setBlockedTechinque(false);
                ModEvents.syncCap(sp, cap);
            }
        }

        if (target instanceof Mob mob) {
            mob.m_21557_(false);
        }

        target.getPersistentData().m_128473_(NBT_ACTIVE);
        target.getPersistentData().m_128473_(NBT_DURATION);
    }

    /**
     * The active flag is checked first, so entities without a genjutsu do no further work. The
     * target's own level time is used, and clearing happens only once that time is strictly past
     * the expiry, so a genjutsu expiring at 1050 clears at tick 1051.
     */
    public static void genjutsuTick(net.minecraft.world.entity.LivingEntity target) {
        boolean isActive = target.getPersistentData().m_128471_(NBT_ACTIVE);
        if (isActive) {
            long currentTime = target.m_9236_().m_46467_();
            long expireTick = target.getPersistentData().m_128454_(NBT_DURATION);

            if (currentTime > expireTick) {
                genjutsuClear(target);
            }
        }
    }

}
