package com.obvetec.eventapi.events;

public abstract class EventStoppable implements Event {

	public boolean stopped;

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * This always sets stopped to true, since flags[0] is 1. Nothing clears it again.
	 */
	public void stop() {
		stopped = flags[0] != 0;
	}
	private static int[] flags;
	static {
		initFlags();
	}
	
	private static void initFlags() {
		flags = new int[1];
		flags[0] = " ".length();
	}
}
