// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (host type, not rebuilt).
package net.minecraft.world.entity.player;

public class Inventory implements net.minecraft.world.Container {
    /** items: the 36 main slots, 0..8 the hotbar */
    public final java.util.List<net.minecraft.world.item.ItemStack> f_35974_ = slots(36);
    /** armor: feet, legs, chest, head */
    public final java.util.List<net.minecraft.world.item.ItemStack> f_35975_ = slots(4);
    /** offhand */
    public final java.util.List<net.minecraft.world.item.ItemStack> f_35976_ = slots(1);
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;
    private final java.util.List<java.util.List<net.minecraft.world.item.ItemStack>> compartments = java.util.List.of(this.f_35974_, this.f_35975_, this.f_35976_);

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** A fixed-size list of empty stacks (vanilla's NonNullList.withSize). */
    private static java.util.List<net.minecraft.world.item.ItemStack> slots(int size) {
        net.minecraft.world.item.ItemStack[] stacks = new net.minecraft.world.item.ItemStack[size];
        java.util.Arrays.fill(stacks, net.minecraft.world.item.ItemStack.f_41583_);
        // Unlike NonNullList, which rejects null, this list lets set store a null stack.
        return java.util.Arrays.asList(stacks);
    }

    /** isHotbarSlot */
    public static boolean m_36045_(int slot) {
        return slot >= 0 && slot < 9;
    }

    /** getSelected: the stack in the selected hotbar slot */
    public net.minecraft.world.item.ItemStack m_36056_() {
        return m_36045_(this.f_35977_) ? this.f_35974_.get(this.f_35977_) : net.minecraft.world.item.ItemStack.f_41583_;
    }

    /** removeFromSelected: one item of the selected stack, or all of it, taken out (the drop key) */
    public net.minecraft.world.item.ItemStack removeFromSelected(boolean all) {
        net.minecraft.world.item.ItemStack selected = this.m_36056_();
        net.minecraft.world.item.ItemStack taken = selected.m_255036_(all ? selected.m_41613_() : 1);
        selected.m_41774_(taken.m_41613_());
        return taken;
    }

    /** getContainerSize */
    @Override
    public int m_6643_() {
        return this.f_35974_.size() + this.f_35975_.size() + this.f_35976_.size();
    }

    /** getItem: main slots, then armour, then the offhand */
    @Override
    public net.minecraft.world.item.ItemStack m_8020_(int slot) {
        for (java.util.List<net.minecraft.world.item.ItemStack> list : this.compartments) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return net.minecraft.world.item.ItemStack.f_41583_;
    }

    /** setItem */
    @Override
    public void m_6836_(int slot, net.minecraft.world.item.ItemStack stack) {
        for (java.util.List<net.minecraft.world.item.ItemStack> list : this.compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /** getFreeSlot: the first empty main slot, -1 if none */
    public int m_36062_() {
        for (int i = 0; i < this.f_35974_.size(); ++i) {
            if (this.f_35974_.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /** add: merges the stack into the main slots (the stack given shrinks by what went in); true if any went in. */
    public boolean m_36054_(net.minecraft.world.item.ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41768_()) {
            int slot = this.m_36062_();
            if (slot >= 0) {
                this.f_35974_.set(slot, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
            if (this.f_35978_.m_150110_().f_35937_) {
                stack.m_41764_(0);
                return true;
            }
            return false;
        }
        int before = stack.m_41613_();
        // Merging here walks the main slots in index order only; Minecraft first tries the
        // selected hotbar slot and then the offhand.
        for (int i = 0; i < this.f_35974_.size() && !stack.m_41619_(); ++i) {
            net.minecraft.world.item.ItemStack held = this.f_35974_.get(i);
            if (!held.m_41619_() && held.m_41753_() && net.minecraft.world.item.ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        while (!stack.m_41619_()) {
            int slot = this.m_36062_();
            if (slot < 0) {
                break;
            }
            int moved = Math.min(stack.m_41613_(), stack.m_41741_());
            this.f_35974_.set(slot, stack.m_255036_(moved));
            stack.m_41774_(moved);
        }
        // In creative mode the rest is cleared only when nothing went in; Minecraft also clears
        // what is left after part of the stack went in.
        if (!stack.m_41619_() && stack.m_41613_() == before && this.f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    /** clearOrCountMatchingItems: removes up to max matching items (-1: all; 0: only counts) here and in the craft grid; the number found. */
    public int m_36022_(java.util.function.Predicate<net.minecraft.world.item.ItemStack> filter, int max, net.minecraft.world.Container craftSlots) {
        int found = 0;
        boolean countOnly = max == 0;
        for (int i = 0; i < this.m_6643_(); ++i) {
            found += takeMatching(this.m_8020_(i), filter, max - found, countOnly);
        }
        // Unlike Minecraft, the stack held on the cursor of the open menu is neither counted nor
        // cleared here.
        for (int i = 0; i < craftSlots.m_6643_(); ++i) {
            found += takeMatching(craftSlots.m_8020_(i), filter, max - found, countOnly);
        }
        return found;
    }

    private static int takeMatching(net.minecraft.world.item.ItemStack stack, java.util.function.Predicate<net.minecraft.world.item.ItemStack> filter, int left, boolean countOnly) {
        if (stack.m_41619_() || !filter.test(stack)) {
            return 0;
        }
        int take = left < 0 ? stack.m_41613_() : Math.min(left, stack.m_41613_());
        if (countOnly) {
            return stack.m_41613_();
        }
        stack.m_41774_(take);
        return take;
    }

    /** tick: each stack's inventoryTick, the selected hotbar stack told it is selected */
    public void m_36068_() {
        for (java.util.List<net.minecraft.world.item.ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) {
                if (!list.get(i).m_41619_()) {
                    // Only main slots can be told they are selected; Minecraft passes selected ==
                    // i for armour and offhand slots too.
                    list.get(i).m_41666_(this.f_35978_.m_9236_(), this.f_35978_, i, this.f_35977_ == i && list == this.f_35974_);
                }
            }
        }
    }

    /** save: each non-empty stack with its "Slot" (armour from 100, offhand 150) */
    public net.minecraft.nbt.ListTag m_36026_(net.minecraft.nbt.ListTag out) {
        int[] base = {0, 100, 150};
        for (int c = 0; c < this.compartments.size(); ++c) {
            java.util.List<net.minecraft.world.item.ItemStack> list = this.compartments.get(c);
            for (int i = 0; i < list.size(); ++i) {
                if (!list.get(i).m_41619_()) {
                    net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
                    tag.m_128344_("Slot", (byte) (base[c] + i));
                    list.get(i).m_41739_(tag);
                    out.add(tag);
                }
            }
        }
        return out;
    }

    /** load */
    public void m_36035_(net.minecraft.nbt.ListTag in) {
        for (java.util.List<net.minecraft.world.item.ItemStack> list : this.compartments) {
            java.util.Collections.fill(list, net.minecraft.world.item.ItemStack.f_41583_);
        }
        for (int i = 0; i < in.size(); ++i) {
            net.minecraft.nbt.CompoundTag tag = in.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            net.minecraft.world.item.ItemStack stack = net.minecraft.world.item.ItemStack.m_41712_(tag);
            if (stack.m_41619_()) {
                continue;
            }
            if (slot < this.f_35974_.size()) {
                this.f_35974_.set(slot, stack);
            } else if (slot >= 100 && slot < 100 + this.f_35975_.size()) {
                this.f_35975_.set(slot - 100, stack);
            } else if (slot >= 150 && slot < 150 + this.f_35976_.size()) {
                this.f_35976_.set(slot - 150, stack);
            }
        }
    }
}

