// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (host type, not rebuilt).
package net.minecraft.commands;

public class CommandSourceStack implements net.minecraft.commands.SharedSuggestionProvider {
    /** One message sent back to a command's source: the text and whether it reports a failure. */
    public record Feedback(net.minecraft.network.chat.Component message, boolean failure) {
        @Override
        public String toString() {
            return (failure ? "[failure] " : "") + message.getString();
        }
    }

    private final net.minecraft.commands.CommandSource source;
    private final net.minecraft.world.phys.Vec3 worldPosition;
    private final net.minecraft.server.level.ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final net.minecraft.network.chat.Component displayName;
    private final net.minecraft.server.MinecraftServer server;
    @javax.annotation.Nullable
    private final net.minecraft.world.entity.Entity entity;
    private final java.util.List<Feedback> feedback;

    public CommandSourceStack(net.minecraft.commands.CommandSource source, net.minecraft.world.phys.Vec3 worldPosition, net.minecraft.server.level.ServerLevel level,
            int permissionLevel, String textName, net.minecraft.network.chat.Component displayName, net.minecraft.server.MinecraftServer server,
            @javax.annotation.Nullable net.minecraft.world.entity.Entity entity) {
        this(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private CommandSourceStack(net.minecraft.commands.CommandSource source, net.minecraft.world.phys.Vec3 worldPosition, net.minecraft.server.level.ServerLevel level,
            int permissionLevel, String textName, net.minecraft.network.chat.Component displayName, net.minecraft.server.MinecraftServer server,
            @javax.annotation.Nullable net.minecraft.world.entity.Entity entity, java.util.List<Feedback> feedback) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.feedback = feedback;
    }

    /** withSource */
    public CommandSourceStack m_165484_(net.minecraft.commands.CommandSource source) {
        return source == this.source ? this : new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, feedback);
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int level) {
        return level == permissionLevel ? this : new CommandSourceStack(source, worldPosition, this.level, level, textName, displayName, server, entity, feedback);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPosition */
    public net.minecraft.world.phys.Vec3 m_81371_() {
        return worldPosition;
    }

    /** getServer */
    public net.minecraft.server.MinecraftServer m_81377_() {
        return server;
    }

    /** getPlayer */
    @javax.annotation.Nullable
    public net.minecraft.server.level.ServerPlayer m_230896_() {
        return entity instanceof net.minecraft.server.level.ServerPlayer player ? player : null;
    }

    /** getPlayerOrException */
    public net.minecraft.server.level.ServerPlayer m_81375_() throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (entity instanceof net.minecraft.server.level.ServerPlayer player) return player;
        throw new com.mojang.brigadier.exceptions.CommandSyntaxException("A player is required to run this command here");
    }

    /** sendSuccess: kept, and passed to the source (which prints it), else printed */
    public void m_288197_(java.util.function.Supplier<net.minecraft.network.chat.Component> message, boolean allowLogging) {
        // The supplier is always called here and allowLogging is ignored, unlike Minecraft, which
        // calls the supplier only when someone will receive the text and uses allowLogging,
        // together with m_6102_, to also tell operators.
        net.minecraft.network.chat.Component text = message.get();
        feedback.add(new Feedback(text, false));
        if (source.m_6999_()) source.m_213846_(text);
        else System.out.println("[" + textName + "] " + text.getString());
    }

    /** sendFailure: kept, and passed to the source (which prints it), else printed */
    public void m_81352_(net.minecraft.network.chat.Component message) {
        feedback.add(new Feedback(message, true));
        if (source.m_7028_()) source.m_213846_(net.minecraft.network.chat.Component.m_237119_().m_7220_(message).m_130940_(net.minecraft.ChatFormatting.RED));
        else System.out.println("[" + textName + "] [failure] " + message.getString());
    }

    /** host side: every message sent back through this source (and its copies), in order */
    public java.util.List<Feedback> getFeedback() {
        return java.util.Collections.unmodifiableList(feedback);
    }

    @Override
    public java.util.Collection<String> m_5982_() {
        return server.m_6846_().m_11314_().stream().map(p -> p.m_7755_().getString()).collect(java.util.stream.Collectors.toList());
    }
}
