// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class AttributeSupplier {
    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();
        private boolean instanceFrozen;

        public Builder() {
        }

        /** Forge's copy of an existing supplier, for EntityAttributeModificationEvent. */
        public Builder(AttributeSupplier attributeMap) {
            attributeMap.instances.forEach((attribute, instance) -> this.create(attribute).m_22100_(instance.m_22115_()));
        }

        private AttributeInstance create(Attribute attribute) {
            AttributeInstance instance = new AttributeInstance(attribute, changed -> {
                if (this.instanceFrozen) {
                    throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute.m_22087_());
                }
            });
            this.builder.put(attribute, instance);
            return instance;
        }

        public Builder m_22266_(Attribute attribute) {
            this.create(attribute);
            return this;
        }

        public Builder m_22268_(Attribute attribute, double value) {
            this.create(attribute).m_22100_(value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            this.instanceFrozen = true;
            return new AttributeSupplier(this.builder);
        }
    }

    final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        // Map.copyOf keeps no insertion order, whereas Minecraft's supplier keeps the builder's
        // order in an immutable map.
        this.instances = Map.copyOf(instances);
    }

    public static Builder m_22244_() {
        return new Builder();
    }

    private AttributeInstance getAttributeInstance(Attribute attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        if (instance == null) {
            // The message names the attribute by its description id, whereas Minecraft names it by
            // its registry key.
            throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        }
        return instance;
    }

    public double m_22245_(Attribute attribute) {
        return this.getAttributeInstance(attribute).m_22135_();
    }

    public double m_22253_(Attribute attribute) {
        return this.getAttributeInstance(attribute).m_22115_();
    }

    @Nullable
    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute attribute) {
        AttributeInstance template = this.instances.get(attribute);
        if (template == null) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.m_22102_(template);
        return instance;
    }

    public boolean m_22258_(Attribute attribute) {
        return this.instances.containsKey(attribute);
    }
}
