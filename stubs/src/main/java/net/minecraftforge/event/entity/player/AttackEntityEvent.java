// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

/** Posted when a player attacks an entity; cancelling stops the attack. */
@net.minecraftforge.eventbus.api.Cancelable
public class AttackEntityEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    private final net.minecraft.world.entity.Entity target;

    public AttackEntityEvent(net.minecraft.world.entity.player.Player player, net.minecraft.world.entity.Entity target) {
        super(player);
        this.target = target;
    }

    public net.minecraft.world.entity.Entity getTarget() {
        return this.target;
    }
}
