package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.init.EntityInit;

/**
 * Susanoo: summons EntitySusanoo below 30% HP.
 *
 * Skipped while a Susanoo owned by this mob (owner UUID match) is
 * already active nearby.
 */
public class MobSusanooJutsu extends AbstractMobTechnique<EntityItachi> {

    public  static final float  HP_THRESHOLD = 0.30f;
    private static final double CHAKRA_COST  = 2000.0;

    @Override public double getChakraCost()    { return CHAKRA_COST; }
    /**
     * Zero cast duration means the summon happens as soon as the cast starts.
     */
    @Override public int    getCastDuration()  { return 0; }  // instant summon

    @Override
    public boolean canUse(EntityItachi mob) {
        // Below 0.30 of max health qualifies, e.g. 29 of 100 passes and 30 fails.
        float hpFraction = mob.m_21223_() / mob.m_21233_();
        return hpFraction < HP_THRESHOLD
            && mob.getChakra() >= getChakraCost()
            && !hasSusanooActive(mob);
    }

    @Override
    public boolean onStart(Level level, EntityItachi mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        // The owner is set before the spawn so findSusanoo can match it by UUID.
        susanoo.setOwner(mob);
        susanoo.setForm(1);

        // Spawn at the caster's position
        susanoo.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        level.m_7967_(susanoo);

        return false;
    }

    /** Find an active Susanoo within 5 blocks owned by this Itachi via UUID. */
    public static EntitySusanoo findSusanoo(EntityItachi mob) {
        return (EntitySusanoo) mob.m_9236_()
                .m_6443_(EntitySusanoo.class,
                        mob.m_20191_().m_82400_(5.0),
                        e -> e.m_6084_() && mob.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }

    public static boolean hasSusanooActive(EntityItachi mob) {
        return findSusanoo(mob) != null;
    }
}
