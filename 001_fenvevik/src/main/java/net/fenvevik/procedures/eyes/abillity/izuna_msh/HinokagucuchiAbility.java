/*
 * Runs a damage wave around the caster using tick state kept in persistent data. A press that can
 * pay 200 chakra calls startWave on the server, which zeroes WaveTicks and sets WaveActive.
 * onWaveTick, called per tick for an entity, draws a growing particle sphere and damages living
 * entities in a shell at a fixed radius. It then advances the counter and clears both keys once
 * tick 15 has run. The particle sphere grows from zero, while the damage shell stays at maxRadius
 * from the first tick.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_msh;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class HinokagucuchiAbility extends AbstractEyeAbility {

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // The wave starts only if 200 chakra could be taken.
        if (!consumeChakra(player, 200)) {
            // Можно добавить сообщение, если хочешь (опционально)
            return false;
        }

        // Chakra is already taken and true is returned even when f_46443_ is true and no wave
        // starts.
        if (!level.f_46443_) {
            startWave(player);
        }
        return true;
    }

    /**
     * Only a shell is hit: a target's distance from center must be within thickness of
     * currentRadius. With radius 3 and thickness 2 the filter allows distances 1 to 5. However,
     * the box reaches only 3 along each axis, so a target 4 straight out is missed, while one at
     * offsets 2.5, 2.5, 2.5 (about 4.3 away) is hit.
     */
    public static void applyWaveDamage(Level level, LivingEntity source, Vec3 center, double currentRadius, float damage) {
        AABB box = new AABB(
                center.f_82479_ - currentRadius, center.f_82480_ - currentRadius, center.f_82481_ - currentRadius,
                center.f_82479_ + currentRadius, center.f_82480_ + currentRadius, center.f_82481_ + currentRadius
        );
        // Толщина фронта, в который попадает урон
        double thickness = 2.0;
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e -> {
            if (e.m_6084_() && !e.m_20148_().equals(source.m_20148_())) {
                double distance = e.m_20182_().m_82554_(center);
                return Math.abs(distance - currentRadius) <= thickness;
            }
            return false;
        });

        for (LivingEntity target : targets) {
            // Player sources deal ModDamageTypes.ARTEFACTS damage credited to that player. Any
            // other source uses the entity's own m_269291_ result.
            if (source instanceof Player player) {
                Holder.Reference<DamageType> dmgType = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.ARTEFACTS);
                DamageSource artefacts = new DamageSource(dmgType, player);
                target.m_6469_(artefacts, damage);
            }
            else {
                target.m_6469_(source.m_269291_().m_269425_(), damage);
            }
        }
    }

    public static void spawnWaveTick(Level level, Vec3 center, int currentTick, int totalTicks, double maxRadius) {
        if (!(level instanceof ServerLevel sl) || currentTick > totalTicks) return;

        // progress runs from 0 at tick 0 to 1 at totalTicks, so the radius grows linearly. For
        // example, tick 5 of 15 with maxRadius 3 gives radius 1.
        double progress = (double) currentTick / totalTicks;
        double currentRadius = progress * maxRadius;

        // Количество частиц зависит от площади сферы
        int points = Math.max(12, (int)(currentRadius * currentRadius * 15));
        // phi is the golden angle. Stepping theta by it while y falls evenly from 1 to -1 spreads
        // the points over a unit sphere, which is then scaled by currentRadius.
        double phi = Math.PI * (3.0 - Math.sqrt(5.0));

        for (int i = 0; i < points; i++) {
            double y = 1 - (i / (double)(points - 1)) * 2;
            double radiusAtY = Math.sqrt(1 - y * y);
            double theta = phi * i;
            double x = Math.cos(theta) * radiusAtY;
            double z = Math.sin(theta) * radiusAtY;

            // Позиция частицы умножена на currentRadius, создавая фронт волны
            Vec3 pos = center.m_82520_(
                    x * currentRadius,
                    y * currentRadius,
                    z * currentRadius
            );

            sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    public static void startWave(Player player) {
        // A new start resets the counter to 0 even while a wave is still running.
        player.getPersistentData().m_128405_("WaveTicks", 0);
        player.getPersistentData().m_128379_("WaveActive", true);
    }

    // Один тик волны: частицы, урон и счётчик тиков
    public static void onWaveTick(LivingEntity entity) {
        if (!entity.getPersistentData().m_128471_("WaveActive")) return;

        int currentTick = entity.getPersistentData().m_128451_("WaveTicks");
        // Damage always uses maxRadius, so the hit shell stays at 3 while the particle front grows
        // toward it. Each call attempts 35 damage on every target in that shell.
        int maxTicks = 15;
        double maxRadius = 3.0;
        Vec3 center = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);

        spawnWaveTick(entity.m_9236_(), center, currentTick, maxTicks, maxRadius);
        applyWaveDamage(entity.m_9236_(), entity, center, maxRadius, 35.0f);

        // Ticks 0 through 15 each run once, so a wave makes 16 particle and damage passes before
        // both keys are removed.
        if (currentTick >= maxTicks) {
            entity.getPersistentData().m_128473_("WaveTicks");
            entity.getPersistentData().m_128473_("WaveActive");
        } else {
            entity.getPersistentData().m_128405_("WaveTicks", currentTick + 1);
        }
    }
}
