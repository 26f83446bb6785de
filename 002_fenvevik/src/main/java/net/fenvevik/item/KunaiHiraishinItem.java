/*
 * Defines a throwable item: use plays a sound on both sides, spawns a KunaiHiraishinEntity
 * launched from the player's rotation only when world.f_46443_ is false, and removes one item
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
import net.fenvevik.entity.KunaiHiraishinEntity;

public class KunaiHiraishinItem extends Item {
    public KunaiHiraishinItem() {
        super(new Item.Properties().m_41487_(16));
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12520_, SoundSource.NEUTRAL, 0.5f, 1.2f);
        if (!world.f_46443_) {
            KunaiHiraishinEntity kunai = new KunaiHiraishinEntity(world, entity);
            // Passes 3.7f and 0.1f to m_37251_, where Kunai3ProngItem passes 2.5f and 1.1f and
            // KunaiItem passes 2.7f and 1.0f.
            kunai.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0f, 3.7f, 0.1f);
            world.m_7967_(kunai);
        }

        if (!entity.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }
}
