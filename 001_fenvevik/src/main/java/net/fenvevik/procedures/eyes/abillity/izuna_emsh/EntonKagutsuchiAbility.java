/*
 * Each server-side press toggles the hinokagutsuchi release in the player's ninja data. Activating
 * adds the release, marks the eye stack active and gives a Kagutsuchi sword. Deactivating removes
 * the release, marks the stack inactive and takes one sword back. Presses in both directions first
 * teach any Hinokagutsuchi technique not yet learned. A ServerPlayer's capability is synced
 * afterwards.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_emsh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.elements.dojutsu.Hinokagutsuchi;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EntonKagutsuchiAbility extends AbstractEyeAbility {
    private static final String NBT_ACTIVE = "active";
    private static final String RELEASE_KEY = "hinokagutsuchi";

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.m_5776_()) return false;
        if (!canActivate(level, player)) return false;

        // Получаем данные игрока
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
        // Without the ninja data capability nothing changes and false is returned.
        if (cap == null) return false;

        CompoundTag nbt = eyeStack.m_41784_();
        // The release set, read once before any change, decides the direction. The NBT active flag
        // only mirrors it and is never read here.
        boolean hasRelease = cap.isHasRelease(RELEASE_KEY);

        // === 1. ВЫДАЧА ТЕХНИК (если они еще не выданы) ===
        for (String jutsu : Hinokagutsuchi.JUTSUS) {
            // The check keeps learnTechnique from running again for techniques already known.
            if (!cap.isTechniqueLearned(jutsu)) {
                cap.learnTechnique(jutsu);
            }
        }

        if (!hasRelease) {
            // === АКТИВАЦИЯ ===
            cap.addRelease(RELEASE_KEY);
            nbt.m_128379_(NBT_ACTIVE, true);

            // Выдаем меч игроку
            ItemStack stack = new ItemStack(ItemInit.KAGUTSUCHI_SWORD.get());
            ItemHandlerHelper.giveItemToPlayer(player, stack);

        } else {
            // === ДЕАКТИВАЦИЯ ===
            cap.removeRelease(RELEASE_KEY);
            nbt.m_128379_(NBT_ACTIVE, false);
            // At most one sword is removed. It is matched by item, so any Kagutsuchi sword in the
            // inventory counts, not only the one handed out.
            player.m_150109_().m_36022_(
                    stack -> stack.m_150930_(ItemInit.KAGUTSUCHI_SWORD.get()),
                    1,
                    player.f_36095_.m_39730_()
            );
            player.f_36096_.m_38946_();
        }

        // Синхронизация данных
        if (player instanceof ServerPlayer sp) {
            ModEvents.syncCap(sp, cap);
        }
        // True is returned after both activation and deactivation.
        return true;
    }
}
