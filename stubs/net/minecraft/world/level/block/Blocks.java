// Stand-in for the host (Minecraft): the vanilla blocks the mod and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    /**
     * Plain blocks without properties here; the game's fire blocks carry age and side states.
     */
    public static final Block f_50083_ = register("fire");
    public static final Block f_50084_ = register("soul_fire");

    private static Block register(String name) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", name), new Block(BlockBehaviour.Properties.m_284310_()));
    }

    public static void bootstrap() {
    }
}
