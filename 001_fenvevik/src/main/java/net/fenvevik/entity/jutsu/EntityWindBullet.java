/*
 * A gravity-free projectile carrying a synced power value that, on the server, explodes when it
 * hits a block or any entity other than its shooter. Power is set by the shooter constructor and
 * saved to and restored from the "power" tag. It sizes the blast radius, the wind damage, the
 * sound pitch and the client-side visual radius. An impact runs one fixed sequence: vanilla
 * explosion, a box-then-sphere sweep dealing custom wind damage, a sound, server-spawned particle
 * rings, then removal. The client only emits swirling particles each tick, and on both sides the
 * bullet removes itself once f_19797_ passes 200.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;

public class EntityWindBullet extends ThrowableProjectile {

    /**
     * Registered against this class so the value is synced to clients, where getVisualRadius reads
     * it for the particle cloud.
     */
    private static final EntityDataAccessor<Float> DATA_POWER =
            SynchedEntityData.m_135353_(EntityWindBullet.class, EntityDataSerializers.f_135029_);

    // Explosion radius range in blocks, scaled by power
    private static final float MIN_RADIUS = 2.0f;
    /**
     * With power p the blast radius is 2 + 6p, so p = 1.0 gives 8 blocks and p = 0 gives 2;
     * setPower does not clamp, so power above 1 goes past MAX_RADIUS.
     */
    private static final float MAX_RADIUS = 8.0f;

    /**
     * Type-only constructor: power keeps the 1.0 default from the data definition unless set or
     * read back from a tag.
     */
    public EntityWindBullet(EntityType<? extends EntityWindBullet> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Launches at 1.5 times the shooter's look vector and copies the shooter's two rotation angles
     * onto the bullet.
     */
    public EntityWindBullet(Level level, LivingEntity shooter, float power) {
        super(EntityInit.WIND_BULLET.get(), shooter, level);
        this.setPower(power);
        this.m_20242_(true);

        Vec3 look = shooter.m_20154_(); // camera look, not body
        this.m_20256_(look.m_82490_(1.5));

        // start just below eye height
        this.m_7678_(
                shooter.m_20185_(),
                shooter.m_20188_() - 0.1D,
                shooter.m_20189_(),
                shooter.m_146908_(),
                shooter.m_146909_()
        );
    }


    @Override
    protected void m_8097_() {
        // The default of 1.0 means a bullet built without setPower explodes at the full 8-block
        // radius.
        this.f_19804_.m_135372_(DATA_POWER, 1.0f);
    }

    public void setPower(float power) {
        this.f_19804_.m_135381_(DATA_POWER, power);
    }

    public float getPower() {
        return this.f_19804_.m_135370_(DATA_POWER);
    }

    // Wind bullet has no gravity
    @Override
    protected float m_7139_() {
        return 0.0f;
    }

    // --- Visual radius used by render ---
    public float getVisualRadius() {
        // e.g. power 1.0 -> 4.0
        return 1.0f + 3.0f * this.getPower();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Server-only, since explodeAndPush casts the level to ServerLevel.
        if (!this.m_9236_().f_46443_) {
            explodeAndPush();
        }
    }

    /**
     * The shooter comparison uses m_19749_, the same value dealWindDamage later excludes as owner.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        // hit any entity that isn't the shooter
        if (!this.m_9236_().f_46443_ && result.m_82443_() != this.m_19749_()) {
            explodeAndPush();
        }
    }

    private void explodeAndPush() {
        float power = getPower();
        // Worked example: power 0.5 gives radius 2 + 6 * 0.5 = 5 blocks, explosion strength 4.0,
        // wind damage 17.5 and sound pitch 0.65.
        float radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * power;

        // Vanilla explosion with TNT-style block interaction
        this.m_9236_().m_255391_(
                this, // source
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                radius * 0.8f, // explosion power
                false, // fire
                Level.ExplosionInteraction.TNT
        );

        // Custom wind damage on top of vanilla explosion
        dealWindDamage((ServerLevel) this.m_9236_(), radius, power);

        // Wind explosion sound
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.NEUTRAL, 3.0F, 0.5F + power * 0.3F);

        // Custom particle explosion
        spawnExplosionParticle((ServerLevel) this.m_9236_(), radius);

        // kill the projectile
        this.m_146870_();
    }

    /**
     * Gathers entities in a cube of half-width radius around the bullet, then keeps only living
     * ones other than the owner whose squared distance is within radius squared, so the cube's
     * corners are left out.
     */
    private void dealWindDamage(ServerLevel level, float radius, float power) {
        AABB box = new AABB(
                this.m_20185_() - radius, this.m_20186_() - radius, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + radius, this.m_20189_() + radius
        );
        Entity owner = this.m_19749_();
        for (Entity e : level.m_45933_(this, box)) {
            if (e instanceof LivingEntity living && e != owner) {
                double distanceSq = e.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                // With radius 5, an entity offset (3, 0, 4) has distanceSq 25 and is hit; one at
                // (4, 0, 4) has 32 and is skipped.
                if (distanceSq <= radius * radius) {
                    // Reset hurt resistant time and apply wind damage
                    living.f_19802_ = 0;
                    // The wind damage type is looked up from the registry for each entity hit; the
                    // source names the bullet as direct cause and the owner, possibly null, as
                    // attacker.
                    Holder.Reference<DamageType> dmgType = living.m_9236_()
                            .m_9598_().m_175515_(Registries.f_268580_)
                            .m_246971_(ModDamageTypes.WIND);
                    DamageSource windDmg = new DamageSource(dmgType, this, owner);
                    living.m_6469_(windDmg, 35.0F * power);
                }
            }
        }
    }

    /**
     * Spawns 60 cloud particles evenly spaced by angle (2π/60 apart) on a ring whose distance from
     * the centre is 0.8 plus 0.4 times a random value, times radius. Then it spawns 30 leaf
     * particles scattered across a box 1.5 radii wide.
     */
    private void spawnExplosionParticle(ServerLevel level, float radius) {
        for (int i = 0; i < 60; i++) {
            double angle = i * (Math.PI * 2) / 60;
            double spreadRadius = radius * (0.8 + level.m_213780_().m_188500_() * 0.4);
            level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    this.m_20185_() + Math.cos(angle) * spreadRadius,
                    this.m_20186_() + (level.m_213780_().m_188500_() - 0.5) * radius,
                    this.m_20189_() + Math.sin(angle) * spreadRadius,
                    1, 0.0, 0.05, 0.0, 0.05);
        }

        for (int i = 0; i < 30; i++) {
            level.m_8767_(ParticleInit.WIND_LEAF.get(),
                    this.m_20185_() + (level.m_213780_().m_188500_() - 0.5) * radius * 1.5,
                    this.m_20186_() + level.m_213780_().m_188500_() * radius,
                    this.m_20189_() + (level.m_213780_().m_188500_() - 0.5) * radius * 1.5,
                    1, 0.0, 0.1, 0.0, 0.02);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client-only: eight cloud particles per tick at random offsets in a cube whose side is
        // half the visual radius, for example 2 blocks wide at power 1.0.
        if (this.m_9236_().f_46443_) {
            // client-side swirling particles
            float r = getVisualRadius() * 0.5f;
            for (int i = 0; i < 8; i++) {
                double ox = (this.m_9236_().m_213780_().m_188500_() - 0.5D) * r;
                double oy = (this.m_9236_().m_213780_().m_188500_() - 0.5D) * r;
                double oz = (this.m_9236_().m_213780_().m_188500_() - 0.5D) * r;
                this.m_9236_().m_7106_((ParticleOptions) ParticleInit.WIND_CLOUD.get(),
                        this.m_20185_() + ox,
                        this.m_20186_() + oy,
                        this.m_20189_() + oz,
                        0.0, 0.02, 0.0);
            }
        }

        // Past 200 of f_19797_ the bullet is removed without exploding, on whichever side runs
        // this.
        if (this.f_19797_ > 200) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("power", this.getPower());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without "power" keeps the current value instead of zeroing it.
        if (tag.m_128441_("power")) {
            this.setPower(tag.m_128457_("power"));
        }
    }

    @Override
    public boolean m_6060_() { return false; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet, unlike EntityWoodGolem, which builds the vanilla
        // add-entity packet.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
