package net.fabricmc.api;

/**
 * Stand-in for the Fabric loader's client entry point type, which the loader calls at start.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
