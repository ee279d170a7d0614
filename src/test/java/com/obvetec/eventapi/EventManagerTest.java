/*
 * Checks EventManager's static dispatch using one listener object, Recorder, whose EventTarget
 * methods record each call in a list. Each test registers, calls and then unregisters the
 * recorder, because registrations are static and would otherwise leak into later tests. The
 * asserts pin four behaviours: priority order, a single delivery despite a double registration,
 * stopping an event, and that a listener's exception neither escapes call nor keeps later
 * listeners from running.
 */
package com.obvetec.eventapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.obvetec.eventapi.events.EventStoppable;
import com.obvetec.eventapi.events.impl.EventConnect;
import com.obvetec.eventapi.events.impl.EventKey;

class EventManagerTest {

	/**
	 * An empty subclass, so the stop-related listeners receive only the events this test sends.
	 */
	public static class Stop extends EventStoppable {
	}

	public static class Recorder {
		final List<String> calls = new ArrayList<String>();

		/**
		 * Priority 4 must run after both the unmarked default and priority 0, giving the order
		 * highest, medium, lowest.
		 */
		@EventTarget(4)
		public void lowest(EventKey e) {
			calls.add("lowest " + e.key);
		}

		@EventTarget
		public void medium(EventKey e) {
			calls.add("medium " + e.key);
		}

		@EventTarget(0)
		public void highest(EventKey e) {
			calls.add("highest " + e.key);
		}

		/**
		 * Stops the event at priority 0, so afterStop at priority 3 must never record anything.
		 */
		@EventTarget(0)
		public void stopFirst(Stop e) {
			calls.add("stop");
			e.stop();
		}

		@EventTarget(3)
		public void afterStop(Stop e) {
			calls.add("after stop");
		}

		/**
		 * Changes the field and cancels before throwing, so the test can show that both changes
		 * survive the exception.
		 */
		@EventTarget
		public void cancel(EventConnect e) {
			e.ip = "changed";
			e.setCancelled(true);
			throw new IllegalStateException("listener fault");
		}

		@EventTarget(3)
		public void afterThrow(EventConnect e) {
			calls.add("after throw " + e.ip);
		}
	}

	@Test
	void eventReachesListenersInPriorityOrder() {
		Recorder recorder = new Recorder();
		EventManager.register(recorder);
		// Registered twice on purpose: the assert expects each listener to run once, not twice.
		EventManager.register(recorder);
		EventManager.call(new EventKey(7));
		EventManager.unregister(recorder);
		assertEquals(Arrays.asList("highest 7", "medium 7", "lowest 7"), recorder.calls);
	}

	@Test
	void unregisteredListenerIsNotCalled() {
		Recorder recorder = new Recorder();
		EventManager.register(recorder);
		EventManager.unregister(recorder);
		EventManager.call(new EventKey(1));
		assertTrue(recorder.calls.isEmpty());
	}

	@Test
	void stoppedEventStopsDispatch() {
		Recorder recorder = new Recorder();
		EventManager.register(recorder);
		EventManager.call(new Stop());
		EventManager.unregister(recorder);
		assertEquals(Arrays.asList("stop"), recorder.calls);
	}

	@Test
	void callerSeesCancelAndFieldsAndThrowingListenerDoesNotStopOthers() {
		Recorder recorder = new Recorder();
		EventManager.register(recorder);
		EventConnect event = new EventConnect("host");
		// call must hand back the same event object, so the caller reads the listeners' changes on
		// it.
		assertSame(event, EventManager.call(event));
		EventManager.unregister(recorder);
		assertTrue(event.isCancelled());
		assertEquals("changed", event.ip);
		// The throwing listener records nothing, but afterThrow still runs and already sees ip as
		// "changed".
		assertEquals(Arrays.asList("after throw changed"), recorder.calls);
	}
}
