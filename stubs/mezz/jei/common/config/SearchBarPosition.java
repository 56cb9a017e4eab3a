package mezz.jei.common.config;

/**
 * Stand-in for JEI's search bar position setting.
 */
public enum SearchBarPosition {
    LEFT, CENTER, RIGHT;

    public boolean isCentered() {
        return this == CENTER;
    }
}
