// Stand-in for the host (Minecraft): a named block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T defaultValue();

    public abstract Optional<T> parse(String value);
}
