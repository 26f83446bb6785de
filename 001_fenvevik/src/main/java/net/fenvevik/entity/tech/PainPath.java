/*
 * Setters for a path's leader and group UUID list, plus a getter for that list.
 */
package net.fenvevik.entity.tech;

import java.util.UUID;

import net.fenvevik.entity.akatsuki.EntityPain;

public interface PainPath {
    void setPainLeader(EntityPain leader);
    void setAllPathUUIDs(java.util.List<UUID> uuids);
    java.util.List<UUID> getPathUUIDs();
}
