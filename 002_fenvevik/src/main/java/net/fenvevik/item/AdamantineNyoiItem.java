/*
 * A sword with three right-click modes, chosen by look pitch and sneaking. A steep downward look
 * without sneaking spends 15 chakra on a leap. Otherwise, on the server, sneaking toggles a ring
 * of blocks around the player and plain use toggles an "Extended" flag. That flag adds 5 reach in
 * the main hand and splash damage on hits. The ring's state lives in stack NBT as "PrisonActive"
 * plus a "PrisonBlocks" list of packed positions, and the inventory tick drains chakra while it
 * stands.
 */
package net.fenvevik.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.fenvevik.init.ModTiers;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class AdamantineNyoiItem extends SwordItem {
    /**
     * A constant UUID marks the reach modifier as the same one each time the attribute map is
     * rebuilt, so rebuilds replace it rather than stacking it.
     */
    private static final UUID REACH_MODIFIER_UUID = UUID.fromString("7892312a-3312-4c22-9023-873a903021f1");

    public AdamantineNyoiItem() {
        super(ModTiers.ARTEFACTS, 5, -3.0F, new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag nbt = stack.m_41784_();

        // Взгляд вниз -- прыжок за счёт чакры
        if (player.m_146909_() > 60.0F && !player.m_6144_()) {
            return player.getCapability(NinjaDataProvider.NINJA_DATA).map(cap -> {
                double jumpCost = 15.0;
                if (cap.getChakra() >= jumpCost) {
                    if (!level.f_46443_) {
                        cap.setChakra(cap.getChakra() - jumpCost);
                    }
                    Vec3 look = player.m_20154_();
                    // Horizontal speed is half the look vector and vertical speed is a fixed 1.2.
                    // Looking along (0.3, -0.9, 0.2) gives (0.15, 1.2, 0.1), so the downward part
                    // of the look is discarded.
                    player.m_20256_(new Vec3(look.f_82479_ * 0.5, 1.2, look.f_82481_ * 0.5));
                    player.f_19789_ = -5.0F;
                    player.m_5496_(SoundEvents.f_12317_, 1.0F, 0.5F);
                    return InteractionResultHolder.m_19092_(stack, level.m_5776_());
                }
                return InteractionResultHolder.m_19098_(stack);
            }).orElse(InteractionResultHolder.m_19098_(stack));
        }

        if (!level.f_46443_) {
            if (player.m_6144_()) {
                // Включить или убрать тюрьму
                if (nbt.m_128471_("PrisonActive")) {
                    removePrison(level, stack);
                } else {
                    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                        // At least 20 chakra is needed to raise the prison, yet none is taken
                        // here; its cost comes only from the per-tick upkeep drain.
                        if (cap.getChakra() >= 20) {
                            spawnPrison(level, player, stack);
                        } else {
                            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
                        }
                    });
                }
            } else {
                // Extension
                boolean isExtended = nbt.m_128471_("Extended");
                // Flips the flag that getAttributeModifiers and the hit handler both read.
                nbt.m_128379_("Extended", !isExtended);
            }
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    // Удар по площади в удлинённом виде
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (stack.m_41784_().m_128471_("Extended") && attacker instanceof Player player) {
            Level level = player.m_9236_();
            float damage = (float) player.m_21133_(Attributes.f_22281_);
            // Every living entity within 3 blocks horizontally and 1 vertically of the target's
            // box, except the attacker and the target, takes half the attacker's attack-damage
            // attribute (9 becomes 4.5). Each is also knocked back with strength 0.4, away from
            // the target.
            level.m_45976_(LivingEntity.class, target.m_20191_().m_82377_(3.0, 1.0, 3.0)).forEach(entity -> {
                if (entity != player && entity != target) {
                    entity.m_6469_(level.m_269111_().m_269075_(player), damage * 0.5F);
                    entity.m_147240_(0.4, target.m_20185_() - entity.m_20185_(), target.m_20189_() - entity.m_20189_());
                }
            });
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            CompoundTag nbt = stack.m_41784_();
            // Расход чакры на поддержание тюрьмы
            if (nbt.m_128471_("PrisonActive")) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // Upkeep is 1 chakra per tick while the stack is in the player's inventory,
                    // about 20 per second. Once chakra falls below 1, the ring is taken down.
                    if (cap.getChakra() >= 1) cap.setChakra(cap.getChakra() - 1);
                    else removePrison(level, stack);
                });
            }
        }
    }

    /**
     * Targets eight angles, from 0 to 315 degrees in 45-degree steps, on a radius-3 circle around
     * the player, two blocks high. Coordinates are cast to int, which truncates toward zero: at x
     * 10 the 45-degree offset of 2.12 gives 12, while at x -5 it gives -2.88 and so -2. Only empty
     * positions are filled and recorded, and the new list replaces any stored one.
     */
    private void spawnPrison(Level level, Player player, ItemStack stack) {
        BlockPos center = player.m_20183_();
        CompoundTag nbt = stack.m_41784_();
        ListTag blockList = new ListTag();
        int radius = 3;

        for (int i = 0; i < 360; i += 45) {
            double angle = Math.toRadians(i);
            double x = center.m_123341_() + Math.cos(angle) * radius;
            double z = center.m_123343_() + Math.sin(angle) * radius;
            BlockPos p1 = new BlockPos((int)x, center.m_123342_(), (int)z);
            BlockPos p2 = p1.m_7494_();

            if (level.m_46859_(p1)) {
                level.m_7731_(p1, Blocks.f_50183_.m_49966_(), 3);
                blockList.add(LongTag.m_128882_(p1.m_121878_()));
            }
            if (level.m_46859_(p2)) {
                level.m_7731_(p2, Blocks.f_50183_.m_49966_(), 3);
                blockList.add(LongTag.m_128882_(p2.m_121878_()));
            }
        }
        nbt.m_128365_("PrisonBlocks", blockList);
        nbt.m_128379_("PrisonActive", true);
    }

    private void removePrison(Level level, ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
        if (nbt.m_128441_("PrisonBlocks")) {
            // Tag type 4 is the NBT long type; a list stored with any other type comes back empty.
            // Only positions still holding the placed block are cleared, so blocks changed since
            // placement are left alone.
            ListTag blockList = nbt.m_128437_("PrisonBlocks", 4);
            for (int i = 0; i < blockList.size(); i++) {
                BlockPos pos = BlockPos.m_122022_(((LongTag)blockList.get(i)).m_7046_());
                if (level.m_8055_(pos).m_60713_(Blocks.f_50183_)) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            nbt.m_128473_("PrisonBlocks");
        }
        nbt.m_128379_("PrisonActive", false);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(super.getAttributeModifiers(slot, stack));
        // The hasTag check guards the tag read. The +5 reach applies only in the main hand, and
        // only while the stack is Extended.
        if (slot == EquipmentSlot.MAINHAND && stack.m_41782_() && stack.m_41783_().m_128471_("Extended")) {
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(REACH_MODIFIER_UUID, "Weapon reach", 5.0D, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }
}
