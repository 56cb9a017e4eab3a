/*
 * Computes the height left for recipe content on EMI's recipe screen from the window height and
 * EMI's layout settings.
 */
package com.torvolor.emi;

import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.config.SidebarSide;

import net.minecraft.class_310;

final class EmiBiomeLayout {
	private static final int SCREEN_MARGIN = 52;
	private static final int RECIPE_AREA_HEADER = 46;
	private static final int BOTTOM_WORKSTATION_HEIGHT = 23;

	private EmiBiomeLayout() {
	}

	static int maxRecipeHeight() {
		int screenHeight = class_310.method_1551().method_22683().method_4502();
		// E.g. height 300, vertical margin 20, cap 256: min(256, 228) = 228, minus 46 gives 182,
		// or 159 with bottom workstations.
		int backgroundHeight = Math.min(EmiConfig.maximumRecipeScreenHeight, screenHeight - SCREEN_MARGIN - EmiConfig.verticalMargin);
		int recipeHeight = backgroundHeight - RECIPE_AREA_HEADER;
		if (EmiConfig.workstationLocation == SidebarSide.BOTTOM) {
			recipeHeight -= BOTTOM_WORKSTATION_HEIGHT;
		}
		return recipeHeight;
	}
}
