// Stand-in for Minecraft's net.minecraft.world.level.GameRules (host type, not rebuilt).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<GameRules.Key<?>, GameRules.Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
    public static final GameRules.Key<GameRules.BooleanValue> f_46131_ = m_46189_("doFireTick", GameRules.Category.UPDATES, GameRules.BooleanValue.m_46250_(true));
    public static final GameRules.Key<GameRules.BooleanValue> f_46132_ = m_46189_("mobGriefing", GameRules.Category.MOBS, GameRules.BooleanValue.m_46250_(true));

    private final Map<GameRules.Key<?>, GameRules.Value<?>> rules = new HashMap<>();

    public GameRules() {
        for (Map.Entry<GameRules.Key<?>, GameRules.Type<?>> e : GAME_RULE_TYPES.entrySet()) {
            this.rules.put(e.getKey(), e.getValue().m_46352_());
        }
    }

    public static <T extends GameRules.Value<T>> GameRules.Key<T> m_46189_(String name, GameRules.Category category, GameRules.Type<T> type) {
        GameRules.Key<T> key = new GameRules.Key<>(name, category);
        for (GameRules.Key<?> k : GAME_RULE_TYPES.keySet()) {
            if (k.id.equals(name)) throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        GAME_RULE_TYPES.put(key, type);
        return key;
    }

    /** The rule's value in this world; a rule registered after the world was made starts at its default. */
    @SuppressWarnings("unchecked")
    public <T extends GameRules.Value<T>> T m_46170_(GameRules.Key<T> key) {
        // The game's lookup returns null for a key it lacks; this stub instead creates a
        // late-registered rule at its default and throws for a key that was never registered.
        return (T) this.rules.computeIfAbsent(key, k -> {
            GameRules.Type<?> type = GAME_RULE_TYPES.get(k);
            if (type == null) throw new IllegalArgumentException("Unknown game rule " + k);
            return type.m_46352_();
        });
    }

    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) {
        return this.m_46170_(key).m_46223_();
    }

    public static class Type<T extends GameRules.Value<T>> {
        private final Function<GameRules.Type<T>, T> constructor;

        Type(Function<GameRules.Type<T>, T> constructor) {
            this.constructor = constructor;
        }

        public T m_46352_() {
            return this.constructor.apply(this);
        }
    }

    public abstract static class Value<T extends GameRules.Value<T>> {
        protected final GameRules.Type<T> f_46360_;

        protected Value(GameRules.Type<T> type) {
            this.f_46360_ = type;
        }
    }

    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
        private boolean value;

        public BooleanValue(GameRules.Type<GameRules.BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static GameRules.Type<GameRules.BooleanValue> m_46250_(boolean defaultValue) {
            return new GameRules.Type<>(type -> new GameRules.BooleanValue(type, defaultValue));
        }

        public boolean m_46223_() {
            return this.value;
        }

        /**
         * The server argument is ignored and no change callback runs, whereas the game notifies
         * the rule's listener when the value is set.
         */
        public void m_46246_(boolean value, @Nullable MinecraftServer server) {
            this.value = value;
        }
    }

    public enum Category {
        PLAYER,
        MOBS,
        UPDATES;
    }

    /**
     * Keys compare by identity here because equals and hashCode are not overridden; the game's
     * keys compare by id, so a separately built key with the same id finds no rule in this stub.
     */
    public static class Key<T extends GameRules.Value<T>> {
        final String id;
        private final GameRules.Category category;

        public Key(String id, GameRules.Category category) {
            this.id = id;
            this.category = category;
        }

        public String m_46328_() {
            return this.id;
        }

        @Override
        public String toString() {
            return this.id;
        }
    }
}
