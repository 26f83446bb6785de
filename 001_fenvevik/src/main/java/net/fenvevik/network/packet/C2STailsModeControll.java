/*
 * Handles a client-to-server packet with one boolean that starts, advances or ends the player's
 * jinchuriki chest-armor mode. The boolean is written by toBytes and read back by the buffer
 * constructor. handle queues work that reads the NinjaData capability. It changes the mode flag,
 * the current state and the chest slot from the packet value and the stored state, then passes the
 * capability to ModEvents.syncCap.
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

public class C2STailsModeControll {
    /**
     * The only payload: true asks to enter or advance the mode, false asks to leave it.
     */
    private final boolean enabled;

    public C2STailsModeControll(boolean enabled) {
        this.enabled = enabled;
    }

    public C2STailsModeControll(FriendlyByteBuf buf) {
        // Reads the single boolean that toBytes writes, so both sides must keep this one-field
        // layout.
        this.enabled = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The lambda runs later through enqueueWork, so capability and inventory changes happen on
        // the main thread, not on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sender the queued work does nothing, not even a sync.
            if (player == null) return;

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                NinjaData cap = (NinjaData) capability;

                // Returning here also skips syncCap, so players who are not jinchuriki get no sync
                // from this packet.
                if (!cap.isJinchuriki()) return;

                String jinchuriki = cap.getJinchurikiType();
                ItemStack jinchurikiArmor = ItemStack.f_41583_;

                if (enabled) {
                    // A null type changes nothing but still reaches syncCap.
                    if (jinchuriki != null) {

                        boolean inMode = cap.isInJinchurikiMode();
                        // First activation sets the mode flag and equips STATE_1, without touching
                        // the current state.
                        if (!inMode) {
                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_1.get());
                            cap.setInJinchurikiMode(true);
                            if (!jinchurikiArmor.m_41619_()) {
                                ItemStack oldChestplate = player.m_6844_(EquipmentSlot.CHEST);
                                // A non-m_41619_ old chestplate is offered to m_36054_, and if
                                // that returns false it goes to m_36176_, so it is not simply
                                // overwritten.
                                if (!oldChestplate.m_41619_() && !player.m_150109_().m_36054_(oldChestplate)) {
                                    player.m_36176_(oldChestplate, false);
                                }
                                player.m_8061_(EquipmentSlot.CHEST, jinchurikiArmor);
                            }
                        } else {
                            // When already in the mode, the stored state picks the armor and is
                            // copied into the current state. For example, Kurama with state 3 gets
                            // JINCHURIKI_KURAMA_1 and a current state of 3.
                            int state = cap.getJinchurikiState();
                            // Kurama and Shukaku use states 1 to 4. States 1 and 2 share STATE_2
                            // and STATE_3 with other types, and states 3 and 4 give their own
                            // armor.
                            if (jinchuriki.equalsIgnoreCase("Kurama") || jinchuriki.equalsIgnoreCase("Shukaku")) {
                                if (jinchuriki.equalsIgnoreCase("Kurama")) {
                                    switch(state) {
                                        case 1:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_2.get());
                                            cap.setNowJinchurikiState(1);
                                            break;
                                        case 2:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_3.get());
                                            cap.setNowJinchurikiState(2);
                                            break;
                                        case 3:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_KURAMA_1.get());
                                            cap.setNowJinchurikiState(3);
                                            break;
                                        case 4:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_KURAMA_2.get());
                                            cap.setNowJinchurikiState(4);
                                            break;
                                    }
                                } else if (jinchuriki.equalsIgnoreCase("Shukaku")) {
                                    switch(state) {
                                        case 1:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_2.get());
                                            cap.setNowJinchurikiState(1);
                                            break;
                                        case 2:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_3.get());
                                            cap.setNowJinchurikiState(2);
                                            break;
                                        case 3:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_SHUKAKU_1.get());
                                            cap.setNowJinchurikiState(3);
                                            break;
                                        case 4:
                                            jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_SHUKAKU_2.get());
                                            cap.setNowJinchurikiState(4);
                                            break;
                                    }
                                }
                            } else {
                                // Other types handle only states 1 and 2. A state such as 3
                                // matches no case and changes neither the current state nor the
                                // armor.
                                switch(state) {
                                    case 1:
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_2.get());
                                        cap.setNowJinchurikiState(1);
                                        break;
                                    case 2:
                                        jinchurikiArmor = new ItemStack(ItemInit.JINCHURIKI_STATE_3.get());
                                        cap.setNowJinchurikiState(2);
                                        break;
                                }
                            }
                            // Unlike first activation, the old chest item is not kept here; it is
                            // replaced directly.
                            if (!jinchurikiArmor.m_41619_()) {
                                player.m_8061_(EquipmentSlot.CHEST, jinchurikiArmor);
                            }
                        }
                    }
                } else {
                    boolean inMode = cap.isInJinchurikiMode();
                    // Leaving acts only while the flag is set; otherwise only the sync runs.
                    if (inMode) {
                        ItemStack stack = ItemStack.f_41583_;
                        String clan = cap.getClan();
                        // The chest slot gets f_41583_ without keeping the old item. After that
                        // the flag is cleared, the current state resets to 0 and chakra regen is
                        // recomputed from the clan.
                        player.m_8061_(EquipmentSlot.CHEST, stack);
                        cap.setInJinchurikiMode(false);
                        cap.setNowJinchurikiState(0);
                        cap.setChakraRegenSpeedByClan(clan);
                    }
                }

                // Runs after either branch for every jinchuriki, even when nothing changed.
                ModEvents.syncCap(player, cap);
            });
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
        return true;
    }
}
