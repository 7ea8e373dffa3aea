// Stand-in for the host (Minecraft): block states to and from NBT ({Name, Properties}).
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
        if (!state.getValues().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            // This stub writes each property value with String.valueOf, whereas Minecraft asks the
            // property itself for the value's name.
            state.getValues().forEach((property, value) -> properties.m_128359_(property.getName(), String.valueOf(value)));
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.m_128441_("Name")) {
            return Blocks.AIR.m_49966_();
        }
        Block block = blocks.lookup(new ResourceLocation(tag.m_128461_("Name"))).orElse(null);
        if (block == null) {
            return Blocks.AIR.m_49966_();
        }
        BlockState state = block.m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (String name : properties.m_128431_()) {
            Property<?> property = block.getStateDefinition().getProperty(name);
            if (property != null) {
                state = state.withParsed(property, properties.m_128461_(name));
            }
        }
        return state;
    }
}
