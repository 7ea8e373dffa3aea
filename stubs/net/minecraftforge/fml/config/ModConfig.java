// Stand-in for the host (Forge): one mod's config file, bound to its spec.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    /** e.g. "bossrush-common.toml". */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Path getFullPath() {
        return FMLPaths.CONFIGDIR.get().resolve(getFileName());
    }

    /**
     * Writes the file with every default and comment when it is missing, then reads it and makes
     * it the spec's config.
     */
    public void load() {
        Path file = getFullPath();
        boolean missing = !Files.exists(file);
        CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        if (missing) {
            spec.fillDefaults(data);
            data.save();
        }
        data.load();
        spec.setConfig(data);
    }
}
