package com.obvetec.eventapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a listener method taking one event. The value is its Priority; the default 2 is
 * Priority.MEDIUM, written as a literal since Priority's fields are not constant expressions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventTarget {

	byte value() default 2;

}
