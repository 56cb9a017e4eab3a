package mezz.jei.common.config;

import java.util.function.Supplier;

/**
 * Stand-in for JEI's client config: the two values the mod reads.
 */
public interface IClientConfig {
    Supplier<SearchBarPosition> searchBarPosition();

    Supplier<Integer> maxRecipeGuiHeight();
}
