/*
 * Advances the selected technique on the item a player holds, stored on each stack as the
 * "SelectedJutsuIndex" tag. getJutsusFor maps the item's class to that class's static JUTSUS
 * array. handle steps the index through that array on the server's main thread and then calls
 * ModEvents.syncCap. When the held item has no array, or an empty one, handle checks the chest
 * slot instead and calls SandGroundItem.switchJutsu if it holds a SandGroundItem.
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

public class PacketCycleJutsu {

    public PacketCycleJutsu() {}

    public PacketCycleJutsu(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    /**
     * The checks run in order and the first instanceof match wins, so if one listed item class
     * extends another, the subclass check must come first to get its own array. Any other item
     * returns null, which handle treats the same as an empty array.
     */
    public static String[] getJutsusFor(ItemStack stack) {
        if (stack.m_41720_() instanceof KatonItem)            return KatonItem.JUTSUS;
        if (stack.m_41720_() instanceof FutonItem)            return FutonItem.JUTSUS;
        if (stack.m_41720_() instanceof DotonItem)            return DotonItem.JUTSUS;
        if (stack.m_41720_() instanceof RaitonItem)           return RaitonItem.JUTSUS;
        if (stack.m_41720_() instanceof MokutonItem)          return MokutonItem.JUTSUS;
        if (stack.m_41720_() instanceof JitonItem)            return JitonItem.JUTSUS;
        if (stack.m_41720_() instanceof JintonItem)           return JintonItem.JUTSUS;
        if (stack.m_41720_() instanceof BakutonItem)          return BakutonItem.JUTSUS;
        if (stack.m_41720_() instanceof RantonItem)           return RantonItem.JUTSUS;
        if (stack.m_41720_() instanceof SuitonItem)           return SuitonItem.JUTSUS;
        if (stack.m_41720_() instanceof IntonItem)            return IntonItem.JUTSUS;
        if (stack.m_41720_() instanceof ShakutonItem)         return ShakutonItem.JUTSUS;
        if (stack.m_41720_() instanceof NinjutsuItem)         return NinjutsuItem.JUTSUS;
        if (stack.m_41720_() instanceof EightGatesItem)       return EightGatesItem.JUTSUS;
        if (stack.m_41720_() instanceof TenseiganChakraModeItem)             return TenseiganChakraModeItem.JUTSUS;
        if (stack.m_41720_() instanceof KekkeiMoraItem)             return KekkeiMoraItem.JUTSUS;
        if (stack.m_41720_() instanceof SenjutsuItem)              return SenjutsuItem.JUTSUS;
        if (stack.m_41720_() instanceof MedicalItem)        return MedicalItem.JUTSUS;
        if (stack.m_41720_() instanceof SixPathItem)          return SixPathItem.JUTSUS;
        if (stack.m_41720_() instanceof BoneItem)             return BoneItem.JUTSUS;
        if (stack.m_41720_() instanceof HyotonItem)           return HyotonItem.JUTSUS;
        if (stack.m_41720_() instanceof PaperSealingItem)     return PaperSealingItem.JUTSUS;
        if (stack.m_41720_() instanceof RinneganPathControllItem) return RinneganPathControllItem.JUTSUS;

        return null;
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            String[] jutsus = getJutsusFor(stack);
            // Both null and a zero-length array skip the cycle, which also keeps the modulo below
            // from dividing by zero.
            if (jutsus != null && jutsus.length > 0) {
                CompoundTag nbt = stack.m_41784_();
                int currentIndex = nbt.m_128451_("SelectedJutsuIndex");
                // Wraps at the end: with 4 jutsus, index 3 becomes 0 and index 1 becomes 2. A
                // stored value past the end also wraps, so 7 becomes 0, while Java's sign-keeping
                // % turns -2 into -1.
                int nextIndex = (currentIndex + 1) % jutsus.length;
                nbt.m_128405_("SelectedJutsuIndex", nextIndex);

                // The index is written to the stack tag, not the capability; syncCap is still
                // called with the capability after each cycle.
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    ModEvents.syncCap(player, cap);
                });
                // Returning here gives a held technique item priority over the chest-slot
                // fallback.
                return;
            }

            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            // Reached only when the held item has no usable array. A chest item that is not a
            // SandGroundItem leaves the request with no effect.
            if (chest.m_41720_() instanceof SandGroundItem) {
                SandGroundItem.switchJutsu(player);
            }
        });

        return true;
    }
}
