/*
 * Keeps an ordered chain of nodes with first, last and a size count that each add and remove
 * update together. Callers wrap an item in a Node and pass the node itself, so removal and
 * insertion after a known node need no search.
 */
package net.elravan.util;

import java.util.Iterator;

/**
 * Doubly linked list of nodes that the items themselves hold, so an item (a VboRange) can reach
 * its neighbours. A node sits in at most one list; remove clears its links.
 */
public class LinkedList<T> {
	private Node<T> first;
	private Node<T> last;
	private int size;

	public void addFirst(Node<T> node) {
		if (this.first == null) {
			this.last = node;
		} else {
			node.next = this.first;
			this.first.prev = node;
		}
		this.first = node;
		++this.size;
	}

	public void addLast(Node<T> node) {
		if (this.last == null) {
			this.first = node;
		} else {
			node.prev = this.last;
			this.last.next = node;
		}
		this.last = node;
		++this.size;
	}

	/**
	 * nodePrev must already be in this list; inserting after the last node goes through addLast so
	 * that last moves too.
	 */
	public void addAfter(Node<T> nodePrev, Node<T> node) {
		if (nodePrev == this.last) {
			this.addLast(node);
			return;
		}
		node.prev = nodePrev;
		node.next = nodePrev.next;
		nodePrev.next.prev = node;
		nodePrev.next = node;
		++this.size;
	}

	public void remove(Node<T> node) {
		if (node.prev == null) {
			this.first = node.next;
		} else {
			node.prev.next = node.next;
		}
		if (node.next == null) {
			this.last = node.prev;
		} else {
			node.next.prev = node.prev;
		}
		// Clearing the links lets the node be added to a list again.
		node.prev = null;
		node.next = null;
		--this.size;
	}

	public Iterator<Node<T>> iterator() {
		return new Iterator<Node<T>>() {
			private Node<T> node = LinkedList.this.first;

			@Override
			public boolean hasNext() {
				return this.node != null;
			}

			@Override
			public Node<T> next() {
				Node<T> current = this.node;
				// The next node is read before returning, so the caller may remove the returned
				// node without breaking the walk.
				this.node = current.next;
				return current;
			}
		};
	}

	public Node<T> getFirst() {
		return this.first;
	}

	public Node<T> getLast() {
		return this.last;
	}

	public int getSize() {
		return this.size;
	}

	public static class Node<T> {
		private final T item;
		private Node<T> prev;
		private Node<T> next;

		public Node(T item) {
			this.item = item;
		}

		public T getItem() {
			return this.item;
		}

		public Node<T> getPrev() {
			return this.prev;
		}

		public Node<T> getNext() {
			return this.next;
		}
	}
}
