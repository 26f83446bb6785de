// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (host type, not rebuilt).
package net.minecraft.world.item;

public class ItemStack implements net.minecraftforge.common.capabilities.ICapabilityProvider {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((net.minecraft.world.level.ItemLike) null, 0);

    @javax.annotation.Nullable
    private final Item item;
    private int count;
    @javax.annotation.Nullable
    private net.minecraft.nbt.CompoundTag tag;

    public ItemStack(net.minecraft.world.level.ItemLike item) {
        this(item, 1);
    }

    public ItemStack(net.minecraft.world.level.ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: a stack read back from what save wrote ("id", "Count", "tag"). */
    public static ItemStack m_41712_(net.minecraft.nbt.CompoundTag saved) {
        // A malformed id throws out of here. Vanilla catches that runtime error, logs it and gives
        // EMPTY.
        Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7745_(new net.minecraft.resources.ResourceLocation(saved.m_128461_("id")));
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", 10)) {
            stack.tag = saved.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** save */
    public net.minecraft.nbt.CompoundTag m_41739_(net.minecraft.nbt.CompoundTag out) {
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7981_(this.m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) this.count);
        if (this.tag != null) {
            out.m_128365_("tag", this.tag.m_6426_());
        }
        return out;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    /** getItem (AIR when empty) */
    public Item m_41720_() {
        return this.m_41619_() ? Items.f_41852_ : this.item;
    }

    public Item getItem() {
        return m_41720_();
    }

    /** is(Item) */
    public boolean m_150930_(Item item) {
        return this.m_41720_() == item;
    }

    public boolean is(Item item) {
        return m_150930_(item);
    }

    /** getCount */
    public int m_41613_() {
        return this.m_41619_() ? 0 : this.count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int amount) {
        this.m_41764_(this.count + amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        this.m_41769_(-amount);
    }

    public void shrink(int amount) {
        m_41774_(amount);
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return this.m_41720_().m_41459_();
    }

    /** isStackable */
    public boolean m_41753_() {
        return this.m_41741_() > 1 && (!this.m_41763_() || !this.m_41768_());
    }

    /** hasTag */
    public boolean m_41782_() {
        return !this.m_41619_() && this.tag != null && !this.tag.m_128456_();
    }

    /** getTag */
    @javax.annotation.Nullable
    public net.minecraft.nbt.CompoundTag m_41783_() {
        return this.tag;
    }

    /** getOrCreateTag */
    public net.minecraft.nbt.CompoundTag m_41784_() {
        if (this.tag == null) {
            this.m_41751_(new net.minecraft.nbt.CompoundTag());
        }
        return this.tag;
    }

    public net.minecraft.nbt.CompoundTag getOrCreateTag() {
        return m_41784_();
    }

    /** getOrCreateTagElement: the compound under that key of the tag, made when missing. */
    public net.minecraft.nbt.CompoundTag m_41698_(String key) {
        if (this.tag != null && this.tag.m_128425_(key, 10)) {
            return this.tag.m_128469_(key);
        }
        net.minecraft.nbt.CompoundTag element = new net.minecraft.nbt.CompoundTag();
        this.m_41700_(key, element);
        return element;
    }

    /** addTagElement */
    public void m_41700_(String key, net.minecraft.nbt.Tag value) {
        this.m_41784_().m_128365_(key, value);
    }

    /** setTag */
    public void m_41751_(@javax.annotation.Nullable net.minecraft.nbt.CompoundTag tag) {
        this.tag = tag;
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        if (!this.m_41619_() && this.m_41720_().isDamageable(this)) {
            return this.tag == null || !this.tag.m_128471_("Unbreakable");
        }
        return false;
    }

    public boolean isDamageableItem() {
        return m_41763_();
    }

    /** isDamaged */
    public boolean m_41768_() {
        return this.m_41763_() && this.m_41773_() > 0;
    }

    /** getDamageValue: kept in the tag under "Damage", as vanilla does. */
    public int m_41773_() {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    public int getDamageValue() {
        return m_41773_();
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        this.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public void setDamageValue(int damage) {
        m_41721_(damage);
    }

    /** getMaxDamage */
    public int m_41776_() {
        return this.m_41720_().m_41462_();
    }

    public int getMaxDamage() {
        return m_41776_();
    }

    /** hurt: adds damage; true when the stack is worn out. */
    public boolean m_220157_(int amount, @javax.annotation.Nullable net.minecraft.util.RandomSource random, @javax.annotation.Nullable net.minecraft.server.level.ServerPlayer player) {
        if (!this.m_41763_() || amount <= 0) {
            return false;
        }
        // The random and player arguments are ignored, so no Unbreaking roll lowers the amount and
        // no durability criterion fires, unlike vanilla.
        int damage = this.m_41773_() + amount;
        this.m_41721_(damage);
        return damage >= this.m_41776_();
    }

    /** hurtAndBreak: wears the stack on the server (not for creative players); breaks it (count - 1) when worn out, after onBroken. */
    public <T extends net.minecraft.world.entity.LivingEntity> void m_41622_(int amount, T entity, java.util.function.Consumer<T> onBroken) {
        if (!entity.m_9236_().f_46443_ && (!(entity instanceof net.minecraft.world.entity.player.Player player) || !player.m_150110_().f_35937_)) {
            if (this.m_41763_()) {
                amount = this.m_41720_().damageItem(this, amount, entity, onBroken);
                // A break awards no broken-item stat here, unlike vanilla.
                if (this.m_220157_(amount, null, entity instanceof net.minecraft.server.level.ServerPlayer sp ? sp : null)) {
                    onBroken.accept(entity);
                    this.m_41774_(1);
                    this.m_41721_(0);
                }
            }
        }
    }

    /** copy */
    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.m_41720_(), this.count);
        if (this.tag != null) {
            copy.tag = this.tag.m_6426_();
        }
        return copy;
    }

    /** copyWithCount */
    public ItemStack m_255036_(int count) {
        ItemStack copy = this.m_41777_();
        if (!copy.m_41619_()) {
            copy.m_41764_(count);
        }
        return copy;
    }

    /** matches: the same item, count and tag */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a == b || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || java.util.Objects.equals(a.tag, b.tag));
    }

    /** getHoverName */
    public net.minecraft.network.chat.Component m_41786_() {
        // A custom name under display.Name is ignored here; vanilla shows it in place of the
        // item's name.
        return this.m_41720_().m_7626_(this);
    }

    /** getTooltipLines: the name, then what the item adds (appendHoverText). */
    public java.util.List<net.minecraft.network.chat.Component> m_41651_(@javax.annotation.Nullable net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
        java.util.List<net.minecraft.network.chat.Component> lines = new java.util.ArrayList<>();
        // Only the plain name and the item's own lines go in. Vanilla also colours the name by
        // rarity, adds enchantments, modifiers and advanced lines, and fires Forge's tooltip
        // event.
        lines.add(this.m_41786_());
        this.m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** use */
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_41682_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return this.m_41720_().m_7203_(level, player, hand);
    }

    /** useOn */
    public net.minecraft.world.InteractionResult m_41661_(net.minecraft.world.item.context.UseOnContext context) {
        // Goes straight to the item. There is no adventure-mode CanPlaceOn check and no item-used
        // stat, unlike vanilla.
        return this.m_41720_().m_6225_(context);
    }

    /** finishUsingItem */
    public ItemStack m_41671_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        return this.m_41720_().m_5922_(this, level, entity);
    }

    /** releaseUsing */
    public void m_41674_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        this.m_41720_().m_5551_(this, level, entity, timeLeft);
    }

    /** onUseTick */
    public void m_41731_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int remainingUseDuration) {
        this.m_41720_().m_5929_(level, entity, this, remainingUseDuration);
    }

    /** getUseDuration */
    public int m_41779_() {
        return this.m_41720_().m_8105_(this);
    }

    /** getUseAnimation */
    public UseAnim m_41780_() {
        return this.m_41720_().m_6164_(this);
    }

    /** inventoryTick */
    public void m_41666_(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!this.m_41619_()) {
            this.m_41720_().m_6883_(this, level, entity, slot, selected);
        }
    }

    /** hurtEnemy: the item's reaction to a hit made with it by a player. */
    public void m_41640_(net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.player.Player attacker) {
        // The item's result is dropped. Vanilla awards the attacker an item-used stat when it is
        // true.
        this.m_41720_().m_7579_(this, target, attacker);
    }

    /** getAttributeModifiers (Forge hook of the item) */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_41638_(net.minecraft.world.entity.EquipmentSlot slot) {
        // The stack's own AttributeModifiers tag is ignored and no Forge modifier event fires.
        // Vanilla uses that tag list when present.
        return this.m_41720_().getAttributeModifiers(slot, this);
    }

    @Override
    public String toString() {
        return this.m_41613_() + " " + this.m_41720_();
    }
}

