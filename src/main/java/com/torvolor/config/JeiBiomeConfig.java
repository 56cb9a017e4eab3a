/*
 * Reads a key=value settings file into feature flags and UI theme overrides, and caches the result
 * in one shared snapshot. Every public getter goes through current(), which re-checks the file's
 * modification time at most once per interval and reloads only when that time has changed.
 * Reloading parses the whole file with the hpslib key/value parser, or writes the default content
 * first if the file is absent. uiTheme() hands the parsed map to HpslibUiTheme.merge together with
 * the global theme and the local textures directory.
 */
package com.torvolor.config;

import com.torvolor.Torvolor;
import com.torvolor.data.BiomeBlockIndexPaths;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hp.hpslib.render.HpslibUiTheme;

/**
 * JEI Biome feature toggles and appearance overrides.
 */
public final class JeiBiomeConfig {
    /**
     * Throttles file checks: within 500 ms of the last check, current() returns the cached
     * snapshot without touching the file system.
     */
    private static final long RELOAD_CHECK_INTERVAL_MS = 500L;

    /**
     * Holds the settings together with the file modification time they belong to. It is null until
     * the first call, and it is volatile so readers outside the lock see a fully built snapshot.
     */
    private static volatile CachedSettings cachedSettings;
    /**
     * Written outside the lock, so concurrent callers may race here. The worst case is an extra
     * modification-time check, never a stale load.
     */
    private static volatile long lastCheckMillis;

    private JeiBiomeConfig() {}

    /**
     * Returns merged UI theme: hpslib global theme plus appearance overrides from this config.
     */
    public static HpslibUiTheme.PanelTheme uiTheme() {
        // The override map is the complete parsed key/value map, so feature keys reach merge
        // alongside the appearance keys.
        return HpslibUiTheme.merge(
            HpslibUiTheme.current(),
            current().themeOverrides,
            BiomeBlockIndexPaths.getLocalTexturesDir()
        );
    }

    public static boolean showTerrainBlocks() {
        return current().showTerrainBlocks;
    }

    public static boolean showSurfaceFeatureBlocks() {
        return current().showSurfaceFeatureBlocks;
    }

    public static boolean showUndergroundFeatureBlocks() {
        return current().showUndergroundFeatureBlocks;
    }

    public static boolean showOreBlocks() {
        return current().showOreBlocks;
    }

    public static boolean showMobSpawns() {
        return current().showMobSpawns;
    }

    public static boolean excludeSlimeChunkSpawns() {
        return current().excludeSlimeChunkSpawns;
    }

    /**
     * Forces the first load, which also writes the default file when none exists.
     */
    public static void ensureLoaded() {
        current();
    }

    /**
     * Has three exits: the throttle window, an unchanged modification time, and a reload that is
     * double-checked under the class lock.
     */
    private static Settings current() {
        long now = System.currentTimeMillis();
        CachedSettings snapshot = cachedSettings;
        if (snapshot != null && now - lastCheckMillis < RELOAD_CHECK_INTERVAL_MS) {
            return snapshot.settings;
        }

        lastCheckMillis = now;
        Path path = BiomeBlockIndexPaths.getConfigPath();
        // Stays 0 when the file is missing or its time can't be read. A snapshot taken from an
        // existing file then mismatches, which triggers a reload that recreates the default file.
        long lastModified = 0L;
        try {
            if (Files.exists(path)) {
                lastModified = Files.getLastModifiedTime(path).toMillis();
            }
        } catch (Exception ignored) {
        }

        if (snapshot != null && snapshot.lastModified == lastModified) {
            return snapshot.settings;
        }

        synchronized (JeiBiomeConfig.class) {
            // Re-reads the cache inside the lock so that a thread that waited on the lock doesn't
            // repeat a reload another thread just finished.
            snapshot = cachedSettings;
            if (snapshot == null || snapshot.lastModified != lastModified) {
                Settings loadedSettings = load();
                // The time is read again after load() because load may have just created the file.
                // Storing the pre-load 0 would force another reload on the next check.
                long finalModified = lastModified;
                try {
                    if (Files.exists(path)) {
                        finalModified = Files.getLastModifiedTime(path).toMillis();
                    }
                } catch (Exception ignored) {
                }
                cachedSettings = new CachedSettings(loadedSettings, finalModified);
            }
            return cachedSettings.settings;
        }
    }

    private static Settings load() {
        Path path = BiomeBlockIndexPaths.getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            if (!Files.exists(path)) {
                // CREATE_NEW throws if the file appeared since the exists check. The catch below
                // then logs the failure and returns defaults.
                Files.writeString(path, DEFAULT_CONTENT, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
                return Settings.defaults();
            }

            List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
            Map<String, String> values = HpslibUiTheme.parseKeyValueLines(lines);
            // Each flag falls back to true when its key is absent or its value is neither true nor
            // false.
            return new Settings(
                parseBool(values.get("show_terrain_blocks"), true),
                parseBool(values.get("show_surface_feature_blocks"), true),
                parseBool(values.get("show_underground_feature_blocks"), true),
                parseBool(values.get("show_ore_blocks"), true),
                parseBool(values.get("show_mob_spawns"), true),
                parseBool(values.get("exclude_slime_chunk_spawns"), true),
                Collections.unmodifiableMap(values)
            );
        } catch (Exception exception) {
            // A failed read is cached under the current modification time, so it is retried only
            // after the file changes.
            Torvolor.LOGGER.error("Failed to load JEI Biome feature configuration: {}", path, exception);
            return Settings.defaults();
        }
    }

    /**
     * Matching ignores case: "TRUE" gives true, while null, "yes" or "1" give the fallback.
     */
    private static boolean parseBool(String raw, boolean fallback) {
        if ("true".equalsIgnoreCase(raw)) {
            return true;
        }
        if ("false".equalsIgnoreCase(raw)) {
            return false;
        }
        return fallback;
    }

    private record Settings(
        boolean showTerrainBlocks,
        boolean showSurfaceFeatureBlocks,
        boolean showUndergroundFeatureBlocks,
        boolean showOreBlocks,
        boolean showMobSpawns,
        boolean excludeSlimeChunkSpawns,
        Map<String, String> themeOverrides
    ) {
        private static Settings defaults() {
            // Uses an empty override map, so the global theme is merged with nothing added.
            return new Settings(true, true, true, true, true, true, Map.of());
        }
    }

    /**
     * Pairs the settings with the modification time that current() compares against.
     */
    private record CachedSettings(Settings settings, long lastModified) {
    }

    /**
     * Written only when the config file doesn't exist. Its flag keys match the ones load() reads,
     * and the appearance keys start out empty.
     */
    private static final String DEFAULT_CONTENT = """
# JEI Biome 功能与外观配置 / JEI Biome feature & appearance configuration
# 功能开关修改后需要重启游戏生效；外观配置修改保存后约 0.5 秒自动生效
# Feature toggles require a restart; appearance overrides apply automatically within ~0.5s

# 是否显示群系自身/地表候选方块 / Whether to display biome terrain/surface candidate blocks
show_terrain_blocks=true

# 是否显示地表地物方块 / Whether to display surface feature blocks
show_surface_feature_blocks=true

# 是否显示地下地物方块 / Whether to display underground feature blocks
show_underground_feature_blocks=true

# 是否显示矿石方块及矿物分布提示 / Whether to display ore blocks and ore distribution tooltips
show_ore_blocks=true

# 是否显示生物生成分类、刷怪蛋和生物掉落物 / Whether to display mob spawning, spawn eggs, and mob drops
show_mob_spawns=true

# 是否排除普通群系中仅在地下史莱姆区块生成的原版史莱姆（保留带 #minecraft:allows_surface_slime_spawns 标签的沼泽类群系）
# Whether to exclude vanilla slime spawns in non-swamp biomes (slime chunks only), keeping #minecraft:allows_surface_slime_spawns biomes
exclude_slime_chunk_spawns=true

# --- 外观覆写（全部留空则自动继承 config/hpslib/ui.toml 与资源包材质） ---
# --- Appearance overrides (leave empty to inherit config/hpslib/ui.toml & resource pack textures) ---

# 面板背景模式：留空继承全局，或填 texture / transparent / color
# Panel background mode: leave empty to inherit, or texture / transparent / color
panel_background_mode=

# 面板背景贴图：填资源包路径（namespace:path）或 config/torvolor/textures/ 下的 PNG 文件名
# Panel background texture: resource location (namespace:path) or PNG filename in config/torvolor/textures/
panel_background_texture=

# color 模式下的面板填充与描边颜色（ARGB 十六进制，如 #1A000000）
# Panel fill and border colors in color mode (ARGB hex, e.g. #1A000000)
panel_background_color=
panel_border_top_left_color=
panel_border_bottom_right_color=

# 滚动条模式：留空继承全局，或填 auto / texture / color
# Scrollbar mode: leave empty to inherit, or auto / texture / color
scrollbar_mode=

# 滚动条轨道与滑块贴图（texture 模式或无 JEI 回退时使用）
# Scrollbar track & thumb textures
scrollbar_track_texture=
scrollbar_thumb_texture=

# color 模式下的滚动条颜色（ARGB 十六进制）
# Scrollbar colors in color mode (ARGB hex)
scrollbar_track_color=
scrollbar_thumb_color=
scrollbar_thumb_border_color=

# 群系标题与分组小标题文字颜色（如深色材质包可设 #FFE5E5E5 / #FFBBBBBB）
# Biome header and section title text colors (e.g. #FFE5E5E5 / #FFBBBBBB for dark resource packs)
header_text_color=
section_text_color=
""";
}
