package net.minecraft;

/**
 * Stand-in for the game's window: only its scaled height, which the host sets.
 */
public class class_1041 {
    private volatile int scaledHeight;

    public int method_4502() {
        return scaledHeight;
    }

    public void setScaledHeight(int scaledHeight) {
        this.scaledHeight = scaledHeight;
    }
}
