/*
 * Cancellable event carrying the attacked entity in a public, reassignable field.
 */
package com.obvetec.eventapi.events.impl;

import com.obvetec.eventapi.events.callables.EventCancellable;

import net.minecraft.entity.Entity;

public class EventAttack extends EventCancellable {
	public Entity entity;
	public EventAttack(Entity entity) {
		this.entity = entity;
	}
}
