/*
 * A throwable marker kunai. On the server it launches a KunaiHiraishinEntity and stamps it with
 * the current time. It then records a HiraishinMark in the thrower's ninja capability and syncs
 * that capability through ModEvents.syncCap.
 */
package net.fenvevik.item.weapons;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.KunaiHiraishinEntity;
import net.fenvevik.event.ModEvents;
import net.fenvevik.network.utils.HiraishinMark;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KunaiHiraishinItem extends Item {
	public KunaiHiraishinItem() {
		super(new Item.Properties().m_41487_(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
		ItemStack itemstack = playerIn.m_21120_(handIn);
		worldIn.m_6263_(null, playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_(), SoundEvents.f_12520_, SoundSource.NEUTRAL,
				0.5F, 1.2F);

		if (!worldIn.f_46443_) {
			KunaiHiraishinEntity entity = new KunaiHiraishinEntity(worldIn, playerIn);
			entity.m_37251_(playerIn, playerIn.m_146909_(), playerIn.m_146908_(), 0.0F, 3.7F, 0.1f);
			// The stamp is wall-clock milliseconds from System.currentTimeMillis, not game ticks.
			entity.setAsMarker(System.currentTimeMillis());
			worldIn.m_7967_(entity);
			if (playerIn instanceof ServerPlayer serverPlayer) {
				serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
					// The mark copies m_20182_ and m_20148_ from the entity and m_46472_ from the
					// level right after spawning; syncCap follows each added mark.
					cap.addHiraishinMark(new HiraishinMark(entity.m_20182_(), worldIn.m_46472_(), entity.m_20148_()));
					ModEvents.syncCap(serverPlayer, cap);
				});
			}

		}

		if (!playerIn.m_150110_().f_35937_) {
			itemstack.m_41774_(1);
		}

		return InteractionResultHolder.m_19092_(itemstack, worldIn.m_5776_());

	}
}
