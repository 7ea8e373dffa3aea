// Stand-in for the host (Minecraft): what block events hand over as their level.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean m_5776_();
}
