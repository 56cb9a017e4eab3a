/*
 * Checks the mod's config file: the defaults written on first start, the six feature toggles
 * following edits, the fallback on bad values or an unreadable file, and the appearance theme laid
 * over config/hpslib/ui.toml. Each writeConfig replaces the whole file and waits out the reload
 * check, so any key it omits reverts to its default.
 */
package com.torvolor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvolor.TestHost;
import com.torvolor.data.BiomeBlockIndexPaths;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.hp.hpslib.render.HpslibUiTheme;
import org.junit.jupiter.api.Test;

class JeiBiomeConfigTest {
    /**
     * Reads the six toggles in a fixed order, which the expected lists follow.
     */
    private static List<Boolean> toggles() {
        return List.of(JeiBiomeConfig.showTerrainBlocks(), JeiBiomeConfig.showSurfaceFeatureBlocks(),
            JeiBiomeConfig.showUndergroundFeatureBlocks(), JeiBiomeConfig.showOreBlocks(),
            JeiBiomeConfig.showMobSpawns(), JeiBiomeConfig.excludeSlimeChunkSpawns());
    }

    @Test
    void firstStartWritesTheDefaultFile() throws Exception {
        Files.deleteIfExists(BiomeBlockIndexPaths.getConfigPath());
        // Waits past the reload check so the deletion is seen; starting then writes the default
        // file anew.
        Thread.sleep(600);
        TestHost.start(300);
        String content = Files.readString(BiomeBlockIndexPaths.getConfigPath());
        assertTrue(content.contains("\nshow_terrain_blocks=true\n"), content);
        assertTrue(content.contains("\nexclude_slime_chunk_spawns=true\n"), content);
        // A colour key is written with no value, and a blank value inherits the global theme.
        assertTrue(content.contains("\nscrollbar_thumb_border_color=\n"), content);
        assertEquals(List.of(true, true, true, true, true, true), toggles());
    }

    @Test
    void togglesFollowTheFileAndItsEdits() throws Exception {
        TestHost.start(300);
        TestHost.writeConfig("show_terrain_blocks=false", "show_surface_feature_blocks=TRUE", "show_underground_feature_blocks=False",
            "show_ore_blocks=true", "show_mob_spawns=false", "exclude_slime_chunk_spawns=false");
        // Values are read without regard to case, so TRUE and False both count.
        assertEquals(List.of(false, true, false, true, false, false), toggles());
        TestHost.writeConfig("show_terrain_blocks=true", "show_mob_spawns=false");
        // Keys left out of the rewritten file go back to true, so underground features and slime
        // chunk exclusion return.
        assertEquals(List.of(true, true, true, true, false, true), toggles());
    }

    @Test
    void badTextAndUnreadableFilesFallBack() throws Exception {
        TestHost.start(300);
        TestHost.writeConfig("show_terrain_blocks=no", "show_ore_blocks=", "show_mob_spawns = yes", "exclude_slime_chunk_spawns=false");
        // Text other than true or false, and a blank value, give the default true; only the valid
        // false takes effect.
        assertEquals(List.of(true, true, true, true, true, false), toggles());

        // Bytes that are no UTF-8 make the file unreadable.
        TestHost.write(BiomeBlockIndexPaths.getConfigPath(), new byte[] {'x', '=', (byte) 0xFF});
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The reload runs when a toggle is read, so stderr is redirected around that read to catch
        // the logged error.
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals(List.of(true, true, true, true, true, true), toggles());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ERROR torvolor - Failed to load JEI Biome feature configuration"), log.toString());
    }

    @Test
    void themeIsUiTomlWithTheNonBlankModKeysOnTop() throws Exception {
        Path uiToml = Path.of("config", "hpslib", "ui.toml");
        Files.createDirectories(uiToml.getParent());
        Files.write(uiToml, List.of("[panel]", "panel_background_mode = \"color\"", "panel_background_color = \"#FF112233\"",
            "scrollbar_mode = \"texture\"", "scrollbar_track_texture = \"torvolor:textures/gui/a.png\""));
        try {
            TestHost.start(300);
            // The ui.toml sets colour mode, a background colour, texture scrollbars and a track
            // texture. Blank mod keys inherit from it, valid ones replace it, and the invalid
            // colour red falls back to the global value.
            TestHost.writeConfig("panel_background_mode=", "panel_background_color=#80ABCDEF", "panel_border_top_left_color=#1A000000",
                "scrollbar_mode=Color", "scrollbar_track_texture=", "scrollbar_thumb_color=red");
            HpslibUiTheme.PanelTheme global = HpslibUiTheme.current();
            HpslibUiTheme.PanelTheme theme = JeiBiomeConfig.uiTheme();
            assertEquals(HpslibUiTheme.PanelBackgroundMode.COLOR, theme.panelBackgroundMode());
            assertEquals(0x80ABCDEF, theme.panelBackgroundColor());
            assertEquals(0x1A000000, theme.panelBorderTopLeftColor());
            assertEquals(HpslibUiTheme.ScrollbarMode.COLOR, theme.scrollbarMode());
            assertEquals("torvolor:textures/gui/a.png", theme.scrollbarTrackTexture());
            assertEquals(global.scrollbarThumbColor(), theme.scrollbarThumbColor());
            assertEquals(global.panelBorderBottomRightColor(), theme.panelBorderBottomRightColor());
        } finally {
            // Removed so that later tests see the built-in defaults again.
            Files.delete(uiToml);
        }
    }
}
