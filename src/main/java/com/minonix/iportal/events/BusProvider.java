/*
 * Holds the single Otto Bus that every poster and subscriber shares.
 */
package com.minonix.iportal.events;

import com.squareup.otto.Bus;

public final class BusProvider {
	private static final Bus BUS = new Bus();

	public static Bus getInstance() {
		return BUS;
	}
}
