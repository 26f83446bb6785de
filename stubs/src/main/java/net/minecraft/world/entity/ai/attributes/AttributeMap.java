// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        // Changes to the instance made here are not tracked, because the callback is empty,
        // whereas Minecraft's map records changed syncable instances in a dirty set.
        return this.attributes.computeIfAbsent(attribute, a -> this.supplier.m_22250_(changed -> {
        }, a));
    }

    public boolean m_22171_(Attribute attribute) {
        return this.attributes.get(attribute) != null || this.supplier.m_22258_(attribute);
    }

    public boolean m_22154_(Attribute attribute, UUID id) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.m_22111_(id) != null : this.supplier.m_22258_(attribute) && this.supplier.m_22250_(changed -> {
        }, attribute).m_22111_(id) != null;
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.m_22135_() : this.supplier.m_22245_(attribute);
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.m_22115_() : this.supplier.m_22253_(attribute);
    }

    public Collection<AttributeInstance> m_22145_() {
        return this.attributes.values();
    }

    /** save: one compound per instance that was touched, named by the attribute's description id. */
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : this.attributes.values()) {
            if (instance != null) {
                list.add(instance.m_22136_());
            }
        }
        return list;
    }

    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            // This stub matches the saved Name against each known attribute's description id and
            // silently skips names it does not find, whereas Minecraft looks the name up in the
            // attribute registry and logs unknown ones.
            CompoundTag tag = list.m_128728_(i);
            String name = tag.m_128461_("Name");
            java.util.Set<Attribute> known = new java.util.HashSet<>(this.supplier.instances.keySet());
            known.addAll(this.attributes.keySet());
            for (Attribute attribute : known) {
                if (attribute.m_22087_().equals(name)) {
                    AttributeInstance instance = this.m_22146_(attribute);
                    if (instance != null) {
                        instance.m_22113_(tag);
                    }
                }
            }
        }
    }
}
