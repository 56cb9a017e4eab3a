package mezz.jei.common.config;

import java.util.function.Supplier;

/**
 * Stand-in for JEI's client config values, as the host sets them.
 */
public record ClientConfig(SearchBarPosition position, int maxHeight) implements IClientConfig {
    @Override
    public Supplier<SearchBarPosition> searchBarPosition() {
        return () -> position;
    }

    @Override
    public Supplier<Integer> maxRecipeGuiHeight() {
        return () -> maxHeight;
    }
}
