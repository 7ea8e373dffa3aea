// Stand-in for the host (Forge): a typed config spec whose values live at dotted paths in a TOML config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    /** A section (from push) or a value (from define), in the order it was declared. */
    private record Entry(List<String> path, String comment, Object defaultValue, boolean section) {
    }

    private final List<Entry> entries;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(List<Entry> entries) {
        this.entries = List.copyOf(entries);
    }

    /** Replaces the backing config. Null goes back to having none, so every value reads its default. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    /**
     * Writes every section and value that the target lacks, with its default, and sets every
     * declared comment. Existing values are left alone.
     */
    public void fillDefaults(CommentedConfig target) {
        for (Entry entry : entries) {
            if (!target.contains(entry.path())) {
                target.set(entry.path(),
                        entry.section() ? target.createSubConfig() : copyDefault(entry.defaultValue()));
            }
            if (entry.comment() != null) {
                target.setComment(entry.path(), entry.comment());
            }
        }
    }

    private static Object copyDefault(Object value) {
        return value instanceof List<?> list ? new ArrayList<>(list) : value;
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<Entry> entries = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /** Sets the comment for the next push or define. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /** Opens a section (dots open nested sections); the pending comment goes on the last one. */
        public Builder push(String path) {
            for (String part : split(path)) {
                currentPath.add(part);
                entries.add(new Entry(List.copyOf(currentPath), null, null, true));
            }
            if (comment != null) {
                Entry last = entries.remove(entries.size() - 1);
                entries.add(new Entry(last.path(), comment, null, true));
                comment = null;
            }
            return this;
        }

        /** Closes the innermost open section. */
        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /**
         * Defines a list value at the current section. It reads back the configured list only when
         * that is a list whose every element passes the validator; otherwise the default.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(split(path));
            Predicate<Object> validator = raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(fullPath, defaultValue, validator);
            entries.add(new Entry(value.getPath(), comment, defaultValue, false));
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unclosed sections: " + currentPath);
            }
            ForgeConfigSpec spec = new ForgeConfigSpec(entries);
            for (ConfigValue<?> value : values) {
                value.spec = spec;
            }
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        /** The configured value when present and valid, else the default (also before any config). */
        @SuppressWarnings("unchecked")
        public T get() {
            CommentedConfig current = spec == null ? null : spec.config;
            if (current == null) {
                return defaultValue;
            }
            Object raw = current.get(path);
            return raw != null && validator.test(raw) ? (T) raw : defaultValue;
        }

        /** Writes the value into the spec's current config, starting an in-memory one if it has none. */
        public void set(T value) {
            if (spec == null) {
                throw new IllegalStateException("Value " + path + " is not part of a built spec");
            }
            synchronized (spec) {
                if (spec.config == null) {
                    spec.config = CommentedConfig.inMemory();
                }
                spec.config.set(path, value);
            }
        }
    }
}
