package com.torvolor.data;

import java.nio.file.Path;

/**
 * The mod's files, relative to the working directory, which is the game folder in the game.
 */
public final class BiomeBlockIndexPaths {
    private BiomeBlockIndexPaths() {}

    public static Path getConfigPath() {
        return Path.of("config", "torvolor", "jei_biome.properties");
    }

    public static Path getLocalTexturesDir() {
        return Path.of("config", "torvolor", "textures");
    }
}
