/*
 * Performs a single-target cut. After the cooldown and chakra checks, findTarget picks the nearest
 * living entity crossed by the view ray, which takes the configured damage and gets three effects
 * for the configured duration at amplifier 2. With no target the cost is added back and no
 * cooldown starts. With a target, the cooldown end is stored in the item tag and the target's name
 * is shown to the player.
 */
package net.fenvevik.procedures.eyes.abillity.obito_emsh;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KamuiDanzentsuAbility extends AbstractEyeAbility {

    private static final String NBT_COOLDOWN = "KamuiDanzentsuCD";

    private static double chakraCost()       { return ModConfiguration.KamuiDanzentsuCost.get(); }
    private static float damage()            { return ModConfiguration.KamuiDanzentsuDamage.get().floatValue(); }
    private static double range()            { return ModConfiguration.KamuiDanzentsuRange.get(); }
    private static int debuffDuration()      { return ModConfiguration.KamuiDanzentsuDebuffDuration.get(); }
    private static int cooldownTicks()       { return ModConfiguration.KamuiDanzentsuCooldown.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // Whole seconds left, truncated, so 59 ticks shows as 2.
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                    Component.m_237110_("network.fenvevik.dojutsu.kamui_danzetsu.culdaun", remaining), true);
            return false;
        }
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.obito.danzentsu.no_target");
            // refund chakra
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                    ((NinjaData) cap).setChakra(((NinjaData) cap).getChakra() + chakraCost()));
            // Returning before the cooldown write lets the player try again at once.
            return false;
        }

        // Reset invulnerability frames so the hit always lands
        target.f_19802_ = 0;
        target.m_6469_(level.m_269111_().m_269425_(), damage());

        // Пошатан
        int dur = debuffDuration();
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, 2, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 2, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, dur, 2, false, true));

        // The cooldown end is an absolute game time, compared at the top of onPress.
        eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());

        player.m_5661_(
                Component.m_237113_("§5[Данзэцу] §fРассечено: " + target.m_7755_().getString()), true);
        // Returns false on every path, including a successful hit.
        return false;
    }

    /** Ray through center of FOV */
    private LivingEntity findTarget(Level level, Player player) {
        // The search box spans from the eye to the ray's end and is grown by 1.5, so entities near
        // the ray become candidates. Each candidate's box, grown by 0.3, must then be crossed by
        // the eye-to-end segment. The candidate closest by squared distance wins, and null is
        // returned if none qualifies.
        Vec3 eye      = player.m_146892_();
        Vec3 look     = player.m_20154_().m_82541_();
        Vec3 end      = eye.m_82549_(look.m_82490_(range()));
        AABB fovBox   = new AABB(eye, end).m_82400_(1.5);
        return level.m_6443_(LivingEntity.class, fovBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
