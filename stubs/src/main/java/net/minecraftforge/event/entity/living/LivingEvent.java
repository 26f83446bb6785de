// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final net.minecraft.world.entity.LivingEntity livingEntity;

    public LivingEvent(net.minecraft.world.entity.LivingEntity entity) {
        super(entity);
        this.livingEntity = entity;
    }

    @Override
    public net.minecraft.world.entity.LivingEntity getEntity() {
        return this.livingEntity;
    }

    /** Posted by LivingEntity.jumpFromGround. */
    public static class LivingJumpEvent extends net.minecraftforge.event.entity.living.LivingEvent {
        public LivingJumpEvent(net.minecraft.world.entity.LivingEntity e) {
            super(e);
        }
    }

    /** Posted at the start of each LivingEntity tick; cancelling skips that tick. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class LivingTickEvent extends net.minecraftforge.event.entity.living.LivingEvent {
        public LivingTickEvent(net.minecraft.world.entity.LivingEntity e) {
            super(e);
        }
    }
}
