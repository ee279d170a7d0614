/*
 * Tests small shared helpers: a pool of reusable primitive arrays, a pooled read-only list
 * iterator, a display-mode ordering, a growable int buffer with a cursor, JSON readers with
 * defaults, key-conflict clearing, a nesting lock counter, floor modulo and clamping,
 * insertion-ordered properties, and a linked-list checker.
 */
package net.elravan.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.DisplayMode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.elravan.render.VboRange;
import net.minecraft.client.settings.KeyBinding;

class UtilTest {

	@Test
	void arrayCacheReusesLongEnoughArraysAndRejectsOtherTypes() {
		// The second argument caps the pool: of the two freed arrays only one is kept.
		ArrayCache cache = new ArrayCache(Integer.TYPE, 1);
		int[] five = (int[]) cache.allocate(5);
		assertEquals(5, five.length);
		cache.free(five);
		cache.free(new int[9]);
		assertEquals(1, cache.cache.size());
		// A cached array is reused when it is at least as long as asked, so the 5-long array
		// serves a request for 3.
		assertSame(five, cache.allocate(3));
		// 7 is more than the cached 5, so a new array of exactly 7 comes back.
		assertEquals(7, ((int[]) cache.allocate(7)).length);
		// The cache was built for int, so a long array is refused.
		assertThrows(IllegalArgumentException.class, () -> cache.free(new long[2]));
	}

	@Test
	void iteratorCacheReadsTheLiveListAndReturnsToThePool() {
		List<Object> list = new ArrayList<Object>(Arrays.asList("a", "b"));
		// The iterator reads the list as it is at each call, so "c", added after the first step,
		// is still seen.
		Iterator<Object> it = IteratorCache.getReadOnly(list);
		assertEquals("a", it.next());
		list.add("c");
		assertEquals("b", it.next());
		assertEquals("c", it.next());
		assertThrows(UnsupportedOperationException.class, it::remove);
		assertFalse(it.hasNext());
		// Past the end next gives null instead of throwing, and the used iterator is back at the
		// tail of the pool.
		assertNull(it.next());
		assertSame(it, IteratorCache.dequeIterators.peekLast());
	}

	@Test
	void displayModesSortByWidthHeightDepthAndFrequency() throws Exception {
		// The four-argument DisplayMode constructor is not public, so it is reached by reflection.
		Constructor<DisplayMode> full = DisplayMode.class.getDeclaredConstructor(int.class, int.class, int.class, int.class);
		full.setAccessible(true);
		DisplayMode a = full.newInstance(1024, 768, 32, 75);
		DisplayMode b = full.newInstance(1024, 768, 32, 60);
		DisplayMode c = full.newInstance(1024, 768, 16, 85);
		DisplayMode d = full.newInstance(1024, 600, 32, 60);
		DisplayMode e = full.newInstance(800, 900, 32, 60);
		List<DisplayMode> modes = new ArrayList<DisplayMode>(Arrays.asList(a, b, c, d, e));
		Collections.sort(modes, new DisplayModeComparator());
		// Modes sort by width, then height, then bit depth, then frequency, all ascending: e (800
		// wide), d (600 high), c (16 bit), b (60 Hz), a (75 Hz).
		assertEquals(Arrays.asList(e, d, c, b, a), modes);
		assertEquals(0, new DisplayModeComparator().compare(a, full.newInstance(1024, 768, 32, 75)));
	}

	@Test
	void intArrayKeepsCursorAndHighWaterMark() {
		IntArray array = new IntArray(4);
		array.put(7);
		array.put(new int[] { 8, 9 });
		assertEquals(3, array.getPosition());
		assertEquals(3, array.getLimit());
		// Writing at position 1 moves the cursor to 2 but leaves the high-water mark at 3.
		array.position(1);
		array.put(5);
		assertEquals(2, array.getPosition());
		assertEquals(3, array.getLimit());
		assertEquals(5, array.get(1));
		array.clear();
		assertEquals(0, array.getLimit());
		// Five ints do not fit the capacity of 4, and the array does not grow.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> array.put(new int[5]));
	}

	@Test
	void jsonHelpersParseFixedArraysAndFallBackToDefaults() {
		JsonObject obj = new JsonParser().parse("{\"f\":[1,2.5],\"i\":[3,4,5],\"s\":\"x\",\"n\":0.5,\"b\":true}")
				.getAsJsonObject();
		assertArrayEquals(new float[] { 1f, 2.5f }, Json.parseFloatArray(obj.get("f"), 2));
		assertArrayEquals(new int[] { 3, 4, 5 }, Json.parseIntArray(obj.get("i"), 3));
		// Array lengths must match exactly: three ints when two are asked, or two floats when
		// three are asked, both throw.
		assertThrows(JsonParseException.class, () -> Json.parseIntArray(obj.get("i"), 2));
		assertThrows(JsonParseException.class, () -> Json.parseFloatArray(obj.get("f"), 3));
		// A missing element gives the default array, and a missing string gives null.
		assertArrayEquals(new int[] { 9 }, Json.parseIntArray(obj.get("missing"), 1, new int[] { 9 }));
		assertEquals("x", Json.getString(obj, "s"));
		assertNull(Json.getString(obj, "missing"));
		assertEquals(0.5f, Json.getFloat(obj, "n", 2f));
		assertEquals(2f, Json.getFloat(obj, "missing", 2f));
		assertTrue(Json.getBoolean(obj, "b", false));
		assertTrue(Json.getBoolean(obj, "missing", true));
	}

	@Test
	void keyConflictsUnbindOnlyTheOtherBindings() {
		KeyBinding zoom = new KeyBinding("zoom", 46, "misc");
		KeyBinding chat = new KeyBinding("chat", 46, "misc");
		KeyBinding jump = new KeyBinding("jump", 57, "misc");
		// zoom and chat share key 46; zoom is in the keep list, so only chat is cleared to 0, and
		// jump on 57 is left alone.
		KeyUtils.fixKeyConflicts(new KeyBinding[] { zoom, chat, jump }, new KeyBinding[] { zoom });
		assertEquals(46, zoom.getKeyCode());
		assertEquals(0, chat.getKeyCode());
		assertEquals(57, jump.getKeyCode());
	}

	@Test
	void lockCounterReportsFirstLockAndLastUnlock() {
		LockCounter counter = new LockCounter();
		// lock is true only for the first lock (0 to 1) and unlock only for the one that reaches
		// 0; an unlock at 0 gives false and the count stays 0.
		assertTrue(counter.lock());
		assertFalse(counter.lock());
		assertFalse(counter.unlock());
		assertTrue(counter.isLocked());
		assertTrue(counter.unlock());
		assertFalse(counter.unlock());
		assertEquals(0, counter.getLockCount());
	}

	@Test
	void numUtilsFloorModAndClamp() {
		// Floor modulo: -1 gives 4, where Java's % would give -1.
		assertEquals(4, NumUtils.mod(-1, 5));
		assertEquals(2, NumUtils.mod(7, 5));
		assertEquals(1f, NumUtils.limit(5f, 0f, 1f));
		assertEquals(0f, NumUtils.limit(-5f, 0f, 1f));
		assertEquals(0.5f, NumUtils.limit(0.5f, 0f, 1f));
		// NaN passes through the clamp unchanged.
		assertTrue(Float.isNaN(NumUtils.limit(Float.NaN, 0f, 1f)));
	}

	@Test
	void propertiesKeepTheirLoadOrder() throws Exception {
		Properties props = new PropertiesOrdered();
		props.load(new StringReader("zeta=1\nalpha=2\nmid=3\n"));
		// Removing a key drops it from the order and a new key goes last, for both keySet and
		// keys.
		props.remove("alpha");
		props.put("beta", "4");
		assertEquals(Arrays.asList("zeta", "mid", "beta"), new ArrayList<Object>(props.keySet()));
		assertEquals(Arrays.asList("zeta", "mid", "beta"), Collections.list(props.keys()));
	}

	@Test
	void linkedListCheckRunsWithoutFault() throws Exception {
		PrintStream out = System.out;
		// Swallows everything LinkedListTest.main prints; the finally block restores the real
		// stdout.
		System.setOut(new PrintStream(new ByteArrayOutputStream() {
			@Override
			public void write(byte[] b, int off, int len) {
			}
		}));
		try {
			LinkedListTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		LinkedList<VboRange> list = new LinkedList<VboRange>();
		list.addLast(new VboRange().getNode());
		// The checker passes on the true size 1 and throws when told to expect 2.
		LinkedListTest.checkLinkedList(list, 1);
		assertThrows(RuntimeException.class, () -> LinkedListTest.checkLinkedList(list, 2));
	}
}
