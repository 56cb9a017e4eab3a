/*
 * Checks the EMI recipe height limit for a 300-high screen with 20-pixel margins, which are set in
 * EMI's static config before each read.
 */
package com.torvolor.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvolor.TestHost;

import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.config.SidebarSide;

import org.junit.jupiter.api.Test;

class EmiBiomeLayoutTest {
	private static int height(int screenHeight, int maximum, SidebarSide workstation) {
		TestHost.start(screenHeight);
		EmiConfig.maximumRecipeScreenHeight = maximum;
		EmiConfig.verticalMargin = 20;
		EmiConfig.workstationLocation = workstation;
		return EmiBiomeLayout.maxRecipeHeight();
	}

	@Test
	void fitsTheScreenLessMarginsAndHeader() {
		assertEquals(182, height(300, 1000, SidebarSide.LEFT));
	}

	@Test
	void bottomWorkstationAndConfiguredMaximum() {
		// A bottom workstation takes 23 pixels off the 182 that a left one allows, and a
		// configured maximum of 200 lowers the result to 131.
		assertEquals(159, height(300, 1000, SidebarSide.BOTTOM));
		assertEquals(131, height(300, 200, SidebarSide.BOTTOM));
	}
}
