/*
 * Launches a projectile entity for 250 nature energy on the server. The learned check runs first
 * and the energy is taken next. Then an EntityRasenshuriken is built with POWER, aimed from the
 * caster's rotation and added to the level, followed by a sound and a message. Every path returns
 * false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityRasenshuriken;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sage Rasenshuriken — throws a Rasenshuriken projectile powered by nature energy.
 * Cost: 250 NE per use.
 * 
 * Requires: technique learned at full mastery.
 */
public class SenjutsuRasenshurikenJutsu extends AbstractJutsuHandler {

    public SenjutsuRasenshurikenJutsu() { super("senjutsu_rasenshuriken"); }

    private static final double NATURE_COST = 250.0;
    private static final float POWER = 1.5f;
    private static final float SPEED = 1.2f;

    @Override
    public boolean onStart(Level level, Player player, ItemStack book) {
        if (level.f_46443_) return false;
        
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        
        // Payment happens before the entity is created, and a refused learned check never reaches
        // it, so no energy is lost in that case.
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        EntityRasenshuriken entity = new EntityRasenshuriken(level, player, POWER);
        // The caster's two rotation values are passed as the aim, followed by 0, SPEED (1.2) and
        // 0.3.
        entity.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, SPEED, 0.3f);
        level.m_7967_(entity);
        
        // Sound on cast
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 1.8f);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senjutsu_rasenshuriken.fired"), true);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack book, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack book) {}
    @Override public int getDuration() { return 1; }
}
