/*
 * Checks panel and scrollbar drawing against the calls a recording draw context captures,
 * rewriting the config between steps. Each writeConfig replaces the whole file and waits past the
 * reload check, so keys from an earlier step no longer apply and the next draw reads the new
 * values.
 */
package com.torvolor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvolor.TestHost;
import com.torvolor.data.BiomeBlockIndexPaths;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class JeiBiomeUiRendererTest {
	private static final String PANEL = "torvolor:textures/gui/panel_background.png";

	/**
	 * Draws at the origin into a fresh context, so the returned list holds only this draw's calls.
	 */
	private static List<String> panel(int width, int height) {
		class_332 graphics = new class_332();
		JeiBiomeUiRenderer.drawPanel(graphics, 0, 0, width, height);
		return graphics.calls();
	}

	/**
	 * A 14x40 track. nativeDraw is what the renderer may call in place of its own drawing, and it
	 * is null in the steps that expect it never to be called.
	 */
	private static List<String> track(Runnable nativeDraw) {
		class_332 graphics = new class_332();
		JeiBiomeUiRenderer.drawScrollbarTrack(graphics, 0, 0, 14, 40, nativeDraw);
		return graphics.calls();
	}

	private static List<String> thumb(Runnable nativeDraw) {
		class_332 graphics = new class_332();
		JeiBiomeUiRenderer.drawScrollbarThumb(graphics, 0, 0, 12, 20, nativeDraw);
		return graphics.calls();
	}

	/**
	 * The top-left corner of a nine-slice with a 2-pixel border, which the tests expect as the
	 * first call.
	 */
	private static String firstOfNineSlice(String texture, int textureWidth, int textureHeight) {
		return "texture " + texture + " at 0,0 size 2x2 from 0,0 region 2x2 of " + textureWidth + "x" + textureHeight;
	}

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	@Test
	void drawsThePanelInEachMode() throws Exception {
		TestHost.start(300);
		TestHost.writeConfig("panel_background_mode=texture");
		List<String> calls = panel(100, 60);
		// A nine-slice gives nine draws, and the last is the centre: 100-2-2=96 by 60-2-2=56 on
		// screen, taken from the 16-2-2=12 square middle of the texture.
		assertEquals(9, calls.size());
		assertEquals(firstOfNineSlice(PANEL, 16, 16), calls.get(0));
		assertEquals("texture " + PANEL + " at 2,2 size 96x56 from 2,2 region 12x12 of 16x16", calls.get(8));

		TestHost.writeConfig("panel_background_mode=COLOR", "panel_background_color=#1A000000", "panel_border_top_left_color=#FFFFFFFF",
			"panel_border_bottom_right_color=#00000000");
		// The fills are background, then top edge, then left edge. The bottom-right colour has
		// zero alpha, so its two edges are left out. The upper-case mode still selects colour.
		assertEquals(List.of("fill 0,0 to 100,60 color #1A000000", "fill 0,0 to 100,1 color #FFFFFFFF", "fill 0,0 to 1,60 color #FFFFFFFF"),
			panel(100, 60));

		TestHost.writeConfig("panel_background_mode=transparent", "panel_background_color=#FF000000");
		// Transparent mode draws nothing, even with an opaque background colour set.
		assertEquals(List.of(), panel(100, 60));
	}

	@Test
	void panelTextureIsAResourceALocalFileTheBuiltInOrColours() throws Exception {
		class_310 client = TestHost.start(300);
		TestHost.writeConfig("panel_background_texture=torvolor:textures/gui/scrollbar_track.png");
		assertEquals(firstOfNineSlice("torvolor:textures/gui/scrollbar_track.png", 16, 16), panel(100, 60).get(0));
		// With no room for a border the whole texture is stretched.
		assertEquals(List.of("texture torvolor:textures/gui/scrollbar_track.png at 0,0 size 1x10 from 0,0 region 16x16 of 16x16"), panel(1, 10));

		TestHost.write(BiomeBlockIndexPaths.getLocalTexturesDir().resolve("My Panel.PNG"), png());
		TestHost.writeConfig("panel_background_texture=My Panel.PNG");
		List<String> calls = panel(100, 60);
		List<class_2960> registered = List.copyOf(client.method_1531().textures().keySet());
		assertEquals(1, registered.size());
		// The local file is registered once under a generated id and drawn as one stretched 1x1
		// region over the whole panel, although the image is 4x4.
		assertEquals(List.of("texture " + registered.get(0) + " at 0,0 size 100x60 from 0,0 region 1x1 of 1x1"), calls);
		// The generated path ends in the file name lower-cased, with its space turned into an
		// underscore.
		assertTrue(registered.get(0).path().endsWith("_my_panel.png"));

		// A spec that leaves the textures folder, or a file that is no image, gives the built-in texture.
		TestHost.write(BiomeBlockIndexPaths.getLocalTexturesDir().resolveSibling("outside.png"), png());
		TestHost.writeConfig("panel_background_texture=../outside.png");
		assertEquals(firstOfNineSlice(PANEL, 16, 16), panel(100, 60).get(0));
		TestHost.write(BiomeBlockIndexPaths.getLocalTexturesDir().resolve("broken.png"), "no image".getBytes());
		TestHost.writeConfig("panel_background_texture=broken.png");
		assertEquals(firstOfNineSlice(PANEL, 16, 16), panel(100, 60).get(0));

		// Resources that lack the built-in texture leave flat colours.
		client.setResourceManager(new class_3300(new URLClassLoader(new URL[0], null)));
		TestHost.writeConfig("panel_background_texture=", "panel_background_color=#FF808080", "panel_border_top_left_color=#00000000",
			"panel_border_bottom_right_color=#00000000");
		// With the built-in texture missing, only the background fill remains, since both border
		// colours have zero alpha.
		assertEquals(List.of("fill 0,0 to 100,60 color #FF808080"), panel(100, 60));
	}

	@Test
	void drawsTheScrollbarTrackInEachMode() throws Exception {
		TestHost.start(300);
		TestHost.writeConfig("scrollbar_mode=auto");
		class_332 nativeTarget = new class_332();
		assertEquals(List.of(), track(() -> nativeTarget.calls().add("native")));
		assertEquals(List.of("native"), nativeTarget.calls());
		String builtIn = firstOfNineSlice("torvolor:textures/gui/scrollbar_track.png", 14, 14);
		assertEquals(builtIn, track(() -> {
			throw new IllegalStateException("no JEI");
		}).get(0));

		TestHost.writeConfig("scrollbar_mode=texture");
		assertEquals(builtIn, track(() -> nativeTarget.calls().add("native")).get(0));
		// Texture mode never calls the native draw, so nativeTarget still holds only the one
		// earlier call.
		assertEquals(1, nativeTarget.calls().size());

		TestHost.writeConfig("scrollbar_mode=color", "scrollbar_track_color=#FF222222");
		// Colour mode fills the track, then shades the top and left edges dark and the right and
		// bottom edges light. Only the fill colour comes from the config here.
		assertEquals(List.of("fill 0,0 to 14,40 color #FF222222", "fill 0,0 to 14,1 color #55000000", "fill 0,0 to 1,40 color #55000000",
			"fill 13,0 to 14,40 color #38FFFFFF", "fill 0,39 to 14,40 color #38FFFFFF"), track(null));
		TestHost.writeConfig("scrollbar_mode=color", "scrollbar_track_color=#00222222");
		// A track colour with zero alpha drops the edge shading too, not just the fill.
		assertEquals(List.of(), track(null));
	}

	@Test
	void drawsTheScrollbarThumbInEachMode() throws Exception {
		TestHost.start(300);
		TestHost.writeConfig("scrollbar_mode=AUTO");
		class_332 nativeTarget = new class_332();
		assertEquals(List.of(), thumb(() -> nativeTarget.calls().add("native")));
		assertEquals(List.of("native"), nativeTarget.calls());
		String builtIn = firstOfNineSlice("torvolor:textures/gui/scrollbar_thumb.png", 12, 14);
		assertEquals(builtIn, thumb(() -> {
			// An Error such as NoClassDefFoundError from the native draw also falls back, here to
			// the 12x14 built-in thumb.
			throw new NoClassDefFoundError("mezz/jei/Missing");
		}).get(0));

		TestHost.writeConfig("scrollbar_mode=texture", "scrollbar_thumb_texture=torvolor:textures/gui/missing.png");
		assertEquals(builtIn, thumb(null).get(0));

		TestHost.writeConfig("scrollbar_mode=color", "scrollbar_thumb_color=#00000000", "scrollbar_thumb_border_color=#FFEEEEEE");
		// With a transparent fill only the edges are drawn: top and left in the border colour,
		// right and bottom in a fixed dark shade.
		assertEquals(List.of("fill 0,0 to 12,1 color #FFEEEEEE", "fill 0,0 to 1,20 color #FFEEEEEE", "fill 11,0 to 12,20 color #60000000",
			"fill 0,19 to 12,20 color #60000000"), thumb(null));
		TestHost.writeConfig("scrollbar_mode=color", "scrollbar_thumb_color=#00000000", "scrollbar_thumb_border_color=#00EEEEEE");
		// A border colour with zero alpha leaves out the dark shade as well, so nothing is drawn.
		assertEquals(List.of(), thumb(null));
	}
}
