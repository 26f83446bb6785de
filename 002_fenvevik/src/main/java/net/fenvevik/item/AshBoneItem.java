/*
 * On use, a server-side check spends 50 chakra and launches an AshBoneEntity from the player. When
 * chakra is short, it shows a not-enough-chakra message on the action bar instead.
 */
package net.fenvevik.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.AshBoneEntity;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class AshBoneItem extends Item {
    public AshBoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                double cost = 50.0; // Дорогая техника
                if (cap.getChakra() >= cost) {
                    cap.setChakra(cap.getChakra() - cost);

                    AshBoneEntity entity = new AshBoneEntity(level, player);
                    // Запускаем кость в сторону взгляда
                    entity.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 4.0F, 0.0F);
                    level.m_7967_(entity);
                } else {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
                }
            });
        }

        // Success is returned whether or not the chakra sufficed, and even on the client where no
        // check runs, so the use always counts as handled.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
