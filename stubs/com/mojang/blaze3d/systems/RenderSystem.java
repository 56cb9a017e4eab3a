package com.mojang.blaze3d.systems;

/**
 * Stand-in for the game's render system: there is no renderer, so blending does nothing.
 */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {
    }
}
