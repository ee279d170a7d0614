/*
 * Wraps a Field resolved elsewhere and returns that same reference on every getField call.
 */
package net.elravan.reflect;

import java.lang.reflect.Field;

public class FieldLocatorFixed implements IFieldLocator {
	public Field field;

	public FieldLocatorFixed(final Field field) {
		this.field = field;
	}

	@Override
	public Field getField() {
		return this.field;
	}
}
