/*
 * Server-side handler for a payload-less request that turns jinchuriki mode on or advances its
 * form, swapping the chest item to match. The work runs on the main thread, and only for a sender
 * whose capability marks them as a jinchuriki with a non-null type. The first request equips
 * JINCHURIKI_STATE_1 and sets the mode flag. Later requests read the stored jinchuriki state and
 * pick a chest item and a current state from it: Kurama and Shukaku have four forms, and every
 * other type has two. Both paths sync the capability with ModEvents.syncCap.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2STailsModeOn {

    public C2STailsModeOn() {}

    public C2STailsModeOn(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                NinjaData cap = (NinjaData) capability;

                // Senders who are not jinchuriki are ignored entirely, with no sync.
                if (!cap.isJinchuriki()) return;

                String jinchuriki  = cap.getJinchurikiType();
                // Starts as ItemStack.f_41583_ and is replaced only when a branch below picks an
                // item. The m_41619_ checks then decide whether anything is equipped.
                ItemStack jinchurikiArmor = ItemStack.f_41583_;

                if (jinchuriki != null) {
                    boolean inMode = cap.isInJinchurikiMode();
                    if (!inMode) {
                        // Первое включение — берём JINCHURIKI_STATE_1
                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_1.get());
                        cap.setInJinchurikiMode(true);
                        // This sync runs before the chest slot changes, so the client learns of
                        // the mode flag before the equip step.
                        ModEvents.syncCap(player, cap);

                        if (!jinchurikiArmor.m_41619_()) {
                            ItemStack oldChestplate = player.m_6844_(EquipmentSlot.CHEST);
                            // A previous chest item that fails the m_41619_ test is passed to
                            // m_36054_ first. Only if that call returns false is it passed to
                            // m_36176_, and then the new item takes the slot.
                            if (!oldChestplate.m_41619_() && !player.m_150109_().m_36054_(oldChestplate)) {
                                player.m_36176_(oldChestplate, false);
                            }
                            player.m_8061_(EquipmentSlot.CHEST, jinchurikiArmor);
                        }
                    } else {
                        // The stored state selects the form, and the current state is set to that
                        // same number. Example: type "shukaku" in any letter case at state 3 gives
                        // JINCHURIKI_SHUKAKU_1 and current state 3, while Kurama at state 3 gives
                        // JINCHURIKI_KURAMA_1.
                        int state = cap.getJinchurikiState();

                        // Kurama and Shukaku share forms 1 and 2 (JINCHURIKI_STATE_2 and
                        // JINCHURIKI_STATE_3) and differ only at states 3 and 4.
                        if (jinchuriki.equalsIgnoreCase("Kurama") || jinchuriki.equalsIgnoreCase("Shukaku")) {
                            if (jinchuriki.equalsIgnoreCase("Kurama")) {
                                switch (state) {
                                    case 1 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_2.get());
                                        cap.setNowJinchurikiState(1);
                                    }
                                    case 2 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_3.get());
                                        cap.setNowJinchurikiState(2);
                                    }
                                    case 3 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_KURAMA_1.get());
                                        cap.setNowJinchurikiState(3);
                                    }
                                    case 4 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_KURAMA_2.get());
                                        cap.setNowJinchurikiState(4);
                                    }
                                }
                            } else if (jinchuriki.equalsIgnoreCase("Shukaku")) {
                                switch (state) {
                                    case 1 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_2.get());
                                        cap.setNowJinchurikiState(1);
                                    }
                                    case 2 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_3.get());
                                        cap.setNowJinchurikiState(2);
                                    }
                                    case 3 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_SHUKAKU_1.get());
                                        cap.setNowJinchurikiState(3);
                                    }
                                    case 4 -> {
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_SHUKAKU_2.get());
                                        cap.setNowJinchurikiState(4);
                                    }
                                }
                            }
                        } else {
                            // Общий способ для остальных Биджу
                            switch (state) {
                                // Other types have no case for 3 or 4. At state 3 the armor stays
                                // ItemStack.f_41583_ and the current state is not updated, but the
                                // capability is still synced below.
                                case 1 -> {
                                    jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_2.get());
                                    cap.setNowJinchurikiState(1);
                                }
                                case 2 -> {
                                    jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_3.get());
                                    cap.setNowJinchurikiState(2);
                                }
                            }
                        }

                        // Equips only a stack that passes this m_41619_ check. Unlike the
                        // first-activation path, this path does not move the old chest item aside
                        // before replacing it.
                        if (!jinchurikiArmor.m_41619_()) {
                            player.m_8061_(EquipmentSlot.CHEST, jinchurikiArmor);
                        }
                        ModEvents.syncCap(player, cap);
                    }
                }
            });
        });
        context.setPacketHandled(true);
        return true;
    }
}
