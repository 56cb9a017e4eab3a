/*
 * Checks the height fitted to JEI's recipe screen from the screen height, the search bar position
 * and JEI's maximum, bounded by the preferred and minimum heights passed in.
 */
package com.torvolor.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvolor.TestHost;

import mezz.jei.common.Internal;
import mezz.jei.common.config.ClientConfig;
import mezz.jei.common.config.SearchBarPosition;

import org.junit.jupiter.api.Test;

class JeiBiomeLayoutTest {
    private static int fit(int screenHeight, SearchBarPosition position, int maxGuiHeight, int preferred, int min) {
        TestHost.start(screenHeight);
        Internal.getClientConfigs().setClientConfig(new ClientConfig(position, maxGuiHeight));
        return JeiBiomeLayout.fitHeight(preferred, min);
    }

    @Test
    void fitsTheScreenLessMarginHeaderAndBorder() {
        assertEquals(194, fit(300, SearchBarPosition.LEFT, 1000, 400, 100));
    }

    @Test
    void centredSearchBarFloorMaximumAndClamp() {
        // A centred search bar costs 18 pixels against the 194 that a side bar allows.
        assertEquals(176, fit(300, SearchBarPosition.CENTER, 1000, 400, 100));
        assertEquals(127, fit(200, SearchBarPosition.LEFT, 1000, 400, 100));
        assertEquals(102, fit(300, SearchBarPosition.RIGHT, 150, 400, 50));
        // A preferred height under what fits is kept as it is.
        assertEquals(150, fit(300, SearchBarPosition.LEFT, 1000, 150, 100));
        // A minimum above what fits wins: 200, not 194.
        assertEquals(200, fit(300, SearchBarPosition.LEFT, 1000, 400, 200));
    }
}
