// Stand-in for the host (Minecraft): a registry of things by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    HolderGetter<T> m_255303_();

    T m_7745_(ResourceLocation id);

    ResourceLocation m_7981_(T value);
}
