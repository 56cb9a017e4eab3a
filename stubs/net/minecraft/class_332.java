package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's GUI draw context: records each draw call as a readable line and
 * renders nothing.
 */
public class class_332 {
    private final List<String> calls = new ArrayList<>();

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        calls.add(String.format("texture %s at %d,%d size %dx%d from %.0f,%.0f region %dx%d of %dx%d", texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d to %d,%d color #%08X", x1, y1, x2, y2, color));
    }

    /** The recorded calls, in order. */
    public List<String> calls() {
        return calls;
    }
}
