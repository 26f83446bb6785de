// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (host type, not rebuilt).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A tree of config values built by a Builder (push/pop name the sections, define* the values). The
 * stand-in keeps the values in memory: each answers its default until set; save() has no file to write.
 */
public class ForgeConfigSpec {
    private final Map<List<String>, ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ForgeConfigSpec(Map<List<String>, ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = Collections.unmodifiableMap(values);
        this.comments = Collections.unmodifiableMap(comments);
    }

    /** Every value by its dotted path, in definition order. */
    public Map<List<String>, ConfigValue<?>> getValues() {
        return this.values;
    }

    public String getComment(List<String> path) {
        return this.comments.get(path);
    }

    public void save() {
    }

    public static class Builder {
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> unbuilt = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        public Builder() {
        }

        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            this.pendingComment = String.join("\n", comment);
            return this;
        }

        /**
         * The translation key is dropped here and returns this unchanged, unlike Forge, whose
         * builder stores it on the next value it defines.
         */
        public Builder translation(String translationKey) {
            return this;
        }

        /**
         * The restart flag is dropped here, unlike Forge, whose builder marks the next value as
         * needing a world restart.
         */
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String path) {
            List<String> split = split(path);
            this.currentPath.addAll(split);
            this.takeComment(new ArrayList<>(this.currentPath));
            return this;
        }

        public Builder push(List<String> path) {
            this.currentPath.addAll(path);
            this.takeComment(new ArrayList<>(this.currentPath));
            return this;
        }

        public Builder pop() {
            return this.pop(1);
        }

        public Builder pop(int count) {
            if (count > this.currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + this.currentPath);
            }
            for (int i = 0; i < count; i++) {
                this.currentPath.remove(this.currentPath.size() - 1);
            }
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return this.add(new ConfigValue<>(this.fullPath(path), defaultValue));
        }

        /**
         * The validator is ignored here, so any value passes, unlike Forge, which checks loaded
         * values against it and corrects the ones it rejects.
         */
        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return this.add(new ConfigValue<>(this.fullPath(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return this.add(new ConfigValue<>(this.fullPath(path), defaultSupplier.get()));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return this.add(new BooleanValue(this.fullPath(path), defaultValue));
        }

        /**
         * The min and max bounds are ignored here, so set() takes any number, unlike Forge, which
         * checks loaded values against the range and corrects the ones outside it.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return this.add(new IntValue(this.fullPath(path), defaultValue));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return this.add(new LongValue(this.fullPath(path), defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return this.add(new DoubleValue(this.fullPath(path), defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return this.add(new EnumValue<>(this.fullPath(path), defaultValue));
        }

        /**
         * The element validator is ignored here, unlike Forge, which checks each element of the
         * loaded list.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return this.add(new ConfigValue<List<? extends T>>(this.fullPath(path), defaultValue));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(this.values), new LinkedHashMap<>(this.comments));
            for (ConfigValue<?> value : this.unbuilt) {
                value.spec = spec;
            }
            this.unbuilt.clear();
            return spec;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(this.currentPath);
            full.addAll(split(path));
            return Collections.unmodifiableList(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.values.put(value.getPath(), value);
            this.unbuilt.add(value);
            this.takeComment(value.getPath());
            return value;
        }

        private void takeComment(List<String> path) {
            if (this.pendingComment != null) {
                this.comments.put(path, this.pendingComment);
                this.pendingComment = null;
            }
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;
        private boolean isSet;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return this.path;
        }

        @Override
        public T get() {
            // The value set in memory is returned, or else the default, unlike Forge, which reads
            // the value from the loaded config.
            return this.isSet ? this.value : this.defaultValue;
        }

        public T getDefault() {
            return this.defaultValue;
        }

        public void set(T value) {
            this.value = value;
            this.isSet = true;
        }

        public void save() {
            if (this.spec != null) {
                this.spec.save();
            }
        }

        /**
         * This does nothing here because nothing is cached, unlike Forge, where clearing makes the
         * next get() read the config again.
         */
        public void clearCache() {
        }
    }

    public static class BooleanValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class LongValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Long> {
        LongValue(List<String> path, Long defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue);
        }
    }
}
