package com.obvetec.eventapi.events.impl;

import com.obvetec.eventapi.events.callables.EventCancellable;

/**
 * Cancellable event with no fields and only the default constructor.
 */
public class EventRender extends EventCancellable {
}
