// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (host type, not rebuilt).
package net.minecraft.world.item;

public class ItemCooldowns {
    private final java.util.Map<Item, int[]> cooldowns = new java.util.HashMap<>();
    private int tickCount;

    public ItemCooldowns() {
    }

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return this.m_41521_(item, 0.0F) > 0.0F;
    }

    /** getCooldownPercent */
    public float m_41521_(Item item, float partialTicks) {
        int[] cooldown = this.cooldowns.get(item);
        if (cooldown != null) {
            float total = (float) (cooldown[1] - cooldown[0]);
            float left = (float) cooldown[1] - ((float) this.tickCount + partialTicks);
            return Math.max(0.0F, Math.min(1.0F, left / total));
        }
        return 0.0F;
    }

    /** tick: the player ticks it; cooldowns that ran out are dropped. */
    public void m_41518_() {
        ++this.tickCount;
        this.cooldowns.values().removeIf(cooldown -> cooldown[1] <= this.tickCount);
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        // No notice goes out here. Vanilla's server subclass tells the client of each cooldown it
        // starts or removes.
        this.cooldowns.put(item, new int[]{this.tickCount, this.tickCount + ticks});
    }

    /** removeCooldown */
    public void m_41527_(Item item) {
        this.cooldowns.remove(item);
    }
}
