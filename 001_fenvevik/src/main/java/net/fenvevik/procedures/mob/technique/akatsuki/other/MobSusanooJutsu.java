/*
 * Spawns an EntitySusanoo for an Itachi mob that is below 30% health, holds 2000 chakra and has no
 * live Susanoo of its own nearby. canUse gates on those three checks, onStart pays the cost, then
 * builds, places and spawns the Susanoo and attaches the mob to it, and findSusanoo locates an
 * existing one by owner UUID.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.other;

import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Susanoo activation.
 * Spawns an EntitySusanoo attached to the Itachi mob.
 * Usable below 30% HP when no Susanoo is already active.
 */
public class MobSusanooJutsu extends AbstractMobTechnique {

    public static final float HP_THRESHOLD = 0.30f;
    private static final double CHAKRA_COST = 2000;

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public int getCastDuration() { return 0; }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityItachi mob)) return false;
        // Example: 25 of 100 health gives 0.25, under 0.30, so it passes; 30 of 100 does not.
        float hpFraction = mob.m_21223_() / mob.m_21233_();
        return hpFraction < HP_THRESHOLD
            && mob.getChakra() >= this.getChakraCost()
            && !hasSusanooActive(mob);
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityItachi mob)) return false;
        if (!this.consumeChakra(mob, this.getChakraCost())) return false;

        EntitySusanoo susanoo = new EntitySusanoo(
            EntityInit.SUSANOO.get(),
            level);
        // The owner is set before spawning, since findSusanoo identifies this mob's Susanoo only
        // through this owner UUID.
        susanoo.setOwner(mob);
        susanoo.setForm(1);
        susanoo.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        level.m_7967_(susanoo);
        mob.m_7998_(susanoo, true);
        return false;
    }

    /** Returns the active Susanoo owned by this mob, or null. */
    public static EntitySusanoo findSusanoo(EntityItachi mob) {
        // Only looks within the mob's bounding box grown by 5 blocks and skips dead entities, so a
        // Susanoo farther away does not count as active.
        return mob.m_9236_().m_6443_(EntitySusanoo.class,
            mob.m_20191_().m_82400_(5),
            e -> e.m_6084_() && mob.m_20148_().equals(e.getOwnerUUID()))
            .stream().findFirst().orElse(null);
    }

    public static boolean hasSusanooActive(EntityItachi mob) {
        return findSusanoo(mob) != null;
    }
}
