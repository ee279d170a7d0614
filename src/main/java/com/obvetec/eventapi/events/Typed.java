package com.obvetec.eventapi.events;

/**
 * Events that carry one of the EventType codes.
 */
public interface Typed {

	byte getType();

}
