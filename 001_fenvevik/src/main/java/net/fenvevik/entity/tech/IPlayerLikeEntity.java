/*
 * Exposes an owner UUID, which may be null, and a byte model type.
 */
package net.fenvevik.entity.tech;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IPlayerLikeEntity {
    @Nullable
    UUID getOwnerUUID();
    byte getModelType();
}
