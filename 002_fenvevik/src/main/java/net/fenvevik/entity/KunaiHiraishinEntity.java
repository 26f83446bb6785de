/*
 * An arrow-style projectile, with 5.0 passed to m_36781_, that can be switched into a stationary
 * marker. setAsMarker records a placement time, calls m_20242_(true) and sets f_36705_ to
 * DISALLOWED. The marker flag and time are written to NBT, and loading reapplies those same two
 * settings so a reloaded marker behaves like a freshly placed one. While it is a marker, a player
 * for whom m_6144_ is true can interact with it to get a KUNAI_HIRAISHIN stack back, which removes
 * the entity.
 */
package net.fenvevik.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * Hiraishin kunai projectile.
 * When set as a marker, a sneaking player can pick it back up by interacting with it.
 */
public class KunaiHiraishinEntity extends AbstractArrow implements ItemSupplier {
    private boolean isMarker = false;
    /**
     * Caller-supplied time stored by setAsMarker. It stays zero until then, and this class only
     * stores, saves and returns it.
     */
    private long placedTime = 0;

    public KunaiHiraishinEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super((EntityType<? extends AbstractArrow>) type, level);
        this.m_36781_(5.0);
    }

    public KunaiHiraishinEntity(Level level, LivingEntity shooter) {
        super((EntityType<? extends AbstractArrow>) EntityInit.KUNAI_HIRAISHIN_ENTITY.get(), shooter, level);
        this.m_36781_(5.0);
    }

    /**
     * Mark this kunai as a teleport marker.
     */
    public void setAsMarker(long time) {
        this.isMarker = true;
        this.placedTime = time;
        this.m_20242_(true); // No gravity
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    }

    public boolean isMarker() {
        return this.isMarker;
    }

    public long getPlacedTime() {
        return this.placedTime;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("IsMarker", this.isMarker);
        tag.m_128356_("PlacedTime", this.placedTime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.isMarker = tag.m_128471_("IsMarker");
        this.placedTime = tag.m_128454_("PlacedTime");
        // Only a saved marker has its settings reapplied; a non-marker keeps whatever
        // super.m_7378_ left in place.
        if (this.isMarker) {
            this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            this.m_20242_(true);
        }
    }

    /**
     * Allow interaction (for shift+right-click to pick up marker).
     */
    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // If the entity is not a marker, or m_6144_ is false, the interaction is handed to the
        // parent unchanged.
        if (this.isMarker && player.m_6144_()) {
            // Pick up the marker
            if (!this.m_9236_().f_46443_) {
                this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_HIRAISHIN.get()));
                this.m_146870_();
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6096_(player, hand);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI_HIRAISHIN.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI_HIRAISHIN.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_36781_(5.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36706_ > 0) {
            this.f_36706_ = 0;
        }
    }
}
