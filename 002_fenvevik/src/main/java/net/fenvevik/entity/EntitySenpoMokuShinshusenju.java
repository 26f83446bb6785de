/*
 * A large moving entity that travels in a straight line along the horizontal direction its owner
 * faced, may carry that owner as its single rider, and repeatedly strikes living entities in a
 * tall box around it. Position is advanced on both client and server each update, while damage,
 * chakra draining, knockback and sound run on the server only. Player victims take PLAYER_DAMAGE,
 * and their chakra in the NinjaDataProvider capability is set to zero and synced through
 * ModEvents.syncChakra. The owner is tracked by UUID, which is saved with the direction.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EntitySenpoMokuShinshusenju extends Entity {
    private static final double SPEED = 0.8;
    private static final int LIFETIME = 320;
    private static final double HIT_RADIUS = 12.0;
    private static final double HIT_HEIGHT = 40.0;
    private static final float MOB_DAMAGE = 30f;
    private static final float PLAYER_DAMAGE = 60f;
    private static final int HIT_INTERVAL = 5; // hit every 5 ticks (~0.25 sec)

    private double dirX = 0;
    private double dirZ = 1;
    private UUID ownerUUID = null;

    public EntitySenpoMokuShinshusenju(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public EntitySenpoMokuShinshusenju(Level level, Player owner) {
        this(EntityInit.SENPO_MOKU_SHINSHUSENJU.get(), level);
        this.ownerUUID = owner.m_20148_();
        Vec3 look = owner.m_20154_();
        // The look vector is flattened to the XZ plane and normalised. For example, a look of
        // (0.6, -0.8, 0) gives length 0.6 and direction (1, 0). Looking nearly straight up or down
        // falls back to (0, 1).
        double len = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        this.dirX = len > 0.001 ? look.f_82479_ / len : 0;
        this.dirZ = len > 0.001 ? look.f_82481_ / len : 1;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ > LIFETIME) {
            this.m_146870_();
            return;
        }

        // Y never changes; at 0.8 per count the entity covers about 256 blocks over LIFETIME.
        this.m_6034_(this.m_20185_() + this.dirX * SPEED, this.m_20186_(),
                this.m_20189_() + this.dirZ * SPEED);

        if (this.m_9236_().f_46443_) return;

        // Hits happen only on multiples of 5, about 64 rounds in all.
        if (this.f_19797_ % HIT_INTERVAL != 0) return;

        // The box is 24 by 24 wide and runs from 2 below to 40 above the entity.
        AABB box = new AABB(this.m_20185_() - HIT_RADIUS, this.m_20186_() - 2,
                this.m_20189_() - HIT_RADIUS, this.m_20185_() + HIT_RADIUS,
                this.m_20186_() + HIT_HEIGHT, this.m_20189_() + HIT_RADIUS);

        this.m_9236_().m_6443_(LivingEntity.class, box, e -> {
            if (!e.m_6084_()) return false;
            // If ownerUUID is null, for example after loading a tag without it, every living
            // entity is hit.
            if (this.ownerUUID != null && e.m_20148_().equals(this.ownerUUID)) return false;
            return true;
        }).forEach(e -> {
            e.f_19802_ = 0;
            if (e instanceof Player targetPlayer) {
                // Players also lose all of their chakra
                e.m_6469_(this.m_9236_().m_269111_().m_269425_(), PLAYER_DAMAGE);
                // Players without the capability still take the damage and get the message; the
                // sync runs only for a ServerPlayer.
                targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                    data.setChakra(0.0);
                    if (targetPlayer instanceof ServerPlayer sp) ModEvents.syncChakra(sp, data);
                });
                targetPlayer.m_5661_(Component.m_237115_("tooltip.fenvevik.entity.moku_shinshusenju"), true);
            } else {
                e.m_6469_(this.m_9236_().m_269111_().m_269425_(), MOB_DAMAGE);
            }
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 5, false, false, false));
            // The push grows with the offset: a victim 10 blocks east gets 3.0 along X, a victim
            // at the centre gets almost none, and the vertical component is always 0.2.
            double pushX = (e.m_20185_() - this.m_20185_()) * 0.3;
            double pushZ = (e.m_20189_() - this.m_20189_()) * 0.3;
            e.m_20334_(pushX, 0.2, pushZ);
        });

        // Sound plays on every 20th count, which is also a multiple of HIT_INTERVAL, so it always
        // comes with a hit round.
        if (this.f_19797_ % 20 == 0) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12630_, SoundSource.NEUTRAL, 3f, 0.4f);
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Only the owner player can ride, and only while no one else is riding.
        return this.m_20197_().isEmpty() && passenger instanceof Player p
                && (this.ownerUUID != null && p.m_20148_().equals(this.ownerUUID));
    }

    @Override
    public void m_19956_(Entity passenger, Entity.MoveFunction callback) {
        if (this.m_20363_(passenger)) {
            // The rider is placed 9 blocks above the entity's base.
            callback.m_20372_(passenger, this.m_20185_(), this.m_20186_() + 9, this.m_20189_());
        }
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        return new Vec3(this.m_20185_() + 2, this.m_20186_(), this.m_20189_() + 2);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_("dirX", this.dirX);
        tag.m_128347_("dirZ", this.dirZ);
        if (this.ownerUUID != null) tag.m_128362_("ownerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.dirX = tag.m_128459_("dirX");
        this.dirZ = tag.m_128459_("dirZ");
        // The direction keys are read unconditionally, but the UUID is read only when present, so
        // otherwise it stays null.
        if (tag.m_128403_("ownerUUID")) this.ownerUUID = tag.m_128342_("ownerUUID");
    }

    public double getDirX() {
        return this.dirX;
    }

    public double getDirZ() {
        return this.dirZ;
    }
}
