/*
 * Portal entity that, in near mode, teleports its owning player to a stored destination when the
 * owner comes within 0.8 blocks of its bounding box. It then removes itself and the owner's other
 * portals within 200 blocks. Each server tick first ages the portal and removes it once age
 * reaches lifetime, so the timer always runs before any teleport check. Paired-mode portals
 * (isNear false) only age here and never teleport on contact. Owner, destination, lifetime, age
 * and mode go through NBT, but the cooldown does not, so it restarts at zero after a reload.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;

public class EntityAmenotejuedkaraPortal extends Entity {
    /**
     * Compared against player UUIDs both for the teleport trigger and for finding the owner's
     * other portals. It is null after loading a tag without OwnerUUID; then no player matches and
     * no other portal is removed.
     */
    private UUID ownerUUID;
    private Vec3 destination;
    /**
     * With lifetime 100, age reaches 100 on the hundredth server tick and the portal is removed
     * before any teleport check that tick. A lifetime of 0 or less removes it on the first tick.
     */
    private int lifetime;
    private int age;
    private boolean isNear;
    private int teleportCooldown = 0;


    // --- Constructors ---

    public EntityAmenotejuedkaraPortal(EntityType<?> type, Level level) {
        super((EntityType<EntityAmenotejuedkaraPortal>) type, level);
        this.f_19794_ = true; // noPhysics
    }

    public EntityAmenotejuedkaraPortal(Level level, Player owner, Vec3 destination, int lifetime, boolean isNear) {
        this(EntityInit.AMENOTEJIKARA_PORTAL.get(), level);
        this.ownerUUID = owner.m_20148_();
        this.destination = destination;
        this.lifetime = lifetime;
        this.isNear = isNear;
        this.age = 0;
    }

    // --- Tick ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return; // server-side logic only

        age++;
        if (age >= lifetime) {
            m_146870_();
            return;
        }

        if (teleportCooldown > 0) teleportCooldown--;

        // paired mode: never trigger from entity collision
        if (!isNear) return;

        // near mode: auto-trigger on owner collision
        AABB box = m_20191_().m_82400_(0.8);
        // Only the owner is matched, and only while the cooldown is zero. The search box is the
        // portal's own box grown by 0.8 on every side.
        m_9236_().m_6443_(Player.class, box,
                p -> p.m_20148_().equals(ownerUUID) && teleportCooldown == 0)
                .forEach(this::teleportPlayer);
    }

    private void teleportPlayer(Player player) {
        if (destination == null) return;

        double safeY = findSafeY(player, destination);

        if (player instanceof ServerPlayer sp) {
            sp.m_6021_(destination.f_82479_, safeY, destination.f_82481_);
        }

        teleportCooldown = 20;
        discardPairedPortals(); // discards only this owner's portals
    }

    // finds the first clear 2-block gap searching upward from dest Y (dest Y, dest Y+1, etc.)
    private double findSafeY(Player player, Vec3 dest) {
        Level level = m_9236_();
        // The int casts truncate, so a destination at Y 64.7 starts the scan at 64 and checks the
        // pairs 64/65, 65/66, 66/67 and 67/68 in turn. X and Z of the teleport keep the unrounded
        // destination values.
        BlockPos pos = new BlockPos((int) dest.f_82479_, (int) dest.f_82480_, (int) dest.f_82481_);

        for (int dy = 0; dy < 4; dy++) {
            BlockPos feet = pos.m_6630_(dy);
            BlockPos head = feet.m_6630_(1);
            if (!level.m_8055_(feet).m_280296_() && !level.m_8055_(head).m_280296_()) {
                return feet.m_123342_();
            }
        }
        // When all four pairs fail, the raw Y is returned (64.7 in the example above) and no
        // further search is made.
        return dest.f_82480_; // fallback to dest Y if nothing found
    }

    private void discardPairedPortals() {
        // Only portals inside a 200-block expansion of this portal's box are found, so the owner's
        // portals farther away stay until their own lifetime ends.
        m_9236_().m_6443_(EntityAmenotejuedkaraPortal.class, m_20191_().m_82400_(200),
                e -> e != this && ownerUUID != null && ownerUUID.equals(e.ownerUUID))
            .forEach(Entity::m_146870_);
        m_146870_();
    }

    public UUID getOwnerUUID() { return ownerUUID; }
    public boolean isNear() { return isNear; }
    public void setDestination(Vec3 dest) { this.destination = dest; }

    // --- Data / NBT ---

    @Override
    protected void m_8097_() {
        // no synced data
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        // The destination is rebuilt only when DestX exists, with DestY and DestZ read alongside
        // it. A tag without DestX leaves destination null, so teleportPlayer does nothing.
        if (tag.m_128441_("DestX")) destination = new Vec3(
            tag.m_128459_("DestX"),
            tag.m_128459_("DestY"),
            tag.m_128459_("DestZ")
        );
        // Missing keys read as 0, so a tag without Lifetime gives lifetime 0 and the portal is
        // removed on its next tick.
        lifetime = tag.m_128451_("Lifetime");
        age = tag.m_128451_("Age");
        isNear = tag.m_128471_("IsNear");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        if (destination != null) {
            tag.m_128347_("DestX", destination.f_82479_);
            tag.m_128347_("DestY", destination.f_82480_);
            tag.m_128347_("DestZ", destination.f_82481_);
        }
        tag.m_128405_("Lifetime", lifetime);
        tag.m_128405_("Age", age);
        tag.m_128379_("IsNear", isNear);
    }
}
