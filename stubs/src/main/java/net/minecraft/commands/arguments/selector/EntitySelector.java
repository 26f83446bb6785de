// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector (host type, not rebuilt).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player target: a player name, or one of the selectors @s, @p, @r, @a. */
public class EntitySelector {
    private final String playerName;
    private final char selector;

    public EntitySelector(String playerName, char selector) {
        this.playerName = playerName;
        this.selector = selector;
    }

    /** findPlayers */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        // This stub makes no permission check for @ selectors; Minecraft refuses them to sources
        // below permission level 2.
        if (playerName != null) {
            ServerPlayer player = source.m_81377_().m_6846_().m_11255_(playerName);
            return player == null ? Collections.emptyList() : Collections.singletonList(player);
        }
        List<ServerPlayer> players = new ArrayList<>(source.m_81377_().m_6846_().m_11314_());
        switch (selector) {
            case 's': {
                ServerPlayer self = source.m_230896_();
                return self == null ? Collections.emptyList() : Collections.singletonList(self);
            }
            case 'p': {
                net.minecraft.world.phys.Vec3 at = source.m_81371_();
                return players.stream().min(Comparator.comparingDouble(p -> {
                    net.minecraft.world.phys.Vec3 pos = p.m_20182_();
                    double dx = pos.f_82479_ - at.f_82479_, dy = pos.f_82480_ - at.f_82480_, dz = pos.f_82481_ - at.f_82481_;
                    return dx * dx + dy * dy + dz * dz;
                })).map(Collections::singletonList).orElse(Collections.emptyList());
            }
            case 'r': {
                if (players.isEmpty()) return players;
                return Collections.singletonList(players.get(new java.util.Random().nextInt(players.size())));
            }
            default:
                return players;
        }
    }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = m_121166_(source);
        if (players.size() != 1) throw new CommandSyntaxException("No player was found");
        return players.get(0);
    }

    @Override
    public String toString() {
        return playerName != null ? playerName : "@" + selector;
    }
}
