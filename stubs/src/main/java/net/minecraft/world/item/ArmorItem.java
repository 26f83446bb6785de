// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem (host type, not rebuilt).
package net.minecraft.world.item;

public class ArmorItem extends net.minecraft.world.item.Item {
    private static final java.util.EnumMap<Type, java.util.UUID> ARMOR_MODIFIER_UUID_PER_TYPE = new java.util.EnumMap<>(java.util.Map.of(
            Type.BOOTS, java.util.UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            Type.LEGGINGS, java.util.UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            Type.CHESTPLATE, java.util.UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            Type.HELMET, java.util.UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")));

    /** material */
    protected final ArmorMaterial f_40379_;
    private final Type type;
    private final int defense;
    private final float toughness;
    private final float knockbackResistance;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        // Vanilla's constructor also registers a dispenser behaviour that puts the armour on a
        // nearby entity; this stub does not.
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40379_ = material;
        this.type = type;
        this.defense = material.m_7366_(type);
        this.toughness = material.m_6651_();
        this.knockbackResistance = material.m_6649_();
    }

    /** getType */
    public Type m_266204_() {
        return this.type;
    }

    /** getEquipmentSlot */
    public net.minecraft.world.entity.EquipmentSlot m_40402_() {
        return this.type.m_266308_();
    }

    /** getMaterial */
    public ArmorMaterial m_40401_() {
        return this.f_40379_;
    }

    /** getDefense */
    public int m_40404_() {
        return this.defense;
    }

    /** getToughness */
    public float m_40405_() {
        return this.toughness;
    }

    /** isValidRepairItem: the material's repair ingredient. */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return this.f_40379_.m_6230_().test(repair) || super.m_6832_(stack, repair);
    }

    /** use: puts the armour on, the piece worn before goes to the hand. */
    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        net.minecraft.world.entity.EquipmentSlot slot = this.m_40402_();
        ItemStack worn = player.m_6844_(slot);
        // Unlike vanilla, a worn piece with the curse of binding still comes off, stack counts are
        // not compared, and no use statistic is awarded.
        if (worn.m_41619_() || worn.m_41720_() != stack.m_41720_() || !java.util.Objects.equals(worn.m_41783_(), stack.m_41783_())) {
            ItemStack toHand = worn.m_41619_() ? ItemStack.f_41583_ : worn.m_41777_();
            ItemStack toWear = stack.m_41777_();
            stack.m_41764_(0);
            player.m_8061_(slot, toWear);
            return net.minecraft.world.InteractionResultHolder.m_19092_(toHand, level.f_46443_);
        }
        return net.minecraft.world.InteractionResultHolder.m_19100_(stack);
    }

    /** getDefaultAttributeModifiers: armour, toughness and knockback resistance while worn in its slot. */
    @Override
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) {
        if (slot != this.type.m_266308_()) {
            return super.m_7167_(slot);
        }
        java.util.UUID uuid = ARMOR_MODIFIER_UUID_PER_TYPE.get(this.type);
        com.google.common.collect.ImmutableMultimap.Builder<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> builder = com.google.common.collect.ImmutableMultimap.builder();
        builder.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(uuid, "Armor modifier", this.defense, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
        builder.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(uuid, "Armor toughness", this.toughness, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
        if (this.knockbackResistance > 0.0F) {
            builder.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(uuid, "Armor knockback resistance", this.knockbackResistance, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    public enum Type {
        HELMET(net.minecraft.world.entity.EquipmentSlot.HEAD, "helmet"),
        CHESTPLATE(net.minecraft.world.entity.EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(net.minecraft.world.entity.EquipmentSlot.LEGS, "leggings"),
        BOOTS(net.minecraft.world.entity.EquipmentSlot.FEET, "boots");

        private final net.minecraft.world.entity.EquipmentSlot slot;
        private final String name;

        Type(net.minecraft.world.entity.EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        /** getSlot */
        public net.minecraft.world.entity.EquipmentSlot m_266308_() {
            return this.slot;
        }

        /** getName */
        public String m_266355_() {
            return this.name;
        }
    }
}

