// Stand-in for the host (Minecraft and Forge): one registry, seen both as a game registry and a
// Forge registry.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, HolderGetter<T>, IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new ConcurrentHashMap<>();
    private final Map<T, ResourceLocation> byValue = new ConcurrentHashMap<>();
    private final ResourceLocation defaultId;

    public MappedRegistry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    /** Registers a value; registering an id again replaces the old value (a mod loaded anew). */
    public <V extends T> V register(ResourceLocation id, V value) {
        T old = byId.put(id, value);
        if (old != null) {
            byValue.remove(old);
        }
        byValue.put(value, id);
        return value;
    }

    @Override
    public HolderGetter<T> m_255303_() {
        return this;
    }

    @Override
    public Optional<T> lookup(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** Like the game's defaulted registries: an unknown id gives the default entry, if any. */
    @Override
    public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return lookup(id).orElse(null);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }
}
