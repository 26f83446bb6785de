/*
 * Implements a charged area wave stored under TCIW_Charge on the stack. onStart either cancels a
 * charge in progress or pays CHAKRA_COST_START and writes 0. onTick drains CHAKRA_COST_PER_TICK,
 * stores ticksUsed, and sends a CHARGE cloud packet to the user on even ticks. releaseWave runs
 * when chakra runs out, when MAX_CHARGE_TICKS is reached, or when the jutsu is let go. It removes
 * the tag, then damages and slows living entities around the player, asks LandmineJutsu and
 * ExplodingPalmJutsu to disarm in range, plays two sounds, and sends a RELEASE packet to every
 * player in the level within 48 blocks.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CThunderCloudWavePacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * Ranton: 雷雲の内部波 (Thundercloud Inner Wave).
 *
 * Hold to charge; on release releases a wave that:
 *  - deals scaling AOE damage with distance falloff,
 *  - applies Slowness II for {@value #SLOWNESS_DURATION} ticks,
 *  - disarms landmines and exploding palms in range.
 * While charging, a cloud at the user's chest is synced via {@link S2CThunderCloudWavePacket}.
 */
public class ThunderCloudInnerWaveJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START    = 30.0;
    private static final double CHAKRA_COST_PER_TICK = 2.5;

    /**
     * Below this many ticks releaseWave only shows the low_charge message. Chakra already taken is
     * not given back anywhere in this class.
     */
    private static final int   MIN_CHARGE_TICKS     = 10;
    private static final int   MAX_CHARGE_TICKS     = 40;
    private static final float BASE_DAMAGE          = 6.0f;
    /**
     * Damage and radius both grow linearly with ticks divided by MAX_CHARGE_TICKS. At 20 ticks the
     * ratio is 0.5, giving damage 10 and radius 9. At the 10-tick minimum the ratio is 0.25,
     * giving damage 8 and radius 7.5.
     */
    private static final float MAX_BONUS_DAMAGE     = 8.0f;
    private static final double BASE_RADIUS         = 6.0;
    private static final double MAX_BONUS_RADIUS    = 6.0;

    /** Slowness applied to all entities hit by the wave. */
    private static final int SLOWNESS_DURATION = 60;
    /**
     * Amplifier 1 is the second level, which is why the class comment says Slowness II.
     */
    private static final int SLOWNESS_AMPLIFIER = 1;

    private static final String TAG_CHARGE = "TCIW_Charge";

    public ThunderCloudInnerWaveJutsu() {
        super("thunder_cloud_inner_wave");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // On cancel the tag is removed, so onTick returns at its presence check and the drain
        // stops.
        if (cancelIfCharging(level, player)) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.thunder_cloud_inner_wave.cancel"), true);
            stack.m_41784_().m_128473_(TAG_CHARGE);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_(
                        "tooltip.fenvevik.thunder_cloud_inner_wave.no_chakra"), true);
            return false;
        }
        if (!level.f_46443_) {
            stack.m_41784_().m_128405_(TAG_CHARGE, 0);
            spawnChargeMarker(level, player);
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.thunder_cloud_inner_wave.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Without TCIW_Charge there is no active charge, so a hold that continues after a release
        // or cancel does nothing.
        if (!stack.m_41784_().m_128441_(TAG_CHARGE)) return;
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK)) {
            releaseWave(level, player, stack, ticksUsed);
            return;
        }
        // The value is stored uncapped, and releaseWave limits the ratio with Math.min instead.
        stack.m_41784_().m_128405_(TAG_CHARGE, ticksUsed);
        // Send the charge cloud to the user every other tick
        if (ticksUsed % 2 == 0 && player instanceof ServerPlayer sp) {
            // The ratio sent to the client goes from 0 to 1 over MAX_CHARGE_TICKS. The cloud's
            // position is 1.0 above the player's position.
            float chargeRatio = Math.min(1f,
                    (float) ticksUsed / (float) MAX_CHARGE_TICKS);
            PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new S2CThunderCloudWavePacket(S2CThunderCloudWavePacket.Type.CHARGE,
                            player.m_20182_().m_82520_(0, 1.0, 0),
                            chargeRatio, 0f));
        }
        // With >=, the wave fires on the tick the charge reaches 40, after that tick's chakra and
        // packet.
        if (ticksUsed >= MAX_CHARGE_TICKS) {
            releaseWave(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        int charge = stack.m_41784_().m_128451_(TAG_CHARGE);
        releaseWave(level, player, stack, charge);
        super.onRelease(level, player, stack);
    }

    private void releaseWave(Level level, Player player, ItemStack stack, int chargeTicks) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);
        // The tag is removed before the low-charge check, so every call here ends the charge
        // whether or not a wave fires.
        stack.m_41784_().m_128473_(TAG_CHARGE);

        if (chargeTicks < MIN_CHARGE_TICKS) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.thunder_cloud_inner_wave.low_charge"), true);
            return;
        }

        // Unlike StormNight, this ratio is not offset by the minimum, so a wave at the minimum
        // still gets a quarter of each bonus.
        float chargeRatio = Math.min(1f, (float) chargeTicks / (float) MAX_CHARGE_TICKS);
        float damage = BASE_DAMAGE + MAX_BONUS_DAMAGE * chargeRatio;
        double radius = BASE_RADIUS + MAX_BONUS_RADIUS * chargeRatio;
        Vec3 center = player.m_20182_();

        // 1. Damage all living entities in radius + apply Slowness II
        var targets = level.m_6443_(LivingEntity.class,
                new AABB(center, center).m_82400_(radius),
                e -> e != player && e.m_6084_());
        // One damage source, built with the player as its second argument, is reused for every
        // target.
        var src = level.m_269111_().m_269390_(null, player);
        for (LivingEntity target : targets) {
            double dist = target.m_20270_(player);
            // Falloff is 1 - dist/radius, with 0.3 as the lowest value. For example, at radius 9 a
            // target 4.5 away takes half of 10, which is 5. Any target farther than 6.3 takes 3.
            float falloff = (float) Math.max(0.3, 1.0 - dist / radius);
            target.m_6469_(src, damage * falloff);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                    SLOWNESS_DURATION, SLOWNESS_AMPLIFIER, false, true, true));
        }

        // 2. Disarm landmines and exploding palms in range
        LandmineJutsu.tryDisarm(level, player.m_20182_(), "thunder_cloud_inner_wave");
        // Every player found in the box is passed to ExplodingPalmJutsu.tryDisarm along with the
        // wave centre. The user is included, since no filter here excludes them.
        level.m_45976_(Player.class,
                new AABB(center, center).m_82400_(radius))
                .forEach(p -> ExplodingPalmJutsu.tryDisarm(level, center,
                        "thunder_cloud_inner_wave", p));

        // 3. Sounds
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_12090_, SoundSource.PLAYERS, 2f,
                0.6f + level.m_213780_().m_188501_() * 0.2f);
        // The second sound has a fixed pitch. The first one has a random pitch between 0.6 and
        // 0.8.
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_12089_, SoundSource.PLAYERS, 1.5f, 0.8f);

        // 4. Release cloud — sent to players within 48 blocks
        if (level instanceof ServerLevel sl) {
            // The squared distance is compared with 48 * 48 = 2304. The RELEASE packet goes to
            // every player in this level within that distance, while the CHARGE packet goes only
            // to the user.
            for (ServerPlayer sp : sl.m_6907_()) {
                if (sp.m_20275_(center.f_82479_, center.f_82480_, center.f_82481_)
                        < 48 * 48) {
                    PacketHandler.INSTANCE.send(
                            PacketDistributor.PLAYER.with(() -> sp),
                            new S2CThunderCloudWavePacket(
                                    S2CThunderCloudWavePacket.Type.RELEASE,
                                    center, chargeRatio, (float) radius));
                }
            }
        }

        // With the 20-tick case this reports damage 10.0 and radius 9.0 to the user.
        player.m_5661_(Component.m_237113_(String.format(
                "DMG: §f%.1f §7/ R: §f%.1f", damage, radius)), true);
    }
}
