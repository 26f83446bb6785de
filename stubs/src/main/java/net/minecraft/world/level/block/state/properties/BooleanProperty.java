// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BooleanProperty (host type, not rebuilt).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class BooleanProperty extends net.minecraft.world.level.block.state.properties.Property<Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    protected BooleanProperty(String name) {
        super(name, Boolean.class);
    }

    public static BooleanProperty m_61465_(String name) {
        return new BooleanProperty(name);
    }

    @Override
    public Collection<Boolean> m_6908_() {
        return VALUES;
    }

    @Override
    public String m_6940_(Boolean value) {
        return value.toString();
    }

    @Override
    public Optional<Boolean> m_6215_(String name) {
        return "true".equals(name) ? Optional.of(true) : "false".equals(name) ? Optional.of(false) : Optional.empty();
    }
}
