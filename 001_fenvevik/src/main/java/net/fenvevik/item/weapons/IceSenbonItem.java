/*
 * Makes a throwable item. Each use plays a sound, spawns an IceSenbonEntity from the player's view
 * angles with 3.2F and 0.5F passed to m_37251_ when f_46443_ is false, records a stat, and takes
 * one item unless the player's f_35937_ ability flag is set.
 */
package net.fenvevik.item.weapons;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.IceSenbonEntity;

public class IceSenbonItem extends Item {

	public IceSenbonItem() {
		super(new Item.Properties().m_41487_(16));
	}

	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.m_21120_(hand);
		// Pitch is 0.4F/(r*0.4F+0.8F) for the random float r, so r = 0.5 gives 0.4.
		world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (world.m_213780_().m_188501_() * 0.4F + 0.8F));

		if (!world.f_46443_) {
			IceSenbonEntity ice_senbon = new IceSenbonEntity(world, entity);
            ice_senbon.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, 3.2f, 0.5F);
			world.m_7967_(ice_senbon);
		}
        
        entity.m_36246_(Stats.f_12982_.m_12902_(this));
		if (!entity.m_150110_().f_35937_)
			itemstack.m_41774_(1);
		return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
	}
}
