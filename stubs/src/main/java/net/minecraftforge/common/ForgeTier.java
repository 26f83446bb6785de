// Stand-in for Forge's net.minecraftforge.common.ForgeTier (host type, not rebuilt).
package net.minecraftforge.common;

/** A tool tier from plain values; the repair ingredient is read from its supplier when asked. */
public class ForgeTier implements net.minecraft.world.item.Tier {
    private final int level;
    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int enchantmentValue;
    private final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> tag;
    private final java.util.function.Supplier<net.minecraft.world.item.crafting.Ingredient> repairIngredient;

    public ForgeTier(int level, int uses, float speed, float attackDamageBonus, int enchantmentValue, net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> tag, java.util.function.Supplier<net.minecraft.world.item.crafting.Ingredient> repairIngredient) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue;
        this.tag = tag;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_6609_() {
        return this.uses;
    }

    @Override
    public float m_6624_() {
        return this.speed;
    }

    @Override
    public float m_6631_() {
        return this.attackDamageBonus;
    }

    @Override
    public int m_6604_() {
        return this.level;
    }

    @Override
    public int m_6601_() {
        return this.enchantmentValue;
    }

    @Override
    public net.minecraft.world.item.crafting.Ingredient m_6282_() {
        return this.repairIngredient.get();
    }

    public net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> getTag() {
        return this.tag;
    }
}
