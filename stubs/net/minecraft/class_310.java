package net.minecraft;

/**
 * Stand-in for the game's client: the window, resource manager and texture manager the mod reads.
 * The host makes it, which makes it the current client.
 */
public class class_310 {
    private static volatile class_310 current;
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();
    private volatile class_3300 resourceManager = new class_3300(class_310.class.getClassLoader());

    public class_310(int scaledHeight) {
        window.setScaledHeight(scaledHeight);
        current = this;
    }

    /** The current client, null before the host made one. */
    public static class_310 method_1551() {
        return current;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    /** Replaces the resource manager, as a resource reload does. */
    public void setResourceManager(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }
}
