// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

/**
 * Forge also nests cancelable Start, Tick and Stop events in this class; this stub has only
 * Finish.
 */
public class LivingEntityUseItemEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final net.minecraft.world.item.ItemStack item;
    private int duration;

    private LivingEntityUseItemEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack item, int duration) {
        super(entity);
        this.item = item;
        this.setDuration(duration);
    }

    public net.minecraft.world.item.ItemStack getItem() {
        return this.item;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Posted when an entity finishes using an item (eating, drinking); the poster keeps getResultStack(). */
    public static class Finish extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
        private net.minecraft.world.item.ItemStack result;

        public Finish(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack item, int duration, net.minecraft.world.item.ItemStack result) {
            super(entity, item, duration);
            this.setResultStack(result);
        }

        public net.minecraft.world.item.ItemStack getResultStack() {
            return this.result;
        }

        public void setResultStack(net.minecraft.world.item.ItemStack result) {
            this.result = result;
        }
    }
}
