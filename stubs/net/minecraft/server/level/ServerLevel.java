// Stand-in for the host (Minecraft): a server dimension with saved data and the particles it sent.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final Queue<Particle> particles = new ConcurrentLinkedQueue<>();
    private final Random random = new Random();
    private volatile DimensionDataStorage dataStorage = new DimensionDataStorage(Map.of());

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server);
    }

    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        return true;
    }

    /** One particle as the clients show it: where it appears and how fast it moves. */
    public record Particle(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
    }

    /**
     * A count of 0 shows one particle at the spot, moving by dx, dy and dz times speed. A larger
     * count shows that many, spread around the spot by dx, dy and dz with a random velocity of
     * about speed.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        if (count == 0) {
            particles.add(new Particle(type, x, y, z, dx * speed, dy * speed, dz * speed));
        }
        for (int i = 0; i < count; i++) {
            particles.add(new Particle(type, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy,
                    z + random.nextGaussian() * dz, random.nextGaussian() * speed, random.nextGaussian() * speed,
                    random.nextGaussian() * speed));
        }
        return count;
    }

    public List<Particle> getParticles(ParticleOptions type) {
        return particles.stream().filter(p -> p.type() == type).toList();
    }

    public int getParticleCount(ParticleOptions type) {
        return getParticles(type).size();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Host: the level's saved data comes back from what was saved, as after a restart. */
    public void reloadSavedData() {
        dataStorage = new DimensionDataStorage(dataStorage.save());
    }
}
