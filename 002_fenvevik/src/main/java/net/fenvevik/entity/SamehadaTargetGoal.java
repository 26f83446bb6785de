/*
 * A target selector for SamehadaEntity that copies its owner's fights. It picks the entity that
 * last hurt the owner, or failing that the one the owner last hurt, and sets it as the mob's
 * target when the goal starts. A stored timestamp keeps the same hurt event from being chosen
 * twice.
 */
package net.fenvevik.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;

public class SamehadaTargetGoal extends TargetGoal {
    
        private final SamehadaEntity samehada;
        private LivingEntity target;
        private int lastTimestamp;
    
        public SamehadaTargetGoal(SamehadaEntity mob) {
            super(mob, false);
            this.samehada = mob;
        }
    
        @Override
        public boolean m_8036_() {
            java.util.UUID ownerUUID = samehada.getOwnerUUID();
            if (ownerUUID == null) return false;
            Player owner = samehada.m_9236_().m_46003_(ownerUUID);
            if (owner == null) return false;
    
            LivingEntity attacker = owner.m_21188_();
            // The attacker branch wins when both events are new, and the samehada itself is never
            // chosen.
            if (attacker != null && attacker != samehada && owner.m_21213_() != this.lastTimestamp) {
                this.target = attacker;
                this.lastTimestamp = owner.m_21213_();
                return true;
            }
            LivingEntity lastHurt = owner.m_21214_();
            // This branch is compared against the same stored timestamp, which the branch above
            // may just have updated.
            if (lastHurt != null && lastHurt != samehada && owner.m_21215_() != this.lastTimestamp) {
                this.target = lastHurt;
                this.lastTimestamp = owner.m_21215_();
                return true;
            }
            return false;
        }
    
        @Override
        public void m_8056_() {
            // The target is set before the parent start logic runs.
            this.samehada.m_6710_(this.target);
            super.m_8056_();
        }
    }
