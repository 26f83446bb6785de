/*
 * Casts a one-shot sand storm around the caster. The full chakra cost is paid first. Every living
 * entity other than the caster found near them is damaged and given two mob effects. Dust
 * particles follow, and the caster is told how many targets were found. onTick and onRelease do
 * nothing, and onStart never returns true.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * ПЕСЧАНАЯ БУРЯ
 * Эффект: 12 урона по сущностям в радиусе 10 блоков + слепота + замедление.
 * Частицы создают эффект песчаной бури.
 */
public class SandStormJutsu extends AbstractJutsuHandler {

    private static final float DAMAGE = 12.0f;
    private static final double RADIUS = 10.0;
    private static final int BLINDNESS_TICKS = 60;
    private static final int SLOWNESS_TICKS = 60;
    /**
     * Paid in full by one consumeChakra call. A failed payment stops the cast before any target
     * search.
     */
    private static final double CHAKRA_COST = 230.0;

    public SandStormJutsu() {
        super("sand_storm");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;

        if (!consumeChakra(player, CHAKRA_COST)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        // Chakra has already been spent at this point on both values of world.f_46443_, but
        // targets are only affected when it is false.
        if (world.f_46443_) return false;

        // Найти все живые сущности в радиусе
        List<LivingEntity> targets = world.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS),
                e -> e != player && e.m_6084_()
        );

        // The search region is the player's box grown by RADIUS, with no extra distance check, so
        // it is a box rather than a sphere. Each target takes 12 damage. It also gets two effects
        // lasting 60 ticks, the second at amplifier 1.
        for (LivingEntity target : targets) {
            // Урон
            target.m_6469_(world.m_269111_().m_269425_(), DAMAGE);
            // Слепота
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLINDNESS_TICKS, 0, false, true, true));
            // Замедление
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_TICKS, 1, false, true, true));
        }

        // Частицы бури
        if (world instanceof ServerLevel sl) {
            // 80 particles spread over RADIUS * 0.4 = 4 blocks horizontally and 1 block
            // vertically, centred one block above the player's feet.
            sl.m_8767_(
                    ParticleInit.EARTH_DUST.get(),
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    80, RADIUS * 0.4, 1.0, RADIUS * 0.4, 0.15
            );
        }

        // The count is the size of the search result, whatever each m_6469_ call returned.
        player.m_5661_(Component.m_237113_(
                String.format("§6[Песчаная буря] §fЦелей: %d", targets.size())
        ), true);

        // Returns false on every path.
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 72000; }
}
