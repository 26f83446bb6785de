// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (host type, not rebuilt).
package net.minecraft.world.damagesource;

/**
 * Keeps only msgId and exhaustion.
 */
public class DamageType {
    private final String msgId;
    private final float exhaustion;

    /** As read from a damage_type JSON ("message_id", "exhaustion") or made by DamageTypes.bootstrap. */
    public DamageType(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public String msgId() {
        return this.msgId;
    }

    public float exhaustion() {
        return this.exhaustion;
    }

    @Override
    public String toString() {
        return "DamageType[" + this.msgId + "]";
    }
}

