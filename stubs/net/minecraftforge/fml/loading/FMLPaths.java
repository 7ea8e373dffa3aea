// Stand-in for the host (Forge): the game and config folders.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR,
    CONFIGDIR;

    private static volatile Path gameDir;

    /** Set by the host (tests point it at a temp folder); null goes back to the working directory. */
    public static void setGameDir(Path dir) {
        gameDir = dir == null ? null : dir.toAbsolutePath();
    }

    /** GAMEDIR, or GAMEDIR/config (created if missing). */
    public Path get() {
        Path game = gameDir != null ? gameDir : Paths.get("").toAbsolutePath();
        if (this == GAMEDIR) {
            return game;
        }
        Path config = game.resolve("config");
        try {
            Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config folder " + config, e);
        }
        return config;
    }
}
