// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private boolean syncable;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double m_22082_() {
        return this.defaultValue;
    }

    public boolean m_22086_() {
        return this.syncable;
    }

    public Attribute m_22084_(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    public double m_6740_(double value) {
        return value;
    }

    public String m_22087_() {
        return this.descriptionId;
    }
}
