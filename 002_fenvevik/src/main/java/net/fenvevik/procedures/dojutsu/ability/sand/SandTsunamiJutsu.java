/*
 * Charges a cone-shaped sand wave while the use is held and releases it on letting go. onStart
 * pays a large upfront cost. Each onTick then charges a small ongoing cost, draws the charging
 * effect and a growing preview cone, and writes ticksUsed into the stack tag under "ChargeStored".
 * onRelease reads that stored value and maps it linearly onto damage, cone angle, length and
 * knockback. It then hits every living entity inside the cone, pushes it along the look direction,
 * and draws the final cone.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * ПЕСЧАНОЕ ЦУНАМИ
 * Эффект: Волна песка, сметающая сущностей вперёд.
 * Чем дольше зажата — тем мощнее волна (дальность + радиус + урон).
 */
public class SandTsunamiJutsu extends AbstractJutsuHandler {

    // Параметры в зависимости от длительности зарядки
    // MIN: 10 тиков (0.5 сек), MAX: 50 тиков (2.5 сек)
    private static final int MIN_CHARGE = 10;
    /**
     * Charge is interpolated only between these two values. 10 or fewer stored ticks give the
     * minimum stats, and 50 or more give the maximum.
     */
    private static final int MAX_CHARGE = 50;

    private static final float MIN_DAMAGE = 10.0f;
    private static final float MAX_DAMAGE = 28.0f;

    private static final double MIN_HALF_ANGLE = Math.toRadians(22.5);  // 45° конус
    private static final double MAX_HALF_ANGLE = Math.toRadians(45.0);  // 90° конус

    private static final double MIN_LENGTH = 8.0;
    private static final double MAX_LENGTH = 16.0;

    private static final float MIN_KNOCKBACK = 1.0f;
    private static final float MAX_KNOCKBACK = 2.5f;

    /**
     * Taken once in onStart. CHAKRA_PER_5T is then taken on each tick whose ticksUsed is a
     * multiple of 5.
     */
    private static final double CHAKRA_START = 1300.0;
    private static final double CHAKRA_PER_5T = 2.0;

    public SandTsunamiJutsu() {
        super("sand_tsunami");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;

        if (!consumeChakra(player, CHAKRA_START)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        // Визуальный маркер зарядки
        spawnChargeMarker(world, player);
        // The only path in onStart that returns true.
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;

        if (ticksUsed % 5 == 0) {
            // When the ongoing cost cannot be paid, player.m_5810_ is called, the charge marker is
            // removed and the tick ends before ChargeStored is updated.
            if (!consumeChakra(player, CHAKRA_PER_5T)) {
                player.m_5810_();
                removeChargeMarker(world, player);
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
                return;
            }
        }

        // Показ зоны поражения во время зарядки
        if (world instanceof ServerLevel sl) {
            SandVisualHelper.spawnGourdToPlayerParticles(player, ticksUsed, sl);

            // Предпросмотр конуса
            float t = Math.min((float) ticksUsed / MAX_CHARGE, 1.0f);
            // The preview grows over 0 to 50 ticks, not from MIN_CHARGE, and reaches only half the
            // real length. At 25 ticks, t = 0.5, the length is 4 + 0.5 * 8 * 0.5 = 6 and the
            // half-angle is 33.75°.
            double previewLength = MIN_LENGTH * 0.5 + t * (MAX_LENGTH - MIN_LENGTH) * 0.5;
            double previewHalfAngle = MIN_HALF_ANGLE + t * (MAX_HALF_ANGLE - MIN_HALF_ANGLE);
            Vec3 look = player.m_20154_().m_82541_();
            Vec3 origin = player.m_20182_().m_82520_(0, 0.5, 0);
            SandVisualHelper.spawnConeParticles(player, origin, look, previewLength, Math.toDegrees(previewHalfAngle), sl);
        }

        // Сохраняем время зарядки
        stack.m_41784_().m_128405_("ChargeStored", ticksUsed);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) { super.onRelease(world, player, stack); return; }

        // Holds the ticksUsed from the last onTick that got past the chakra check.
        int charge = stack.m_41784_().m_128451_("ChargeStored");
        removeChargeMarker(world, player);
        super.onRelease(world, player, stack);

        // The marker is removed and super.onRelease runs before this check, so a short charge
        // still ends the use cleanly.
        if (charge < MIN_CHARGE) {
            player.m_5661_(Component.m_237113_("§cЗарядка слишком короткая!"), true);
            return;
        }

        // Example: charge 30 gives t = 20 / 40 = 0.5. That yields damage 19, half-angle 33.75°,
        // length 12 and knockback 1.75.
        float t = Math.min((float)(charge - MIN_CHARGE) / (MAX_CHARGE - MIN_CHARGE), 1.0f);
        float damage = MIN_DAMAGE + t * (MAX_DAMAGE - MIN_DAMAGE);
        double halfAngle = MIN_HALF_ANGLE + t * (MAX_HALF_ANGLE - MIN_HALF_ANGLE);
        double length = MIN_LENGTH + t * (MAX_LENGTH - MIN_LENGTH);
        float knockback = MIN_KNOCKBACK + t * (MAX_KNOCKBACK - MIN_KNOCKBACK);

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 origin = player.m_20182_().m_82520_(0, 0.5, 0);

        // Поиск целей в конусе
        List<LivingEntity> targets = world.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(length),
                e -> {
                    if (e == player || !e.m_6084_()) return false;
                    Vec3 toTarget = e.m_20182_().m_82520_(0, 0.5, 0).m_82546_(origin).m_82541_();
                    // The dot product is clamped to [-1, 1] so that rounding just outside that
                    // range cannot make acos return NaN.
                    double angle = Math.acos(Math.max(-1, Math.min(1, look.m_82526_(toTarget))));
                    // The distance is measured from the player's position, while the angle is
                    // measured from origin, which sits 0.5 higher.
                    double dist = e.m_20182_().m_82554_(player.m_20182_());
                    // An entity must lie inside the cone's angle and within length; the grown box
                    // alone would also admit entities in its corners.
                    return angle <= halfAngle && dist <= length;
                }
        );

        for (LivingEntity target : targets) {
            target.m_6469_(world.m_269111_().m_269425_(), damage);
            // Отбрасывание
            Vec3 kb = look.m_82490_(knockback);
            // Only the horizontal parts of the scaled look vector are used. A fixed 0.4 is added
            // vertically, and all of it is added to the target's existing velocity.
            target.m_20256_(target.m_20184_().m_82520_(kb.f_82479_, 0.4, kb.f_82481_));
            target.f_19864_ = true;
        }

        // Визуальный эффект выброса
        if (world instanceof ServerLevel sl) {
            // Drawn at the released length and angle, unlike the half-length preview.
            SandVisualHelper.spawnConeParticles(player, origin, look, length, Math.toDegrees(halfAngle), sl);
        }

        // The damage is shown rounded to a whole number.
        player.m_5661_(Component.m_237113_(
                String.format("§6[Песчаное цунами] §fЦелей: %d | Урон: %.0f", targets.size(), damage)
        ), true);
    }

    @Override
    public int getDuration() { return 72000; }
}
