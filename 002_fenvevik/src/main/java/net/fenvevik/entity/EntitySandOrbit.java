/*
 * Keeps an orbit entity circling its owner player and carrying a companion FallingBlockEntity with
 * it. This holds only while the owner resolves from the synched id, passes m_6084_ and wears a
 * SandGroundItem chest piece for which SandShieldJutsu reports active; otherwise the entity calls
 * m_146870_ on itself. Each server update advances currentAngle and places the entity on a circle
 * around the owner at the synched height. Every third update moves the stored falling block to
 * that spot, or spawns a new one. Removing the orbit also takes its falling block with it.
 */
package net.fenvevik.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.procedures.dojutsu.ability.sand.SandShieldJutsu;

public class EntitySandOrbit extends Entity {
    /**
     * Set only in create; the default of -1 stands for no owner.
     */
    private static final EntityDataAccessor<Integer> OWNER_ID = SynchedEntityData.m_135353_(EntitySandOrbit.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> ANGLE_OFFSET = SynchedEntityData.m_135353_(EntitySandOrbit.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEIGHT_OFFSET = SynchedEntityData.m_135353_(EntitySandOrbit.class, EntityDataSerializers.f_135029_);

        private static final float ORBIT_RADIUS = 1.2f;
    /**
     * Measured in radians per server update, so one full circle takes 2π / 0.05 ≈ 126 updates, at
     * a distance of 1.2 from the owner.
     */
    private static final float ORBIT_SPEED = 0.05f;

    /**
     * Server-side angle in radians, seeded from angleOffset in create. All orbits advance at the
     * same rate, so their starting spacing is kept.
     */
    private float currentAngle;
    /**
     * -1 means no falling block has been spawned yet, or, after loading, none is known.
     */
    private int fallingBlockId = -1;

    public EntitySandOrbit(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    /**
     * Places the orbit at the owner's position raised by heightOffset and records the owner and
     * starting angle; the orbit is not added to the level here.
     */
    public static EntitySandOrbit create(Level level, Player owner, float angleOffset, float heightOffset) {
        EntitySandOrbit e = new EntitySandOrbit(EntityInit.SAND_ORBIT.get(), level);
        e.m_6034_(owner.m_20185_(), owner.m_20186_() + heightOffset, owner.m_20189_());
        e.f_19804_.m_135381_(OWNER_ID, owner.m_19879_());
        e.f_19804_.m_135381_(ANGLE_OFFSET, angleOffset);
        e.f_19804_.m_135381_(HEIGHT_OFFSET, heightOffset);
        e.currentAngle = angleOffset;
        return e;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER_ID, -1);
        this.f_19804_.m_135372_(ANGLE_OFFSET, 0.0F);
        this.f_19804_.m_135372_(HEIGHT_OFFSET, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        int ownerId = f_19804_.m_135370_(OWNER_ID);
        // The owner is looked up by id on every update, so losing it ends the orbit on the next
        // update.
        Entity ownerEntity = m_9236_().m_6815_(ownerId);
        if (ownerEntity instanceof Player owner && owner.m_6084_()) {
            ItemStack chest = owner.m_6844_(EquipmentSlot.CHEST);
            if (chest.m_41720_() instanceof SandGroundItem && SandShieldJutsu.isActive(chest)) {
                currentAngle += ORBIT_SPEED;
                float height = f_19804_.m_135370_(HEIGHT_OFFSET);
                
                double ox = Math.cos(currentAngle) * ORBIT_RADIUS;
                double oz = Math.sin(currentAngle) * ORBIT_RADIUS;

                double targetX = owner.m_20185_() + ox;
                double targetY = owner.m_20186_() + height;
                double targetZ = owner.m_20189_() + oz;
                // The entity is placed directly with no motion, so it follows the owner rigidly.
                m_6034_(targetX, targetY, targetZ);

                // The falling block is moved only on updates where f_19797_ is divisible by 3, so
                // it can lag the orbit by up to two updates.
                if (f_19797_ % 3 == 0) {
                    updateFallingBlock(targetX, targetY, targetZ);
                }
                return;
            }
        }
        // Reached when the owner is missing, is not a Player, fails m_6084_, or lacks an active
        // SandGroundItem chest piece.
        m_146870_();
    }

    private void updateFallingBlock(double x, double y, double z) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // The stored block is reused while its id still resolves and m_213877_ is false; otherwise
        // a new block is spawned and its id replaces the old one.
        if (fallingBlockId != -1) {
            Entity existing = m_9236_().m_6815_(fallingBlockId);
            if (existing instanceof FallingBlockEntity fb && !fb.m_213877_()) {
                fb.m_6034_(x, y, z);
                fb.m_20256_(Vec3.f_82478_);
                fb.f_19789_ = 0;
                fb.f_31942_ = 1;
                return;
            }
        }

        FallingBlockEntity fb = FallingBlockEntity.m_201971_(sl, BlockPos.m_274561_(x, y, z), Blocks.f_49992_.m_49966_());
        fb.m_6034_(x, y, z);
        fb.m_20256_(Vec3.f_82478_);
        fb.f_19789_ = 0;
        fb.f_31942_ = 1;
        fb.f_31943_ = false;
        sl.m_7967_(fb);
        // The id is kept for reuse here and for cleanup on removal.
        fallingBlockId = fb.m_19879_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Ends the falling block before the parent removal, but only if the id still resolves to a
        // FallingBlockEntity.
        if (fallingBlockId != -1) {
            Entity fb = m_9236_().m_6815_(fallingBlockId);
            if (fb instanceof FallingBlockEntity) fb.m_146870_();
        }
        super.m_142687_(reason);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Because fallingBlockId stays -1 after loading, the next sync spawns a fresh falling
        // block.
        currentAngle = tag.m_128457_("CurrentAngle");
        // Entity ids are runtime-only, so the saved FallingBlockId is not read back.
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("CurrentAngle", currentAngle);
        tag.m_128405_("FallingBlockId", fallingBlockId);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
