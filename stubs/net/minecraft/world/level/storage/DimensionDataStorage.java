// Stand-in for the host (Minecraft): a level's saved data by name. save() gives every entry as
// tags; a storage built from those tags loads them back, as after a restart.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = new HashMap<>(saved);
    }

    public synchronized <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? load.apply(tag.m_128469_("data").copy()) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Every entry written through its save method, as the game writes them to disk. */
    public synchronized Map<String, CompoundTag> save() {
        Map<String, CompoundTag> all = new HashMap<>(saved);
        cache.forEach((name, data) -> {
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()).copy());
            all.put(name, file);
            data.setDirty(false);
        });
        return all;
    }
}
