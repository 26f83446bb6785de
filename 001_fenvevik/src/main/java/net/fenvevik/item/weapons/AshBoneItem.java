/*
 * Turns a use of this item into a chakra-paid throw: with at least 50 chakra on the NINJA_DATA
 * capability it spends 50 and spawns an AshBoneEntity from the player; otherwise it shows a
 * no-chakra message.
 */
package net.fenvevik.item.weapons;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.AshBoneEntity;
import net.fenvevik.world.cap.NinjaDataProvider;

public class AshBoneItem extends Item {

    public AshBoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // All work happens where f_46443_ is false; a player without the capability gets nothing,
        // yet every path returns the same m_19092_ result.
        if (!world.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                double jutsuChakraCost = 50.0;
                if (cap.getChakra() >= jutsuChakraCost) {
                    cap.setChakra(cap.getChakra() - jutsuChakraCost);

                    AshBoneEntity bone = new AshBoneEntity(world, player);
                    // Takes its angles from the player's m_146909_ and m_146908_ values, with 4.0
                    // as the only non-zero tuning argument.
                    bone.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 4.0F, 0.0F);

                    world.m_7967_(bone);

                } else {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
                }
            });
        }
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }
}
