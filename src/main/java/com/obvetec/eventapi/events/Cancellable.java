/*
 * Contract for events that handlers can veto through a cancelled flag.
 */
package com.obvetec.eventapi.events;

public interface Cancellable {

	void setCancelled(boolean state);

	boolean isCancelled();

}
