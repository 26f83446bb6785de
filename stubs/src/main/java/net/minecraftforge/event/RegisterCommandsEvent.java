// Stand-in for Forge's net.minecraftforge.event.RegisterCommandsEvent (host type, not rebuilt).
package net.minecraftforge.event;

/** Posted when the server builds its command tree; handlers register their commands on getDispatcher(). */
public class RegisterCommandsEvent extends net.minecraftforge.eventbus.api.Event {
    private final com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher;

    /**
     * Forge's event also carries the command selection and build context.
     */
    public RegisterCommandsEvent(com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> getDispatcher() {
        return this.dispatcher;
    }
}
