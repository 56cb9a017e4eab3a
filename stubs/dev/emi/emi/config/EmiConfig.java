package dev.emi.emi.config;

/**
 * Stand-in for EMI's config: the values the mod reads, set by the host.
 */
public final class EmiConfig {
    public static int maximumRecipeScreenHeight;
    public static int verticalMargin;
    public static SidebarSide workstationLocation;

    private EmiConfig() {}
}
