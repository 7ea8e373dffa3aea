/*
 * Keeps a per-level list of player UUIDs, stored as saved data under "br_player_uuids". get either
 * loads it or creates it empty. Each method that changes the list calls m_77762_ so the storage
 * knows to rewrite it. On save, the UUIDs go into a "Players" list of compounds, one "UUID" per
 * entry.
 */
package com.daldevik.bossrushmod.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class BRPlayer_list extends SavedData {

    private static final String DATA_NAME = "br_player_uuids";

    /**
     * Keeps insertion order; each lookup scans the whole list.
     */
    private final List<UUID> uuids = new ArrayList<>();

    /* ================= 基础操作 ================= */

    public List<UUID> getUUIDs() {
        // Returns a copy, so callers cannot change the stored list without going through a method
        // that marks it dirty.
        return new ArrayList<>(uuids);
    }

    public void addUUID(UUID uuid) {
        // A UUID already present is ignored, and the data is not marked dirty.
        if (!uuids.contains(uuid)) {
            uuids.add(uuid);
            m_77762_();
        }
    }

    public void removeUUID(UUID uuid) {
        // Marks dirty only when something was actually removed.
        if (uuids.remove(uuid)) {
            m_77762_();
        }
    }
    public void initremoveUUID() {
        uuids.clear();
        // Marks dirty even when the list was already empty.
        m_77762_();
    }

    public boolean containsUUID(UUID uuid) {
        return uuids.contains(uuid);
    }

    /* ================= NBT 保存 / 读取 ================= */

    public CompoundTag m_7176_(CompoundTag compound) {
        ListTag list = new ListTag();
        for (UUID uuid : uuids) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("UUID", uuid);
            list.add(entry);
        }
        compound.m_128365_("Players", list);
        return compound;
    }

    public static BRPlayer_list load(CompoundTag compound) {
        BRPlayer_list data = new BRPlayer_list();
        // Type 10 selects compound entries; when "Players" is missing the loop has nothing to
        // read.
        ListTag list = compound.m_128437_("Players", 10);
        for (int i = 0; i < list.size(); i++) {
            // Entries are added straight from the tag, with no duplicate check and no dirty mark.
            data.uuids.add(list.m_128728_(i).m_128342_("UUID"));
        }
        return data;
    }

    /* ================= 数据获取 ================= */

    public static BRPlayer_list get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();

        // Loads through load when saved data exists under DATA_NAME; otherwise it builds an empty
        // list.
        return storage.m_164861_(
                BRPlayer_list::load,
                BRPlayer_list::new,
                DATA_NAME
        );
    }
}
