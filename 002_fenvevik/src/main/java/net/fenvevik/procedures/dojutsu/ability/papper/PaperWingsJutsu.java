/*
 * Toggles a wings item in the chest slot on the server, using a boolean in the casting stack's tag
 * to remember whether the wings are on. Equipping charges chakra, saves any worn chest item as NBT
 * in the same tag, then puts a copy of a wings stack in the chest slot. Unequipping clears the
 * wings and puts the saved item back into the slot, the inventory or onto the ground, then sprays
 * leaf particles. Between the two casts, the casting stack holds the saved chest item.
 */
package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class PaperWingsJutsu extends AbstractJutsuHandler {
    /**
     * Charged only when equipping; removing the wings costs nothing.
     */
    private static final double CHAKRA_COST = 100.0;
    /**
     * Tag key on the casting stack, true while the wings are on.
     */
    private static final String KEY_ACTIVE = "WingsActive";
    /**
     * Tag key holding the replaced chest item, written by ItemStack.save and read back by
     * ItemStack.of.
     */
    private static final String KEY_SAVED  = "WingsSavedChest";

    public PaperWingsJutsu() {
        super("paper_wings");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The base-class gate runs first, then the client stops, so every change to the slot or
        // tag happens on the server.
        if (!super.onStart(level, player, stack)) return false;
        if (level.isClientSide()) return false;

        // getBoolean gives false for a missing key, so a fresh stack starts in the equip branch.
        boolean isActive = stack.getOrCreateTag().getBoolean(KEY_ACTIVE);

        if (isActive) {
            removeWings(player, stack);
        } else {
            // Chakra is checked before the slot or tag changes, so a failed cast leaves the player
            // as they were.
            if (!consumeChakra(player, CHAKRA_COST)) {
                player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.paper_wings.no_chakra"), true);
                return false;
            }

            // An inventory wings stack only serves as a template, because the chest slot gets a
            // copy below; if none is carried, a new stack of the registered item is used.
            ItemStack wings = findWingsInInventory(player);
            if (wings.isEmpty()) wings = new ItemStack(ItemInit.PAPPER_WINGS.get());

            ItemStack currentChest = player.getItemBySlot(EquipmentSlot.CHEST);
            if (!currentChest.isEmpty()) {
                // The worn item is saved before the slot is overwritten, since setItemSlot would
                // otherwise discard it.
                CompoundTag savedTag = new CompoundTag();
                currentChest.save(savedTag);
                stack.getOrCreateTag().put(KEY_SAVED, savedTag);
                player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            }

            player.setItemSlot(EquipmentSlot.CHEST, wings.copy());
            stack.getOrCreateTag().putBoolean(KEY_ACTIVE, true);
            player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.paper_wings.equip"), true);
        }
        // Returns false on every path, whether the wings were just equipped or removed.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    /**
     * Clears the chest slot only if it still holds the wings, so a chest item the player put on by
     * hand is kept.
     */
    private void removeWings(Player player, ItemStack stack) {
        // The wings are cleared first when still worn, so the slot ends up empty if nothing was saved.
        if (player.getItemBySlot(EquipmentSlot.CHEST).getItem() == ItemInit.PAPPER_WINGS.get()) {
            player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        }

        CompoundTag tag = stack.getOrCreateTag();
        // A saved item goes to the chest slot if it is empty, otherwise to the inventory, and is
        // dropped at the player only when addItem reports no room.
        if (tag.contains(KEY_SAVED)) {
            ItemStack restored = ItemStack.of(tag.getCompound(KEY_SAVED));
            if (!restored.isEmpty()) {
                if (player.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) {
                    player.setItemSlot(EquipmentSlot.CHEST, restored);
                } else if (!player.addItem(restored)) {
                    player.drop(restored, false);
                }
            }
            // The key is removed even when the saved tag decodes to an empty stack, so the same
            // entry is never restored twice.
            tag.remove(KEY_SAVED);
        }
        // The flag is reset in every case, so the next cast takes the equip branch.
        tag.putBoolean(KEY_ACTIVE, false);

        if (player.level() instanceof ServerLevel sl) {
            Vec3 look = player.getLookAngle();
            // A point 0.3 blocks behind the player along the look vector and 1.2 up; looking along
            // +X from (0, 64, 0) gives (-0.3, 65.2, 0).
            Vec3 back = player.position().subtract(look.scale(0.3)).add(0, 1.2, 0);
            for (int i = 0; i < 12; i++) {
                // Each of the 12 leaves is offset up to 0.25 sideways and 0 to 2 up; half that
                // sideways offset and a fixed 0.15 become its spread arguments, with 0.05 as
                // speed.
                double ox = (sl.getRandom().nextDouble() - 0.5) * 0.5;
                double oy =  sl.getRandom().nextDouble()        * 2.0;
                double oz = (sl.getRandom().nextDouble() - 0.5) * 0.5;
                sl.sendParticles(
                        (SimpleParticleType) ParticleInit.PAPER_LEAF.get(),
                        back.x + ox, back.y + oy, back.z + oz,
                        1, ox * 0.5, 0.15, oz * 0.5, 0.05);
            }
        }
        player.displayClientMessage(
            Component.translatable("tooltip.fenvevik.paper_wings.remove"), true);
    }

    /**
     * Scans every inventory slot and returns the first wings stack itself, not a copy, or
     * ItemStack.EMPTY when there is none.
     */
    private ItemStack findWingsInInventory(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty() && s.getItem() == ItemInit.PAPPER_WINGS.get()) return s;
        }
        return ItemStack.EMPTY;
    }
}
