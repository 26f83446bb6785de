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
import net.fenvevik.entity.custom.KamuiShurikenEntity;

/**
 * Throwable Kamui shuriken; each throw spawns a KamuiShurikenEntity, which sends a living target
 * to Kamui, and consumes one unless in creative mode. ItemInit sets the stack size and rarity.
 */
public class KamuiShurikenItem extends Item {

    public KamuiShurikenItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // Played before the side check, so client and server both run it. With a random value of
        // 0.5 the pitch is 0.4 / (0.5 * 0.4 + 0.8) = 0.4.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));

        // Only the server spawns the projectile.
        if (!level.f_46443_) {
            KamuiShurikenEntity shuriken = new KamuiShurikenEntity(level, player);
            // Same launch as the plain shuriken: speed 2.6 and inaccuracy 0.8.
            shuriken.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.6F, 0.8F);
            level.m_7967_(shuriken);
        }

        // Counted on both sides, and before the stack is shrunk.
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        if (!player.m_150110_().f_35937_) {
            // The shrink also runs on both sides, not only where the entity spawns.
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }
}
