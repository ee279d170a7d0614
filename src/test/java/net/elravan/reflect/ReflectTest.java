/*
 * Checks three kinds of field locator, looking classes up by name, and ReflectorResolver, which
 * holds registered work until resolve() and runs later registrations at once.
 */
package net.elravan.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReflectTest {

	/**
	 * Declaration order matters. The int fields come first and third, and the String e comes after
	 * the boolean d.
	 */
	static class Target {
		private int a;
		private String b;
		private int c;
		private boolean d;
		private String e;
	}

	@Test
	void fieldLocatorsFindFieldsByTypeIndexAndRun() throws Exception {
		Field b = Target.class.getDeclaredField("b");
		assertSame(b, new FieldLocatorFixed(b).getField());

		ReflectorClass target = new ReflectorClass(Target.class);
		// Index 1 picks the second int field, c, and the locator makes it accessible. Without an
		// index the first, a, is found.
		Field c = new FieldLocatorType(target, Integer.TYPE, 1).getField();
		assertEquals("c", c.getName());
		assertTrue(c.isAccessible());
		assertEquals("a", new FieldLocatorType(target, Integer.TYPE).getField().getName());
		// A missing class yields a null field, not an exception.
		assertNull(new FieldLocatorType(new ReflectorClass((Class) null), Integer.TYPE).getField());

		// e is the String whose preceding field is a boolean and which has no field after it. c2
		// is the int preceded by a String and followed by a boolean.
		Field e = new FieldLocatorTypes(Target.class, new Class[] { Boolean.TYPE }, String.class, new Class[0], "e").getField();
		assertEquals("e", e.getName());
		Field c2 = new FieldLocatorTypes(Target.class, new Class[] { String.class }, Integer.TYPE,
				new Class[] { Boolean.TYPE }, "c").getField();
		assertEquals("c", c2.getName());
	}

	@Test
	void reflectorClassLooksNamedClassesUp() {
		assertSame(ArrayList.class, new ReflectorClass("java.util.ArrayList").getTargetClass());
		assertNull(new ReflectorClass("no.such.Klass").getTargetClass());
	}

	@Test
	void resolverDefersUntilResolvedThenRunsAtOnce() {
		// The resolver's state is static, so the test resets it before counting runs.
		ReflectorResolver.resolved = false;
		ReflectorResolver.RESOLVABLES.clear();
		final List<String> runs = new ArrayList<String>();
		ReflectorResolver.register(() -> runs.add("early"));
		// Creating a ReflectorClass from a name registers it with the resolver.
		ReflectorClass named = new ReflectorClass("java.util.ArrayList");
		assertTrue(runs.isEmpty());
		assertTrue(ReflectorResolver.RESOLVABLES.contains(named));
		ReflectorResolver.resolve();
		// The second resolve() must not run the early registration again.
		ReflectorResolver.resolve();
		assertEquals(1, runs.size());
		assertTrue(ReflectorResolver.resolved);
		// Once resolved, a registration runs immediately.
		ReflectorResolver.register(() -> runs.add("late"));
		assertEquals(2, runs.size());
	}
}
