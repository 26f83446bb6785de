// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final net.minecraft.world.entity.player.Player player;

    public PlayerEvent(net.minecraft.world.entity.player.Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public net.minecraft.world.entity.player.Player getEntity() {
        return this.player;
    }

    /** Posted when a player is remade (respawn after death, or return from the End) with the old player object. */
    public static class Clone extends net.minecraftforge.event.entity.player.PlayerEvent {
        private final net.minecraft.world.entity.player.Player original;
        private final boolean wasDeath;

        public Clone(net.minecraft.world.entity.player.Player _new, net.minecraft.world.entity.player.Player oldPlayer, boolean wasDeath) {
            super(_new);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public net.minecraft.world.entity.player.Player getOriginal() {
            return this.original;
        }

        public boolean isWasDeath() {
            return this.wasDeath;
        }
    }

    /** Posted when a player's display name is computed; the poster uses getDisplayname(). */
    public static class NameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
        private final net.minecraft.network.chat.Component username;
        private net.minecraft.network.chat.Component displayname;

        public NameFormat(net.minecraft.world.entity.player.Player player, net.minecraft.network.chat.Component username) {
            super(player);
            this.username = username;
            this.setDisplayname(username);
        }

        public net.minecraft.network.chat.Component getUsername() {
            return this.username;
        }

        public net.minecraft.network.chat.Component getDisplayname() {
            return this.displayname;
        }

        public void setDisplayname(net.minecraft.network.chat.Component displayname) {
            this.displayname = displayname;
        }
    }

    /** Posted when a player's tab-list name is computed; null means the default name. */
    public static class TabListNameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
        @javax.annotation.Nullable
        private net.minecraft.network.chat.Component displayName;

        public TabListNameFormat(net.minecraft.world.entity.player.Player player) {
            super(player);
        }

        @javax.annotation.Nullable
        public net.minecraft.network.chat.Component getDisplayName() {
            return this.displayName;
        }

        public void setDisplayName(@javax.annotation.Nullable net.minecraft.network.chat.Component displayName) {
            this.displayName = displayName;
        }
    }

    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        public PlayerLoggedInEvent(net.minecraft.world.entity.player.Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        public PlayerLoggedOutEvent(net.minecraft.world.entity.player.Player player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        private final boolean endConquered;

        public PlayerRespawnEvent(net.minecraft.world.entity.player.Player player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }

        public boolean isEndConquered() {
            return this.endConquered;
        }
    }

    public static class PlayerChangedDimensionEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        private final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> fromDim;
        private final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> toDim;

        public PlayerChangedDimensionEvent(net.minecraft.world.entity.player.Player player, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> fromDim, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> toDim) {
            super(player);
            this.fromDim = fromDim;
            this.toDim = toDim;
        }

        public net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> getFrom() {
            return this.fromDim;
        }

        public net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> getTo() {
            return this.toDim;
        }
    }
}
