/*
 * Toggles a buff state stored as a flag on the item stack. The first activation, allowed only
 * while GateOfLivesJutsu is active, sets the flag, fires a shockwave and raises the player's gates
 * level to 4; a second activation clears the flag. While the flag is set, tickPassive refreshes
 * speed, strength and jump effects, drains health on each call, and switches the state off once
 * the player is dying. onStart always returns false and onTick and onRelease are empty, so
 * activation never turns into a hold.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Gate 4: Врата Боли
 * Переключается повторной активацией, требует активных Врат Жизни.
 * При активации: AoE-ударная волна (радиус 4, урон 10, отбрасывание).
 * Пока активны: Speed II + Strength III + Jump Boost II, урон себе 0.0667 HP за тик.
 */
public class GateOfPainJutsu extends AbstractJutsuHandler {

    private static final String KEY         = "gateofpain";
    private static final String NBT_ACTIVE  = "Gate4_Active";

    /**
     * This comes to about 1.33 health per 20 calls. Health is floored at 0.5, so the drain alone
     * never kills.
     */
    private static final float  SELF_DAMAGE_PER_TICK = 0.0667f;

    private static final double AOE_RADIUS   = 4.0;
    private static final float  AOE_DAMAGE   = 10f;
    private static final float  AOE_KNOCKBACK = 1.5f;

    public GateOfPainJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        CompoundTag nbt = stack.m_41784_();
        // A second activation closes the gate before the Gate of Lives check, so it can be closed
        // even after that gate is no longer active.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }
        if (!GateOfLivesJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cСначала откройте Врата Жизни!"), true);
            return false;
        }
        nbt.m_128379_(NBT_ACTIVE, true);
        ModEvents.giveAdvancement(player, "taijutsu/gates_4");
        if (!level.f_46443_) {
            spawnActivationShockwave(level, player);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                NinjaData data = (NinjaData) cap;
                // Only ever raises the level, so a higher value set by another gate is kept.
                if (data.getGates() < 4.0) data.setGates(4.0);
                if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, data);
            });
        }
        return false;
    }
    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE)) return;
        // Each effect lasts 5 ticks and is re-applied on every call, so the effects lapse within 5
        // ticks after the flag clears. Amplifiers 1, 2 and 1 give Speed II, Strength III and Jump
        // Boost II.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 5, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 5, 2, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 5, 1, false, false));
        if (!player.m_9236_().f_46443_) {
            float newHp = player.m_21223_() - SELF_DAMAGE_PER_TICK;
            player.m_21153_(Math.max(newHp, 0.5f));
        }
        // Switching off on death keeps the gate from staying open on a dying player.
        if (player.m_21224_()) {
            deactivate(player, nbt);
        }
    }

    /**
     * Hits every living entity in a cube reaching 4 blocks out from the player's bounding box,
     * with no distance falloff. It then adds a push to each target's current motion: 1.5
     * horizontally away from the player and 0.4 upward.
     */
    private void spawnActivationShockwave(Level level, Player player) {
        // Broadcast entity event 18 to clients
        level.m_7605_(player, (byte) 18);
        // Damage + knockback nearby entities
        AABB area = player.m_20191_().m_82400_(AOE_RADIUS);
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class, area,
                e -> e != player && e.m_6084_());
        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269425_(), AOE_DAMAGE);
            double dx = target.m_20185_() - player.m_20185_();
            double dz = target.m_20189_() - player.m_20189_();
            double dist = Math.sqrt(dx*dx + dz*dz);
            // An entity at the same x and z has no direction away from the player, so it is
            // damaged but not pushed; this also avoids dividing by zero.
            if (dist > 0) {
                target.m_20256_(target.m_20184_()
                        .m_82520_(dx/dist * AOE_KNOCKBACK, 0.4, dz/dist * AOE_KNOCKBACK));
                target.f_19864_ = true;
            }
        }
    }
    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                NinjaData data = (NinjaData) cap;
                // Drops the level to 3 only when it is at most 4, leaving higher levels set by
                // other gates in place.
                if (data.getGates() <= 4.0) data.setGates(3.0);
                if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, data);
            });
        }
    }

    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
