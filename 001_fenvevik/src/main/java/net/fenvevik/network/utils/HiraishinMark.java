/*
 * Holds one placed mark, made of a changeable position plus a fixed dimension and UUID, and
 * converts it to and from a CompoundTag. toNBT and fromNBT must use the same keys ("x", "y", "z",
 * "dim", "uuid"). fromNBT rebuilds the dimension key from the stored location text, so a mark
 * comes back with the same position, dimension and id.
 */
package net.fenvevik.network.utils;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HiraishinMark {
    private Vec3 pos;
    private final ResourceKey<Level> dimension;
    private final UUID uuid;

    public HiraishinMark(Vec3 pos, ResourceKey<Level> dimension, UUID uuid) {
        this.pos = pos;
        this.dimension = dimension;
        this.uuid = uuid;
    }

    public Vec3 getPos() { return pos; }
    public ResourceKey<Level> getDimension() { return dimension; }
    public UUID getUuid() { return uuid; }
    /**
     * Only the position can change after construction; dimension and uuid are final, so a mark in
     * another dimension needs a new instance.
     */
    public void setPos(Vec3 pos) { this.pos = pos; }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("x", pos.m_7096_());
        tag.m_128347_("y", pos.m_7098_());
        tag.m_128347_("z", pos.m_7094_());
        tag.m_128359_("dim", dimension.m_135782_().toString());
        tag.m_128362_("uuid", uuid);
        return tag;
    }

    public static HiraishinMark fromNBT(CompoundTag tag) {
        double x = tag.m_128459_("x");
        double y = tag.m_128459_("y");
        double z = tag.m_128459_("z");
        Vec3 pos = new Vec3(x, y, z);
        ResourceLocation dimLoc = new ResourceLocation(tag.m_128461_("dim"));
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimLoc);
        UUID uuid = tag.m_128342_("uuid");
        return new HiraishinMark(pos, dimension, uuid);
    }

}
