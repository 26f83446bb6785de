package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

/**
 * Common interface for Pain path mobs.
 */
public interface PainPath {
    /**
     * The path keeps a link to its leader and the UUIDs of all paths in the group.
     */
    void setPainLeader(EntityPain leader);
    
    void setAllPathUUIDs(List<UUID> uuids);
    
    List<UUID> getPathUUIDs();
}
