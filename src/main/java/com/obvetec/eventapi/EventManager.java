/*
 * Keeps, per event class, a list of listeners (a registered object plus one of its public
 * @EventTarget methods taking one Event) and hands each event to them in priority order. register
 * and unregister change the shared registry under the class lock. call only looks its list up
 * under that lock and then walks it outside the lock, which the copy-on-write lists allow while
 * other threads register. A stopped EventStoppable ends the walk early.
 */
package com.obvetec.eventapi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.obvetec.eventapi.events.Event;
import com.obvetec.eventapi.events.EventStoppable;

/**
 * Hands events to the @EventTarget methods of registered objects, by event class and Priority.
 */
public final class EventManager {

	/**
	 * Keyed by the exact parameter class of the listener method; call looks up event.getClass(),
	 * so a listener whose parameter is a supertype of the event is never reached.
	 */
	private static final Map<Class<?>, List<Listener>> REGISTRY = new HashMap<Class<?>, List<Listener>>();

	private EventManager() {
	}

	public static synchronized void register(Object source) {
		// getMethods yields public methods only, inherited ones included.
		for (Method method : source.getClass().getMethods()) {
			EventTarget target = method.getAnnotation(EventTarget.class);
			if (target == null || method.getParameterTypes().length != 1
					|| !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				continue;
			}
			List<Listener> listeners = REGISTRY.get(method.getParameterTypes()[0]);
			if (listeners == null) {
				listeners = new CopyOnWriteArrayList<Listener>();
				REGISTRY.put(method.getParameterTypes()[0], listeners);
			}
			Listener listener = new Listener(source, method, target.value());
			// Registering the same object twice adds nothing, since equals compares the source by
			// identity and the method by equals.
			if (!listeners.contains(listener)) {
				// Kept in Priority order (HIGHEST, 0, first), then in registration order.
				int index = 0;
				while (index < listeners.size() && listeners.get(index).priority <= listener.priority) {
					index++;
				}
				listeners.add(index, listener);
			}
		}
	}

	public static synchronized void unregister(Object source) {
		for (List<Listener> listeners : REGISTRY.values()) {
			// Removes by identity; lists emptied this way stay in the map.
			listeners.removeIf(listener -> listener.source == source);
		}
	}

	public static Event call(Event event) {
		List<Listener> listeners;
		synchronized (EventManager.class) {
			listeners = REGISTRY.get(event.getClass());
		}
		if (listeners == null) {
			return event;
		}
		for (Listener listener : listeners) {
			// Checked before each listener, so a listener that stops the event keeps all later
			// ones from running.
			if (event instanceof EventStoppable && ((EventStoppable) event).isStopped()) {
				return event;
			}
			// A failing listener is printed and the rest still run; invoke wraps the listener's
			// own exception in InvocationTargetException.
			try {
				listener.method.invoke(listener.source, event);
			} catch (Exception e) {
				System.err.println("Listener " + listener.method + " failed on " + event.getClass().getName());
				e.printStackTrace();
			}
		}
		return event;
	}

	private static final class Listener {

		private final Object source;
		private final Method method;
		private final byte priority;

		private Listener(Object source, Method method, byte priority) {
			this.source = source;
			this.method = method;
			this.priority = priority;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Listener && ((Listener) other).source == source
					&& ((Listener) other).method.equals(method);
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(source) * 31 + method.hashCode();
		}
	}
}
