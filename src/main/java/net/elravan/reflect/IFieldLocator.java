package net.elravan.reflect;

import java.lang.reflect.Field;

/**
 * A way to find one field; getField gives null when it is not found.
 */
public interface IFieldLocator {
	Field getField();
}
