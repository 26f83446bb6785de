package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CLightningBeastParticlePacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * EntityKirinEntity — proyectil de rayo del Kirin.
 * 
 * ─── Comportamiento ───────────────────────────────────────────────────────
 *  - Aparece SPAWN_HEIGHT bloques sobre el punto objetivo.
 *  - Desciende en línea recta hacia el target a velocidad constante.
 *  - Al llegar al target, tocar un bloque o después de 200 ticks explota:
 *      · Daño: EXPLOSION_DAMAGE con caída lineal hasta EXPLOSION_RADIUS bloques
 *      · Partículas de lightning beast en impacto
 *  - No daña al jugador que lo invocó.
 */
public class EntityKirinEntity extends Entity {

    // ── Constantes de daño ─────────────────────────────────────────────────
    public static final float EXPLOSION_DAMAGE  = 120f;
    /**
     * Damage falls off linearly to zero at this distance. For example, at 6 blocks the damage is
     * 120 × 0.5 = 60.
     */
    public static final float EXPLOSION_RADIUS  = 12f;   // bloques
    /**
     * Straight down at 1.5 blocks per tick, so from 8 blocks above it reaches the target in about
     * 5 to 6 ticks.
     */
    public static final float SPEED             = 1.5f;  // bloques/tick de descenso
    /**
     * Spawns directly above the target, so the flight direction is pure -Y.
     */
    public static final int   SPAWN_HEIGHT      = 8;     // bloques sobre el target al spawn

    // ── Estado ────────────────────────────────────────────────────────────
    private Vec3   velocity  = Vec3.ZERO;
    /**
     * Only the UUID is stored. The owner player is looked up again when it explodes.
     */
    private UUID   ownerUUID = null;
    private Vec3   targetPos = Vec3.ZERO;
    private int    aliveTicks = 0;
    /**
     * Guards against a second explosion within the same tick.
     */
    private boolean exploded  = false;

    // ── Constructores ──────────────────────────────────────────────────────
    public EntityKirinEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        // Also overrides hurt and isInvulnerableTo below.
        this.setInvulnerable(true);
    }

    /**
     * @param owner     ninja que invocó el Kirin (no puede ser dañado)
     * @param targetPos posición del impacto en el mundo
     */
    public EntityKirinEntity(EntityType<?> type, Level level, Player owner, Vec3 targetPos) {
        this(type, level);
        // owner must be non-null: getUUID is called on it directly.
        this.ownerUUID = owner.getUUID();
        this.targetPos = targetPos;

        // Spawn exactamente sobre el target
        double spawnX = targetPos.x;
        double spawnY = targetPos.y + SPAWN_HEIGHT;
        double spawnZ = targetPos.z;
        this.setPos(spawnX, spawnY, spawnZ);

        // Velocidad apuntando directamente al target (sin parabola, Kirin cae recto)
        Vec3 toTarget = targetPos.subtract(spawnX, spawnY, spawnZ).normalize();
        // The direction is always (0,-1,0), so the velocity is (0,-1.5,0).
        this.velocity  = toTarget.scale(SPEED);

        // Rotación visual (apuntar hacia el target)
        this.setYRot((float) Math.toDegrees(Math.atan2(-toTarget.x, toTarget.z)));
        // With toTarget.y equal to -1, the pitch is asin(1) = 90°, pointing straight down.
        this.setXRot((float) Math.toDegrees(Math.asin(-toTarget.y)));
    }

    // ── Tick ───────────────────────────────────────────────────────────────
    @Override
    public void tick() {
        // Position is advanced by hand on both sides, because the stored velocity never goes
        // through deltaMovement.
        super.tick();
        aliveTicks++;

        // Mover
        this.setPos(getX() + velocity.x, getY() + velocity.y, getZ() + velocity.z);

        // Client copies move but never explode or send packets.
        if (level().isClientSide) return;  // partículas se envían desde el server

        // After the explosion the entity is discarded, so this only guards the same tick.
        if (exploded) return;

        // Partículas de lightning beast
        if (aliveTicks % 2 == 0) {
            // Trail particles go out every other tick to clients within 128 blocks.
            PacketHandler.INSTANCE.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                    getX(), getY(), getZ(), 128, level().dimension())),
                new S2CLightningBeastParticlePacket(position()));
        }

        // The first 4 ticks skip impact checks, so a spawn inside blocks doesn't detonate at once.
        // By tick 5 it has already dropped 7.5 blocks.
        if (aliveTicks < 5) return;

        // Detectar impacto: hemos llegado al target o tocado el suelo
        boolean reachedTarget = position().distanceTo(targetPos) < 2.5;
        // Any block overlapping the current bounding box counts as ground.
        boolean hitGround     = !level().noCollision(this, getBoundingBox());
        // Past 200 ticks (10 s) it explodes anyway, in case it never reaches the target or ground.
        boolean expired       = aliveTicks > 200; // 10s a 20tps como límite de seguridad

        if (reachedTarget || hitGround || expired) {
            // Explodes wherever it is, which may not be exactly targetPos.
            explode();
        }
    }

    // ── Explosión ─────────────────────────────────────────────────────────
    private void explode() {
        if (exploded) return;
        // Set before any side effect, so re-entry through explosion callbacks cannot run a second
        // explosion.
        exploded = true;

        Vec3 pos = position();

        // Sonido del Kirin (trueno e impacto de rayo)
        level().playSound(null, pos.x, pos.y, pos.z,
            SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 8.0f, 0.6f);
        // Both sounds play to everyone nearby, because the player argument is null.
        level().playSound(null, pos.x, pos.y, pos.z,
            SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.HOSTILE, 5.0f, 0.8f);

        // Explosión vanilla (destruye bloques)
        // El invocador queda invulnerable solo durante la explosión vanilla
        Player blastOwner = getOwnerPlayer();
        boolean ownerWasInvulnerable = blastOwner != null && blastOwner.isInvulnerable();
        if (blastOwner != null) blastOwner.setInvulnerable(true);
        try {
            level().explode(this, pos.x, pos.y, pos.z, 8.0f, Level.ExplosionInteraction.BLOCK);
        } finally {
            if (blastOwner != null) blastOwner.setInvulnerable(ownerWasInvulnerable);
        }

        // Desactiva bakuton activos cercanos
        LandmineJutsu.tryDisarm(level(), pos, "kirin");
        // Each player within the radius box is passed to the palm disarm, and the landmine disarm
        // runs once at the explosion point.
        level().getEntitiesOfClass(Player.class, new AABB(pos, pos).inflate(EXPLOSION_RADIUS))
               .forEach(p -> ExplodingPalmJutsu.tryDisarm(level(), pos, "kirin", p));

        // Daño en área
        Player owner = getOwnerPlayer();
        // Magic damage, with no entity attributed.
        DamageSource dmgSrc = damageSources().magic();

        // The box is a cube, but the falloff below trims the corners: entities beyond 12 blocks
        // get 0.
        List<Entity> targets = level().getEntitiesOfClass(Entity.class,
            new AABB(pos.x - EXPLOSION_RADIUS, pos.y - EXPLOSION_RADIUS, pos.z - EXPLOSION_RADIUS,
                     pos.x + EXPLOSION_RADIUS, pos.y + EXPLOSION_RADIUS, pos.z + EXPLOSION_RADIUS),
            e -> e.isAlive()
                && e != this
                && (owner == null || !e.getUUID().equals(owner.getUUID())));

        for (Entity target : targets) {
            float dist   = target.distanceTo(this);
            // For example, at a distance of 3 the falloff is 0.75, giving 90 damage and knockback
            // scaled the same way.
            float falloff = Math.max(0, 1f - dist / EXPLOSION_RADIUS);
            float damage  = EXPLOSION_DAMAGE * falloff;
            // Targets within about 0.1 block of the edge get under 1 damage and are skipped, with
            // no knockback.
            if (damage < 1f) continue;

            target.hurt(dmgSrc, damage);
            // Knockback proporcional
            Vec3 kb = target.position().subtract(pos).normalize().scale(1.5 * falloff);
            // Sets velocity rather than adding to it, so existing motion is replaced.
            target.setDeltaMovement(kb.x, 0.5 * falloff, kb.z);
            // Marks the entity so the new motion is applied right away.
            target.hasImpulse = true;
        }

        // Partículas de impacto
        PacketHandler.INSTANCE.send(
            PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                pos.x, pos.y, pos.z, 128, level().dimension())),
            new S2CLightningBeastParticlePacket(pos, true));

        // Partículas adicionales de ring
        for (int i = 0; i < 6; i++) {
            // The ring offsets span ±4.8 blocks horizontally and ±2.4 vertically around the
            // impact.
            double ox = (random.nextDouble() - 0.5) * EXPLOSION_RADIUS * 0.8;
            double oy = (random.nextDouble() - 0.5) * EXPLOSION_RADIUS * 0.4;
            double oz = (random.nextDouble() - 0.5) * EXPLOSION_RADIUS * 0.8;
            Vec3 subPos = pos.add(ox, oy, oz);
            PacketHandler.INSTANCE.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                    pos.x, pos.y, pos.z, 128, level().dimension())),
                new S2CLightningBeastParticlePacket(subPos, true));
        }

        // Removed right after the explosion, so no further ticks run.
        this.discard();
    }

    @Nullable
    private Player getOwnerPlayer() {
        if (ownerUUID == null) return null;
        // Resolves the owner only among players in this level. Returns null on clients.
        if (level() instanceof ServerLevel sl)
            return sl.getPlayerByUUID(ownerUUID);
        return null;
    }

    /** Posición objetivo de impacto. */
    public Vec3 getTargetPos() { return targetPos; }

    // ── Inmunidad ──────────────────────────────────────────────────────────
    @Override public boolean hurt(DamageSource src, float amt) { return false; }
    /**
     * Immune to every damage source, including the explosion it creates.
     */
    @Override public boolean isInvulnerableTo(DamageSource src) { return true; }
    @Override public boolean isPickable()    { return false; }
    @Override public boolean isPushable()    { return false; }

    @Override protected void defineSynchedData() {}

    /**
     * exploded is not saved, but discarded entities are not saved anyway.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("AliveTicks", aliveTicks);
        tag.putDouble("VelX", velocity.x);
        tag.putDouble("VelY", velocity.y);
        tag.putDouble("VelZ", velocity.z);
        tag.putDouble("TargetX", targetPos.x);
        tag.putDouble("TargetY", targetPos.y);
        tag.putDouble("TargetZ", targetPos.z);
        if (ownerUUID != null) tag.putUUID("OwnerUUID", ownerUUID);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        aliveTicks = tag.getInt("AliveTicks");
        // Restores the velocity so a reloaded Kirin keeps falling. Without this data it would stay
        // still until it expires after 200 ticks.
        velocity   = new Vec3(tag.getDouble("VelX"), tag.getDouble("VelY"), tag.getDouble("VelZ"));
        targetPos  = new Vec3(tag.getDouble("TargetX"), tag.getDouble("TargetY"), tag.getDouble("TargetZ"));
        if (tag.hasUUID("OwnerUUID")) ownerUUID = tag.getUUID("OwnerUUID");
    }
}
