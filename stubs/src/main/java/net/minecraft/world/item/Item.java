// Stand-in for Minecraft's net.minecraft.world.item.Item (host type, not rebuilt).
package net.minecraft.world.item;

public class Item implements net.minecraft.world.level.ItemLike {
    /** BASE_ATTACK_DAMAGE_UUID */
    protected static final java.util.UUID f_41374_ = java.util.UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    /** BASE_ATTACK_SPEED_UUID */
    protected static final java.util.UUID f_41375_ = java.util.UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    /** BY_BLOCK: the block item of each block, filled as BlockItems are made */
    static final java.util.Map<net.minecraft.world.level.block.Block, Item> BY_BLOCK = new java.util.HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean isFireResistant;
    @javax.annotation.Nullable
    private final net.minecraft.world.food.FoodProperties foodProperties;
    @javax.annotation.Nullable
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.isFireResistant = properties.isFireResistant;
        this.foodProperties = properties.foodProperties;
    }

    /** byBlock: the item that places this block, AIR if none */
    public static Item m_41439_(net.minecraft.world.level.block.Block block) {
        return BY_BLOCK.getOrDefault(block, Items.f_41852_);
    }

    /** asItem */
    public Item m_5456_() {
        return this;
    }

    /** getMaxStackSize */
    public int m_41459_() {
        return this.maxStackSize;
    }

    /** getMaxDamage */
    public int m_41462_() {
        return this.maxDamage;
    }

    /** canBeDepleted: whether stacks of it wear out. */
    public boolean m_41465_() {
        return this.maxDamage > 0;
    }

    /** isEdible */
    public boolean m_41472_() {
        return this.foodProperties != null;
    }

    /** getFoodProperties */
    @javax.annotation.Nullable
    public net.minecraft.world.food.FoodProperties m_41473_() {
        return this.foodProperties;
    }

    /** getDescriptionId: "item.<namespace>.<path>" of its id in the item registry. */
    public String m_5524_() {
        if (this.descriptionId == null) {
            net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7981_(this);
            if (id == null) {
                return "item.unregistered_sadface";
            }
            this.descriptionId = "item." + id.toString().replace(':', '.').replace('/', '.');
        }
        return this.descriptionId;
    }

    /** getDescriptionId(ItemStack) */
    public String m_5671_(ItemStack stack) {
        return this.m_5524_();
    }

    /** getName */
    public net.minecraft.network.chat.Component m_7626_(ItemStack stack) {
        return net.minecraft.network.chat.Component.m_237115_(this.m_5671_(stack));
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** use: right click with the item in hand. Food starts being eaten; anything else passes. */
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (this.m_41472_()) {
            if (player.m_36391_(this.foodProperties.m_38747_())) {
                player.m_6672_(hand);
                return net.minecraft.world.InteractionResultHolder.m_19096_(stack);
            }
            return net.minecraft.world.InteractionResultHolder.m_19100_(stack);
        }
        return net.minecraft.world.InteractionResultHolder.m_19098_(stack);
    }

    /** useOn: right click on a block. */
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** finishUsingItem: the use time ran out. Food is eaten. */
    public ItemStack m_5922_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        // Only players eat here; Minecraft lets any living entity eat the food.
        if (this.m_41472_() && entity instanceof net.minecraft.world.entity.player.Player player) {
            return player.m_5584_(level, stack);
        }
        return stack;
    }

    /** releaseUsing: the user let go before the use time ran out. */
    public void m_5551_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
    }

    /** onUseTick: each tick while being used. */
    public void m_5929_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) {
        if (this.m_41472_()) {
            return this.foodProperties.m_38748_() ? 16 : 32;
        }
        return 0;
    }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) {
        return this.m_41472_() ? UseAnim.EAT : UseAnim.NONE;
    }

    /** inventoryTick: each tick for each stack in a player's inventory. */
    public void m_6883_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
    }

    /** appendHoverText: the tooltip lines under the name. */
    public void m_7373_(ItemStack stack, @javax.annotation.Nullable net.minecraft.world.level.Level level, java.util.List<net.minecraft.network.chat.Component> tooltip, TooltipFlag flag) {
    }

    /** isBarVisible: the durability bar. */
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41768_();
    }

    /** hurtEnemy: the holder hit a living entity with it. */
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        return false;
    }

    /** isValidRepairItem */
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return false;
    }

    /** getDefaultAttributeModifiers */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) {
        return com.google.common.collect.ImmutableMultimap.of();
    }

    // ---- Forge's IForgeItem hooks ----

    /** Forge: the client-side extensions (renderers, armour models) of the item; the client asks once. */
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
    }

    /** Forge: the armour texture path, null for the default. */
    @javax.annotation.Nullable
    public String getArmorTexture(ItemStack stack, net.minecraft.world.entity.Entity entity, net.minecraft.world.entity.EquipmentSlot slot, String type) {
        return null;
    }

    /** Forge: whether this stack takes damage. */
    public boolean isDamageable(ItemStack stack) {
        return this.m_41465_();
    }

    /** Forge: the attribute modifiers of the stack in that slot. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> getAttributeModifiers(net.minecraft.world.entity.EquipmentSlot slot, ItemStack stack) {
        return this.m_7167_(slot);
    }

    /** Forge: lets the item change the damage a stack is about to take; returns the damage to apply. */
    public <T extends net.minecraft.world.entity.LivingEntity> int damageItem(ItemStack stack, int amount, T entity, java.util.function.Consumer<T> onBroken) {
        return amount;
    }

    @Override
    public String toString() {
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7981_(this);
        // Gives namespace and path; Minecraft gives only the path.
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean isFireResistant;
        @javax.annotation.Nullable
        net.minecraft.world.food.FoodProperties foodProperties;

        public Properties() {
        }

        /** food */
        public Item.Properties m_41489_(net.minecraft.world.food.FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        /** stacksTo */
        public Item.Properties m_41487_(int maxStackSize) {
            if (this.maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** defaultDurability: the durability unless one was set already */
        public Item.Properties m_41499_(int maxDamage) {
            return this.maxDamage == 0 ? this.m_41503_(maxDamage) : this;
        }

        /** durability */
        public Item.Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** rarity */
        public Item.Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** fireResistant */
        public Item.Properties m_41486_() {
            this.isFireResistant = true;
            return this;
        }
    }
}

