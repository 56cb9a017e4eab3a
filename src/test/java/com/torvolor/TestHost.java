package com.torvolor;

import com.torvolor.data.BiomeBlockIndexPaths;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

/**
 * The host's part, as the example does it, and config edits that wait out the 500 ms reload check.
 */
public final class TestHost {
    private TestHost() {}

    public static class_310 start(int screenHeight) {
        class_310 client = new class_310(screenHeight);
        new Torvolor().onInitializeClient();
        return client;
    }

    public static void writeConfig(String... lines) throws Exception {
        write(BiomeBlockIndexPaths.getConfigPath(), String.join("\n", lines).getBytes());
    }

    public static void write(Path file, byte[] content) throws Exception {
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        Thread.sleep(600);
    }
}
