/*
 * Advances the selected technique when the client asks, with an empty payload. The server looks up
 * a technique list for the stack returned by m_21205_ through getJutsusFor; if there is a
 * non-empty one, the index kept in that stack's tag moves forward with wraparound, the new name is
 * shown to the player and the chakra data is synced. Otherwise, if the CHEST slot holds a
 * SandGroundItem, the switch is handed to SandGroundItem.switchJutsu instead.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.item.BakutonItem;
import net.fenvevik.item.BoneItem;
import net.fenvevik.item.DotonItem;
import net.fenvevik.item.EightGatesItem;
import net.fenvevik.item.FutonItem;
import net.fenvevik.item.HyotonItem;
import net.fenvevik.item.IntonItem;
import net.fenvevik.item.JintonItem;
import net.fenvevik.item.JitonItem;
import net.fenvevik.item.KatonItem;
import net.fenvevik.item.KekkeiMoraItem;
import net.fenvevik.item.MedicalItem;
import net.fenvevik.item.MokutonItem;
import net.fenvevik.item.NinjutsuItem;
import net.fenvevik.item.PaperSealingItem;
import net.fenvevik.item.RaitonItem;
import net.fenvevik.item.RantonItem;
import net.fenvevik.item.SenjutsuItem;
import net.fenvevik.item.ShakutonItem;
import net.fenvevik.item.SixPathItem;
import net.fenvevik.item.SuitonItem;
import net.fenvevik.item.TenseiganChakraModeItem;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PacketCycleJutsu {
    /**
     * The message has no fields; its arrival is the whole request, so the decoder and toBytes
     * neither read nor write any bytes.
     */
    public PacketCycleJutsu() {}
    public PacketCycleJutsu(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    /**
     * Checks run top to bottom and the first instanceof match wins, so if a listed class extends
     * one checked earlier, the earlier class's JUTSUS is returned; a stack matching none of them
     * gives null.
     */
    public static String[] getJutsusFor(ItemStack stack) {
        if (stack.m_41720_() instanceof KatonItem) return KatonItem.JUTSUS;
    if (stack.m_41720_() instanceof FutonItem) return FutonItem.JUTSUS;
    if (stack.m_41720_() instanceof DotonItem) return DotonItem.JUTSUS;
    if (stack.m_41720_() instanceof RaitonItem) return RaitonItem.JUTSUS;
    if (stack.m_41720_() instanceof MokutonItem) return MokutonItem.JUTSUS;
    if (stack.m_41720_() instanceof JitonItem) return JitonItem.JUTSUS;
    if (stack.m_41720_() instanceof JintonItem) return JintonItem.JUTSUS;
    if (stack.m_41720_() instanceof BakutonItem) return BakutonItem.JUTSUS;
    if (stack.m_41720_() instanceof RantonItem) return RantonItem.JUTSUS;
    if (stack.m_41720_() instanceof SuitonItem) return SuitonItem.JUTSUS;
    if (stack.m_41720_() instanceof IntonItem) return IntonItem.JUTSUS;
    if (stack.m_41720_() instanceof ShakutonItem) return ShakutonItem.JUTSUS;
    if (stack.m_41720_() instanceof NinjutsuItem) return NinjutsuItem.JUTSUS;
    if (stack.m_41720_() instanceof EightGatesItem) return EightGatesItem.JUTSUS;
    if (stack.m_41720_() instanceof TenseiganChakraModeItem) return TenseiganChakraModeItem.JUTSUS;
    if (stack.m_41720_() instanceof KekkeiMoraItem) return KekkeiMoraItem.JUTSUS;
    if (stack.m_41720_() instanceof SenjutsuItem) return SenjutsuItem.JUTSUS;
    if (stack.m_41720_() instanceof MedicalItem) return MedicalItem.JUTSUS;
    if (stack.m_41720_() instanceof SixPathItem) return SixPathItem.JUTSUS;
    if (stack.m_41720_() instanceof BoneItem) return BoneItem.JUTSUS;
    if (stack.m_41720_() instanceof HyotonItem) return HyotonItem.JUTSUS;
    if (stack.m_41720_() instanceof PaperSealingItem) return PaperSealingItem.JUTSUS;
        
        return null;
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            
            ItemStack stack = player.m_21205_();
            String[] jutsus = getJutsusFor(stack);
            
            // 1. Если в руке есть популяр-джутсу итем (катон, рейтон и т.д.)
            if (jutsus != null && jutsus.length > 0) {
                // The selection lives in each stack's own tag under SelectedJutsuIndex, so two
                // stacks of the same item keep separate selections.
                CompoundTag tag = stack.m_41784_();
                int currentIndex = tag.m_128451_("SelectedJutsuIndex");
                // Worked example: with 4 jutsus and a stored index of 3, the next index is (3 + 1)
                // % 4 = 0, wrapping back to the first entry.
                int nextIndex = (currentIndex + 1) % jutsus.length;
                tag.m_128405_("SelectedJutsuIndex", nextIndex);
                player.m_5661_(Component.m_237113_("\u00a76>> ").m_7220_(Component.m_237115_("tooltip.fenvevik." + jutsus[nextIndex])).m_130946_(" \u00a76<<"), true);
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData data) -> {
                    ModEvents.syncChakra(player, data);
                });
                // Returning here means a player who holds a jutsu item and also wears a
                // SandGroundItem cycles only the held item.
                return;
            }
            
            // 2. Если на груди надет Sand Ground Item
            if (player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof SandGroundItem) {
                SandGroundItem.switchJutsu(player);
            }
        });
        return true;
    }
}
