/*
 * Toggles the hinokagutsuchi release on the player's ninja capability each press. When the release
 * is absent it is added, the eye stack's active flag is set and a KAGUTSUCHI_SWORD is handed over;
 * when present it is removed, the flag is cleared and up to one sword is taken back. The
 * capability, not the NBT flag, decides which branch runs, so the flag only mirrors it. Every path
 * that changes state ends by syncing the capability to a ServerPlayer.
 */
package net.fenvevik.procedures.eyes.abillity.saske_emsh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.elements.dojutsu.Hinokagutsuchi;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * EntonKagutsuchi — toggle.
 * On: adds the "hinokagutsuchi" release to the ninja cap and gives the KAGUTSUCHI_SWORD.
 * Off: removes the release and one KAGUTSUCHI_SWORD from the inventory.
 */
public class EntonKagutsuchiAbility extends AbstractEyeAbility {

    private static final String NBT_ACTIVE = "active";
    private static final String RELEASE_KEY = "hinokagutsuchi";

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.m_5776_()) return false;
        if (!canActivate(level, player)) return false;

        // Without the capability the press fails before any technique, flag or item changes.
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .resolve().orElse(null);
        if (cap == null) return false;

        CompoundTag nbt = eyeStack.m_41784_();
        boolean hasRelease = cap.isHasRelease(RELEASE_KEY);

        // Always ensure all Hinokagutsuchi techniques are learned
        for (String jutsu : Hinokagutsuchi.JUTSUS) {
            if (!cap.isTechniqueLearned(jutsu)) cap.learnTechnique(jutsu);
        }

        if (!hasRelease) {
            cap.addRelease(RELEASE_KEY);
            nbt.m_128379_(NBT_ACTIVE, true);
            // Give KAGUTSUCHI_SWORD
            ItemStack sword = new ItemStack(ItemInit.KAGUTSUCHI_SWORD.get());
            ItemHandlerHelper.giveItemToPlayer(player, sword);
        } else {
            // Removal is capped at a count of 1, so extra swords stay; if none is held, nothing is
            // taken but the release is still dropped.
            cap.removeRelease(RELEASE_KEY);
            nbt.m_128379_(NBT_ACTIVE, false);
            // Remove KAGUTSUCHI_SWORD from inventory
            player.m_150109_().m_36022_(
                    stack -> stack.m_150930_(ItemInit.KAGUTSUCHI_SWORD.get()), 1,
                    player.f_36095_.m_39730_());
            player.f_36096_.m_38946_();
        }

        if (player instanceof ServerPlayer sp) {
            ModEvents.syncCap(sp, cap);
        }
        return true;
    }
}
