/*
 * Plays the host's part of a start and prints the results: it makes the client, runs the mod's
 * client initializer and prints the six feature toggles read from the config file. It then draws a
 * 176x120 panel and a scrollbar track and thumb into one recording draw context, and prints the
 * recorded calls and the texture ids registered on the client.
 */
package com.torvolor.example;

import com.torvolor.Torvolor;
import com.torvolor.client.JeiBiomeUiRenderer;
import com.torvolor.config.JeiBiomeConfig;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Does the host's part of a start, as the game and its loader would, in the folder it runs in,
 * and prints what the mod computes from ./config.
 */
public final class ExampleHost {
    public static void main(String[] args) {
        // Made before the initializer, since constructing it makes it the current client.
        class_310 client = new class_310(300);
        new Torvolor().onInitializeClient();

        System.out.println("show_terrain_blocks=" + JeiBiomeConfig.showTerrainBlocks());
        System.out.println("show_surface_feature_blocks=" + JeiBiomeConfig.showSurfaceFeatureBlocks());
        System.out.println("show_underground_feature_blocks=" + JeiBiomeConfig.showUndergroundFeatureBlocks());
        System.out.println("show_ore_blocks=" + JeiBiomeConfig.showOreBlocks());
        System.out.println("show_mob_spawns=" + JeiBiomeConfig.showMobSpawns());
        System.out.println("exclude_slime_chunk_spawns=" + JeiBiomeConfig.excludeSlimeChunkSpawns());

        class_332 graphics = new class_332();
        JeiBiomeUiRenderer.drawPanel(graphics, 0, 0, 176, 120);
        // The native callbacks add to the same call list, so the printout shows where the native
        // scrollbar was chosen.
        JeiBiomeUiRenderer.drawScrollbarTrack(graphics, 160, 4, 14, 112, () -> graphics.calls().add("native scrollbar track"));
        JeiBiomeUiRenderer.drawScrollbarThumb(graphics, 161, 4, 12, 30, () -> graphics.calls().add("native scrollbar thumb"));
        graphics.calls().forEach(System.out::println);
        System.out.println("textures registered: " + client.method_1531().textures().keySet());
    }
}
