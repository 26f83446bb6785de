// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (host type, not rebuilt).
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
    public static class Builder<T extends net.minecraft.world.entity.Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> setUpdateInterval(int interval) {
            return this.m_20717_(interval);
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20698_() {
            this.serialize = false;
            return this;
        }

        public Builder<T> m_20716_() {
            this.summon = false;
            return this;
        }

        public EntityType<T> m_20712_(String key) {
            // Minecraft's build also fetches a data-fixer type for the key when the type is saved,
            // but no such lookup happens here.
            return new EntityType<>(this.factory, this.category, this.serialize, this.summon, this.fireImmune,
                    this.dimensions, this.clientTrackingRange, this.updateInterval, key);
        }
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static final EntityType<Player> f_20532_ = register("player",
            Builder.<Player>m_20710_(MobCategory.MISC).m_20698_().m_20716_().m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));
    public static final EntityType<ArmorStand> f_20529_ = register("armor_stand",
            Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F).m_20702_(10));
    public static final EntityType<ItemEntity> f_20461_ = register("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20));
    public static final EntityType<FallingBlockEntity> f_20450_ = register("falling_block",
            Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20702_(10).m_20717_(20));

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation("minecraft", name), type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean serialize;
    private final boolean summon;
    private final boolean fireImmune;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String buildName;
    @Nullable
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune,
                      EntityDimensions dimensions, int clientTrackingRange, int updateInterval, String buildName) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.buildName = buildName;
    }

    @Nullable
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.m_7981_(type);
    }

    public static Optional<EntityType<?>> m_20632_(CompoundTag tag) {
        ResourceLocation id = new ResourceLocation(tag.m_128461_("id"));
        return BuiltInRegistries.ENTITY_TYPE.m_7804_(id) ? Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.m_7745_(id)) : Optional.empty();
    }

    /** create(CompoundTag, Level): builds the entity named by the tag's "id" and loads the tag into it. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        // Minecraft logs a warning naming the id when no entity comes out, but this stub returns
        // empty without logging.
        return m_20632_(tag).map(type -> type.m_20615_(level)).map(entity -> {
            entity.m_20258_(tag);
            return entity;
        });
    }

    /** loadEntityRecursive: creates the entity from its saved tag and passes it through the function. */
    @Nullable
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> function) {
        // Minecraft also catches exceptions thrown while loading and loads and mounts the tag's
        // Passengers recursively, but neither happens here.
        return m_20642_(tag, level).map(function).orElse(null);
    }

    @Nullable
    public T m_20615_(Level level) {
        // Minecraft returns null when the type's feature flags are not enabled in the level, but
        // this stub always calls the factory.
        return this.factory.m_20721_(this, level);
    }

    /**
     * spawn: made standing on pos (its centre) facing a random way; a mob gets finalizeSpawn with the reason (the
     * difficulty at pos being the level's), as create does; then it is added to the level. Null when none was made.
     */
    @Nullable
    public T spawn(net.minecraft.server.level.ServerLevel level, @Nullable net.minecraft.world.item.ItemStack stack, net.minecraft.core.BlockPos pos, MobSpawnType spawnType) {
        // Unlike Minecraft, this stub does not apply the stack's custom name or entity tag. It
        // builds the difficulty with zero inhabited time and moon brightness, and it does not add
        // passengers with the entity.
        T entity = this.m_20615_(level);
        if (entity == null) {
            return null;
        }
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, net.minecraft.util.Mth.m_14177_(level.f_46441_.m_188501_() * 360.0F), 0.0F);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = mob.m_146908_();
            mob.f_20883_ = mob.m_146908_();
            mob.m_6518_(level, new net.minecraft.world.DifficultyInstance(level.m_46791_(), level.m_46467_(), 0L, 0.0F), spawnType, null, stack == null ? null : stack.m_41783_());
        }
        level.m_7967_(entity);
        return entity;
    }


    public MobCategory m_20674_() {
        return this.category;
    }

    public boolean m_20584_() {
        return this.serialize;
    }

    public boolean m_20654_() {
        return this.summon;
    }

    public boolean m_20672_() {
        return this.fireImmune;
    }

    public EntityDimensions m_20680_() {
        return this.dimensions;
    }

    public float m_20678_() {
        return this.dimensions.f_20377_;
    }

    public float m_20679_() {
        return this.dimensions.f_20378_;
    }

    public int m_20681_() {
        return this.clientTrackingRange;
    }

    public int m_20682_() {
        return this.updateInterval;
    }

    public String m_20675_() {
        // For an unregistered type Minecraft caches "entity.unregistered_sadface", but this stub
        // returns a minecraft-namespaced name built from the build key and caches nothing.
        if (this.descriptionId == null) {
            ResourceLocation key = m_20613_(this);
            if (key == null) {
                return "entity.minecraft." + this.buildName;
            }
            this.descriptionId = "entity." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return this.descriptionId;
    }

    @Override
    public String toString() {
        return this.m_20675_();
    }
}
