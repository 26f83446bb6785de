/*
 * Base for the Pain path mobs: each path calls m_5634_ on a fixed interval, rejects DamageSource
 * hits caused by its own group or its controlling player, and coordinates targets and positions
 * with the rest of its group. On the server, m_8119_ uses f_19797_ % 10 to run at most one of four
 * jobs per tick: adopting the controller's target, holding a combat slot around the target,
 * holding an idle slot around the controller, or jumping back when too far away. Group state lives
 * in pathUUIDs, leaderUUID and controllerUUID, which are filled through the PainPath setters and
 * setControllerUUID. A chosen target is pushed to every other path through
 * EntityTypeTestPathHelper with a shared expiry tick. All of this state is written to the compound
 * tag in m_7380_ and read back in m_7378_.
 */
package net.fenvevik.entity.tech;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.ai.FollowPainLeaderGoal;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.akatsuki.PathAnimal;
import net.fenvevik.entity.akatsuki.PathAsura;
import net.fenvevik.entity.akatsuki.PathHuman;
import net.fenvevik.entity.akatsuki.PathNaraki;
import net.fenvevik.entity.akatsuki.PathPreta;

public abstract class AbstractPainPath extends Monster implements PainPath {

    /**
     * UUIDs of every path in the group, starting with this entity's own from the constructor; used
     * to block friendly hits, to filter targets and to find who receives a shared target.
     */
    protected List<UUID> pathUUIDs = new ArrayList<>();
    /**
     * Set by setPainLeader; isValidControllerTarget always rejects this UUID as a target.
     */
    protected UUID leaderUUID = null;
    /**
     * UUID of the controlling Player, resolved with m_46003_; while null, the sync, idle-formation
     * and jump helpers return at once, and combat slots are measured from this entity instead.
     */
    protected UUID controllerUUID = null;
    private long playerSpottedTick = -1L;
    private int attackDelay = -1;
    /**
     * Set to true whenever this class gives the path a target, whether from a hit or from the
     * controller; saved under PainPathAttacking.
     */
    protected boolean attacking = false;

    /**
     * Target shared across the group until forcedTargetUntilTick; other paths write it directly
     * through EntityTypeTestPathHelper, and getForcedTarget clears it once it expires or becomes
     * invalid.
     */
    protected UUID forcedTargetUUID = null;
    protected long forcedTargetUntilTick = 0;
    protected static final float HP_REGEN_PER_SEC = 5.0F;
    protected static final int HP_REGEN_INTERVAL = 20;
    /**
     * Added to m_46467_(): a target set at 1000 stays forced through 1100 and is dropped at 1101.
     */
    protected static final int CONTROLLER_TARGET_STICK_TICKS = 100;
    /**
     * Compared as a square, 32 * 32 = 1024, against m_20280_: from 1024 up
     * tryTeleportNearController acts, and up to 1024 maintainFormationNearController takes over.
     */
    protected static final double CONTROLLER_TELEPORT_DIST = 32.0;
    /**
     * Idle slack: a path closer than 4 (16 squared) to its controller slot is not sent anywhere.
     */
    protected static final double CONTROLLER_FORMATION_MOVE_DIST = 4.0;
    /**
     * Combat slack, squared to 5.0625 before it is compared with m_20275_.
     */
    protected static final double COMBAT_FORMATION_MOVE_DIST = 2.25;

    public AbstractPainPath(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
        this.m_21530_();
        // Seeds the group list with this entity's own UUID, so m_6469_ and isValidControllerTarget
        // exclude it before setAllPathUUIDs is ever called.
        this.pathUUIDs.add(this.m_20148_());
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
        // FollowPainLeaderGoal sits at 2, between MeleeAttackGoal at 1 and wandering at 3;
        // HurtByTargetGoal goes into f_21346_, a selector separate from f_21345_.
        this.f_21345_.m_25352_(2, new FollowPainLeaderGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below is server-side work; each helper also checks for ServerLevel again.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Runs at f_19797_ values 0, 20, 40 and so on, and only while m_21223_() is below
        // m_21233_().
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }
        // Spread targeting and formation work over different ticks
        int phase = this.f_19797_ % 10;
        if (phase == 0) {
            this.syncControllerCombatTarget();
        }
        if (phase == 2) {
            this.maintainCombatFormation();
        }
        if (phase == 4) {
            this.maintainFormationNearController();
        }
        // Each helper checks f_19797_ again; tryTeleportNearController also requires f_19797_ % 20
        // == 6, so it acts at 6, 26 and 46 but not at 16 or 36.
        if (phase == 6) {
            this.tryTeleportNearController();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A hit caused by a LivingEntity in pathUUIDs (this entity included) or by the controller
        // is rejected before super sees it.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            if (this.pathUUIDs.contains(attacker.m_20148_())) {
                return false;
            }
            if (this.controllerUUID != null && this.controllerUUID.equals(attacker.m_20148_())) {
                return false;
            }
        }
        // With no causing entity there is nobody to retarget, so the super result is returned
        // unchanged.
        if (source.m_7639_() == null) {
            return super.m_6469_(source, amount);
        }
        // The causing entity becomes the target only after super accepts the hit; a non-living
        // causing entity still returns true without retargeting.
        boolean result = super.m_6469_(source, amount);
        if (!result) {
            return false;
        }
        if (source.m_7639_() instanceof Player p) {
            this.m_6710_(p);
            this.attacking = true;
        } else if (source.m_7639_() instanceof LivingEntity e) {
            this.m_6710_(e);
            this.attacking = true;
        }
        return true;
    }

    @Override
    public void setPainLeader(EntityPain leader) {
        this.leaderUUID = leader.m_20148_();
    }

    @Override
    public void setAllPathUUIDs(List<UUID> uuids) {
        // Copies the list, so the caller's list and this one are independent; the own UUID stays
        // in the group only if the caller's list contains it.
        this.pathUUIDs = new ArrayList<>(uuids);
    }

    @Override
    public List<UUID> getPathUUIDs() {
        return this.pathUUIDs;
    }

    public UUID getLeaderUUID() {
        return this.leaderUUID;
    }

    public void setControllerUUID(UUID controllerUUID) {
        this.controllerUUID = controllerUUID;
    }

    public UUID getControllerUUID() {
        return this.controllerUUID;
    }

    public boolean isAttacking() {
        return this.attacking;
    }

    /**
     * Called from m_8119_ at phase 0, where the % 5 test always passes. A still-valid forced
     * target wins and is set again without extending its expiry; otherwise m_21214_() of the
     * controller is tried, then m_21188_(), and the first valid one is spread to the group by
     * applyCoordinatedTarget.
     */
    protected void syncControllerCombatTarget() {
        if (this.controllerUUID == null) {
            return;
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_19797_ % 5 != 0) {
                return;
            }
            Player controller = serverLevel.m_46003_(this.controllerUUID);
            if (controller == null || !controller.m_6084_()) {
                return;
            }
            LivingEntity preferredTarget = this.getForcedTarget(serverLevel);
            if (this.isValidControllerTarget(preferredTarget)) {
                // m_6710_ is called only when the target changes, not again on every run.
                if (this.m_5448_() != preferredTarget) {
                    this.m_6710_(preferredTarget);
                }
                this.attacking = true;
                return;
            }
            // Fallback order: m_21188_() is used only if m_21214_() fails the check; if both fail,
            // the current target is left alone.
            preferredTarget = controller.m_21214_();
            if (!this.isValidControllerTarget(preferredTarget)) {
                preferredTarget = controller.m_21188_();
            }
            if (!this.isValidControllerTarget(preferredTarget)) {
                return;
            }
            this.applyCoordinatedTarget(preferredTarget, serverLevel);
        }
    }

    /**
     * Rejects null targets, targets failing m_6084_, this entity, the controller, the leader and
     * every group member, so coordination cannot turn the group on itself or on its controller.
     */
    protected boolean isValidControllerTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (target == this) {
            return false;
        }
        if (this.controllerUUID != null && this.controllerUUID.equals(target.m_20148_())) {
            return false;
        }
        if (this.leaderUUID != null && this.leaderUUID.equals(target.m_20148_())) {
            return false;
        }
        return !this.pathUUIDs.contains(target.m_20148_());
    }

    /**
     * Checks the target again, stamps it with an expiry 100 ticks of m_46467_() ahead, and gives
     * every other path the same expiry so the whole group drops it together.
     */
    protected void applyCoordinatedTarget(LivingEntity target, ServerLevel serverLevel) {
        if (!this.isValidControllerTarget(target)) {
            return;
        }
        this.forcedTargetUUID = target.m_20148_();
        this.forcedTargetUntilTick = this.m_9236_().m_46467_() + CONTROLLER_TARGET_STICK_TICKS;
        if (this.m_5448_() != target) {
            this.m_6710_(target);
        }
        this.attacking = true;
        // Own UUID is skipped because this entity was updated above; other paths get their fields
        // written directly, not through their own applyCoordinatedTarget, so the broadcast does
        // not repeat itself.
        for (UUID pathUUID : this.pathUUIDs) {
            if (pathUUID.equals(this.m_20148_())) {
                continue;
            }
            EntityTypeTestPathHelper.assignTarget(serverLevel, pathUUID, target, this.forcedTargetUntilTick);
        }
    }

    /**
     * Returns the forced target while m_46467_() is at most forcedTargetUntilTick and the UUID
     * still resolves to a valid LivingEntity; otherwise it clears forcedTargetUUID, so later calls
     * skip the lookup.
     */
    protected LivingEntity getForcedTarget(ServerLevel serverLevel) {
        if (this.forcedTargetUUID == null) {
            return null;
        }
        if (this.m_9236_().m_46467_() > this.forcedTargetUntilTick) {
            this.forcedTargetUUID = null;
            return null;
        }
        Entity entity = serverLevel.m_8791_(this.forcedTargetUUID);
        if (entity instanceof LivingEntity living && this.isValidControllerTarget(living)) {
            return living;
        }
        this.forcedTargetUUID = null;
        return null;
    }

    /**
     * Acts only without a target that passes m_6084_ and only when the path is 32 or more from its
     * controller; the path then jumps to its idle formation slot with m_6021_.
     */
    protected void tryTeleportNearController() {
        if (this.controllerUUID == null) {
            return;
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_19797_ % 20 != 6) {
                return;
            }
            if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
                return;
            }
            Player controller = serverLevel.m_46003_(this.controllerUUID);
            if (controller == null || !controller.m_6084_()) {
                return;
            }
            if (this.m_20280_(controller) < CONTROLLER_TELEPORT_DIST * CONTROLLER_TELEPORT_DIST) {
                return;
            }
            FormationPos formationPos = this.getFormationPosition(controller);
            // The first burst uses the position before m_6021_ and the second the position after,
            // so both ends of the jump are marked.
            serverLevel.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 12, 0.35, 0.45, 0.35, 0.02);
            this.m_6021_(formationPos.x, formationPos.y, formationPos.z);
            serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 16, 0.35, 0.45, 0.35, 0.03);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11852_, this.m_5720_(), 0.65F, 1.15F);
            this.m_21573_().m_26573_();
        }
    }

    /**
     * Idle counterpart of the jump: with no target that passes m_6084_ and the controller within
     * 32, m_26519_ sends the path toward its slot at speed 1.25, but only once it has drifted 4 or
     * more from it.
     */
    protected void maintainFormationNearController() {
        if (this.controllerUUID == null) {
            return;
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_19797_ % 10 != 4) {
                return;
            }
            if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
                return;
            }
            Player controller = serverLevel.m_46003_(this.controllerUUID);
            if (controller == null || !controller.m_6084_()) {
                return;
            }
            if (this.m_20280_(controller) > CONTROLLER_TELEPORT_DIST * CONTROLLER_TELEPORT_DIST) {
                return;
            }
            FormationPos formationPos = this.getFormationPosition(controller);
            if (this.m_20275_(formationPos.x, formationPos.y, formationPos.z) < CONTROLLER_FORMATION_MOVE_DIST * CONTROLLER_FORMATION_MOVE_DIST) {
                return;
            }
            this.m_21573_().m_26519_(formationPos.x, formationPos.y, formationPos.z, 1.25D);
        }
    }

    /**
     * Unlike the idle helpers this also runs without a controller: a set controller that cannot be
     * found or fails m_6084_ skips the run, while a null controllerUUID passes null on, so slots
     * are measured from this entity.
     */
    protected void maintainCombatFormation() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.f_19797_ % 10 != 2) {
                return;
            }
            LivingEntity target = this.m_5448_();
            if (target == null || !target.m_6084_()) {
                return;
            }

            Player controller = this.controllerUUID == null ? null : serverLevel.m_46003_(this.controllerUUID);
            if (this.controllerUUID != null && (controller == null || !controller.m_6084_())) {
                return;
            }

            // A null slot means this path type needs a controller, as Preta and Naraki do.
            FormationPos combatPos = this.getCombatFormationPosition(target, controller);
            if (combatPos == null) {
                return;
            }
            // Moves only when 2.25 or more from the slot, at the speed given for the type by
            // getCombatFormationSpeed.
            if (this.m_20275_(combatPos.x, combatPos.y, combatPos.z) < COMBAT_FORMATION_MOVE_DIST * COMBAT_FORMATION_MOVE_DIST) {
                return;
            }
            this.m_21573_().m_26519_(combatPos.x, combatPos.y, combatPos.z, this.getCombatFormationSpeed());
        }
    }

    /**
     * Five slots spaced 2*PI/5 apart on a circle around the controller, turned 0.03 radians per
     * step of the controller's f_19797_ so the ring slowly rotates. Example: slot 2, radius 2.2
     * and f_19797_ 0 give an angle of 2.513 and an offset of about -1.78 in x and +1.29 in z, at
     * the controller's y.
     */
    protected FormationPos getFormationPosition(Player controller) {
        int slot = this.getFormationSlot();
        double radius = this.getFormationRadius();
        double angle = controller.f_19797_ * 0.03 + slot * (Math.PI * 2.0 / 5.0);
        double x = controller.m_20185_() + Math.cos(angle) * radius;
        double z = controller.m_20189_() + Math.sin(angle) * radius;
        return new FormationPos(x, controller.m_20186_(), z);
    }

    /**
     * Fixed slots 0 to 4 for the known path types; any other subclass takes a slot from its UUID
     * hash, where floorMod keeps negative hashes in range (-7 gives 3), so it may share a slot
     * with a fixed type.
     */
    protected int getFormationSlot() {
        if (this instanceof PathPreta) {
            return 0;
        }
        if (this instanceof PathHuman) {
            return 1;
        }
        if (this instanceof PathNaraki) {
            return 2;
        }
        if (this instanceof PathAnimal) {
            return 3;
        }
        if (this instanceof PathAsura) {
            return 4;
        }
        return Math.floorMod(this.m_20148_().hashCode(), 5);
    }

    /**
     * Every fixed type and the fallback have different radii, so a fallback subclass that shares a
     * fixed type's slot angle still sits at a different distance.
     */
    protected double getFormationRadius() {
        if (this instanceof PathPreta) {
            return 1.8;
        }
        if (this instanceof PathNaraki) {
            return 2.2;
        }
        if (this instanceof PathHuman) {
            return 2.6;
        }
        if (this instanceof PathAnimal) {
            return 3.1;
        }
        if (this instanceof PathAsura) {
            return 3.8;
        }
        return 2.8;
    }

    /**
     * Builds a horizontal unit axis n from the controller (or from this entity when controller is
     * null) to the target, and its perpendicular p = (-nz, nx), then offsets each type along them.
     * Example with the controller at (0,0) and the target at (3,4): n = (0.6, 0.8) and p = (-0.8,
     * 0.6); Preta goes to (0.72, 0.96), Asura to (-1.8, 0.1), Naraki to (-2.3, -1.4), Human to
     * (0.6, 4.8), Animal to (4.86, 1.98) and any other type to (1.8, 2.4).
     */
    protected FormationPos getCombatFormationPosition(LivingEntity target, Player controller) {
        double dx;
        double dz;
        if (controller != null) {
            dx = target.m_20185_() - controller.m_20185_();
            dz = target.m_20189_() - controller.m_20189_();
        } else {
            dx = target.m_20185_() - this.m_20185_();
            dz = target.m_20189_() - this.m_20189_();
        }
        double len = Math.sqrt(dx * dx + dz * dz);
        // When the two points nearly coincide, dividing by len would give huge or undefined
        // values, so the +x axis is used instead.
        if (len < 0.001) {
            dx = 1.0;
            dz = 0.0;
            len = 1.0;
        }
        double nx = dx / len;
        double nz = dz / len;
        double px = -nz;
        double pz = nx;

        // Preta and Naraki anchor on the controller, Preta 1.2 in front of it toward the target
        // and Naraki 2.5 behind it and 1 to the side, so both return null without a controller.
        if (this instanceof PathPreta) {
            if (controller == null) {
                return null;
            }
            return new FormationPos(
                controller.m_20185_() + nx * 1.2,
                controller.m_20186_(),
                controller.m_20189_() + nz * 1.2
            );
        }
        // Asura stays 6 back from the target on the controller's side of it, shifted 1.5 along p.
        if (this instanceof PathAsura) {
            return new FormationPos(
                target.m_20185_() - nx * 6.0 + px * 1.5,
                target.m_20186_(),
                target.m_20189_() - nz * 6.0 + pz * 1.5
            );
        }
        if (this instanceof PathNaraki) {
            if (controller == null) {
                return null;
            }
            return new FormationPos(
                controller.m_20185_() - nx * 2.5 + px * 1.0,
                controller.m_20186_(),
                controller.m_20189_() - nz * 2.5 + pz * 1.0
            );
        }
        // Human and Animal flank the target on opposite sides, 2.4 along p and 2.7 against p, each
        // pulled slightly back along the axis.
        if (this instanceof PathHuman) {
            return new FormationPos(
                target.m_20185_() + px * 2.4 - nx * 0.8,
                target.m_20186_(),
                target.m_20189_() + pz * 2.4 - nz * 0.8
            );
        }
        if (this instanceof PathAnimal) {
            return new FormationPos(
                target.m_20185_() - px * 2.7 - nx * 0.5,
                target.m_20186_(),
                target.m_20189_() - pz * 2.7 - nz * 0.5
            );
        }
        // Any other type stands 2 back from the target along the axis.
        return new FormationPos(
            target.m_20185_() - nx * 2.0,
            target.m_20186_(),
            target.m_20189_() - nz * 2.0
        );
    }

    protected double getCombatFormationSpeed() {
        if (this instanceof PathAsura) {
            return 1.35;
        }
        if (this instanceof PathPreta) {
            return 1.3;
        }
        return 1.25;
    }

    @Override
    public boolean m_6785_(double dist) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource src) {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    /**
     * Flags and the optional UUIDs go under fixed keys; the group list is written in order as
     * PainPathUUID0, PainPathUUID1 and so on, so a list of 5 uses keys 0 to 4.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("PainPathAttacking", this.attacking);
        if (this.leaderUUID != null) {
            compound.m_128362_("PainLeaderUUID", this.leaderUUID);
        }
        if (this.controllerUUID != null) {
            compound.m_128362_("PainControllerUUID", this.controllerUUID);
        }
        if (this.forcedTargetUUID != null) {
            compound.m_128362_("PainForcedTargetUUID", this.forcedTargetUUID);
        }
        // Always written, even when no forced target is set.
        compound.m_128356_("PainForcedTargetUntil", this.forcedTargetUntilTick);
        for (int i = 0; i < this.pathUUIDs.size(); i++) compound.m_128362_("PainPathUUID" + i, this.pathUUIDs.get(i));
    }

    /**
     * Each value is read only if its key is present, so missing keys leave the constructor values
     * in place.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("PainPathAttacking")) {
            this.attacking = compound.m_128471_("PainPathAttacking");
        }
        if (compound.m_128403_("PainLeaderUUID")) {
            this.leaderUUID = compound.m_128342_("PainLeaderUUID");
        }
        if (compound.m_128403_("PainControllerUUID")) {
            this.controllerUUID = compound.m_128342_("PainControllerUUID");
        }
        if (compound.m_128403_("PainForcedTargetUUID")) {
            this.forcedTargetUUID = compound.m_128342_("PainForcedTargetUUID");
        }
        if (compound.m_128441_("PainForcedTargetUntil")) {
            this.forcedTargetUntilTick = compound.m_128454_("PainForcedTargetUntil");
        }
        // The list is cleared only when key 0 exists, which keeps the constructor's own UUID for
        // tags saved without a list; otherwise the saved list replaces it and is read up to the
        // first missing index.
        if (compound.m_128403_("PainPathUUID0")) this.pathUUIDs.clear();
        for (int i = 0; compound.m_128403_("PainPathUUID" + i); i++) this.pathUUIDs.add(compound.m_128342_("PainPathUUID" + i));
    }

    /**
     * Writes another path's forced-target fields directly after checking the target against that
     * path's own controller, leader and group, so that path can refuse it; does nothing unless the
     * UUID resolves to an AbstractPainPath that passes m_6084_.
     */
    private static final class EntityTypeTestPathHelper {
        private static void assignTarget(ServerLevel serverLevel, UUID pathUUID, LivingEntity target, long forcedUntil) {
            Entity entity = serverLevel.m_8791_(pathUUID);
            if (entity instanceof AbstractPainPath path && path.m_6084_()) {
                if (!path.isValidControllerTarget(target)) {
                    return;
                }
                path.forcedTargetUUID = target.m_20148_();
                path.forcedTargetUntilTick = forcedUntil;
                path.m_6710_(target);
                path.attacking = true;
            }
        }
    }

    /**
     * Holds the x, y, z of a slot; y always comes from m_20186_ of the controller or of the
     * target.
     */
    protected record FormationPos(double x, double y, double z) {
    }
}
