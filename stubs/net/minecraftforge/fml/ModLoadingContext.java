// Stand-in for the host (Forge): where the loading mod registers its configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static volatile String activeMod;

    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Set by the host loader before it constructs a mod. */
    public static void setActiveMod(String modId) {
        activeMod = modId;
    }

    /** For the host: forgets every recorded config (the active mod id is kept). */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.configs.clear();
        }
    }

    public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String modId = activeMod;
        if (modId == null) {
            throw new IllegalStateException("registerConfig called with no active mod");
        }
        configs.add(new ModConfig(type, spec, modId));
    }

    public synchronized List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }
}
