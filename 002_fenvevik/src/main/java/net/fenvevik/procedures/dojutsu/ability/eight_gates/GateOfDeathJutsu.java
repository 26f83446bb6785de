/*
 * Runs the eighth gate as a toggle stored in the stack tag under Gate8_Active. onStart opens it
 * only when GateOfLimitJutsu.isActive is true for the same stack, then sets chakra to 12, takes 10
 * health and sets the gate count to 8. While the gate is open, each use either attacks in eight
 * directions or, with m_6144_ true, closes it. The static tickPassive reapplies short effects,
 * drains health, sends arc packets and closes the gate at low health or when m_21224_ is true.
 * deactivate clears this and several other gate flags on the same tag, zeroes chakra and the gate
 * count, and applies minute-long effects.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * ВРАТА СМЕРТИ — восьмые врата.
 *
 * Условие: открыты Врата Предела.
 *
 * Открытие: чакра сбрасывается до 12, игрок теряет 10 ед. здоровья.
 * Пока открыты:
 *   - Скорость, сила, прыжок и сопротивление
 *   - Здоровье постоянно убывает
 *   - Красные молнии вокруг игрока
 * Повторное применение — удар по восьми направлениям, с Shift — закрытие врат
 * и долгие последствия.
 */
public class GateOfDeathJutsu extends AbstractJutsuHandler {
    private static final String KEY = "gateofdeath";
    private static final String NBT_ACTIVE = "Gate8_Active";

    /**
     * Opening takes 10 health but never leaves less than 1.
     */
    private static final float  SELF_DAMAGE_ACTIVATION = 10.0f;

    /**
     * Chakra is set to this value on opening, not reduced by it.
     */
    private static final double CHAKRA_LEAVE = 12.0;

    /**
     * This is drained on every tickPassive call; at one call per tick, that is 1.6 health per
     * second.
     */
    private static final float SELF_DAMAGE_PER_TICK = 0.08f;

    /**
     * Arc color as red, green and blue components, sent in each arc packet.
     */
    private static final float ARC_R = 0.8f, ARC_G = 0f, ARC_B = 0f;
    /**
     * Aura arcs are sent when the player's f_19797_ counter is even.
     */
    private static final int   ARC_INTERVAL = 2;

    /**
     * Targets are gathered within 8 blocks, and only those between 0.5 and 8 blocks away are hit.
     */
    private static final double ATTACK_RADIUS  = 8.0;
    private static final int    BEAM_COUNT     = 8;

    /**
     * 20 * 60 = 1200 ticks, one minute at 20 ticks per second, for the effects applied on closing.
     */
    private static final int AFTERMATH_DURATION = 20*60;

    public GateOfDeathJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The parent checks run first for every branch, and every path of this method returns
        // false.
        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = stack.m_41784_();

        // A use while the gate is open never reopens it. It closes the gate if m_6144_ is true and
        // attacks otherwise, and both run only when level.f_46443_ is false.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            if (!level.f_46443_) {
                if (player.m_6144_()) {
                    deactivate(player, nbt);
                } else {
                    nightGuyAttack(level, player);
                }
            }
            return false;
        }

        // The eighth gate requires the Limit gate flag on this same stack.
        if (!net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLimitJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(
                        Component.m_237113_("§cСначала откройте Врата Предела!"), true);
            return false;
        }

        // Everything after this line runs only when level.f_46443_ is false.
        if (level.f_46443_) return false;

        player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                .ifPresent(d -> {
                    d.setChakra(CHAKRA_LEAVE);
                    if (player instanceof net.minecraft.server.level.ServerPlayer sp)
                        net.fenvevik.event.ModEvents.syncChakra(sp, d);
                });
        // For example, 8 health gives -2, which is raised to 1; 20 health gives 10.
        float newHp = player.m_21223_() - SELF_DAMAGE_ACTIVATION;
        player.m_21153_(Math.max(newHp, 1.0f));

        // This flag is what tickPassive, isActive and the open-gate branch above read.
        nbt.m_128379_(NBT_ACTIVE, true);
        net.fenvevik.event.ModEvents.giveAdvancement(player, "taijutsu/gates_8");

        // The gate count is set straight to 8 and synced, replacing any lower value the other
        // gates set.
        player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                .ifPresent(d -> { d.setGates(8); if (player instanceof net.minecraft.server.level.ServerPlayer sp) net.fenvevik.event.ModEvents.syncChakra(sp, d); });

        return false;
    }


    /**
     * Holding and releasing do nothing; all ongoing behavior is in tickPassive.
     */
    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    /**
     * Does nothing unless the flag is set. The four effects last 5 ticks, so they continue only
     * while this keeps being called and lapse shortly after the gate closes.
     */
    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE)) return;

        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,5, 3, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 5,3, false,false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_,5,2, false,false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,5, 1, false,false));

        // Health drains only while level.f_46443_ and m_21224_ are both false. If it would fall to
        // 0.5 or less, it is held at 0.5 and the gate closes, so the drain alone never brings
        // health to zero.
        if (!player.m_9236_().f_46443_ && !player.m_21224_()) {
            float newHp = player.m_21223_() - SELF_DAMAGE_PER_TICK;
            if (newHp <= 0.5f) {
                player.m_21153_(0.5f);
                deactivate(player, nbt);
                return;
            }
            player.m_21153_(newHp);
        }

        if (player.f_19797_ % ARC_INTERVAL == 0 && !player.m_9236_().f_46443_) {
            if (player instanceof net.minecraft.server.level.ServerPlayer sp)
                spawnDeathAura(sp);
        }

        // This second check closes the gate when m_21224_ is true, which also applies the
        // aftermath effects.
        if (player.m_21224_()) {
            deactivate(player, nbt);
        }
    }

    /**
     * Sends six pairs of points, 60 degrees apart and turning 0.25 radians per tick, on a
     * 0.7-block circle one block above the position. The two points of each pair sit on opposite
     * sides, each at a random height within ±0.5. PacketDistributor.PLAYER sends the packets only
     * to this player.
     */
    private static void spawnDeathAura(net.minecraft.server.level.ServerPlayer player) {
        Vec3 pos = player.m_20182_().m_82520_(0, 1.0, 0);
        double r = 0.7;
        for (int i = 0; i < 6; i++) {
            double a = (Math.PI / 3) * i + player.f_19797_ * 0.25;
            Vec3 off1 = pos.m_82520_(
                    Math.cos(a) * r, -0.5 + player.m_217043_().m_188500_(), Math.sin(a) * r);
            Vec3 off2 = pos.m_82520_(
                    Math.cos(a + Math.PI) * r, -0.5 + player.m_217043_().m_188500_(), Math.sin(a + Math.PI) * r);
            net.fenvevik.network.PacketHandler.INSTANCE
                    .send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                            new net.fenvevik.network.packet.S2CSpawnLightningArcPacket(off1, off2, ARC_R, ARC_G, ARC_B));
        }
    }

    private void nightGuyAttack(Level level, Player player) {

        // Damage grows as health falls: 80 at full health, 140 at half and close to 200 near zero.
        float hpRatio    = player.m_21223_() / player.m_21233_();
        float damage     = 80.0f + (1.0f - hpRatio) * 120.0f;
        Vec3 look        = player.m_20154_();
        // Beam 0 points along the horizontal look direction, and the others follow in 45-degree
        // steps.
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        AABB searchArea  = player.m_20191_().m_82400_(ATTACK_RADIUS);

        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class, searchArea,
                e -> e != player && e.m_6084_());

        for (int bi = 0; bi < BEAM_COUNT; bi++) {
            double angle = baseAngle + (Math.PI / 4.0) * bi;
            double bx    = Math.cos(angle);
            double bz    = Math.sin(angle);

            for (LivingEntity target : targets) {
                Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_());
                double dist   = toTarget.m_82553_();
                // The loops run per beam and per target, so each target is tested against all
                // eight beams.
                if (dist > ATTACK_RADIUS || dist < 0.5) continue;

                double dot = (toTarget.f_82479_ / dist) * bx + (toTarget.f_82481_ / dist) * bz;
                // Each beam covers 22.5 degrees on either side, so the eight cones tile the full
                // circle. The dot uses only x and z while dist includes height, so a target well
                // above or below scores lower and can fall outside every cone.
                if (dot < Math.cos(Math.PI / 8.0)) continue;

                // Falloff drops linearly to 0.75 at 8 blocks. For example, at half health and 4
                // blocks away: 140 * 0.875 = 122.5.
                float falloff = 1.0f - (float)(dist / ATTACK_RADIUS) * 0.25f;
                target.m_6469_(level.m_269111_().m_269425_(), damage * falloff);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_,    100, 2, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4, false, true));
                // toTarget points from the player to the target, so the new velocity moves the
                // target away from the player at 2 blocks per tick horizontally, with 0.4 upward.
                Vec3 pull = toTarget.m_82541_();
                target.m_20334_(pull.f_82479_ * 2.0, 0.4, pull.f_82481_ * 2.0);
                target.f_19864_ = true;
            }
        }

        level.m_7605_(player, (byte) 18);
    }

    /**
     * Closing this gate also clears the flags of gates 1, 3, 4 and 5 and Gate7_Flying on the same
     * tag. Chakra and the gate count are zeroed only when level.f_46443_ is false, but the three
     * one-minute effects at amplifier 2 are applied in either case.
     */
    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        nbt.m_128379_("Gate1_Active", false);
        nbt.m_128379_("Gate3_Active", false);
        nbt.m_128379_("Gate4_Active", false);
        nbt.m_128379_("Gate5_Active", false);
        nbt.m_128379_("Gate7_Flying", false);

        if (!player.m_9236_().f_46443_) {
            player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                    .ifPresent(d -> {
                        d.setGates(0);
                        d.setChakra(0);
                        if (player instanceof net.minecraft.server.level.ServerPlayer sp)
                            net.fenvevik.event.ModEvents.syncChakra(sp, d);
                    });
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, AFTERMATH_DURATION, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, AFTERMATH_DURATION, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, AFTERMATH_DURATION, 2, false, true));
    }

    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
