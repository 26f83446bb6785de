/*
 * Performs a one-shot group heal. On the server path onStart requires CHAKRA_COST, caster health
 * above HP_COST and at least one teammate within RANGE. Only then does it charge both costs and
 * restore each ally's health and food and clear their effects. Every server-side branch returns
 * false, so no held phase follows, and onTick does nothing. Teams come from the NinjaData
 * capability and are compared as strings.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Гэдо: Риннэ Тэнсэй.
 *
 * Полностью исцеляет всех союзников (игроков той же команды) в радиусе 6 блоков:
 * восстанавливает здоровье и сытость, снимает все эффекты.
 *
 * Стоимость:
 *   - 24 единицы здоровья (если здоровья не хватает — заклинатель погибает)
 *   - 6000 чакры
 */
public class GedoRinneTenseiJutsu extends AbstractJutsuHandler {

    private static final double RANGE = 6.0;
    private static final double CHAKRA_COST = 6000.0;
    private static final float HP_COST = 24.0f;

    public GedoRinneTenseiJutsu() {
        super("gedo_rinne_tensei");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack shard) {
        if (!super.onStart(level, player, shard)) return false;
        // When f_46443_ is set it returns true without any check or cost; everything below runs
        // only when it is unset.
        if (level.f_46443_) return true;

        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }
        // Health at or below 24 does more than fail: m_6074_ is called on the caster, and no
        // chakra has been charged at this point.
        if (player.m_21223_() <= HP_COST) {
            player.m_5661_(Component.m_237113_("§cЖизненная сила иссякла..."), true);
            player.m_6074_();
            return false;
        }

        // Allies are looked up before any cost is paid, so an area with no teammates costs
        // nothing.
        List<Player> allies = findAllies(level, player);
        if (allies.isEmpty()) {
            player.m_5661_(Component.m_237113_("§cПоблизости нет союзников!"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_COST);
        // Costs are taken only after every check has passed; for example, a caster with 30 health
        // is left with 6.
        player.m_21153_(player.m_21223_() - HP_COST);

        for (Player ally : allies) {
            ally.m_21153_(ally.m_21233_());
            ally.m_36324_().m_38707_(20, 1.0f);
            ally.m_21219_();
            ally.m_5661_(Component.m_237113_("§aВы были исцелены силой Риннегана!"), true);
        }

        player.m_5661_(Component.m_237113_("§6Гэдо: Риннэ Тэнсэй — исцелено союзников: §e"
                + allies.size()), true);
        // Returns false even on success, so this ability never enters a ticking phase.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack shard, int tick) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack shard) {
        super.onRelease(level, player, shard);
    }

    /** Ищет союзников — игроков с той же командой в NinjaData в радиусе RANGE. */
    private List<Player> findAllies(Level level, Player caster) {
        // team stays null without the capability; a null or empty team yields no allies, so a
        // caster without a team can never heal anyone.
        String team = null;
        if (caster.getCapability(NinjaDataProvider.NINJA_DATA).isPresent()) {
            NinjaData red = caster.getCapability(NinjaDataProvider.NINJA_DATA).resolve().get();
            team = red.getTeam();
        }
        if (team == null || team.isEmpty()) return java.util.Collections.emptyList();

        final String finalTeam = team;
        return level.m_6443_(Player.class, caster.m_20191_().m_82400_(RANGE),
                p -> {
                    // The caster is excluded, and a player lacking the capability falls through to
                    // orElse(false) and is not an ally.
                    if (p == caster) return false;
                    return p.getCapability(NinjaDataProvider.NINJA_DATA).map(red ->
                            finalTeam.equals(red.getTeam())).orElse(false);
                });
    }
}
