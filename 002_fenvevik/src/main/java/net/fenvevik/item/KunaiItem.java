/*
 * Defines the basic throwable kunai: use plays a sound with a random pitch, spawns a KunaiEntity
 * when world.f_46443_ is false, awards the Stats.f_12982_ stat for this item on both sides, and
 * removes one item unless entity.m_150110_().f_35937_ is true.
 */
package net.fenvevik.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.KunaiEntity;

public class KunaiItem extends Item {
    public KunaiItem() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // The pitch is 0.4f divided by 0.4 times a random float plus 0.8, so a draw of 0.0 gives
        // 0.5 and a draw of 0.5 gives 0.4.
        world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL,
                0.5f, 0.4f / (world.m_213780_().m_188501_() * 0.4f + 0.8f));
        if (!world.f_46443_) {
            KunaiEntity kunai = new KunaiEntity(world, entity);
            kunai.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0f, 2.7f, 1.0f);
            world.m_7967_(kunai);
        }

        entity.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!entity.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }
}
