/*
 * Implements a three-way Kamui press. Its only state is a marked entity's UUID under TargetUUID in
 * the eye item's tag, so the mark lasts between presses. With no mark, a look within 25 blocks
 * either marks a living entity for 150 chakra or moves the player onto a looked-at block for 200.
 * With a mark, the marked entity is sent to a block looked at within 35 blocks, for 200. Each move
 * goes through teleportEntity, and onPress returns false on every path.
 */
package net.fenvevik.procedures.eyes.abillity.obito_emsh;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.BasicMethods;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Камуй - Отвлечение:
 * 1. Без метки: нажмите на живую сущность → пометить её (UUID).
 * 2. Без метки: нажмите на блок → телепортировать себя туда.
 * 3. С меткой: нажмите на блок → телепортировать помеченную цель туда и снять метку.
 */
public class KamuiDistractionAbility extends AbstractEyeAbility {

    private static final String NBT_TARGET_UUID = "TargetUUID";
    private static final double CHAKRA_COST_MARK     = 150.0;
    private static final double CHAKRA_COST_TELEPORT = 200.0;

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.m_5776_()) return false;

        CompoundTag nbt = eyeStack.m_41784_();

        // Нет метки → ищем LivingEntity во взгляде, помечаем
        if (!nbt.m_128403_(NBT_TARGET_UUID)) {
            var target = BasicMethods.getLook(player, 25.0, level);
            if (target instanceof EntityHitResult eHit
                    && eHit.m_82443_() instanceof LivingEntity living) {

                // Marking yourself is refused before any chakra is taken, so a failed self-mark
                // costs nothing.
                if (living.m_20148_().equals(player.m_20148_())) return false;
                if (!consumeChakra(player, CHAKRA_COST_MARK)) { msgNoChakra(player); return false; }

                // Only the UUID is stored, so the next press finds the entity again by id wherever
                // it has moved.
                nbt.m_128362_(NBT_TARGET_UUID, living.m_20148_());
            } else if (target instanceof BlockHitResult bHit
                    && bHit.m_6662_() != HitResult.Type.MISS) {
                // Без метки — телепорт себя к блоку
                if (!consumeChakra(player, CHAKRA_COST_TELEPORT)) { msgNoChakra(player); return false; }
                // The destination is one block above the exact hit point, so the entity lands on
                // top of the block rather than inside it. For example, a hit at (10.5, 64.0, 3.2)
                // sends it to (10.5, 65.0, 3.2).
                var pos = bHit.m_82450_().m_82520_(0.0, 1.0, 0.0);
                teleportEntity(player, pos.f_82479_, pos.f_82480_, pos.f_82481_);
            }
            // A press that hits nothing, or hits a non-living entity, ends here with no chakra
            // spent and no mark set.
            return false;
        }

        // Есть метка → телепортируем цель в точку взгляда
        var look = BasicMethods.getLook(player, 35.0, level);
        // A look that misses every block leaves the mark in place for the next press.
        if (look instanceof BlockHitResult bHit
                && bHit.m_6662_() != HitResult.Type.MISS) {
            if (level instanceof ServerLevel sl) {
                UUID targetId = nbt.m_128342_(NBT_TARGET_UUID);
                Entity tmpTarget = sl.m_8791_(targetId);
                // If the marked entity is not in this level or is dead, nothing is charged, yet
                // the mark is still cleared below.
                if (tmpTarget instanceof LivingEntity target && target.m_6084_()) {
                    // Running out of chakra returns before the clear, so the mark stays.
                    if (!consumeChakra(player, CHAKRA_COST_TELEPORT)) { msgNoChakra(player); return false; }
                    var pos = bHit.m_82450_().m_82520_(0.0, 1.0, 0.0);
                    teleportEntity(target, pos.f_82479_, pos.f_82480_, pos.f_82481_);
                }
                // Стираем метку
                nbt.m_128473_(NBT_TARGET_UUID);
            }
        }
        return false;
    }

    /**
     * Effects play at the entity's old position before the move and at the destination after it,
     * with 25 particles each. When the entity is not in a ServerLevel, nothing happens at all.
     */
    private void teleportEntity(LivingEntity entity, double x, double y, double z) {
        if (entity.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_,
                    entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 25,
                    0.3, 0.5, 0.3, 0.1);
            sl.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

            entity.m_6021_(x, y, z);
            entity.m_183634_();

            sl.m_8767_(ParticleTypes.f_123760_,
                    x, y + 1.0, z, 25,
                    0.3, 0.5, 0.3, 0.1);
            sl.m_6263_(null, x, y, z,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
