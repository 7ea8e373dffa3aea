// Stand-in for the host (Minecraft): the particle kinds the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Plain named records, unlike the game's registered particle types.
     */
    public record Simple(String name) implements ParticleOptions {
    }

    public static final ParticleOptions f_123776_ = new Simple("enchant");
    public static final ParticleOptions f_123746_ = new Simple("end_rod");
    public static final ParticleOptions f_123747_ = new Simple("explosion");
    public static final ParticleOptions f_123790_ = new Simple("soul_fire_flame");
    public static final ParticleOptions f_175827_ = new Simple("glow");
    public static final ParticleOptions f_175830_ = new Simple("electric_spark");
}
