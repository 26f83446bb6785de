/*
 * Runs a falling sealing gate on the server. Each tick it either moves down toward a fixed target
 * or, once landed, works on the entities it caught at landing. Landing seals every living entity
 * in a box around it except the owner and records their UUIDs in sealedEntities. Later ticks look
 * those UUIDs up again, hold the entities still, renew their effects and drain chakra or health
 * once per second. The shared sealedChakra total decides release, and the gate removes itself once
 * sealedEntities is empty.
 */
package net.fenvevik.entity.jutsu;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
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
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Myojinmon — sealing gate.
 *
 * Drops from FALL_HEIGHT blocks above the target position and, on landing, seals
 * every living entity in range except the owner:
 *   - slowness, weakness and mining fatigue (level 255), plus nausea
 *   - frozen in place
 *   - every second, DRAIN_PERCENT of a player's current chakra is drained
 *     (non-players take magic damage instead)
 *   - once SEAL_CHAKRA_GOAL chakra has been gathered, the seal is released
 */
public class EntityMyojinmon extends Entity {
    /**
     * Blocks descended per tick; starting FALL_HEIGHT above the target, the gate lands after about
     * 25 ticks (30 / 1.2).
     */
    private static final double FALL_SPEED     = 1.2;
    private static final double SEAL_RADIUS    = 4.0;
    private static final double DRAIN_PERCENT  = 0.15;   // 15% of current chakra removed per second
    private static final double SEAL_CHAKRA_GOAL = 15000.0;
    private static final int    FALL_HEIGHT    = 30;
    private static final float  SEAL_RANGE     = 3.0f;

    private boolean landed = false;
    private double  targetX, targetY, targetZ;
    /**
     * Running total across all targets rather than per entity, so chakra taken from one target
     * counts toward every target's release.
     */
    private double  sealedChakra = 0;
    private UUID ownerUUID = null;
    /**
     * Only onLand adds to this set, so after landing it can only shrink.
     */
    private final Set<UUID> sealedEntities = new HashSet<>();

    public EntityMyojinmon(EntityType<?> type, Level world) {
        super(type, world);
        this.f_19794_ = true;
    }

    /**
     * The target coordinates are kept apart from the position so the fall can snap exactly onto
     * them.
     */
    public EntityMyojinmon(Level world, Player owner,
            double x, double y, double z) {
        this(EntityInit.MYOJINMON.get(), world);
        this.ownerUUID = owner.m_20148_();
        this.targetX = x; this.targetY = y; this.targetZ = z;
        this.m_6034_(x, y + FALL_HEIGHT, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Falling and sealing logic is skipped on the client side of the level.
        if (m_9236_().f_46443_) return;

        if (!landed) {
            tickFalling();
        } else {
            tickSealed();
        }
    }

    private void tickFalling() {
        double dy = targetY - this.m_20186_();
        // Lands when the remaining drop is at most one step, or when the gate is already below the
        // target, snapping to the exact target so it never overshoots. For example, 1.0 block
        // above gives dy = -1.0 >= -1.2, so it lands this tick instead of moving to 0.2 below.
        if (dy >= -FALL_SPEED) {
            this.m_6034_(targetX, targetY, targetZ);
            landed = true;
            onLand();
        } else {
            this.m_6034_(m_20185_(), m_20186_() - FALL_SPEED, m_20189_());
        }
    }

    private void onLand() {
        // Landing sound
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_12630_,
                SoundSource.NEUTRAL, 3.0f, 0.4f);

        // Seal all nearby entities
        AABB box = new AABB(m_20185_() - SEAL_RADIUS, m_20186_() - 2, m_20189_() - SEAL_RADIUS,
                m_20185_() + SEAL_RADIUS, m_20186_() + 10, m_20189_() + SEAL_RADIUS);
        // The catch box reaches SEAL_RADIUS sideways, 2 below and 10 above the landing point; a
        // null owner excludes nobody.
        m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && (ownerUUID == null || !e.m_20148_().equals(ownerUUID)))
          .forEach(e -> {
              sealedEntities.add(e.m_20148_());
              applySealEffects(e);
              if (e instanceof Player p)
                  p.m_5661_(Component.m_237115_("message.fenvevik.myojin.chakra_steal"), false);
          });

        // Sealing sound
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11736_,
                SoundSource.NEUTRAL, 1.5f, 0.5f);
    }

    private void tickSealed() {
        // Can already be empty on the first landed tick if nothing stood in range at landing; the
        // gate then vanishes without the release sound.
        if (sealedEntities.isEmpty()) {
            // All sealed targets cleared or dead
            this.m_146870_();
            return;
        }

        // Tick seal effects and chakra drain on sealed entities
        Set<UUID> toRemove = new HashSet<>();

        // Sealed entities are looked up again each tick inside a 40-block-wide box from 5 below to
        // 20 above. A sealed entity outside it is skipped this tick but stays in the set.
        m_9236_().m_6443_(LivingEntity.class,
                new AABB(m_20185_() - 20, m_20186_() - 5, m_20189_() - 20,
                         m_20185_() + 20, m_20186_() + 20, m_20189_() + 20),
                e -> sealedEntities.contains(e.m_20148_())).forEach(e -> {
            // Dead entities are only collected here and taken out of the set after the scan.
            if (!e.m_6084_()) {
                toRemove.add(e.m_20148_());
                return;
            }
            // Re-setting the current position every tick, together with the zero velocity, holds
            // the entity on its spot even if something moved it since the last tick.
            e.m_20256_(Vec3.f_82478_);  // freeze position
            e.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            // Re-apply effects and drain chakra every second
            if (f_19797_ % 20 == 0) {
                // Effects last 40 ticks and are renewed every 20, so they do not run out while the
                // entity stays sealed; the drain runs on the same once-per-second beat.
                applySealEffects(e);
                drainChakra(e);
            }
            // Particle binding effect
            if (f_19797_ % 5 == 0 && m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123748_,
                        e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 3, 0.5, 0.8, 0.5, 0.05);
            }
        });

        // drainChakra and releaseSeal may already have removed entries during the scan; this
        // removes the dead ones.
        sealedEntities.removeAll(toRemove);

        // Reached when the last target died or was released this tick; this path plays the release
        // sound before removal.
        if (sealedEntities.isEmpty()) {
            // Target(s) released → disappear with sound
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_11738_,
                    SoundSource.NEUTRAL, 1.0f, 1.2f);
            this.m_146870_();
        }
    }

    /**
     * Three effects use amplifier 255 and the last uses amplifier 1, each for 40 ticks with no
     * ambient flag, particles or icon.
     */
    private void applySealEffects(LivingEntity e) {
        e.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_, 40, 255, false, false, false));
        e.m_7292_(new MobEffectInstance(
                MobEffects.f_19613_, 40, 255, false, false, false));
        e.m_7292_(new MobEffectInstance(
                MobEffects.f_19599_, 40, 255, false, false, false));
        e.m_7292_(new MobEffectInstance(
                MobEffects.f_19604_, 40, 1, false, false, false));
    }

    private void drainChakra(LivingEntity e) {
        if (e instanceof Player player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                double current = cap.getChakra();
                // 1000 chakra loses 150 and keeps 850; 5 chakra would lose 0.75, raised to 1 by
                // the floor below, leaving 4. Because the drain is a share of what remains, a lone
                // player's chakra shrinks by 15% each second.
                double drain   = current * DRAIN_PERCENT;
                drain = Math.max(1.0, drain);
                cap.setChakra(current - drain);
                sealedChakra += drain;

                // Server players get the new value sent to their client right after the change.
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, cap);

                // Report sealing progress
                double pct = Math.min(1.0, sealedChakra / SEAL_CHAKRA_GOAL) * 100.0;
                // Shows the shared total against SEAL_CHAKRA_GOAL, capped at 100%; for example,
                // 3000 gathered shows 20%.
                player.m_5661_(Component.m_237110_(
                        "message.fenvevik.myojin.chakra_now",
                        sealedChakra,
                        SEAL_CHAKRA_GOAL,
                        pct), false);

                // sealedChakra only ever grows, so once the goal is reached, every player still
                // sealed is released on their next drain.
                if (sealedChakra >= SEAL_CHAKRA_GOAL) {
                    releaseSeal(player);
                }
            });
        } else {
            // Non-player: damage directly (simple model)
            e.f_19802_ = 0;
            // The invulnerability timer is zeroed just above so this hit is not blocked by recent
            // damage. Each non-player drain adds 500, so a lone mob brings the total to 15000
            // after 30 drains, about 30 seconds.
            e.m_6469_(m_9236_().m_269111_().m_269425_(), 3.0f);
            sealedChakra += 500.0;
        }

        // Remove entity from sealed list if captured goal reached
        if (!(e instanceof Player) && sealedChakra >= SEAL_CHAKRA_GOAL) {
            // Non-players get no release call; they leave the set here once the shared total
            // reaches the goal.
            sealedEntities.remove(e.m_20148_());
        }
    }

    /**
     * Strips the four seal effects at once instead of waiting for their 40-tick durations to run
     * out.
     */
    private void releaseSeal(Player player) {
        sealedEntities.remove(player.m_20148_());
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19599_);
        player.m_21195_(MobEffects.f_19604_);
        player.m_5661_(Component.m_237115_("message.fenvevik.myojin.delete"), false);
        m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12275_,
                SoundSource.PLAYERS, 1.0f, 1.5f);
    }

    public boolean isLanded() { return landed; }

    @Override public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the client can create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {
        // Saves landing state, fall target, gathered chakra and owner. sealedEntities is not among
        // them, so a reloaded landed gate finds its set empty and removes itself.
        tag.m_128379_("landed", landed);
        tag.m_128347_("targetX", targetX); tag.m_128347_("targetY", targetY); tag.m_128347_("targetZ", targetZ);
        tag.m_128347_("sealedChakra", sealedChakra);
        if (ownerUUID != null) tag.m_128362_("ownerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        landed = tag.m_128471_("landed");
        targetX = tag.m_128459_("targetX"); targetY = tag.m_128459_("targetY"); targetZ = tag.m_128459_("targetZ");
        sealedChakra = tag.m_128459_("sealedChakra");
        // The owner is read only when stored, so a gate saved without one keeps a null owner.
        if (tag.m_128403_("ownerUUID")) ownerUUID = tag.m_128342_("ownerUUID");
    }
}
