/*
 * Spends skill points to unlock a skill named by the client. The packet carries the skill id, its
 * cost, a required clan and a list of prerequisite skills. The server unlocks the skill only when
 * every non-empty prerequisite is owned, the clan matches and the points cover the cost, then
 * syncs the capability.
 */
package net.fenvevik.network.packet.c2s;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SUnlockSkillPacket {
    private final String id;
    private final String clan;
    private final int cost;
    private final List<String> depend;

    public C2SUnlockSkillPacket(String id, int cost, String clan, List<String> depend) {
        this.id = id;
        this.cost = cost;
        this.clan = clan;
        this.depend = depend;
    }

    /**
     * Reads id, cost, clan and the prerequisite list in the same order toBytes writes them, so
     * changing one side means changing the other.
     */
    public C2SUnlockSkillPacket(FriendlyByteBuf buf) {
        this.id    = buf.m_130277_();
        this.cost  = buf.readInt();
        this.clan  = buf.m_130277_();
        this.depend = buf.m_236845_(FriendlyByteBuf::m_130277_);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.id);
        buf.writeInt(this.cost);
        buf.m_130070_(this.clan);
        buf.m_236828_(this.depend, (b, s) -> b.m_130070_(s));
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                var skillData = cap;

                boolean dependCheck = true;
                for (String req : this.depend) {
                    // Empty entries are skipped, so a list holding only "" sets no requirements.
                    if (!req.isEmpty() && !skillData.hasSkill(req)) {
                        dependCheck = false;
                        break;
                    }
                }

                // "no" in any letter case means no clan is required; otherwise the player's clan
                // must equal this one, ignoring case.
                boolean clanCheck = this.clan.equalsIgnoreCase("no") || skillData.getClan().equalsIgnoreCase(this.clan);

                // Negative costs are refused. Example: 5 points and a cost of 3 pass and leave 2;
                // a cost of 6 fails and nothing changes.
                boolean pointsCheck = this.cost >= 0 && skillData.getSkillPoint() >= this.cost;

                if (dependCheck && clanCheck && pointsCheck) {
                    skillData.setSkillPoint(skillData.getSkillPoint() - this.cost);
                    skillData.addSkill(this.id);
                    ModEvents.syncCap(player, skillData);
                }
            });
        });
        context.setPacketHandled(true);
        return true;
    }
}
