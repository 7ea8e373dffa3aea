/*
 * Saved data that maps a region's center BlockPos to its RegionData. Each entry is written under a
 * "x,y,z" string key inside a "Regions" compound. load parses the keys back, also accepting keys
 * with parentheses or spaces. When it accepts such a key, it marks the data dirty so the next save
 * rewrites it in plain form. get works only on a server level.
 */
package com.daldevik.bossrushmod.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class RegionStorage extends SavedData {
    /**
     * BlockPos compares by coordinates, so lookups work with any equal position.
     */
    private final Map<BlockPos, RegionData> regionDataMap = new HashMap<>();
    private static final String DATA_NAME = "region_saver_data";

    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag regionsTag = new CompoundTag();

        for (Map.Entry<BlockPos, RegionData> entry : regionDataMap.entrySet()) {
            // For example, (10, 64, -5) becomes the key "10,64,-5".
            String key = entry.getKey().m_123341_() + "," + entry.getKey().m_123342_() + "," + entry.getKey().m_123343_();
            regionsTag.m_128365_(key, entry.getValue().save());
        }

        tag.m_128365_("Regions", regionsTag);
        return tag;
    }

    public static RegionStorage load(CompoundTag tag) {
        RegionStorage storage = new RegionStorage();

        if (tag.m_128441_("Regions")) {
            CompoundTag regionsTag = tag.m_128469_("Regions");
            for (String key : regionsTag.m_128431_()) {
                String[] coords = key.split(",");
                try {
                    // A key that does not split into exactly three parts is skipped without a
                    // message.
                    if (coords.length == 3) {
                        BlockPos pos = new BlockPos(
                                Integer.parseInt(coords[0]),
                                Integer.parseInt(coords[1]),
                                Integer.parseInt(coords[2])
                        );
                        RegionData data = new RegionData();
                        data.load(regionsTag.m_128469_(key));
                        storage.regionDataMap.put(pos, data);
                    }
                } catch (NumberFormatException e) {
                    // 尝试处理带括号的格式
                    try {
                        // For example, "(10, 64, -5)" fails the first parse on "(10"; after
                        // cleaning it becomes "10,64,-5" and parses.
                        String cleanedKey = key.replaceAll("[()\\s]", "");
                        String[] cleanedCoords = cleanedKey.split(",");
                        if (cleanedCoords.length == 3) {
                            BlockPos pos = new BlockPos(
                                    Integer.parseInt(cleanedCoords[0]),
                                    Integer.parseInt(cleanedCoords[1]),
                                    Integer.parseInt(cleanedCoords[2])
                            );
                            RegionData data = new RegionData();
                            data.load(regionsTag.m_128469_(key));
                            // The entry stays under the cleaned position, and the dirty mark below
                            // makes the next save use the plain key.
                            storage.regionDataMap.put(pos, data);
                            // 标记数据为脏，在下次保存时更新格式
                            storage.m_77762_();
                        }
                    } catch (NumberFormatException ex) {
                        // A key that fails both parses is reported and left out of the map.
                        System.err.println("无法解析区域坐标: " + key);
                    }
                }
            }
        }

        return storage;
    }

    public void saveRegionData(BlockPos centerPos, RegionData data) {
        // Replaces any region already stored at this center.
        this.regionDataMap.put(centerPos, data);
        this.m_77762_();
    }

    public RegionData getRegionData(BlockPos centerPos) {
        // Returns null when no region is stored at that center.
        return this.regionDataMap.get(centerPos);
    }

    public static RegionStorage get(Level level) {
        // Client-side levels have no saved data storage, so they throw instead.
        if (level instanceof ServerLevel serverLevel) {
            DimensionDataStorage storage = serverLevel.m_8895_();
            return storage.m_164861_(RegionStorage::load, RegionStorage::new, DATA_NAME);
        } else {
            throw new RuntimeException("不能在客户端访问 RegionStorage");
        }
    }
}
