/*
 * Implements a weapon that stores chakra on the stack under the StoredChakra key. While m_6144_()
 * is true, each m_5929_ call moves a small share of the owner's max chakra from the
 * NinjaDataProvider capability into that key. Otherwise a use with at least 50 stored releases
 * everything at once: a particle ring, plus damage and knockback to nearby living entities. The
 * store is then reset to 0. The same stored value drives the tooltip's bonus line, and each entry
 * point runs SwordOwnershipHelper.tryAccess first.
 */
package net.fenvevik.item.weapons;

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
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HiramekareiItem extends SwordItem {

    /**
     * Single key shared by absorbing, discharging and the tooltip, so renaming it orphans charge
     * already saved on existing stacks.
     */
    private static final String NBT_STORED_CHAKRA = "StoredChakra";

    public HiramekareiItem() {
        super(ModTiers.SEVENTH_SWORD, 7, -2.6f, new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
        if (!world.f_46443_ && entity instanceof Player player) {
             SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Denied access returns m_19100_ before either charging or discharge can start.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) return InteractionResultHolder.m_19100_(stack);

        // With m_6144_() true the stack is not discharged; m_6672_ is called on the hand and the
        // result is m_19096_.
        if (player.m_6144_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            // Discharge
             releaseChakraWaves(world, player, stack);
             // m_19090_ is returned even when releaseChakraWaves did nothing, for example below 50
             // stored or when f_46443_ is true.
             return InteractionResultHolder.m_19090_(stack);
        }
    }
    
    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int count) {
        if (entity instanceof Player player && !world.f_46443_) {
             // Losing access during use calls m_5810_() and skips absorption for that call.
             if (!SwordOwnershipHelper.tryAccess(stack, player)) {
                 player.m_5810_();
                 return;
             }

             player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                 // Absorb chakra
                 double absorbSpeed = data.getMaxChakra() * 0.0001; // 0.01% per tick
                 // Example: max chakra 2000 gives 0.2 per call; a player with only 0.1 left gets
                 // m_5810_() instead, so this path never drives chakra below zero.
                 if (data.getChakra() >= absorbSpeed) {
                     data.setChakra(data.getChakra() - absorbSpeed);
                     double stored = stack.m_41784_().m_128459_(NBT_STORED_CHAKRA);
                     // The drained amount is stored unchanged, so 500 calls at max chakra 2000
                     // store 100, worth one bonus point in the tooltip.
                     stack.m_41784_().m_128347_(NBT_STORED_CHAKRA, stored + absorbSpeed);
                     
                     // Visual particles
                     if (player.f_19797_ % 5 == 0 && world instanceof ServerLevel serverLevel) {
                         serverLevel.m_8767_(ParticleTypes.f_123811_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 3, 0.2, 0.5, 0.2, 0.0);
                     }
                 } else {
                     player.m_5810_();
                 }
             });
        }
    }

    @Override
	public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        double stored = stack.m_41784_().m_128459_(NBT_STORED_CHAKRA);
        // The same 100 scale becomes damage in releaseChakraWaves, where it stays fractional: 250
        // stored shows 2 here but deals 2.5 there.
        int bonusDamage = (int)(stored / 100); // 1 Atk per 100 chakra
        
        tooltip.add(Component.m_237110_("tooltip.fenvevik.chakrain", (int)stored).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.fenvevik.attackbonus", bonusDamage).m_130940_(ChatFormatting.GOLD));

        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
             tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
             tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
             tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, world, tooltip, flag);
    }
    
    private void releaseChakraWaves(Level world, Player player, ItemStack stack) {
        // Returns before the ServerLevel cast and the damage loop when f_46443_ is true.
        if (world.f_46443_) return;
        
        double stored = stack.m_41784_().m_128459_(NBT_STORED_CHAKRA);
        // Below 50 the charge is kept, not reset.
        if (stored < 50) return; // Minimum stored chakra
        
        // Launch waves (AOE particles)
        for (int i = 0; i < 360; i+=15) {
             double rad = Math.toRadians(i);
             double x = player.m_20185_() + Math.cos(rad) * 4;
             double z = player.m_20189_() + Math.sin(rad) * 4;
             // Ring of particles around the player
             ((ServerLevel)world).m_8767_(ParticleTypes.f_123766_, x, player.m_20186_()+0.5, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
        
        // Damage based on chakra
        float damage = (float)(stored / 100.0);
        // The hit area comes from m_20191_() passed through m_82400_(5.0) and does not depend on
        // the radius 4 particle ring.
        List<LivingEntity> entities = world.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(5.0));
        for (LivingEntity target : entities) {
             if (target != player) {
                 // Each target other than the player takes stored/100 damage sourced from the
                 // player; the minimum of 50 stored deals 0.5.
                 target.m_6469_(world.m_269111_().m_269075_(player), damage);
                 // Knockback
                 target.m_147240_(1.0, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
             }
        }
        
        // Reached whenever the 50 check passes, even if no entity was in range, so a discharge
        // always consumes the whole charge.
        stack.m_41784_().m_128347_(NBT_STORED_CHAKRA, 0);
    }
}
