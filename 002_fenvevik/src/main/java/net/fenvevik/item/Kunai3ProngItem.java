/*
 * Defines a throwable item that, on use, plays a sound, spawns a Kunai3ProngEntity launched from
 * the player's rotation when world.f_46443_ is false, and removes one item from the held stack
 * unless entity.m_150110_().f_35937_ is true.
 */
package net.fenvevik.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.Kunai3ProngEntity;

public class Kunai3ProngItem extends Item {
    public Kunai3ProngItem() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // The sound call sits before the side check, so it runs on both sides, at volume 0.5 and a
        // fixed 1.2 pitch.
        world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12520_, SoundSource.NEUTRAL, 0.5f, 1.2f);
        if (!world.f_46443_) {
            Kunai3ProngEntity kunai3 = new Kunai3ProngEntity(world, entity);
            kunai3.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0f, 2.5f, 1.1f);
            world.m_7967_(kunai3);
        }

        if (!entity.m_150110_().f_35937_) {
            // The shrink sits outside the spawn branch, so it runs on both sides.
            itemstack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }
}
