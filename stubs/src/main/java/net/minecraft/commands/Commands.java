// Stand-in for Minecraft's net.minecraft.commands.Commands (host type, not rebuilt).
package net.minecraft.commands;

public class Commands {
    private final com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher = new com.mojang.brigadier.CommandDispatcher<>();

    /** Builds the command tree: the mods add theirs through Forge's RegisterCommandsEvent. */
    public Commands() {
        // Only commands added through this event exist in this stub; Minecraft registers its own
        // commands here as well.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(dispatcher));
    }

    /** literal */
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<net.minecraft.commands.CommandSourceStack> m_82127_(String name) {
        return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> com.mojang.brigadier.builder.RequiredArgumentBuilder<net.minecraft.commands.CommandSourceStack, T> m_82129_(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) {
        return com.mojang.brigadier.builder.RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** performPrefixedCommand: runs a command line (a leading '/' is dropped); errors go back to the source as failures */
    public int m_230957_(net.minecraft.commands.CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            source.m_81352_(net.minecraft.network.chat.Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(net.minecraft.network.chat.Component.m_237110_("command.failed"));
            e.printStackTrace();
            return 0;
        }
    }
}
