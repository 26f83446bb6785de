/*
 * Owner-bound sword: its tick, use and hit paths each call SwordOwnershipHelper.tryAccess for the
 * player first. Use dashes the player forward with particles and a 60-tick cooldown, and hits may
 * add an effect. The tooltip shows owner data from the stack tag.
 */
package net.fenvevik.item.weapons;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class ChokutoItem extends SwordItem {
    public ChokutoItem() {
        super(ModTiers.ARTEFACTS, 6, -1.8F, new Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The tryAccess result is not used here.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // A refused check returns m_19100_ before any movement or cooldown.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            Vec3 look = player.m_20154_();
            // The look vector's x and z are scaled by 1.8 and y is fixed at 0.2; e.g. look (0.6,
            // -0.5, 0.6) gives (1.08, 0.2, 1.08), so pitch never changes the upward part.
            player.m_20334_(look.f_82479_ * 1.8, 0.2, look.f_82481_ * 1.8);
            player.f_19864_ = true;
            if (level instanceof ServerLevel server) {
                server.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.5, 0.5, 0.5, 0.1);
            }
            // The cooldown is applied only where f_46443_ is false, after the dash.
            player.m_36335_().m_41524_(this, 60);
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // Non-owners get false, and super.m_7579_ is skipped.
            if (!SwordOwnershipHelper.tryAccess(stack, player)) {
                return false;
            }
            // A 30% chance per hit; the effect lasts 40 ticks at amplifier 4.
            if (attacker.m_217043_().m_188501_() < 0.3f) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4));
            }
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        var nbt = stack.m_41783_();
        // OwnerMaxChakra is read as a double and truncated to int for display.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
