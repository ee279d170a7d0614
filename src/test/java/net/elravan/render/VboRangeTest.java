/*
 * Checks VboRange's position arithmetic and that its previous and next ranges follow the node it
 * places in the list.
 */
package net.elravan.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.elravan.util.LinkedList;

class VboRangeTest {

	@Test
	void rangesFindTheirNeighboursInTheList() {
		LinkedList<VboRange> list = new LinkedList<VboRange>();
		VboRange a = new VboRange();
		VboRange b = new VboRange();
		VboRange c = new VboRange();
		// A new range starts at position -1.
		assertEquals(-1, a.getPosition());
		b.setPosition(10);
		b.setSize(5);
		// Position 10 plus size 5 gives 15.
		assertEquals(15, b.getPositionNext());

		list.addLast(a.getNode());
		list.addLast(c.getNode());
		// b goes between a and c, so the links must be fixed on both sides.
		list.addAfter(a.getNode(), b.getNode());
		assertEquals(3, list.getSize());
		assertNull(a.getPrev());
		assertSame(b, a.getNext());
		assertSame(a, b.getPrev());
		assertSame(c, b.getNext());
		assertSame(b, c.getPrev());

		list.remove(b.getNode());
		// A removed range loses both links, while a and c now point to each other.
		assertNull(b.getPrev());
		assertNull(b.getNext());
		assertSame(c, a.getNext());
		assertSame(a, c.getPrev());
		assertSame(c.getNode(), list.getLast());
		assertEquals(2, list.getSize());
	}
}
