/*
 * Process-wide bus created once when the class loads. ThreadEnforcer.ANY lets register, unregister
 * and post run on any thread.
 */
package com.dralatix.core.tools.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus (Otto), posted to from any thread.
 */
public class QPEventBus extends Bus {

	private static final QPEventBus INSTANCE = new QPEventBus();

	private QPEventBus() {
		super(ThreadEnforcer.ANY);
	}

	public static QPEventBus getInstance() {
		return INSTANCE;
	}
}
