/*
 * Computes five byte priority levels in a static initializer, giving HIGHEST=0, HIGH=1, MEDIUM=2,
 * LOW=3 and LOWEST=4, and builds VALUE_ARRAY holding them in numeric order.
 */
package com.obvetec.eventapi.types;

public final class Priority {

	/**
	 * First priority.
	 */
	public static final byte HIGHEST;

	/**
	 * After HIGHEST priority.
	 */
	public static final byte HIGH;

	/**
	 * Normal priority a.k.a. Medium.
	 */
	public static final byte MEDIUM;

	/**
	 * Before LOWEST priority.
	 */
	public static final byte LOW;

	/**
	 * Last priority.
	 */
	public static final byte LOWEST;

	public static final byte[] VALUE_ARRAY;
	
	private static int[] priorityValues;
	static {
		// initPriorityValues must run before the assignments below, since every one of them reads
		// priorityValues.
		initPriorityValues();
		HIGHEST = (byte) priorityValues[0];
		HIGH = (byte) priorityValues[1];
		LOW = (byte) priorityValues[2];
		LOWEST = (byte) priorityValues[3];
		MEDIUM = (byte) priorityValues[4];
		// The length is priorityValues[5] = 7 ^ 2 = 5; slots 1 to 4 get their own index, and slot
		// 0 keeps its default 0, which equals HIGHEST, so the array is {0,1,2,3,4}.
		byte[] valueArray = new byte[priorityValues[5]];
		valueArray[priorityValues[1]] = (byte) priorityValues[1];
		valueArray[priorityValues[4]] = (byte) priorityValues[4];
		valueArray[priorityValues[2]] = (byte) priorityValues[2];
		valueArray[priorityValues[3]] = (byte) priorityValues[3];
		VALUE_ARRAY = valueArray;
	}
	
	private static void initPriorityValues() {
		priorityValues = new int[6];
		// Shift binds tighter than &, so this is 2 & ~2 = 0.
		priorityValues[0] = " ".length() << " ".length() 
				& ~(" ".length() << " ".length());
		priorityValues[1] = " ".length();
		priorityValues[2] = "   ".length();
		priorityValues[3] = " ".length() << (" ".length() << " ".length());
		priorityValues[4] = " ".length() << " ".length();
		priorityValues[5] = 7 ^ 2;
	}
}
