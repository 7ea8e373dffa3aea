// Stand-in for the host (Minecraft): the vanilla items the mod's config and tests name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item DIAMOND = register("diamond");
    public static final Item STONE = register("stone");

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", name), new Item(new Item.Properties()));
    }

    public static void bootstrap() {
    }
}
