/*
 * Contract exposing a possibly null owner UUID and a byte model type.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IPlayerLikeEntity {
    @Nullable
    UUID getOwnerUUID();
    byte getModelType();
}
