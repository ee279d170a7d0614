/*
 * Base event that stores a public cancelled flag, false until setCancelled overwrites it, which
 * isCancelled then reports.
 */
package com.obvetec.eventapi.events.callables;

import com.obvetec.eventapi.events.Cancellable;
import com.obvetec.eventapi.events.Event;

public abstract class EventCancellable implements Event, Cancellable {

    public boolean cancelled;
	
	@Override
	public void setCancelled(boolean state) {
		cancelled = state;
	}
	
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

}
