/*
 * A thrown kunai that can be turned into a lasting marker, linked by UUID to a HiraishinMark in
 * its owner's NinjaDataProvider capability. setAsMarker sets the synced IS_MARKER flag and blocks
 * normal pickup, and save and load carry that state. While the kunai is flying and its owner is a
 * ServerPlayer, m_8119_ copies the entity's m_20182_ into the matching mark. Three paths end a
 * marker: a hit from a player, retrieval by the owner, and removal whose reason passes m_146965_.
 * Each one takes the mark out of the owner's list through removeMarkerFromOwner, which then calls
 * ModEvents.syncCap.
 */
package net.fenvevik.entity.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.network.utils.HiraishinMark;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KunaiHiraishinEntity extends AbstractArrow implements ItemSupplier {
    /**
     * A synced flag. m_8097_ registers it as false, and only setAsMarker and m_7378_ set it.
     */
    private static final EntityDataAccessor<Boolean> IS_MARKER = SynchedEntityData.m_135353_(KunaiHiraishinEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Saved under PlacedTime but not registered as synced data. Only setAsMarker and m_7378_ write
     * it.
     */
    private long placedTime = 0;

    public KunaiHiraishinEntity(EntityType<? extends AbstractArrow> arrow, Level world) { super(arrow, world); this.m_36781_(5.0D); }
    public KunaiHiraishinEntity(Level world, LivingEntity entity) { super(EntityInit.KUNAI_HIRAISHIN_ENTITY.get(), entity, world); this.m_36781_(5.0D); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_MARKER, false);
        this.m_36781_(5.0D);
    }

    /**
     * The caller supplies the time value. m_20242_(true) and Pickup.DISALLOWED are not saved as
     * such, so m_7378_ rebuilds them from IsMarker.
     */
    public void setAsMarker(long time) {
        this.f_19804_.m_135381_(IS_MARKER, true);
        this.placedTime = time;
        this.m_20242_(true); 
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public boolean isMarker() { return this.f_19804_.m_135370_(IS_MARKER); }
    public long getPlacedTime() { return this.placedTime; }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128379_("IsMarker", this.isMarker());
        nbt.m_128356_("PlacedTime", this.placedTime);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        boolean isMarkerVal = nbt.m_128471_("IsMarker");
        // The loaded flag goes straight into synced data, and the marker-only settings below
        // follow from it.
        this.f_19804_.m_135381_(IS_MARKER, isMarkerVal);
        this.placedTime = nbt.m_128454_("PlacedTime");
        if (isMarkerVal) {
            this.f_36705_ = Pickup.DISALLOWED;
            this.m_20242_(true);
        }
    }

    @Override public boolean m_6087_() { return false; } 

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A marker is broken only by a hit whose m_7639_ is a Player, and only while f_46443_ is
        // false. The item drops through m_19983_ and the entity is removed. All other damage goes
        // to the AbstractArrow handling.
        if (!this.m_9236_().f_46443_ && this.isMarker() && source.m_7639_() instanceof Player) {
            removeMarkerFromOwner();
            this.m_19983_(this.m_7941_());
            this.m_146870_();
            return true;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6123_(Player player) {
        if (this.isMarker()) {
            // Only the owner, matched by UUID, can take a marker back, and only while m_6144_ is
            // true and f_46443_ is false. For any other player nothing happens, because super is
            // never called for markers.
            if (player.m_6144_() && this.m_19749_() != null && player.m_20148_().equals(this.m_19749_().m_20148_()) && !this.m_9236_().f_46443_) {
                removeMarkerFromOwner();
                // If m_36054_ reports that the stack was not added, it is dropped at the entity
                // instead, so the item is not lost.
                boolean added = player.m_150109_().m_36054_(this.m_7941_());
                if (!added) {
                    this.m_19983_(this.m_7941_());
                }
                this.m_146870_();
            }
        } else {
            super.m_6123_(player);
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().f_46443_) {
            // The owner's entry is cleared only for reasons where m_146965_ is true; other reasons
            // leave it in place.
            if (reason.m_146965_()) { removeMarkerFromOwner(); }
        }
        super.m_142687_(reason);
    }

    /**
     * Does nothing unless m_19749_ is a ServerPlayer. removeIf drops every mark with this UUID,
     * duplicates included, and syncCap runs even when nothing matched.
     */
    private void removeMarkerFromOwner() {
        if (this.m_19749_() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.getHiraishinMarks().removeIf(m -> m.getUuid().equals(this.m_20148_()));
                ModEvents.syncCap(serverPlayer, cap);
            });
        }
    }

    @Override protected ItemStack m_7941_() { return new ItemStack(ItemInit.KUNAI_HIRAISHIN.get()); }
    @Override public ItemStack m_7846_() { return new ItemStack(ItemInit.KUNAI_HIRAISHIN.get()); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36706_ > 0) f_36706_ = 0;
        if (!this.m_9236_().f_46443_ && !this.f_36703_) {
            // When f_19797_ is even, the first mark with this UUID takes the current m_20182_.
            // Unlike removal, no syncCap call follows this change.
            if (this.f_19797_ % 2 == 0 && this.m_19749_() instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    for (HiraishinMark mark : cap.getHiraishinMarks()) {
                        if (mark.getUuid().equals(this.m_20148_())) {
                            mark.setPos(this.m_20182_());
                            break;
                        }
                    }
                });
            }
        }
    }
}
