package com.obvetec.eventapi.events;

/**
 * Marker of everything that EventManager dispatches.
 */
public interface Event {
}
