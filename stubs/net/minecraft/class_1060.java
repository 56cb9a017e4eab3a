package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's texture manager: keeps each texture registered under its id.
 */
public class class_1060 {
    private final Map<class_2960, class_1043> textures = new ConcurrentHashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
    }

    /** The registered textures, for the host to look at. */
    public Map<class_2960, class_1043> textures() {
        return textures;
    }
}
