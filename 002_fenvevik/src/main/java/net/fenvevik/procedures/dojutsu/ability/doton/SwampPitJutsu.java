/*
 * Charges a swamp while the item is held and spawns it at the looked-at block on release. onTick
 * clamps the held ticks to 30 and stores them in the stack tag under SP_Charge, with sound and
 * particles that grow with charge. onRelease reads and removes that value, turns it into a power
 * fraction, takes chakra and calls createSwamp. createSwamp walks the look ray to find a target
 * block, spawns EntitySwampPit with the scaled radius and damage, and applies two effects to
 * living entities already there. The stack tag is the only state carried from ticking to release.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Доутон: Яма Трясины
 *
 * Удержание: накопление чакры — чем дольше, тем мощнее болото.
 * Отпустить: создаёт яму болота в точке взгляда.
 *
 * Масштабирование:
 *   - Радиус болота: 2 → 8 блоков
 *   - Урон: 1 → 6
 *   - Длительность замедления: 5 → 15 секунд
 *
 * Стоимость: 100 чакры (мин.) + до 450 за полный заряд
 */
public class SwampPitJutsu extends AbstractJutsuHandler {

    /**
     * Charge saturates at 30 ticks, so power reaches 1.0 at 30 held ticks and holding longer adds
     * nothing.
     */
    private static final int  MAX_CHARGE_TICKS = 30;
    /**
     * A release with fewer than 5 stored ticks does nothing and costs no chakra.
     */
    private static final int  MIN_CHARGE_TICKS = 5;
    private static final double MIN_CHAKRA = 100.0;
    /**
     * Cost is linear between these bounds: 100 at zero power and 550 at full power.
     */
    private static final double MAX_CHAKRA = 550.0;
    
    private static final String KEY_CHARGE = "SP_Charge";

    /**
     * Radius and damage scale linearly with power between these bounds; createSwamp rounds the
     * radius.
     */
    private static final int   MIN_RADIUS = 2;
    private static final int   MAX_RADIUS = 8;
    private static final float MIN_DAMAGE = 1.0f;
    private static final float MAX_DAMAGE = 6.0f;

    public SwampPitJutsu() { super("swamp_pit"); }

    @Override
    public boolean onStart(net.minecraft.world.level.Level level, Player player, ItemStack stack) {
        // A press while a charge is already running counts as a cancel and returns false before
        // the parent start logic runs.
        if (cancelIfCharging(level, player)) {
            if (!level.f_46443_)
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.swamp_pit.cancel"), true);
            return false;
        }
        // The marker is spawned only after the parent accepts the start, and onRelease removes it.
        if (!super.onStart(level, player, stack)) return false;
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(net.minecraft.world.level.Level level, Player player,
                       ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Clamping here keeps the stored value at or below 30; for example, 45 held ticks store
        // 30.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS;
        // The sound plays every 8th tick, and its pitch rises from 0.6 at no charge to 1.0 at full
        // charge.
        if (ticksUsed % 8 == 0)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12388_, net.minecraft.sounds.SoundSource.PLAYERS,
                    0.4f, 0.6f + progress * 0.4f);

        // Частицы болота перед игроком
        Vec3 look  = player.m_20154_();
        // The preview point moves out with charge: 5 blocks ahead at progress 0, 10 at 0.5 and 15
        // at full.
        Vec3 front = player.m_20182_().m_82549_(look.m_82490_(5.0f + progress * 10.0f));
        // Particle calls per tick go from 1 up to 4, since (int)(1 + 1.0 * 3) is 4, and their
        // horizontal scatter widens to ±2 blocks at full charge.
        for (int i = 0; i < (int)(1 + progress * 3); i++)
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123769_,
                    front.f_82479_ + (level.m_213780_().m_188500_() - 0.5) * progress * 4.0,
                    front.f_82480_ + 0.5,
                    front.f_82481_ + (level.m_213780_().m_188500_() - 0.5) * progress * 4.0,
                    2, 0.2, 0.1, 0.2, 0.05);

        // Equality rather than >= makes the ready message fire only once, on the tick where charge
        // first saturates.
        if (ticksUsed == MAX_CHARGE_TICKS)
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.swamp_pit.ready"), true);
    }

    @Override
    public void onRelease(net.minecraft.world.level.Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        
        // The marker is removed before any early return, so a short or unaffordable release still
        // clears it.
        removeChargeMarker(level, player);
        

        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        // The key is removed right after it is read, so the next use starts from a fresh value.
        stack.m_41784_().m_128473_(KEY_CHARGE);
        if (charge < MIN_CHARGE_TICKS) return;

        // The min guards against stored values above 30. For example, charge 15 gives power 0.5
        // and a cost of 100 + 450 * 0.5 = 325.
        float power = Math.min(1.0f, (float) charge / MAX_CHARGE_TICKS);
        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;

        // If the chakra can't be paid, no swamp is created and a message and a sound are played
        // instead.
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundInit.SWAMP_PIT.get(), net.minecraft.sounds.SoundSource.PLAYERS,
                    1.0f, 1.2f);
            return;
        }
        createSwamp((ServerLevel) level, player, power);
    }

    /**
     * Places the swamp for a power in [0, 1] and applies its immediate effects. It stops with a
     * message if no block is found within 50 blocks.
     */
    private void createSwamp(ServerLevel level, Player player, float power) {
        Vec3 look = player.m_20154_();
        Vec3 start = player.m_146892_();

        // Ищем первый непустой блок по линии взгляда
        BlockPos targetPos = null;
        // Samples 99 points 0.5 blocks apart, from 1 to 50 blocks along the look vector. The
        // half-block step can pass a block that the ray only clips at a corner.
        for (double d = 1.0; d <= 50.0; d += 0.5) {
            BlockPos p = BlockPos.m_274446_(start.m_82549_(look.m_82490_(d)));
            if (!level.m_8055_(p).m_60795_()) {
                targetPos = p;
                break;
            }
        }
        if (targetPos == null) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.swamp_pit.no_surface"), true);
            return;
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12388_, net.minecraft.sounds.SoundSource.PLAYERS,
                1.0f, 1.0f);

        // At power 0.5 this gives radius 2 + round(6 * 0.5) = 5 and damage 1 + 5 * 0.5 = 3.5.
        int   radius   = MIN_RADIUS + Math.round((MAX_RADIUS - MIN_RADIUS) * power);
        float damage   = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * power;

        net.fenvevik.entity.EntitySwampPit swampPit
                = new net.fenvevik.entity.EntitySwampPit(
                        (net.minecraft.world.entity.EntityType)net.fenvevik.init.EntityInit.EARTH_SWAMP_PIT.get(),
                        level, player, targetPos, radius, damage);
        level.m_7967_(swampPit);

        // Эффект замедления для каждого, кто уже там
        net.minecraft.world.phys.Vec3 center = net.minecraft.world.phys.Vec3.m_82512_(targetPos);
        // The effect area is one block wider than the swamp radius, and dur runs from 100 to 300
        // ticks. At power 0.5 this gives er 6 and 200 ticks.
        double er = radius + 1.0;
        int dur = (int)(100 + power * 200); // 5–15 сек
        // The box spans from one block below the block center to three above it. The distance
        // check below trims its corners to a horizontal circle.
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
                center.f_82479_-er, center.f_82480_-1, center.f_82481_-er, center.f_82479_+er, center.f_82480_+3, center.f_82481_+er);
        for (net.minecraft.world.entity.Entity e
                : level.m_45933_(player, box)) {
            if (!(e instanceof net.minecraft.world.entity.LivingEntity le)) continue;
            // Distance ignores height, so any entity in the box's vertical band counts if it is
            // within er horizontally.
            double dist = Math.sqrt(Math.pow(e.m_20185_()-center.f_82479_,2) + Math.pow(e.m_20189_()-center.f_82481_,2));
            if (dist <= er) {
                // Both effects last dur ticks, at amplifiers 2 and 1.
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 2));
                le.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, 1));
            }
        }

        // Частицы открытия ямы
        for (int i = 0; i < 20; i++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            // A uniform random radius crowds the 20 bursts toward the center instead of spreading
            // them evenly over the disc.
            double r     = level.m_213780_().m_188500_() * radius;
            level.m_8767_(ParticleTypes.f_123769_,
                    center.f_82479_ + Math.cos(angle) * r,
                    center.f_82480_ + 0.5,
                    center.f_82481_ + Math.sin(angle) * r,
                    3, 0.2, 0.1, 0.2, 0.06);
        }

        // The message shows power and radius; power 0.5 prints [50%, r=5].
        player.m_5661_(Component.m_237113_(
                String.format("§f[%.0f%%, r=%d]", power * 100, radius)), true);
    }
}
