// Stand-in for the host (Minecraft): a server dimension with saved data and counted particles.
package net.minecraft.server.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final Map<ParticleOptions, AtomicInteger> particles = new ConcurrentHashMap<>();
    private volatile DimensionDataStorage dataStorage = new DimensionDataStorage(Map.of());

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server);
    }

    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        return true;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.computeIfAbsent(type, t -> new AtomicInteger()).addAndGet(count);
        return count;
    }

    public int getParticleCount(ParticleOptions type) {
        AtomicInteger count = particles.get(type);
        return count == null ? 0 : count.get();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Host: the level's saved data comes back from what was saved, as after a restart. */
    public void reloadSavedData() {
        dataStorage = new DimensionDataStorage(dataStorage.save());
    }
}
