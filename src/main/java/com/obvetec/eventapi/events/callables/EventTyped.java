/*
 * Base event carrying a byte type code that the constructor sets once and getType returns.
 */
package com.obvetec.eventapi.events.callables;

import com.obvetec.eventapi.events.Event;
import com.obvetec.eventapi.events.Typed;

public abstract class EventTyped implements Event, Typed {

	public final byte type;
	
	@Override
	public byte getType() {
		return type;
	}
	
	public EventTyped(byte eventType) {
		type = eventType;
	}

}
