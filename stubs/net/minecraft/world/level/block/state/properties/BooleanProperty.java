// Stand-in for the host (Minecraft): a true/false block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name);
    }

    public static BooleanProperty m_61465_(String name) {
        return new BooleanProperty(name);
    }

    @Override
    public Boolean defaultValue() {
        return false;
    }

    @Override
    public Optional<Boolean> parse(String value) {
        return "true".equals(value) || "false".equals(value) ? Optional.of(Boolean.parseBoolean(value)) : Optional.empty();
    }
}
