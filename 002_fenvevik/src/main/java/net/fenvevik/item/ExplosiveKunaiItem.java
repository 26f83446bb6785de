/*
 * A throwable item built with m_41487_(4). Each use plays a sound, launches one
 * ExplosiveKunaiEntity and takes one item from the stack.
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
import net.fenvevik.entity.ExplosiveKunaiEntity;

public class ExplosiveKunaiItem extends Item {
    public ExplosiveKunaiItem() {
        super(new Item.Properties().m_41487_(4));
    }

    @SuppressWarnings("null")
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // Played with a null player argument at the thrower's position, outside the f_46443_ check
        // below.
        world.m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_,
                SoundSource.NEUTRAL,
                0.5F,
                1F);

        // The entity is created only when world.f_46443_ is false. Its launch arguments 0.0, 2.7
        // and 1.0 are lower than the shuriken's 3.0 and 1.2.
        if (!world.f_46443_) {
            ExplosiveKunaiEntity entity = new ExplosiveKunaiEntity(world, player);
            entity.m_37251_(player, player.m_146909_(), player.m_146908_(),
                    0.0F, 2.7F, 1.0F);
            world.m_7967_(entity);
        }

        // One item is consumed unless player.m_150110_().f_35937_ is set. The result passes
        // world.m_5776_(), not f_46443_.
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }
}
