package com.obvetec.eventapi.types;

public class EventType {

	/**
	 * Code for Sent Data
	 */
	public static final byte SEND;

	/**
	 * Code for Received Data
	 */
	public static final byte RECEIVE;

	/**
	 * Code for On Data
	 */
	public static final byte ON;

	/**
	 * Code for Post Update
	 */
	public static final byte POST;

	/**
	 * Code for Pre Update
	 */
	public static final byte PRE;
	
	private static int[] eventTypeCodes;
	static {
		// initCodes must run before the finals are assigned, or the array is still null.
		initCodes();
		SEND = (byte) eventTypeCodes[0];
		RECEIVE = (byte) eventTypeCodes[1];
		ON = (byte) eventTypeCodes[2];
		POST = (byte) eventTypeCodes[3];
		PRE = (byte) eventTypeCodes[4];
	}
	
	/**
	 * The resulting codes are SEND=3, RECEIVE=4, ON=1, POST=2, PRE=0. All are distinct.
	 */
	private static void initCodes() {
		eventTypeCodes = new int[5];
		eventTypeCodes[0] = "   ".length();
		eventTypeCodes[1] = " ".length() << (" ".length() << " ".length());
		eventTypeCodes[2] = " ".length();
		eventTypeCodes[3] = " ".length() << " ".length();
		// This evaluates to 0. (7<<5)^189 is 93, and 118^43^-1 is ~93, so 93 & ~93 = 0.
		eventTypeCodes[4] = ((0x8a ^ 0x8d) << (0x4b ^ 0x4e) 
				^ 164 + 39 - 181 + 167) & ((0x57 ^ 0x6c) << " ".length()
						^ (0x17 ^ 0x3c) ^ -" ".length());
	}
}
