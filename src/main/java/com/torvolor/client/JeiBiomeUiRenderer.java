/*
 * Draws themed panel backgrounds and scrollbar track and thumb pieces, choosing by the configured
 * theme between flat colored rectangles, a texture, or a caller-supplied native draw. Each public
 * method reads the theme, tries the configured texture (a file in the local textures folder or a
 * namespaced pack resource), then a built-in pack texture, and falls back to colored rectangles
 * when nothing could be drawn. Whether a pack resource exists is cached until the resource manager
 * instance changes. Local image files are registered as textures and cached by absolute path and
 * modification time.
 */
package com.torvolor.client;

import com.torvolor.config.JeiBiomeConfig;
import com.torvolor.data.BiomeBlockIndexPaths;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_332;

import org.hp.hpslib.render.HpslibUiTheme;
import org.jetbrains.annotations.Nullable;

public final class JeiBiomeUiRenderer {
	/**
	 * Built-in fallbacks; callers pass their sizes as 16x16 for the panel, 14x14 for the track and
	 * 12x14 for the thumb, each with a 2-pixel nine-slice border.
	 */
	private static final class_2960 BUILTIN_PANEL_TEXTURE = class_2960.method_60655("torvolor", "textures/gui/panel_background.png");
	private static final class_2960 BUILTIN_TRACK_TEXTURE = class_2960.method_60655("torvolor", "textures/gui/scrollbar_track.png");
	private static final class_2960 BUILTIN_THUMB_TEXTURE = class_2960.method_60655("torvolor", "textures/gui/scrollbar_thumb.png");

	/**
	 * Compared by identity on every lookup, so a new manager after a reload empties the existence
	 * cache.
	 */
	private static volatile class_3300 lastResourceManager;
	/**
	 * Stores misses as well as hits, so absent resources are not queried again until the manager
	 * changes.
	 */
	private static final Map<class_2960, Boolean> RESOURCE_EXISTS_CACHE = new ConcurrentHashMap<>();
	private static final Map<String, LocalTextureEntry> LOCAL_TEXTURE_CACHE = new ConcurrentHashMap<>();

	private JeiBiomeUiRenderer() {
	}

	/**
	 * In TEXTURE mode the colored panel is drawn only when neither the configured nor the built-in
	 * texture could be drawn.
	 */
	public static void drawPanel(class_332 guiGraphics, int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		HpslibUiTheme.PanelTheme theme = JeiBiomeConfig.uiTheme();
		switch (theme.panelBackgroundMode()) {
			case TEXTURE -> {
				if (!drawConfiguredTexture(guiGraphics, theme.panelBackgroundTexture(), x, y, width, height, 16, 16, 2, BUILTIN_PANEL_TEXTURE)) {
					drawColoredPanel(guiGraphics, x, y, width, height, theme.panelBackgroundColor(), theme.panelBorderTopLeftColor(), theme.panelBorderBottomRightColor());
				}
			}
			case COLOR -> drawColoredPanel(guiGraphics, x, y, width, height, theme.panelBackgroundColor(), theme.panelBorderTopLeftColor(), theme.panelBorderBottomRightColor());
		}
	}

	/**
	 * COLOR mode never touches textures; AUTO mode prefers the native draw, and when there is none
	 * or it throws, control falls through to the same texture path used by other modes.
	 */
	public static void drawScrollbarTrack(class_332 guiGraphics, int x, int y, int width, int height, @Nullable Runnable jeiNativeDraw) {
		if (width <= 0 || height <= 0) {
			return;
		}
		HpslibUiTheme.PanelTheme theme = JeiBiomeConfig.uiTheme();
		if (theme.scrollbarMode() == HpslibUiTheme.ScrollbarMode.COLOR) {
			// The unsigned shift isolates the alpha byte, so a color like 0x00FFFFFF yields 0 and
			// the whole track, borders included, is skipped.
			if ((theme.scrollbarTrackColor() >>> 24) != 0) {
				drawColoredPanel(guiGraphics, x, y, width, height, theme.scrollbarTrackColor(), 0x55000000, 0x38FFFFFF);
			}
			return;
		}
		if (theme.scrollbarMode() == HpslibUiTheme.ScrollbarMode.AUTO && jeiNativeDraw != null) {
			try {
				// A LinkageError or RuntimeException from the native draw is swallowed so the
				// texture fallback below still renders.
				jeiNativeDraw.run();
				return;
			} catch (LinkageError | RuntimeException ignored) {
			}
		}
		if (!drawConfiguredTexture(guiGraphics, theme.scrollbarTrackTexture(), x, y, width, height, 14, 14, 2, BUILTIN_TRACK_TEXTURE)) {
			if ((theme.scrollbarTrackColor() >>> 24) != 0) {
				drawColoredPanel(guiGraphics, x, y, width, height, theme.scrollbarTrackColor(), 0x55000000, 0x38FFFFFF);
			}
		}
	}

	/**
	 * Same order as the track, but the thumb is drawn when either its fill or its border color has
	 * nonzero alpha.
	 */
	public static void drawScrollbarThumb(class_332 guiGraphics, int x, int y, int width, int height, @Nullable Runnable jeiNativeDraw) {
		if (width <= 0 || height <= 0) {
			return;
		}
		HpslibUiTheme.PanelTheme theme = JeiBiomeConfig.uiTheme();
		if (theme.scrollbarMode() == HpslibUiTheme.ScrollbarMode.COLOR) {
			if ((theme.scrollbarThumbColor() >>> 24) != 0 || (theme.scrollbarThumbBorderColor() >>> 24) != 0) {
				drawColoredPanel(guiGraphics, x, y, width, height, theme.scrollbarThumbColor(), theme.scrollbarThumbBorderColor(), 0x60000000);
			}
			return;
		}
		if (theme.scrollbarMode() == HpslibUiTheme.ScrollbarMode.AUTO && jeiNativeDraw != null) {
			try {
				jeiNativeDraw.run();
				return;
			} catch (LinkageError | RuntimeException ignored) {
			}
		}
		if (!drawConfiguredTexture(guiGraphics, theme.scrollbarThumbTexture(), x, y, width, height, 12, 14, 2, BUILTIN_THUMB_TEXTURE)) {
			if ((theme.scrollbarThumbColor() >>> 24) != 0 || (theme.scrollbarThumbBorderColor() >>> 24) != 0) {
				drawColoredPanel(guiGraphics, x, y, width, height, theme.scrollbarThumbColor(), theme.scrollbarThumbBorderColor(), 0x60000000);
			}
		}
	}

	/**
	 * Returns true once something is drawn. A spec without ':' is looked up only as a local file;
	 * a spec that fails to parse, names a missing resource, or is null or blank falls to the
	 * built-in texture.
	 */
	private static boolean drawConfiguredTexture(class_332 guiGraphics, @Nullable String rawTexture, int x, int y, int width, int height, int texWidth, int texHeight, int border, class_2960 fallbackBuiltin) {
		String spec = rawTexture == null ? "" : rawTexture.trim();
		// A spec without a namespace names a file in the local textures folder
		if (!spec.isEmpty() && spec.indexOf(':') < 0) {
			class_2960 localId = resolveLocalTexture(spec);
			if (localId != null) {
				RenderSystem.enableBlend();
				// A 1x1 source region on a 1x1 texture size stretches the whole local image over
				// the rectangle without nine-slicing.
				guiGraphics.method_25293(localId, x, y, width, height, 0.0F, 0.0F, 1, 1, 1, 1);
				return true;
			}
		} else if (!spec.isEmpty()) {
			class_2960 parsed = class_2960.method_12829(spec);
			if (parsed != null && hasPackResource(parsed)) {
				drawNineSlice(guiGraphics, parsed, x, y, width, height, texWidth, texHeight, border);
				return true;
			}
		}
		if (hasPackResource(fallbackBuiltin)) {
			drawNineSlice(guiGraphics, fallbackBuiltin, x, y, width, height, texWidth, texHeight, border);
			return true;
		}
		return false;
	}

	private static void drawNineSlice(class_332 guiGraphics, class_2960 texture, int x, int y, int width, int height, int texWidth, int texHeight, int border) {
		// The border is capped at half the smaller side of both the rectangle and the texture so
		// corners never overlap; e.g. border 2 on a 3x20 rectangle with a 14x14 texture gives
		// min(2, 1, 7) = 1.
		int b = Math.max(0, Math.min(border, Math.min(Math.min(width, height) / 2, Math.min(texWidth, texHeight) / 2)));
		RenderSystem.enableBlend();
		// Only a zero border or a 1-pixel-wide or -high rectangle reaches here; the whole texture
		// is then stretched.
		if (b == 0) {
			guiGraphics.method_25293(texture, x, y, width, height, 0.0F, 0.0F, texWidth, texHeight, texWidth, texHeight);
			return;
		}
		int centerW = width - b * 2;
		int centerH = height - b * 2;
		int srcCenterW = texWidth - b * 2;
		int srcCenterH = texHeight - b * 2;
		// The four corners are copied at their source size, unscaled.
		guiGraphics.method_25293(texture, x, y, b, b, 0.0F, 0.0F, b, b, texWidth, texHeight);
		guiGraphics.method_25293(texture, x + width - b, y, b, b, texWidth - b, 0.0F, b, b, texWidth, texHeight);
		guiGraphics.method_25293(texture, x, y + height - b, b, b, 0.0F, texHeight - b, b, b, texWidth, texHeight);
		guiGraphics.method_25293(texture, x + width - b, y + height - b, b, b, texWidth - b, texHeight - b, b, b, texWidth, texHeight);
		// Edge strips stretch the source between the corners and are skipped when corners leave no
		// room.
		if (centerW > 0 && srcCenterW > 0) {
			guiGraphics.method_25293(texture, x + b, y, centerW, b, b, 0.0F, srcCenterW, b, texWidth, texHeight);
			guiGraphics.method_25293(texture, x + b, y + height - b, centerW, b, b, texHeight - b, srcCenterW, b, texWidth, texHeight);
		}
		if (centerH > 0 && srcCenterH > 0) {
			guiGraphics.method_25293(texture, x, y + b, b, centerH, 0.0F, b, b, srcCenterH, texWidth, texHeight);
			guiGraphics.method_25293(texture, x + width - b, y + b, b, centerH, texWidth - b, b, b, srcCenterH, texWidth, texHeight);
		}
		if (centerW > 0 && centerH > 0 && srcCenterW > 0 && srcCenterH > 0) {
			guiGraphics.method_25293(texture, x + b, y + b, centerW, centerH, b, b, srcCenterW, srcCenterH, texWidth, texHeight);
		}
	}

	private static void drawColoredPanel(class_332 guiGraphics, int x, int y, int width, int height, int fillColor, int topLeft, int bottomRight) {
		if ((fillColor >>> 24) != 0) {
			guiGraphics.method_25294(x, y, x + width, y + height, fillColor);
		}
		// Borders are drawn after the fill, and bottom-right last, so it covers the shared
		// top-right and bottom-left corner pixels.
		if ((topLeft >>> 24) != 0) {
			guiGraphics.method_25294(x, y, x + width, y + 1, topLeft);
			guiGraphics.method_25294(x, y, x + 1, y + height, topLeft);
		}
		if ((bottomRight >>> 24) != 0) {
			guiGraphics.method_25294(x + width - 1, y, x + width, y + height, bottomRight);
			guiGraphics.method_25294(x, y + height - 1, x + width, y + height, bottomRight);
		}
	}

	private static boolean hasPackResource(class_2960 location) {
		class_310 minecraft = class_310.method_1551();
		// Before the client or its resource manager exists, every resource counts as missing.
		if (minecraft == null) {
			return false;
		}
		class_3300 manager = minecraft.method_1478();
		if (manager == null) {
			return false;
		}
		if (manager != lastResourceManager) {
			RESOURCE_EXISTS_CACHE.clear();
			lastResourceManager = manager;
		}
		return RESOURCE_EXISTS_CACHE.computeIfAbsent(location, key -> manager.method_14486(key).isPresent());
	}

	@Nullable
	private static class_2960 resolveLocalTexture(String relativePath) {
		try {
			Path root = BiomeBlockIndexPaths.getLocalTexturesDir().toAbsolutePath().normalize();
			Path file = root.resolve(relativePath).normalize();
			// Normalizing before the prefix check rejects paths such as "../x.png" that leave the
			// textures folder.
			if (!file.startsWith(root) || !Files.isRegularFile(file)) {
				return null;
			}
			String cacheKey = file.toString();
			long modified = Files.getLastModifiedTime(file).toMillis();
			LocalTextureEntry cached = LOCAL_TEXTURE_CACHE.get(cacheKey);
			// An unchanged modification time reuses the earlier texture id; a changed one reloads
			// the file under the same id.
			if (cached != null && cached.lastModified == modified) {
				return cached.valid ? cached.textureId : null;
			}
			// Maps the path onto lowercase identifier characters, e.g. "My Panel.PNG" becomes
			// "my_panel.png".
			String sanitized = relativePath.replace('\\', '/').toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_");
			while (sanitized.startsWith("/")) {
				sanitized = sanitized.substring(1);
			}
			if (sanitized.isEmpty()) {
				return null;
			}
			// The hex hash of the absolute path keeps apart files whose sanitized names collide.
			class_2960 textureId = class_2960.method_60655("torvolor", "local_ui/" + Integer.toHexString(cacheKey.hashCode()) + '_' + sanitized);
			try (InputStream stream = Files.newInputStream(file)) {
				class_1011 image = class_1011.method_4309(stream);
				class_310.method_1551().method_1531().method_4616(textureId, new class_1043(image));
				LOCAL_TEXTURE_CACHE.put(cacheKey, new LocalTextureEntry(textureId, modified, true));
				return textureId;
			}
		} catch (Exception ignored) {
			return null;
		}
	}

	private record LocalTextureEntry(class_2960 textureId, long lastModified, boolean valid) {
	}
}
