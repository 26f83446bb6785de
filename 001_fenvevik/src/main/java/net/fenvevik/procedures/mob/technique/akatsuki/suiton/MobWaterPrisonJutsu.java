package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobWaterPrisonJutsu extends AbstractMobTechnique {

    /**
     * Targets wider than 2 or taller than 3.5 blocks cannot be caught.
     */
    private static final float MAX_TARGET_WIDTH = 2.0f;
    private static final float MAX_TARGET_HEIGHT = 3.5f;

    @Override
    public double getChakraCost() {
        return ModConfiguration.SUITON_WATER_PRISON_CHAKRA_COST.get();
    }

    @Override
    public int getCastDuration() {
        return 12;
    }

    /**
     * Lee el coste de chakra inicial de la configuración.
     */
    private static double chakra_cost_start() {
        return ModConfiguration.SUITON_WATER_PRISON_CHAKRA_COST.get();
    }

    /**
     * Lee la duración de la prisión de la configuración.
     */
    private static int duration() {
        return ModConfiguration.SUITON_WATER_PRISON_DURATION.get();
    }

    /**
     * Guarda el entity ID de la burbuja activa en getPersistentData() del mob.
     * En cada inicio comprueba si ya hay una burbuja viva; si el objetivo actual
     * ya está dentro de la burbuja, no hace nada. Si no, la libera y crea una nueva.
     */
    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob))
            return false;

        // --- Reutilizar la burbuja ya activa ---
        if (!level.f_46443_) {
            // getInt returns 0 for a missing key, so 0 means no stored prison.
            int existingId = mob.getPersistentData().m_128451_("WPrison_EntityId");
            if (existingId != 0) {
                // Buscar la entidad en el mundo por su ID
                Entity e = ((ServerLevel) level).m_6815_(existingId);
                if (e instanceof EntityWaterPrison prison) {
                    LivingEntity target = akatsuki.m_5448_();
                    // Matches the current target against the entity the prison holds.
                    if (target != null && target == prison.getTarget())
                        // La burbuja ya retiene al objetivo: no recrear
                        return false;
                    // En otro caso: liberar la burbuja anterior
                    prison.releasePrison();
                    // Releases the prison before discarding it, so the previous captive is let go.
                    prison.m_146870_();
                }
                // Limpiar el ID guardado en cualquier caso
                mob.getPersistentData().m_128473_("WPrison_EntityId");
            }
        }

        // Chakra is charged only after any old prison has been cleared.
        if (!consumeChakra(akatsuki, chakra_cost_start()))
            return false;

        if (!level.f_46443_) {
            LivingEntity target = akatsuki.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            // Size limits are checked against the target's current bounding dimensions.
            if (target.m_20205_() > MAX_TARGET_WIDTH
                    || target.m_20206_() > MAX_TARGET_HEIGHT)
                return false;

            // The prison receives its length from configuration when it is created.
            EntityWaterPrison prison = new EntityWaterPrison(level, mob, target, duration());
            level.m_7967_(prison);

            // Guardar el entity ID en persistent data del mob
            mob.getPersistentData().m_128405_("WPrison_EntityId", prison.m_19879_());
        }
        // Always returns false, so onTick and onRelease have no work to do.
        return false; // la burbuja persiste sola, no necesitamos onTick
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        // La burbuja persiste sola, no requerimos control activo del casteador
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        // Si el jutsu se interrumpe, la burbuja ya existe y sigue activa
    }
}
