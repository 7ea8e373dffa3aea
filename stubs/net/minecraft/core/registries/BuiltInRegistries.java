// Stand-in for the host (Minecraft): the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(new ResourceLocation("minecraft:air"));
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(new ResourceLocation("minecraft:air"));
    /**
     * Has no default, whereas the game's entity type registry falls back to the pig.
     */
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(null);

    static {
        Blocks.bootstrap();
        Items.bootstrap();
        EntityType.bootstrap();
    }
}
