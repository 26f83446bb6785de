// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (host type, not rebuilt).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new HashMap<>();
    private boolean isDirty;

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        private final T initialValue;
        boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initialValue = value;
            this.value = value;
        }

        public EntityDataAccessor<T> m_135396_() {
            return this.accessor;
        }

        public T m_135403_() {
            return this.value;
        }

        public boolean m_135406_() {
            return this.dirty;
        }
    }

    /** DataValue: one value as the data packet carries it (its id, its serializer and the value). */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        static <T> DataValue<T> create(DataItem<T> item) {
            return new DataValue<>(item.accessor.m_135015_(), item.accessor.m_135016_(), item.accessor.m_135016_().m_7020_(item.value));
        }
    }

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: gives each class the ids after those of its nearest superclass that defined any. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ENTITY_ID_POOL) {
            int id;
            if (ENTITY_ID_POOL.containsKey(clazz)) {
                id = ENTITY_ID_POOL.get(clazz) + 1;
            } else {
                int next = 0;
                Class<?> c = clazz;
                while (c != Entity.class && c != null) {
                    c = c.getSuperclass();
                    if (ENTITY_ID_POOL.containsKey(c)) {
                        next = ENTITY_ID_POOL.get(c) + 1;
                        break;
                    }
                }
                id = next;
            }
            if (id > 254) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            }
            ENTITY_ID_POOL.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }


    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        // Only duplicate ids are refused; Minecraft also refuses an id above 254 and a serializer
        // it has not registered.
        if (this.itemsById.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        this.itemsById.put(id, new DataItem<>(accessor, value));
    }


    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        DataItem<?> item = this.itemsById.get(accessor.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data value " + accessor + " for " + this.entity.getClass().getName());
        }
        return (DataItem<T>) item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return this.getItem(accessor).value;
    }


    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        this.m_276349_(accessor, value, false);
    }


    public <T> void m_276349_(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = this.getItem(accessor);
        if (force || !Objects.equals(value, item.value)) {
            // The value is copied by its serializer when set; Minecraft keeps the given object and
            // copies only when packing.
            item.value = accessor.m_135016_().m_7020_(value);
            item.dirty = true;
            this.isDirty = true;
            this.entity.m_7350_(accessor);
        }
    }

    public boolean m_135352_() {
        return this.isDirty;
    }

    public boolean m_135388_() {
        return this.itemsById.isEmpty();
    }

    /** Host, packDirty: the values changed since the last pack, which are clean again. */
    public List<DataValue<?>> packDirty() {
        // Nothing dirty gives an empty list here; Minecraft gives null.
        List<DataValue<?>> values = new ArrayList<>();
        if (this.isDirty) {
            for (DataItem<?> item : this.itemsById.values()) {
                if (item.dirty) {
                    item.dirty = false;
                    values.add(DataValue.create(item));
                }
            }
        }
        this.isDirty = false;
        return values;
    }

    /** Host, getNonDefaultValues: the values that differ from those the entity defined. */
    public List<DataValue<?>> getNonDefaultValues() {
        // An empty list when all values are default; Minecraft gives null.
        List<DataValue<?>> values = new ArrayList<>();
        for (DataItem<?> item : this.itemsById.values()) {
            if (!Objects.equals(item.value, item.initialValue)) {
                values.add(DataValue.create(item));
            }
        }
        return values;
    }

    /** Host, assignValues: the client's copy takes the values the server sent, and is told of each. */
    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<Object> item = (DataItem<Object>) this.itemsById.get(value.id());
            if (item != null) {
                // No check that the sent serializer matches the item's, and no final call with the
                // whole list, both of which Minecraft makes; the value is also copied here.
                item.value = item.accessor.m_135016_().m_7020_(value.value());
                this.entity.m_7350_(item.accessor);
            }
        }
    }
}
