package org.hp.hpslib.render;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the hpslib library's UI theme: the global theme from config/hpslib/ui.toml, its
 * key=value parser and the overlay of a mod's appearance keys. Only what this mod calls.
 */
public final class HpslibUiTheme {
    private static final Path GLOBAL_THEME_FILE = Path.of("config", "hpslib", "ui.toml");
    private static final PanelTheme DEFAULTS = new PanelTheme(PanelBackgroundMode.TEXTURE, "", 0xFFC6C6C6, 0xFFFFFFFF,
        0xFF555555, ScrollbarMode.AUTO, "", "", 0xFF8B8B8B, 0xFFC6C6C6, 0xFF373737);

    public enum PanelBackgroundMode { TEXTURE, TRANSPARENT, COLOR }

    public enum ScrollbarMode { AUTO, TEXTURE, COLOR }

    /**
     * Texture specs are kept as written; colours are ARGB.
     */
    public record PanelTheme(
        PanelBackgroundMode panelBackgroundMode,
        String panelBackgroundTexture,
        int panelBackgroundColor,
        int panelBorderTopLeftColor,
        int panelBorderBottomRightColor,
        ScrollbarMode scrollbarMode,
        String scrollbarTrackTexture,
        String scrollbarThumbTexture,
        int scrollbarTrackColor,
        int scrollbarThumbColor,
        int scrollbarThumbBorderColor
    ) {
    }

    private HpslibUiTheme() {}

    /**
     * Splits key=value lines at the first '=', trimming both sides and dropping a value's
     * surrounding double quotes; blank, '#' comment and [section] lines are skipped.
     */
    public static Map<String, String> parseKeyValueLines(List<String> lines) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : lines) {
            String trimmed = line.trim();
            int equals = trimmed.indexOf('=');
            if (equals < 0 || trimmed.startsWith("#") || trimmed.startsWith("[")) {
                continue;
            }
            String value = trimmed.substring(equals + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            values.put(trimmed.substring(0, equals).trim(), value);
        }
        return values;
    }

    /**
     * Returns the built-in defaults with config/hpslib/ui.toml laid over them when it can be read.
     */
    public static PanelTheme current() {
        try {
            // The global theme names no local textures folder of its own.
            return merge(DEFAULTS, parseKeyValueLines(Files.readAllLines(GLOBAL_THEME_FILE)), null);
        } catch (IOException missingOrUnreadable) {
            return DEFAULTS;
        }
    }

    /**
     * Each non-blank, valid appearance key replaces the base value; blank, missing or invalid ones
     * inherit. Plain texture file names are kept as written, for the caller to resolve against
     * localTexturesDir.
     */
    public static PanelTheme merge(PanelTheme base, Map<String, String> overrides, Path localTexturesDir) {
        return new PanelTheme(
            mode(PanelBackgroundMode.class, overrides.get("panel_background_mode"), base.panelBackgroundMode()),
            text(overrides.get("panel_background_texture"), base.panelBackgroundTexture()),
            color(overrides.get("panel_background_color"), base.panelBackgroundColor()),
            color(overrides.get("panel_border_top_left_color"), base.panelBorderTopLeftColor()),
            color(overrides.get("panel_border_bottom_right_color"), base.panelBorderBottomRightColor()),
            mode(ScrollbarMode.class, overrides.get("scrollbar_mode"), base.scrollbarMode()),
            text(overrides.get("scrollbar_track_texture"), base.scrollbarTrackTexture()),
            text(overrides.get("scrollbar_thumb_texture"), base.scrollbarThumbTexture()),
            color(overrides.get("scrollbar_track_color"), base.scrollbarTrackColor()),
            color(overrides.get("scrollbar_thumb_color"), base.scrollbarThumbColor()),
            color(overrides.get("scrollbar_thumb_border_color"), base.scrollbarThumbBorderColor())
        );
    }

    private static <E extends Enum<E>> E mode(Class<E> type, String raw, E inherited) {
        try {
            return raw == null || raw.isBlank() ? inherited : Enum.valueOf(type, raw.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException invalid) {
            return inherited;
        }
    }

    private static String text(String raw, String inherited) {
        return raw == null || raw.isBlank() ? inherited : raw.trim();
    }

    /**
     * Only #AARRGGBB is valid.
     */
    private static int color(String raw, int inherited) {
        return raw != null && raw.trim().matches("#[0-9a-fA-F]{8}") ? Integer.parseUnsignedInt(raw.trim().substring(1), 16) : inherited;
    }
}
