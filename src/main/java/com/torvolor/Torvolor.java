package com.torvolor;

import com.torvolor.config.JeiBiomeConfig;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's client entry point, which the loader calls at start.
 */
public final class Torvolor implements ClientModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("torvolor");

	@Override
	public void onInitializeClient() {
		JeiBiomeConfig.ensureLoaded();
	}
}
