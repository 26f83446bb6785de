/*
 * Throwable item stacking to 4 that plays a sound and launches an ExplosiveKunaiEntity from the
 * player's rotation where f_46443_ is false. It uses up one kunai unless the player's f_35937_
 * flag is set.
 */
package net.fenvevik.item.weapons;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.ExplosiveKunaiEntity;

public class ExplosiveKunaiItem extends Item {

    public ExplosiveKunaiItem() {
        super(new Properties().m_41487_(4));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // The sound has a null player argument and is played on both sides.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11687_, SoundSource.NEUTRAL, 0.5F, 1.0F);

        if (!level.f_46443_) {
            ExplosiveKunaiEntity entityKunai = new ExplosiveKunaiEntity(level, player);
            // Launch speed 2.7 with inaccuracy 1.0.
            entityKunai.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.7F, 1.0F);
            level.m_7967_(entityKunai);
        }

        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        // The m_19092_ result depends on level.m_5776_(), so each side returns its own result
        // kind.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }
}
