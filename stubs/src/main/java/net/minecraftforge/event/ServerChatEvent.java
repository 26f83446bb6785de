// Stand-in for Forge's net.minecraftforge.event.ServerChatEvent (host type, not rebuilt).
package net.minecraftforge.event;

/** Posted when the server gets a chat line from a player; cancelling drops it; the poster sends getMessage(). */
@net.minecraftforge.eventbus.api.Cancelable
public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.server.level.ServerPlayer player;
    private final String username;
    private final String rawText;
    private net.minecraft.network.chat.Component message;

    public ServerChatEvent(net.minecraft.server.level.ServerPlayer player, String rawText, net.minecraft.network.chat.Component message) {
        this.player = player;
        this.username = player.m_6302_();
        this.rawText = rawText;
        this.message = message;
    }

    public String getUsername() {
        return this.username;
    }

    public net.minecraft.server.level.ServerPlayer getPlayer() {
        return this.player;
    }

    public String getRawText() {
        return this.rawText;
    }

    public void setMessage(net.minecraft.network.chat.Component message) {
        this.message = message;
    }

    public net.minecraft.network.chat.Component getMessage() {
        return this.message;
    }
}
