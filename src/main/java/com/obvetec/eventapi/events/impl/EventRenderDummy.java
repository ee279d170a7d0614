/*
 * Cancellable event carrying an x and y integer pair given at construction.
 */
package com.obvetec.eventapi.events.impl;

import com.obvetec.eventapi.events.callables.EventCancellable;

public class EventRenderDummy extends EventCancellable {
	public int x;
	public int y;
	public EventRenderDummy(int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}
}
