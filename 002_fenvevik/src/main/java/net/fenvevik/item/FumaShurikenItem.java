/*
 * A throwable item built with m_41487_(16). Each use plays a sound with varying pitch, launches a
 * FumaShurikenEntity, records a stat and takes one item from the stack.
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
import net.fenvevik.entity.FumaShurikenEntity;

public class FumaShurikenItem extends Item {
    public FumaShurikenItem() {
        super(new Item.Properties().m_41487_(16));
    }

    @SuppressWarnings("null")
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // Pitch is 0.4 / (r * 0.4 + 0.8), with r from m_188501_(): r = 0 gives 0.5 and r = 0.5
        // gives 0.4.
        world.m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12473_,
                SoundSource.NEUTRAL,
                0.5F,
                0.4F / (world.m_213780_().m_188501_() * 0.4F + 0.8F));

        // Spawned only when world.f_46443_ is false, with launch arguments 0.0, 3.0 and 1.2.
        if (!world.f_46443_) {
            FumaShurikenEntity shuriken = new FumaShurikenEntity(world, player);
            shuriken.m_37251_(player, player.m_146909_(), player.m_146908_(),
                    0.0F, 3.0F, 1.2F);
            world.m_7967_(shuriken);
        }

        // The Stats.f_12982_ entry for this item is awarded on every throw, including when the
        // stack is not shrunk.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }
}
