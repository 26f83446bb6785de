/*
 * Implements a two-mode sword of the SEVENTH_SWORD tier that banks chakra in its own tag under
 * "StoredChakra". Using it while m_6144_() is true starts a held use. On each tick of that use, a
 * small share of the player's chakra moves from the NINJA_DATA capability into the stored amount.
 * Using it without that condition spends the whole store at once as a radial blast that damages
 * and knocks back nearby living entities. Both modes need SwordOwnershipHelper.tryAccess to pass,
 * and the tooltip reports the stored amount and the bonus it implies.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HiramekareiItem extends SwordItem {
    private static final String NBT_STORED_CHAKRA = "StoredChakra";

    public HiramekareiItem() {
        super(ModTiers.SEVENTH_SWORD, 7, -2.6F, new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Ownership is checked before either mode, so a player who is not the owner can neither
        // absorb nor release.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (player.m_6144_()) {
            // Sneaking starts ACCUMULATION (hold to absorb)
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            // JUTSU 1: CHAKRA WAVES
            releaseChakraWaves(level, player, stack);
            return InteractionResultHolder.m_19090_(stack);
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {
        // Absorption happens only outside the f_46443_ case, so the chakra and the stored tag
        // value change in one place.
        if (!(entity instanceof Player player) || level.f_46443_) return;

        // Ownership is checked again on every tick of the held use, and a failure ends the use.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            player.m_5810_();
            return;
        }

        // JUTSU 2: ACCUMULATION (absorb chakra)
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            // Drains a fixed 0.01% of maximum chakra per tick; for example, a maximum of 5000
            // moves 0.5 per tick into the sword. If current chakra falls below that amount, the
            // use ends instead.
            double absorbSpeed = data.getMaxChakra() * 0.0001;
            if (data.getChakra() >= absorbSpeed) {
                data.setChakra(data.getChakra() - absorbSpeed);
                double stored = stack.m_41784_().m_128459_(NBT_STORED_CHAKRA);
                stack.m_41784_().m_128347_(NBT_STORED_CHAKRA, stored + absorbSpeed);

                // Particles are throttled to every fifth tick of player.f_19797_ so a long hold
                // does not spawn them every tick.
                if (player.f_19797_ % 5 == 0 && level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123811_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3, 0.2, 0.5, 0.2, 0.0);
                }
            } else {
                player.m_5810_();
            }
        });
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // A very large fixed duration, so absorption lasts until the player stops or one of the
        // checks above ends it.
        return 72000;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        double stored = stack.m_41784_().m_128459_(NBT_STORED_CHAKRA);
        // The bonus is the integer part of stored / 100; for example, 250 stored shows a bonus of
        // 2, and anything below 100 shows 0.
        int bonusDamage = (int) (stored / 100.0);

        tooltip.add(Component.m_237110_("tooltip.fenvevik.chakrain", (int)stored).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.fenvevik.attackbonus", bonusDamage).m_130940_(ChatFormatting.GOLD));

        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void releaseChakraWaves(Level level, Player player, ItemStack stack) {
        // Reached only when level.f_46443_ is false, which the ServerLevel cast below relies on.
        if (level.f_46443_) return;

        double stored = stack.m_41784_().m_128459_(NBT_STORED_CHAKRA);
        // Below 50 stored nothing happens and the store is kept. Between 50 and 100 the blast
        // still fires, but with damage under 1.
        if (stored < 50) return;

        // Visual effects
        for (int i = 0; i < 360; i += 15) {
            double rad = Math.toRadians(i);
            double x = player.m_20185_() + Math.cos(rad) * 4.0;
            double z = player.m_20189_() + Math.sin(rad) * 4.0;
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123766_, x, player.m_20186_() + 0.5, z, 1, 0, 0, 0, 0);
        }

        // Apply damage based on stored chakra
        float damage = (float) (stored / 100.0);
        // Hits every living entity in the player's bounding box grown by 5 in each direction,
        // except the player, with damage credited to the player and knockback of strength 1.0.
        level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(5.0)).forEach(target -> {
            if (target != player) {
                target.m_6469_(level.m_269111_().m_269075_(player), damage);
                target.m_147240_(1.0, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
            }
        });

        // Consume chakra
        stack.m_41784_().m_128347_(NBT_STORED_CHAKRA, 0);
    }
}
