/*
 * Toggles a summoned EntityGedoMazo for the caster. After the base check, any statue owned by the
 * caster within 512 blocks is removed and the call ends. Only when none is found is
 * CHAKRA_ON_SUMMON checked and spent, and a new statue is spawned four blocks ahead along the look
 * direction. onStart always returns false, so no hold follows and onTick does nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityGedoMazo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Summons Gedo Mazo (Gedo Statue), or recalls it if the caster already has one nearby.
 * Consumes 7000 chakra.
 */
public class KuchiyoseGedoMazoJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_ON_SUMMON = 7000.0;

    public KuchiyoseGedoMazoJutsu() {
        super("kuchiyose_gedo_mazo");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        // Recall the statue if it is already summoned
        List<EntityGedoMazo> existing = level.m_6443_(
                EntityGedoMazo.class,
                player.m_20191_().m_82400_(512.0),
                e -> player.m_20148_().equals(e.getOwnerUUID()));
        // Recalling costs no chakra and removes every matching statue, not only the first.
        if (!existing.isEmpty()) {
            existing.forEach(Entity::m_146870_);
            player.m_5661_(Component.m_237113_("§5Гэдо Мадзо отозвана."), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_ON_SUMMON)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры для призыва!"), true);
            return false;
        }

        // Chakra is spent before the entity is created, so if creation returns null the cost stays
        // spent and nothing is spawned.
        consumeChakra(player, CHAKRA_ON_SUMMON);

        EntityType<EntityGedoMazo> type =
                (EntityType<EntityGedoMazo>) EntityInit.GEDO_MAZO.get();
        EntityGedoMazo mazo = type.m_20615_(level);
        if (mazo != null) {
            mazo.setOwner(player);
            // Only the x and z parts of the look vector are used, so the statue stands at the
            // player's own height; looking straight up places it almost on the player.
            mazo.m_7678_(
                    player.m_20185_() + player.m_20154_().f_82479_ * 4,
                    player.m_20186_(),
                    player.m_20189_() + player.m_20154_().f_82481_ * 4,
                    player.m_146908_(), 0.0f);
            level.m_7967_(mazo);
            player.m_5661_(Component.m_237113_("§5Гэдо Мадзо призвана!"), true);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }
}
