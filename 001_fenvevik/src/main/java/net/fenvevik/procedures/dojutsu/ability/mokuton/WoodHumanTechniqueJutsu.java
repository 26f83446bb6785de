/*
 * Spawns COUNT clone entities for the caster after one CHAKRA_COST charge, or removes every clone
 * of the caster when any exist. Like the wood clone technique, it finds clones through
 * EntityKageBunshinClone.getClonesOf, so either technique dismisses clones made by the other.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class WoodHumanTechniqueJutsu extends AbstractJutsuHandler {

    public WoodHumanTechniqueJutsu() { super("wood_human_technique"); }

    private static double CHAKRA_COST() { return ModConfiguration.MOKUTON_WOOD_HUMAN_CHAKRA_COST.get(); }
    private static int    COUNT()        { return ModConfiguration.MOKUTON_WOOD_HUMAN_COUNT.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        // Toggle off
        if (!EntityKageBunshinClone.getClonesOf(player).isEmpty()) {
            EntityKageBunshinClone.removeAllClones(player);
            MessagesHandler.displayDeActivate(player);
            return false;
        }

        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }

        // A COUNT of 0 still charges chakra but spawns nothing, so the next cast is not a toggle.
        for (int i = 0; i < COUNT(); i++) {
            EntityKageBunshinClone clone = new EntityKageBunshinClone(EntityInit.KAGE_BUNSHIN_CLONE.get(), level, player);
            // Double HP
            clone.m_21051_(Attributes.f_22276_).m_22100_(player.m_21233_() * 2.0D);
            clone.m_21153_((float)(player.m_21233_() * 2.0D));
            // 75% of the caster's attack damage
            clone.m_21051_(Attributes.f_22281_).m_22100_(
                    player.m_21051_(Attributes.f_22281_).m_22135_() * 0.75D);
            // The attack value above is read from the caster once per clone at cast time, so 4
            // becomes 3; this line sets f_22279_ to 0.25.
            clone.m_21051_(Attributes.f_22279_).m_22100_(0.25D);
            level.m_7967_(clone);
        }

        MessagesHandler.displayActivate(player);
        return false;
    }

    /**
     * Overrides of the base handler hooks: getDuration returns 1, and onTick and onRelease do
     * nothing, so all of the work happens in onStart.
     */
    @Override public int getDuration() { return 1; }
    @Override public void onTick(Level l, Player p, ItemStack s, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack s) {}

    /**
     * Builds a Component from key with m_237115_ and passes it to p.m_5661_ with true.
     */
    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
