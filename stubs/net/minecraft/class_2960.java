/*
 * Text with no colon parses to null here, whereas the game puts it in the minecraft namespace.
 */
package net.minecraft;

/**
 * Stand-in for the game's resource id, namespace:path.
 */
public record class_2960(String namespace, String path) {
    public class_2960 {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid id: " + namespace + ':' + path);
        }
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** Null for text that is no valid namespace:path. */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        try {
            return colon < 0 ? null : new class_2960(text.substring(0, colon), text.substring(colon + 1));
        } catch (IllegalArgumentException invalid) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ':' + path;
    }
}
