package net.minecraft;

import java.net.URL;
import java.util.Optional;

/**
 * Stand-in for the game's resource manager: finds assets/namespace/path on a class loader, where
 * the game looks in its resource packs.
 */
public class class_3300 {
    private final ClassLoader loader;

    public class_3300(ClassLoader loader) {
        this.loader = loader;
    }

    public Optional<URL> method_14486(class_2960 id) {
        return Optional.ofNullable(loader.getResource("assets/" + id.namespace() + "/" + id.path()));
    }
}
