/*
 * Computes the usable recipe area height from the window height minus a search-bar-dependent
 * margin, kept between 175 and the configured maximum GUI height, then less header and border.
 * fitHeight passes that limit, a minimum and a preferred height to class_3532.method_15340.
 */
package com.torvolor.jei;

import mezz.jei.common.Internal;
import mezz.jei.common.config.IClientConfig;
import mezz.jei.common.config.SearchBarPosition;

import net.minecraft.class_310;
import net.minecraft.class_3532;

final class JeiBiomeLayout {
    private static final int SCREEN_MARGIN = 58;
    private static final int CENTER_SEARCH_BAR_SCREEN_MARGIN = 76;
    private static final int RECIPE_AREA_HEADER = 40;
    private static final int RECIPE_BORDER = 8;

    private JeiBiomeLayout() {
    }

    static int fitHeight(int preferredHeight, int minHeight) {
        return class_3532.method_15340(maxRecipeHeight(), minHeight, preferredHeight);
    }

    private static int maxRecipeHeight() {
        IClientConfig config = Internal.getClientConfigs().getClientConfig();
        // When the configured search bar position is centered, 76 pixels are removed instead of
        // 58.
        int screenMargin = config.searchBarPosition().get().isCentered() ? CENTER_SEARCH_BAR_SCREEN_MARGIN : SCREEN_MARGIN;
        int guiHeight = class_310.method_1551().method_22683().method_4502() - screenMargin;
        // keep the recipe GUI at least 175 pixels tall, but no taller than the configured maximum
        guiHeight = Math.min(Math.max(guiHeight, 175), config.maxRecipeGuiHeight().get());
        // For example, a 400-pixel window with an uncentered bar and a maximum above 342 gives 342
        // - 40 - 8 = 294.
        return guiHeight - RECIPE_AREA_HEADER - RECIPE_BORDER;
    }
}
