package net.fenvevik.procedures.mob.technique.akatsuki.other;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.entity.akatsuki.EntityObito;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Kamui (spatial warp to the Kamui dimension).
 * Teleports both the caster and their target to the Kamui dimension.
 * Can only be used when the current target is a player.
 */
public class MobKamuiJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() { return 200; }

    @Override
    public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        // Only usable against a player target
        if (!(mob instanceof Mob mobEnt)) return false;
        // The current target must be a ServerPlayer; other mobs never qualify.
        if (!(mobEnt.m_5448_() instanceof ServerPlayer)) return false;
        return akatsuki.getChakra() >= this.getChakraCost();
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Only EntityObito can run this, because the duel is kept on that class. Any other caster
        // returns before chakra is spent.
        if (!(akatsuki instanceof EntityObito obito)) return false;
        if (!this.consumeChakra(obito, this.getChakraCost())) return false;
        // Chakra is already spent when this check fails on a client level.
        if (!(level instanceof ServerLevel serverLevel)) return false;

        LivingEntity target = obito.m_5448_();
        if (target instanceof ServerPlayer player) {
            // Use the duel system in EntityObito
            obito.startKamuiDuel(player, 600);
            // Teleport both entities via KamuiTeleporter
            KamuiTeleporter.teleportToKamui(player);
            // The player is moved before the caster.
            KamuiTeleporter.teleportToKamui(obito);
        }
        return false;
    }
}
