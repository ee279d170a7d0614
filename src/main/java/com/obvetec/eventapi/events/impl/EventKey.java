/*
 * Cancellable event carrying an integer key code for listeners to compare.
 */
package com.obvetec.eventapi.events.impl;

import com.obvetec.eventapi.events.callables.EventCancellable;

public class EventKey extends EventCancellable {
	public int key;
	public EventKey(int key) {
		this.key = key;
	}
}
