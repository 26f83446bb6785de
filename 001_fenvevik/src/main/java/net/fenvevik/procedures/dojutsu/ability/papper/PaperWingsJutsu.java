package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * PaperWingsJutsu - press-to-toggle: equip/unequip paper wings chest armour.
 *
 * onStart:
 *   - If wings active -> remove wings, restore saved chest item, particle burst.
 *   - Otherwise: consume CHAKRA_COST, save the current chest item and equip a copy of
 *     papper_wings from the inventory (or a new one if none is found), mark active.
 *
 * While wings are worn, PaperDisperseJutsu grants flight when entering its dispersed phase.
 */
public class PaperWingsJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST() { return ModConfiguration.PAPER_WINGS_CHAKRA_COST.get(); }

    // NBT key: stored in player persistent data
    private static final String KEY_ACTIVE = "WingsActive";
    private static final String KEY_SAVED  = "WingsSavedChest";

    public PaperWingsJutsu() {
        super("paper_wings");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);

        if (isActive) {
            // Remove wings
            removeWings(player, stack);
        } else {
            // Equip wings
            if (!consumeChakra(player, CHAKRA_COST())) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_wings.no_chakra"), true);
                return false;
            }

            // Find wings item - prefer one already in inventory
            ItemStack wings = findWingsInInventory(player);
            if (wings.m_41619_()) {
                wings = new ItemStack(ItemInit.PAPPER_WINGS.get());
            }

            // Save current chest item
            ItemStack currentChest = player.m_6844_(EquipmentSlot.CHEST);
            // An empty chest saves nothing, so on removal the slot is simply left empty.
            if (!currentChest.m_41619_()) {
                CompoundTag savedTag = new CompoundTag();
                currentChest.m_41739_(savedTag);
                player.getPersistentData().m_128365_(KEY_SAVED, savedTag);
                player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
            }

            // Equip wings
            player.m_8061_(EquipmentSlot.CHEST, wings.m_41777_());
            player.getPersistentData().m_128379_(KEY_ACTIVE, true);

            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_wings.equip"), true);
        }
        return false; // wings are passive; no channeling
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { /* passive */ }
    @Override public void onRelease(Level level, Player player, ItemStack stack) { /* passive */ }

    private void removeWings(Player player, ItemStack stack) {
        // Clear chest slot if it still holds the wings
        if (player.m_6844_(EquipmentSlot.CHEST).m_41720_() == ItemInit.PAPPER_WINGS.get()) {
            player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        }

        // Restore saved item
        CompoundTag tag = player.getPersistentData();
        if (tag.m_128441_(KEY_SAVED)) {
            ItemStack restored = ItemStack.m_41712_(tag.m_128469_(KEY_SAVED));
            if (!restored.m_41619_()) {
                if (player.m_6844_(EquipmentSlot.CHEST).m_41619_()) {
                    player.m_8061_(EquipmentSlot.CHEST, restored);
                } else if (!player.m_150109_().m_36054_(restored)) {
                    player.m_36176_(restored, false);
                }
            }
            // The saved tag is cleared after restoring, so a second removal cannot put the item
            // back twice.
            tag.m_128473_(KEY_SAVED);
        }

        tag.m_128379_(KEY_ACTIVE, false);

        // Particle burst
        if (player.m_9236_() instanceof ServerLevel sl) {
            Vec3 look  = player.m_20154_();
            Vec3 back  = player.m_20182_().m_82549_(look.m_82490_(-0.3)).m_82520_(0, 1.2, 0);
            for (int i = 0; i < 12; i++) {
                double ox = (sl.m_213780_().m_188500_() - 0.5) * 0.5;
                double oy = sl.m_213780_().m_188500_() * 2.0;
                double oz = (sl.m_213780_().m_188500_() - 0.5) * 0.5;
                sl.m_8767_(ParticleInit.PAPER_LEAF.get(), back.f_82479_ + ox, back.f_82480_ + oy, back.f_82481_ + oz,
                                 1, ox * 0.5, 0.15, oz * 0.5, 0.05);
            }
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_wings.remove"), true);
    }

    private ItemStack findWingsInInventory(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (!s.m_41619_() && s.m_41720_() == ItemInit.PAPPER_WINGS.get()) return s;
        }
        return ItemStack.f_41583_;
    }
}
