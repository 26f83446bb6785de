/*
 * Launches a water-shark entity the moment the jutsu starts, with no charge phase, once the player
 * has learned it and holds 700 chakra.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityWaterShark;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * スイトン・水鮫の術
 *
 * 仕様:
 *   - 発動と同時に水鮫を放つ（チャージ不要）
 *   - チャクラ 700 を消費
 */
public class WaterSharkJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST     = 700.0;

    public WaterSharkJutsu() {
        super("water_shark");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        if (!hasChakra(player, CHAKRA_COST)) return false;
        
        // Chakra is spent and the shark spawned only on the server; the client still runs the two
        // checks above.
        if (!level.f_46443_) {
            consumeChakra(player, CHAKRA_COST);
            EntityWaterShark shark = new EntityWaterShark(level, player);
            level.m_7967_(shark);

            // A null player argument sends the sound to everyone nearby, including the caster.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11917_, SoundSource.PLAYERS,
                    1.5F, 0.7F);
        }
        
        // Always returns false, so there is no hold phase, and the empty tick and release hooks
        // have nothing to act on.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // 持続実行なし
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // リリース処理なし
    }
}
