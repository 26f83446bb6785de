// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

/** Posted when a mob is about to take a new target; the poster uses getNewTarget(); cancelling keeps the old one. */
@net.minecraftforge.eventbus.api.Cancelable
public class LivingChangeTargetEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public interface ILivingTargetType {
    }

    public enum LivingTargetType implements ILivingTargetType {
        MOB_TARGET,
        BEHAVIOR_TARGET;
    }

    private final ILivingTargetType targetType;
    private final net.minecraft.world.entity.LivingEntity originalTarget;
    private net.minecraft.world.entity.LivingEntity newTarget;

    public LivingChangeTargetEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.LivingEntity originalTarget, ILivingTargetType targetType) {
        super(entity);
        this.originalTarget = originalTarget;
        this.newTarget = originalTarget;
        this.targetType = targetType;
    }

    public net.minecraft.world.entity.LivingEntity getNewTarget() {
        return this.newTarget;
    }

    public void setNewTarget(net.minecraft.world.entity.LivingEntity newTarget) {
        this.newTarget = newTarget;
    }

    public ILivingTargetType getTargetType() {
        return this.targetType;
    }

    public net.minecraft.world.entity.LivingEntity getOriginalTarget() {
        return this.originalTarget;
    }
}
