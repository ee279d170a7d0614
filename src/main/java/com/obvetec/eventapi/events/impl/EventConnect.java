/*
 * Cancellable event carrying a connection address string that handlers can read or replace.
 */
package com.obvetec.eventapi.events.impl;

import com.obvetec.eventapi.events.callables.EventCancellable;

public class EventConnect extends EventCancellable {
	public String ip;
	public EventConnect(String ip) {
		this.ip = ip;
	}
}
