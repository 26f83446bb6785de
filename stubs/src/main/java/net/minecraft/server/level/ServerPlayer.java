// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (host type, not rebuilt).
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** server */
    public final net.minecraft.server.MinecraftServer f_8924_;
    /** connection: the packets to this player's client */
    public net.minecraft.server.network.ServerGamePacketListenerImpl f_8906_;
    private final net.minecraft.server.PlayerAdvancements advancements;
    private int containerCounter;
    private boolean disconnected;
    @javax.annotation.Nullable
    private net.minecraft.world.level.chunk.LevelChunk lastChunk;

    /** Stands for ServerPlayer(MinecraftServer, ServerLevel, GameProfile): the profile is the name and the UUID. */
    public ServerPlayer(net.minecraft.server.MinecraftServer server, ServerLevel level, String name, java.util.UUID uuid) {
        super(level, name, uuid);
        this.f_8924_ = server;
        this.f_8906_ = new net.minecraft.server.network.ServerGamePacketListenerImpl(server, this);
        this.advancements = new net.minecraft.server.PlayerAdvancements(this);
        this.f_36095_.setSynchronizer((menu, slot, stack) -> this.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket(menu.f_38840_, slot, stack)));
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    public ServerLevel serverLevel() {
        return this.m_284548_();
    }

    /** getServer */
    @Override
    public net.minecraft.server.MinecraftServer m_20194_() {
        return this.f_8924_;
    }

    /** tick: the player's tick, the inventory's changed slots sent to the client, then the tick trigger of its advancements; in another chunk, the chunks around him load */
    @Override
    public void tick() {
        super.tick();
        this.f_36095_.m_38946_();
        this.advancements.tick();
        this.loadChunksAround();
    }

    /**
     * Host side (the chunk map's move): when the player is in another chunk (or level) than when last seen, the
     * chunks within the view distance around him load.
     */
    public void loadChunksAround() {
        net.minecraft.world.level.chunk.LevelChunk at = this.m_9236_().m_46745_(this.m_20183_());
        if (at == this.lastChunk) {
            return;
        }
        this.lastChunk = at;
        int view = this.f_8924_.m_6846_().getViewDistance();
        for (int x = -view; x <= view; x++) {
            for (int z = -view; z <= view; z++) {
                this.m_9236_().m_46745_(this.m_20183_().m_7918_(x * 16, 0, z * 16)).load();
            }
        }
    }

    /** getAdvancements */
    public net.minecraft.server.PlayerAdvancements m_8960_() {
        return this.advancements;
    }

    /** getPermissionLevel: 4, the owner of the single-player world with cheats on */
    @Override
    protected int m_8088_() {
        // Fixed for every player here, unlike Minecraft, which asks the server for the profile's
        // permission level.
        return 4;
    }

    /** hasDisconnected */
    public boolean m_9232_() {
        return this.disconnected;
    }

    /** disconnect: the player left (host side: the start calls it on logout). */
    public void m_9230_() {
        this.disconnected = true;
        this.m_6915_();
    }

    /**
     * drop: the player action of the drop key (one item, or all): the selected stack is tossed, through Forge's
     * ItemTossEvent. The client took it out already, so the inventory menu's record of the selected slot (its menu
     * slot is its inventory index) is what is left there: a stack given back reaches the client on the next broadcast.
     */
    public boolean drop(boolean all) {
        net.minecraft.world.item.ItemStack removed = this.m_150109_().removeFromSelected(all);
        this.f_36095_.m_150404_(this.m_150109_().f_35977_, this.m_150109_().m_36056_());
        return this.m_36176_(removed, true) != null;
    }

    // ---- menus ----

    /** openMenu: the provider makes the menu under the next container id, which becomes the open one. */
    @Override
    public java.util.OptionalInt m_5893_(@javax.annotation.Nullable net.minecraft.world.MenuProvider menuProvider) {
        if (menuProvider == null) {
            return java.util.OptionalInt.empty();
        }
        if (this.f_36096_ != this.f_36095_) {
            this.m_6915_();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = menuProvider.m_7208_(this.containerCounter, this.m_150109_(), this);
        if (menu == null) {
            return java.util.OptionalInt.empty();
        }
        // No open-screen packet is sent and the menu is not set up for the client here, unlike
        // Minecraft.
        this.f_36096_ = menu;
        return java.util.OptionalInt.of(this.containerCounter);
    }

    /** sendMerchantOffers: the open merchant menu with that id gets the offers (as the client's menu does from the packet). */
    @Override
    public void m_7662_(int containerId, net.minecraft.world.item.trading.MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        if (this.f_36096_ instanceof net.minecraft.world.inventory.MerchantMenu menu && menu.f_38840_ == containerId) {
            menu.m_40068_(offers);
        }
    }

    // ---- moving between levels ----

    /** teleportTo: to the position in that level; another level takes the player over (PlayerChangedDimensionEvent). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.m_8127_();
        if (level == this.m_9236_()) {
            this.m_7678_(x, y, z, yRot, xRot);
            return;
        }
        ServerLevel from = this.m_284548_();
        this.m_7678_(x, y, z, yRot, xRot);
        this.moveToLevel(level);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.m_8999_(level, x, y, z, yRot, xRot);
    }

    /** changeDimension: the player itself moves (vanilla makes no copy of a player); the teleporter places it. */
    @Override
    @javax.annotation.Nullable
    public net.minecraft.world.entity.Entity changeDimension(ServerLevel destination, net.minecraftforge.common.util.ITeleporter teleporter) {
        // No EntityTravelToDimensionEvent is posted, so no listener can cancel the move, unlike
        // Forge.
        if (this.m_213877_() || destination == this.m_9236_()) {
            return null;
        }
        ServerLevel from = this.m_284548_();
        this.m_8127_();
        net.minecraft.world.entity.Entity placed = teleporter.placeEntity(this, from, destination, this.m_146908_(), spawnPortal -> {
            this.moveToLevel(destination);
            return this;
        });
        if (placed != null) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), destination.m_46472_()));
        }
        return placed;
    }

    /** The player leaves its level (which drops it at its next tick) and joins the other one. */
    private void moveToLevel(ServerLevel destination) {
        this.m_284535_(destination);
        destination.m_7967_(this);
    }
}

