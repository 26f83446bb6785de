// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FollowOwnerGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    private final TamableAnimal tamable;
    @Nullable
    private LivingEntity owner;
    private final double speedModifier;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private final boolean canFly;

    /**
     * The game throws unless the navigation is ground or flying, and zeroes the water path cost
     * while running; this stub does neither.
     */
    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity found = this.tamable.m_269323_();
        if (found == null || found.m_5833_() || this.tamable.m_21827_()) {
            return false;
        }
        if (this.tamable.m_20280_(found) < (double) (this.startDistance * this.startDistance)) {
            return false;
        }
        this.owner = found;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (this.owner == null || this.tamable.m_21573_().m_26571_() || this.tamable.m_21827_()) {
            return false;
        }
        return this.tamable.m_20280_(this.owner) > (double) (this.stopDistance * this.stopDistance);
    }

    @Override
    public void m_8056_() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.tamable.m_21573_().m_26573_();
    }

    /** tick: looks at the owner and walks after it; more than twelve blocks away it teleports beside it. */
    @Override
    public void m_8037_() {
        if (this.owner == null) {
            return;
        }
        this.tamable.m_21563_().m_24960_(this.owner, 10.0F, (float) this.tamable.m_8132_());
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.m_183277_(10);
            if (this.tamable.m_20280_(this.owner) >= 144.0D) {
                // The game tries random safe spots around the owner; this stub lands one block off
                // on x and z, unchecked.
                this.tamable.m_7678_(this.owner.m_20185_() + 1.0D, this.owner.m_20186_(), this.owner.m_20189_() + 1.0D,
                        this.tamable.m_146908_(), this.tamable.m_146909_());
                this.tamable.m_21573_().m_26573_();
            } else {
                this.tamable.m_21573_().m_5624_(this.owner, this.speedModifier);
            }
        }
    }
}
