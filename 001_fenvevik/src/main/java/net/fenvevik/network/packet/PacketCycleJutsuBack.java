/*
 * Handles a client request to step the selected jutsu one place back. The packet carries no
 * payload. On arrival, handle queues work that gets the jutsu list for the sender's m_21205_ stack
 * from getJutsusFor. It then moves that stack's SelectedJutsuIndex value down by one, wrapping at
 * the bottom, and calls ModEvents.syncCap with the player's NINJA_DATA capability. When the stack
 * matches no element class, or its list is empty, control goes instead to
 * SandGroundItem.switchJutsu, but only if the chest slot holds a SandGroundItem.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.procedures.elements.dojutsu.BakutonItem;
import net.fenvevik.procedures.elements.dojutsu.BoneItem;
import net.fenvevik.procedures.elements.dojutsu.DotonItem;
import net.fenvevik.procedures.elements.dojutsu.EightGatesItem;
import net.fenvevik.procedures.elements.dojutsu.FutonItem;
import net.fenvevik.procedures.elements.dojutsu.HyotonItem;
import net.fenvevik.procedures.elements.dojutsu.IntonItem;
import net.fenvevik.procedures.elements.dojutsu.JintonItem;
import net.fenvevik.procedures.elements.dojutsu.JitonItem;
import net.fenvevik.procedures.elements.dojutsu.KatonItem;
import net.fenvevik.procedures.elements.dojutsu.KekkeiMoraItem;
import net.fenvevik.procedures.elements.dojutsu.MedicalItem;
import net.fenvevik.procedures.elements.dojutsu.MokutonItem;
import net.fenvevik.procedures.elements.dojutsu.NinjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.PaperSealingItem;
import net.fenvevik.procedures.elements.dojutsu.RaitonItem;
import net.fenvevik.procedures.elements.dojutsu.RantonItem;
import net.fenvevik.procedures.elements.dojutsu.RinneganPathControllItem;
import net.fenvevik.procedures.elements.dojutsu.SenjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.ShakutonItem;
import net.fenvevik.procedures.elements.dojutsu.SixPathItem;
import net.fenvevik.procedures.elements.dojutsu.SuitonItem;
import net.fenvevik.procedures.elements.dojutsu.TenseiganChakraModeItem;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PacketCycleJutsuBack {

    public PacketCycleJutsuBack() {

    }

    /**
     * Reads nothing, matching toBytes, which writes nothing; the packet's arrival is the whole
     * message.
     */
    public PacketCycleJutsuBack(FriendlyByteBuf buffer) {
        
    }

    public void toBytes(FriendlyByteBuf buffer) {
        
    }

    /**
     * Tests the stack against each element item class in a fixed order and returns the static
     * JUTSUS array of the first class that matches, so the first match wins. It returns null when
     * no class matches, and handle then falls back to the chest slot.
     */
    public static String[] getJutsusFor(final ItemStack stack) {
        if (stack.m_41720_() instanceof KatonItem) {
            return KatonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof FutonItem) {
            return FutonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof DotonItem) {
            return DotonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof RaitonItem) {
            return RaitonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof MokutonItem) {
            return MokutonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof JitonItem) {
            return JitonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof JintonItem) {
            return JintonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof BakutonItem) {
            return BakutonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof RantonItem) {
            return RantonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof SuitonItem) {
            return SuitonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof IntonItem) {
            return IntonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof ShakutonItem) {
            return ShakutonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof NinjutsuItem) {
            return NinjutsuItem.JUTSUS;
        }
        
        if (stack.m_41720_() instanceof EightGatesItem) {
            return EightGatesItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof TenseiganChakraModeItem) {
            return TenseiganChakraModeItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof KekkeiMoraItem) {
            return KekkeiMoraItem.JUTSUS;
        }
        
        if (stack.m_41720_() instanceof SenjutsuItem) {
            return SenjutsuItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof MedicalItem) {
            return MedicalItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof SixPathItem) {
            return SixPathItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof BoneItem) {
            return BoneItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof HyotonItem) {
            return HyotonItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof PaperSealingItem) {
            return PaperSealingItem.JUTSUS;
        }
        if (stack.m_41720_() instanceof RinneganPathControllItem) {
            return RinneganPathControllItem.JUTSUS;
        }
        return null;
    }

    /**
     * Always returns true. The queued work runs later, through enqueueWork, rather than on the
     * network thread that received the packet.
     */
    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender ends the task with no change.
            if (player == null)
                return;

            ItemStack stack = player.m_21205_();

            String[] jutsus = getJutsusFor(stack);

            // This logic block only executes if the item is one of the supported elements
            if (jutsus != null && jutsus.length > 0) {
                CompoundTag nbt = stack.m_41784_();
                int currentIndex = nbt.m_128451_("SelectedJutsuIndex");

                // Example with 5 jutsus: index 3 becomes 2, and index 0 wraps to 4.
                if (currentIndex >= 0) {
                    int oldIndex = currentIndex - 1 ;
                    if (oldIndex >= 0) {
                        nbt.m_128405_("SelectedJutsuIndex", oldIndex);
                    } else {
                        nbt.m_128405_("SelectedJutsuIndex", jutsus.length - 1); // Wrap around when it goes below 0
                    }

                    // This runs only after the index has changed; when the player lacks the
                    // NINJA_DATA capability, ifPresent does nothing and no sync happens.
                    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> ModEvents.syncCap(player, ninjaData));
                }
            } else {
                // Reached when the held stack has no usable jutsu list; a chest item that is not a
                // SandGroundItem leaves the player unchanged.
                ItemStack ChestPlateStack = player.m_6844_(EquipmentSlot.CHEST);
                if (ChestPlateStack.m_41720_() instanceof SandGroundItem) {
                    SandGroundItem.switchJutsu(player);

                }
            }
        });
        return true;
    }

}
