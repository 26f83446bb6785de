/*
 * Steps a jinchuriki's transformation up or down one stage on request, and only for senders that
 * are jinchuriki and hold the cover1 skill. Enabling moves state 0 to 1 and turns the mode on, 1
 * to 2 with cover2, and 2 to 3 with cover3, which also applies the biju buff. Disabling steps down
 * one state, or leaves the mode entirely from state 1. The capability is synced at the end of
 * every request that gets past the early returns.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2STailsModeControll {

    /**
     * true asks for the next stage up, false for one stage down.
     */
    private final boolean enabled;

    public C2STailsModeControll(boolean enabled) {
        this.enabled = enabled;
    }

    public C2STailsModeControll(FriendlyByteBuf buf) {
        this.enabled = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .resolve()
                    .orElse(null);

            if (cap == null || !cap.isJinchuriki() || !cap.hasSkill("cover1")) {
                return;
            }

            if (enabled) {
                int state = cap.getJinchurikiState();

                // From 0 the mode flag and state 1 are set together; no skill beyond cover1 is
                // needed.
                if (state == 0) {
                    cap.setInJinchurikiMode(true);
                    cap.setJinchutikiState(1);
                } else {
                    switch (state) {
                        case 1: {
                            if (cap.hasSkill("cover2")) {
                                cap.setJinchutikiState(2);
                                cap.setJinchurikiBuff(0D);
                            } else {
                                // Without cover2 this returns before the final sync, so nothing
                                // changes and nothing is sent.
                                return;
                            }
                            break;
                        }
                        case 2: {
                            if (cap.hasSkill("cover3")) {
                                cap.setJinchutikiState(3);
                                // The buff comes from ElementUtils, keyed by the lowercased biju
                                // type; a null type leaves the buff as it was.
                                var bijuType = cap.getJinchurikiType();
                                if (bijuType != null) {
                                    cap.setJinchurikiBuff(ElementUtils.getJinchurikiBuff(bijuType.toLowerCase()));
                                }
                            } else {
                                return;
                            }
                            break;
                        }
                        // State 3, or any other value, stays unchanged, but the capability is
                        // still synced below.
                        default:
                            break;
                    }
                }
            } else {
                // Either flag counts as active, so a state left above 0 while the mode is off is
                // still stepped down.
                if (cap.isInJinchurikiMode() || cap.getJinchurikiState() > 0) {
                    int currentState = cap.getJinchurikiState();
                    // Example: state 3 becomes 2 and the buff resets to 0; this branch syncs here
                    // and again after the if.
                    if (currentState > 1) {
                        cap.setJinchutikiState(currentState - 1);
                        cap.setJinchurikiBuff(0D);
                        ModEvents.syncCap(player, cap);
                    } else {
                        // From state 1, or with the mode flag still set at state 0, everything
                        // resets: state 0, mode off, buff 0.
                        cap.setJinchutikiState(0);
                        cap.setInJinchurikiMode(false);
                        cap.setJinchurikiBuff(0D);
                    }
                }
            }

            ModEvents.syncCap(player, cap);
        });

        context.setPacketHandled(true);
        return true;
    }
}
