/*
 * Throwable needle item that stacks to 16. Each right-click plays a sound and, on the server only,
 * spawns one projectile aimed from the player's view. It then records the item-used statistic and,
 * unless the player can build instantly, removes one item from the stack.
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
import net.fenvevik.entity.IceSenbonEntity;

public class IceSenbonItem extends Item {

    // This item allows the player to throw ice senbon needles.

    public IceSenbonItem() {
            super(new Item.Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Pitch is 0.4 / (r * 0.4 + 0.8) with r in [0, 1). It is 0.5 at r = 0 and falls toward
        // about 0.33 as r nears 1.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        if (!level.f_46443_) {
            IceSenbonEntity ice_senbon = new IceSenbonEntity(level, player);
            // Launched from the player's pitch and yaw with no added pitch offset, at velocity 3.2
            // with 0.5 inaccuracy.
            ice_senbon.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.2F, 0.5F);
            level.m_7967_(ice_senbon);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }
}
