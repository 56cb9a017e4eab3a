package mezz.jei.common;

import mezz.jei.common.config.JeiClientConfigs;

/**
 * Stand-in for JEI's internal access point: only its client configs.
 */
public final class Internal {
    private static final JeiClientConfigs CLIENT_CONFIGS = new JeiClientConfigs();

    private Internal() {}

    public static JeiClientConfigs getClientConfigs() {
        return CLIENT_CONFIGS;
    }
}
