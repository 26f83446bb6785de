// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (host type, not rebuilt).
package net.minecraft.world.item.crafting;

/**
 * Holds a fixed item list only; the game's ingredients can also match item tags.
 */
public class Ingredient implements java.util.function.Predicate<net.minecraft.world.item.ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(java.util.List.of());

    private final java.util.List<net.minecraft.world.item.Item> items;

    private Ingredient(java.util.List<net.minecraft.world.item.Item> items) {
        this.items = items;
    }

    /** of: matches stacks of any of these items */
    public static Ingredient m_43929_(net.minecraft.world.level.ItemLike... items) {
        java.util.List<net.minecraft.world.item.Item> list = new java.util.ArrayList<>();
        for (net.minecraft.world.level.ItemLike item : items) {
            list.add(item.m_5456_());
        }
        return new Ingredient(java.util.List.copyOf(list));
    }

    /** test */
    @Override
    public boolean test(@javax.annotation.Nullable net.minecraft.world.item.ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (this.items.isEmpty()) {
            return stack.m_41619_();
        }
        return this.items.contains(stack.m_41720_());
    }
}

