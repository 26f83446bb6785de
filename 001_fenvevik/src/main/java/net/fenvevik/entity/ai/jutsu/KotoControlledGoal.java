/*
 * Drives a mob from orders kept in its persistent data. KotoOrder 1 walks to KotoDestX/Y/Z,
 * KotoOrder 2 attacks the entity in KotoTargetUUID, and any other value holds the mob still. Each
 * tick first checks the player in KotoCasterUUID and calls KotoamatsukamiAbility.deactivate when
 * that player is not found in this level or is more than 48 blocks away. The goal sets KotoOrder
 * back to 0 itself on arrival, when stuck, on a failed path or on an invalid target. Start, stop,
 * the idle branch and every cancel all share stopMobMovement.
 */
package net.fenvevik.entity.ai.jutsu;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.shisui_msh.KotoamatsukamiAbility;

public class KotoControlledGoal extends Goal {
    private final Mob mob;
    /**
     * Counts consecutive move-order ticks in which the mob shifted less than 0.05; it resets
     * whenever the mob moves or the order is cancelled.
     */
    private int stuckTicks = 0;
    /**
     * The position from the previous move-order tick; until the first move tick it holds the Vec3
     * constant f_82478_.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    private static final double MAX_CASTER_DISTANCE = 48.0;

    public KotoControlledGoal(Mob mob) {
        this.mob = mob;
        // All four flags are claimed, so no other goal that needs movement, look, target or jump
        // control runs while this one is active.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_6084_() && this.mob.getPersistentData().m_128471_("KotoamatsukamiActive");
    }

    @Override
    public boolean m_8045_() {
        // Continuing uses the same test as starting, so clearing KotoamatsukamiActive or the mob
        // failing m_6084_ ends the goal at the next check.
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(null);
        this.stopMobMovement();
    }

    @Override
    public void m_8041_() {
        this.stopMobMovement();
    }

    @Override
    public void m_8037_() {
        CompoundTag nbt = this.mob.getPersistentData();
        // UUID lookups need a ServerLevel; on any other level the tick does nothing.
        if (!(this.mob.m_9236_() instanceof ServerLevel world)) return;

        // Verificar distância ao caster (tether de 48 blocos)
        if (nbt.m_128403_("KotoCasterUUID")) {
            UUID casterUUID = nbt.m_128342_("KotoCasterUUID");
            Player caster = world.m_46003_(casterUUID);
            // The tether applies only when a caster UUID is stored. A missing player and one past
            // 48 blocks both end control.
            if (caster == null || this.mob.m_20270_(caster) > MAX_CASTER_DISTANCE) {
                if (caster != null) {
                    // The caster's head-slot item goes to deactivate. The return after both calls
                    // means no order runs on this tick.
                    KotoamatsukamiAbility.deactivate(this.mob, caster.m_6844_(EquipmentSlot.HEAD));
                } else {
                    // Caster não encontrado
                    KotoamatsukamiAbility.deactivate(this.mob, null);
                }
                return;
            }
        }

        int order = nbt.m_128451_("KotoOrder");

        // Values other than 1 and 2 fall to the final branch, which clears the target and halts
        // the mob every tick.
        if (order == 1) {
            // ORDEM: Mover para posição
            // Garante que o mob não tem alvo neste estado
            this.mob.m_6710_(null);

            double dx = nbt.m_128459_("KotoDestX");
            double dy = nbt.m_128459_("KotoDestY");
            double dz = nbt.m_128459_("KotoDestZ");
            Vec3 dest = new Vec3(dx, dy, dz);

            this.mob.m_21563_().m_24950_(dx, dy, dz, 30.0F, 30.0F);

            // Arrival means being within 1.5 of the destination. The order then resets to 0, so
            // later ticks take the idle branch.
            if (this.mob.m_20182_().m_82554_(dest) <= 1.5) {
                nbt.m_128405_("KotoOrder", 0);
                this.stopMobMovement();
            } else {
                // Stuck detection: with movement under 0.05 per tick, stuckTicks reaches 41 on the
                // 41st such tick and the order is cancelled.
                if (this.mob.m_20182_().m_82554_(this.lastPos) < 0.05) {
                    this.stuckTicks++;
                    if (this.stuckTicks > 40) {
                        // Mob travado — cancela o comando
                        nbt.m_128405_("KotoOrder", 0);
                        this.stopMobMovement();
                        this.stuckTicks = 0;
                        return;
                    }
                } else {
                    this.stuckTicks = 0;
                }
                // Stored only after the comparison, so the next tick measures movement over
                // exactly one tick.
                this.lastPos = this.mob.m_20182_();

                // A path is requested again when navigation reports done, or when f_19797_ is a
                // multiple of 20, at speed 1.35.
                if (this.mob.m_21573_().m_26571_() || this.mob.f_19797_ % 20 == 0) {
                    boolean success = this.mob.m_21573_().m_26519_(dx, dy, dz, 1.35);
                    // Se o pathfinding retornar falso,
                    // cancela imediatamente em vez de esperar 40 ticks pelo sistema de "travou"
                    if (!success) {
                        nbt.m_128405_("KotoOrder", 0);
                        this.stopMobMovement();
                    }
                }
            }
        } else if (order == 2) {
            // ORDEM: Atacar alvo
            if (nbt.m_128403_("KotoTargetUUID")) {
                UUID targetId = nbt.m_128342_("KotoTargetUUID");
                Entity target = world.m_8791_(targetId);
                
                // The target must be a LivingEntity, pass m_6084_ and be within 40, which is
                // tighter than the 48-block caster tether.
                if (target instanceof LivingEntity livingTarget && livingTarget.m_6084_() && this.mob.m_20270_(livingTarget) <= 40.0) {
                    // The target is reassigned only when it differs, so it is not set anew on
                    // every tick.
                    if (this.mob.m_5448_() != livingTarget) {
                        this.mob.m_6710_(livingTarget);
                    }
                    
                    this.mob.m_21563_().m_24960_(livingTarget, 30.0F, 30.0F);
                    // Chasing is re-issued when navigation is done or every 15 counts of f_19797_,
                    // at speed 1.4.
                    if (this.mob.m_21573_().m_26571_() || this.mob.f_19797_ % 15 == 0) {
                        this.mob.m_21573_().m_5624_(livingTarget, 1.4);
                    }
                    
                    // Cálculo de alcance de ataque
                    double reachSqr = (double)(this.mob.m_20205_() * 2.0f * this.mob.m_20205_() * 2.0f + livingTarget.m_20205_());
                    // Hits land only when f_19797_ is a multiple of 20, so there is at most one
                    // swing per 20 counts while in reach.
                    if (this.mob.m_20280_(livingTarget) <= reachSqr && this.mob.f_19797_ % 20 == 0) {
                        this.mob.m_7327_(livingTarget);
                        this.mob.m_6674_(InteractionHand.MAIN_HAND);
                    }
                } else {
                    // Alvo inválido ou muito longe — cancela a ordem e devolve ao modo passivo
                    nbt.m_128405_("KotoOrder", 0);
                    // Removing the UUID matters: with order 2 and no target tag, the branch does
                    // nothing at all.
                    nbt.m_128473_("KotoTargetUUID");
                    this.stopMobMovement();
                }
            }
        } else {
            // Ordem 0: Parado
            this.mob.m_6710_(null);
            this.stopMobMovement();
        }
    }

    /**
     * Clears the target, stops navigation and zeroes speed and forward and side inputs, so the mob
     * stays halted after an order ends.
     */
    private void stopMobMovement() {
        this.mob.m_6710_(null); // Remove o alvo
        this.mob.m_21573_().m_26573_();
        this.mob.m_7910_(0.0F); // Zera velocidade residual
        this.mob.m_21564_(0.0F); // Zera movimentação frontal
        this.mob.m_21570_(0.0F); // Zera movimentação lateral
        
        // Zera o vetor de inércia para que o mob não patine após a ordem de parada
        Vec3 motion = this.mob.m_20184_();
        // Only the middle (vertical) component is kept, so falling and jumping continue while
        // horizontal drift stops.
        this.mob.m_20334_(0.0, motion.f_82480_, 0.0);
    }
}
