// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (host type, not rebuilt).
package net.minecraft.world.item;

/**
 * Only the attack modifiers and hit wear are imitated: unlike the game's sword, cobwebs are not
 * mined faster, creative players are not stopped from breaking blocks, and mining costs no
 * durability.
 */
public class SwordItem extends net.minecraft.world.item.TieredItem {
    private final float attackDamage;
    private final com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> defaultModifiers;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = (float) attackDamageModifier + tier.m_6631_();
        com.google.common.collect.ImmutableMultimap.Builder<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> builder = com.google.common.collect.ImmutableMultimap.builder();
        builder.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(f_41374_, "Weapon modifier", this.attackDamage, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
        builder.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22283_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(f_41375_, "Weapon modifier", attackSpeedModifier, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    /** getDamage: the tier's bonus plus the sword's own. */
    public float m_43299_() {
        return this.attackDamage;
    }

    /** hurtEnemy: each hit wears the sword by one. */
    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> e.m_21166_(net.minecraft.world.entity.EquipmentSlot.MAINHAND));
        return true;
    }

    /** getDefaultAttributeModifiers: attack damage and speed in the main hand. */
    @Override
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) {
        return slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }
}

