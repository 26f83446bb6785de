/*
 * A throwable paper senbon that stacks to 16. Each use plays a throw sound on both sides, spawns
 * an EntityPapperSenbon on the server, launched along the player's view, counts the item as used,
 * and removes one from the stack unless the player is in creative mode.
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
import net.fenvevik.entity.EntityPapperSenbon;

public class PaperSenbonItem extends Item {

	public PaperSenbonItem() {
		super(new Item.Properties()
				.m_41487_(16) // Можно брать до 16 штук за раз
				);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
		ItemStack itemstack = playerIn.m_21120_(handIn);

		// Звук броска
		worldIn.m_6263_(null, playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_(), 
				SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 
				0.4F / (worldIn.m_213780_().m_188501_() * 0.4F + 0.8F));

		if (!worldIn.f_46443_) {
			// Создаем Entity сенбона
			EntityPapperSenbon paper_senbon = new EntityPapperSenbon(worldIn, playerIn);
			// Launches from the player's pitch and yaw with no extra roll, at speed 3.2 and
			// inaccuracy 0.5.
			paper_senbon.m_37251_(playerIn, playerIn.m_146909_(), playerIn.m_146908_(), 0.0F, 3.2F, 0.5F);
			worldIn.m_7967_(paper_senbon);
		}

		playerIn.m_36246_(Stats.f_12982_.m_12902_(this));
		
		// Уменьшаем количество предметов, если игрок не в творческом режиме
		if (!playerIn.m_150110_().f_35937_) {
			itemstack.m_41774_(1);
		}

		// Returns success on the client and consume on the server.
		return InteractionResultHolder.m_19092_(itemstack, worldIn.m_5776_());
	}
}
