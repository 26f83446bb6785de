// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (host type, not rebuilt).
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();
    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();
    /** inventoryMenu */
    public final net.minecraft.world.inventory.InventoryMenu f_36095_;
    /** containerMenu: the open menu, the inventory menu when none is open */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;
    /** experienceLevel */
    public int f_36078_;
    /** totalExperience */
    public int f_36079_;
    /** experienceProgress */
    public float f_36080_;
    /** attackStrengthTicker */
    protected int f_36083_;
    private net.minecraft.world.item.ItemStack useItem = net.minecraft.world.item.ItemStack.f_41583_;
    private int useItemRemaining;
    private net.minecraft.world.InteractionHand usedHand = net.minecraft.world.InteractionHand.MAIN_HAND;
    private final java.util.Map<net.minecraft.stats.Stat<?>, Integer> stats = new java.util.HashMap<>();
    private final java.util.List<net.minecraft.network.chat.Component> messages = new java.util.ArrayList<>();

    /** Stands for Player(Level, BlockPos, float, GameProfile): the profile is the name and the UUID. */
    protected Player(net.minecraft.world.level.Level level, String name, java.util.UUID uuid) {
        super(net.minecraft.world.entity.EntityType.f_20532_, level);
        this.m_20084_(uuid);
        this.name = name;
        this.f_36095_ = new net.minecraft.world.inventory.InventoryMenu(this.inventory, !level.f_46443_, this);
        this.f_36096_ = this.f_36095_;
    }

    // ---- name, inventory, abilities ----

    /** getName: the profile name */
    @Override
    public net.minecraft.network.chat.Component m_7755_() {
        return net.minecraft.network.chat.Component.m_237113_(this.name);
    }

    /** getDisplayName: the name as Forge's PlayerEvent.NameFormat leaves it */
    @Override
    public net.minecraft.network.chat.Component m_5446_() {
        net.minecraftforge.event.entity.player.PlayerEvent.NameFormat event = new net.minecraftforge.event.entity.player.PlayerEvent.NameFormat(this, this.m_7755_());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        return event.getDisplayname();
    }

    /** getScoreboardName */
    public String m_6302_() {
        return this.name;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return this.inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return this.abilities;
    }

    public Abilities getAbilities() {
        return this.m_150110_();
    }

    /** onUpdateAbilities: the client is sent the abilities; in the one-process stand-in it reads them directly. */
    public void m_6885_() {
    }

    /** isLocalPlayer: the client's own player (LocalPlayer) says true */
    public boolean m_7578_() {
        return false;
    }

    /** canBeSeenAsEnemy: not while invulnerable (creative) */
    @Override
    public boolean m_142066_() {
        return !this.abilities.f_35934_ && super.m_142066_();
    }

    /** isCreative */
    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    /** getFoodData */
    public net.minecraft.world.food.FoodData m_36324_() {
        return this.foodData;
    }

    /** getCooldowns */
    public net.minecraft.world.item.ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    /** canEat */
    public boolean m_36391_(boolean canAlwaysEat) {
        return this.abilities.f_35934_ || canAlwaysEat || this.foodData.m_38721_();
    }

    /** eat: the food goes to the food data, the stack shrinks (not in creative). */
    public net.minecraft.world.item.ItemStack m_5584_(net.minecraft.world.level.Level level, net.minecraft.world.item.ItemStack stack) {
        // No food effects are applied and no eating sound plays here, unlike Minecraft.
        this.foodData.m_38712_(stack.m_41720_(), stack);
        if (!this.abilities.f_35937_) {
            stack.m_41774_(1);
        }
        return stack;
    }

    /** causeFoodExhaustion */
    public void m_36399_(float exhaustion) {
        if (!this.abilities.f_35934_ && !this.m_9236_().f_46443_) {
            this.foodData.m_38703_(exhaustion);
        }
    }

    /** awardStat */
    public void m_36246_(net.minecraft.stats.Stat<?> stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    /** Host side: how often the stat was awarded. */
    public int getStat(net.minecraft.stats.Stat<?> stat) {
        return this.stats.getOrDefault(stat, 0);
    }

    // ---- messages ----

    /** displayClientMessage: kept (see receivedMessages) and printed; actionBar ones go over the hotbar. */
    public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {
        this.messages.add(message);
        System.out.println("[" + this.name + (actionBar ? " action bar] " : "] ") + message.getString());
    }

    public void displayClientMessage(net.minecraft.network.chat.Component message, boolean actionBar) {
        this.m_5661_(message, actionBar);
    }

    /** sendSystemMessage: kept and printed as chat. */
    public void m_213846_(net.minecraft.network.chat.Component message) {
        this.m_5661_(message, false);
    }

    /** Host side: every message this player was shown, oldest first. */
    public java.util.List<net.minecraft.network.chat.Component> receivedMessages() {
        return java.util.Collections.unmodifiableList(this.messages);
    }

    // ---- equipment: the hands and armour are inventory slots ----

    @Override
    public net.minecraft.world.item.ItemStack m_6844_(net.minecraft.world.entity.EquipmentSlot slot) {
        if (slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND) {
            return this.inventory.m_36056_();
        } else if (slot == net.minecraft.world.entity.EquipmentSlot.OFFHAND) {
            return this.inventory.f_35976_.get(0);
        }
        return this.inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(net.minecraft.world.entity.EquipmentSlot slot, net.minecraft.world.item.ItemStack stack) {
        if (slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND) {
            this.inventory.f_35974_.set(this.inventory.f_35977_, stack);
        } else if (slot == net.minecraft.world.entity.EquipmentSlot.OFFHAND) {
            this.inventory.f_35976_.set(0, stack);
        } else {
            this.inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** addItem */
    public boolean m_36356_(net.minecraft.world.item.ItemStack stack) {
        return this.inventory.m_36054_(stack);
    }

    /**
     * drop: throws the stack out in front of the player; the item entity made (null on the client or for an empty stack).
     * As Forge's onPlayerTossEvent: ItemTossEvent is posted first, and when cancelled the item entity stays out of the level (null).
     */
    @javax.annotation.Nullable
    public net.minecraft.world.entity.item.ItemEntity m_36176_(net.minecraft.world.item.ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_() || this.m_9236_().f_46443_) {
            return null;
        }
        // includeThrowerName is ignored and no random spread is added; Minecraft records the
        // thrower when it is true.
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
        item.m_32010_(40);
        net.minecraft.world.phys.Vec3 look = this.m_20154_();
        item.m_20334_(look.f_82479_ * 0.3D, look.f_82480_ * 0.3D + 0.1D, look.f_82481_ * 0.3D);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.item.ItemTossEvent(item, this))) {
            return null;
        }
        this.m_9236_().m_7967_(item);
        return item;
    }

    // ---- using items (bows, food, charged items) ----

    /** startUsingItem */
    public void m_6672_(net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack stack = this.m_21120_(hand);
        // No LivingEntityUseItemEvent.Start is posted; Forge's lets it change or cancel the use
        // duration.
        if (!stack.m_41619_() && !this.m_6117_()) {
            this.useItem = stack;
            this.useItemRemaining = stack.m_41779_();
            this.usedHand = hand;
        }
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    /** getUseItem */
    public net.minecraft.world.item.ItemStack m_21211_() {
        return this.useItem;
    }

    /** getUseItemRemainingTicks */
    public int m_21212_() {
        return this.useItemRemaining;
    }

    /** getTicksUsingItem */
    public int m_21252_() {
        return this.m_6117_() ? this.useItem.m_41779_() - this.useItemRemaining : 0;
    }

    /** getUsedItemHand */
    public net.minecraft.world.InteractionHand m_7655_() {
        return this.usedHand;
    }

    /** releaseUsingItem: the item's releaseUsing with the time left, then stop. */
    public void m_21253_() {
        // No LivingEntityUseItemEvent.Stop is posted; Forge's lets it cancel releaseUsing.
        if (!this.useItem.m_41619_()) {
            this.useItem.m_41674_(this.m_9236_(), this, this.useItemRemaining);
        }
        this.m_5810_();
    }

    /** stopUsingItem */
    public void m_5810_() {
        this.useItem = net.minecraft.world.item.ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    /** updatingUsingItem: onUseTick each tick; when the time is up, finishUsingItem and a result other than the used stack goes to the hand. */
    private void updatingUsingItem() {
        if (!this.m_6117_()) {
            return;
        }
        // Compared by identity; Minecraft keeps the use going when the hand holds the same item in
        // another stack.
        if (this.m_21120_(this.usedHand) != this.useItem) {
            this.m_5810_();
            return;
        }
        // No LivingEntityUseItemEvent.Tick is posted here; Forge's can change the remaining time.
        this.useItem.m_41731_(this.m_9236_(), this, this.useItemRemaining);
        if (--this.useItemRemaining <= 0 && !this.m_9236_().f_46443_) {
            net.minecraft.world.InteractionHand hand = this.usedHand;
            // Forge's onItemUseFinish: the event gets a copy of the stack as it was and the result, which it may replace
            net.minecraft.world.item.ItemStack used = this.useItem.m_41777_();
            net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish finish = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, used, this.useItemRemaining, this.useItem.m_41671_(this.m_9236_(), this));
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(finish);
            net.minecraft.world.item.ItemStack result = finish.getResultStack();
            net.minecraft.world.item.ItemStack using = this.useItem;
            this.m_5810_();
            // as vanilla: the hand is set only when the result is another stack than the one used
            if (result != using) this.m_21008_(hand, result);
        }
    }

    // ---- attacking ----

    /** getCurrentItemAttackStrengthDelay: ticks to a full swing at the player's attack speed. */
    public float m_36333_() {
        return (float) (1.0D / this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22283_) * 20.0D);
    }

    /** getAttackStrengthScale */
    public float m_36403_(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, ((float) this.f_36083_ + partialTick) / this.m_36333_()));
    }

    /** resetAttackStrengthTicker */
    public void m_36334_() {
        this.f_36083_ = 0;
    }

    /** attack: a melee hit with the main hand (Forge's AttackEntityEvent first; a crit when falling). */
    public void m_5706_(net.minecraft.world.entity.Entity target) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target))) {
            return;
        }
        float damage = (float) this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        float strength = this.m_36403_(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        // Enchantment damage, knockback and sweeping are left out; Minecraft's crit also needs no
        // sprinting, climbing, water, blindness or riding, and a living target.
        if (strength > 0.9F && this.f_19789_ > 0.0F && !this.m_20096_()) {
            damage *= 1.5F;
        }
        this.m_36334_();
        if (damage > 0.0F && target.m_6469_(this.m_269291_().m_269075_(this), damage)) {
            if (target instanceof net.minecraft.world.entity.LivingEntity living) {
                net.minecraft.world.item.ItemStack weapon = this.m_21205_();
                if (!weapon.m_41619_()) {
                    weapon.m_41640_(living, this);
                    if (weapon.m_41619_()) {
                        this.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
                    }
                }
                this.m_21335_(living);
            }
            this.m_36399_(0.1F);
        }
    }

    // ---- experience ----

    /** giveExperiencePoints */
    public void m_6756_(int points) {
        // No PlayerXpEvent.XpChange is posted here; Forge's posts it first and may cancel it or
        // change the points.
        this.f_36080_ += (float) points / (float) this.m_36323_();
        this.f_36079_ = Math.max(0, Math.min(this.f_36079_ + points, Integer.MAX_VALUE));
        while (this.f_36080_ < 0.0F) {
            float f = this.f_36080_ * (float) this.m_36323_();
            if (this.f_36078_ > 0) {
                this.m_6749_(-1);
                this.f_36080_ = 1.0F + f / (float) this.m_36323_();
            } else {
                this.m_6749_(-1);
                this.f_36080_ = 0.0F;
            }
        }
        while (this.f_36080_ >= 1.0F) {
            this.f_36080_ = (this.f_36080_ - 1.0F) * (float) this.m_36323_();
            this.m_6749_(1);
            this.f_36080_ /= (float) this.m_36323_();
        }
    }

    /** giveExperienceLevels */
    public void m_6749_(int levels) {
        this.f_36078_ += levels;
        if (this.f_36078_ < 0) {
            this.f_36078_ = 0;
            this.f_36080_ = 0.0F;
            this.f_36079_ = 0;
        }
    }

    /** getXpNeededForNextLevel */
    public int m_36323_() {
        if (this.f_36078_ >= 30) {
            return 112 + (this.f_36078_ - 30) * 9;
        }
        return this.f_36078_ >= 15 ? 37 + (this.f_36078_ - 15) * 5 : 7 + this.f_36078_ * 2;
    }

    // ---- menus and trading ----

    /** openMenu: only the server side opens menus (ServerPlayer). */
    public java.util.OptionalInt m_5893_(@javax.annotation.Nullable net.minecraft.world.MenuProvider menuProvider) {
        return java.util.OptionalInt.empty();
    }

    /** closeContainer */
    public void m_6915_() {
        this.f_36096_.m_6877_(this);
        this.f_36096_ = this.f_36095_;
    }

    /** sendMerchantOffers: only the server side sends them (ServerPlayer). */
    public void m_7662_(int containerId, net.minecraft.world.item.trading.MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
    }

    // ---- looking ----

    /** pick: what the player looks at within the distance (blocks; fluids too when asked). */
    public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTick, boolean includeFluids) {
        net.minecraft.world.phys.Vec3 eye = this.m_20299_(partialTick);
        net.minecraft.world.phys.Vec3 view = this.m_20252_(partialTick);
        net.minecraft.world.phys.Vec3 end = eye.m_82520_(view.f_82479_ * distance, view.f_82480_ * distance, view.f_82481_ * distance);
        return this.m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(eye, end, net.minecraft.world.level.ClipContext.Block.OUTLINE, includeFluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    public net.minecraft.world.phys.HitResult pick(double distance, float partialTick, boolean includeFluids) {
        return this.m_19907_(distance, partialTick, includeFluids);
    }

    /** getDirection: the horizontal direction it faces */
    public net.minecraft.core.Direction m_6350_() {
        return net.minecraft.core.Direction.m_122364_(this.m_146908_());
    }

    /** getStandingEyeHeight: 1.62 standing, 1.27 crouching */
    @Override
    protected float m_6380_(net.minecraft.world.entity.Pose pose, net.minecraft.world.entity.EntityDimensions dimensions) {
        // Swimming, elytra and spin-attack poses get 1.62 here; Minecraft's give them 0.4.
        return pose == net.minecraft.world.entity.Pose.CROUCHING ? 1.27F : 1.62F;
    }

    // ---- damage ----

    /** hurt: abilities.invulnerable (creative) blocks all but the out-of-world and kill damage. */
    @Override
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Damage is not scaled by difficulty here, unlike Minecraft, which scales damage from
        // difficulty-scaling sources on peaceful, easy and hard.
        if (this.abilities.f_35934_ && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_) && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_286979_)) {
            return false;
        }
        return super.hurt(source, amount);
    }

    // ---- ticking ----

    /** tick: Forge's PlayerTickEvent START and END around it; cooldowns, food, attack strength, the inventory, the item in use, and touching what is near (playerTouch: pickups). */
    @Override
    public void tick() {
        this.abilities.instabuild = this.abilities.f_35937_;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        super.tick();
        ++this.f_36083_;
        this.cooldowns.m_41518_();
        if (!this.m_9236_().f_46443_) {
            this.foodData.m_38710_(this);
        }
        this.inventory.m_36068_();
        this.updatingUsingItem();
        if (this.m_21223_() > 0.0F && !this.m_5833_() && !this.m_213877_()) {
            for (net.minecraft.world.entity.Entity touched : this.m_9236_().m_45933_(this, this.m_20191_().m_82377_(1.0D, 0.5D, 1.0D))) {
                if (!touched.m_213877_()) {
                    touched.m_6123_(this);
                }
            }
        }
        this.updatePlayerPose();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }

    /** updatePlayerPose: a player holding sneak (not flying) crouches, else stands (sleeping and dying poses are kept). */
    private void updatePlayerPose() {
        net.minecraft.world.entity.Pose current = this.m_20089_();
        // Swimming and elytra poses are never chosen here; Minecraft's also checks that the pose
        // fits the space.
        if (current == net.minecraft.world.entity.Pose.STANDING || current == net.minecraft.world.entity.Pose.CROUCHING) {
            this.m_20124_(this.m_6144_() && !this.abilities.f_35935_ ? net.minecraft.world.entity.Pose.CROUCHING : net.minecraft.world.entity.Pose.STANDING);
        }
    }

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.m_128365_("Inventory", this.inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", this.inventory.f_35977_);
        tag.m_128405_("XpLevel", this.f_36078_);
        tag.m_128350_("XpP", this.f_36080_);
        tag.m_128405_("XpTotal", this.f_36079_);
        this.foodData.m_38719_(tag);
        this.abilities.m_35945_(tag);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.inventory.m_36035_(tag.m_128437_("Inventory", 10));
        this.inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        this.f_36078_ = tag.m_128451_("XpLevel");
        this.f_36080_ = tag.m_128457_("XpP");
        this.f_36079_ = tag.m_128451_("XpTotal");
        this.foodData.m_38715_(tag);
        this.abilities.m_35950_(tag);
    }
}

