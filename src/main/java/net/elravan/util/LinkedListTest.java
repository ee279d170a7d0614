/*
 * Runs a randomized stress test of LinkedList using VboRange items, each carrying its own node.
 * main creates 100 items with positions 0 to 99 in a pool, then for 100000 iterations either
 * inserts a pooled item's node (at the front, at the end or after a random node already in the
 * list) or removes a random listed node, moving the item between the pool and the added list.
 * Before each step, checkLists confirms no item was lost and checkLinkedList confirms the list's
 * size matches both the added count and a full walk in each direction. The static initializer
 * fills constants before strings, because initStrings indexes with constants.
 */
package net.elravan.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.render.VboRange;

public class LinkedListTest {
	/**
	 * Message prefixes for exceptions and debug output, looked up through constants; a slot holds
	 * null if its decoding failed.
	 */
	private static String[] strings;
	/**
	 * Index and limit table read by every other static member, so it must be filled before
	 * anything else runs.
	 */
	private static int[] constants;
	private static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * Three checks in order: the reported size against the expected count, then against a node
	 * count walking getNext from the first node, then against a count walking getPrev from the
	 * last node, so a broken next or prev link shows as a mismatch.
	 */
	public static void checkLinkedList(LinkedList<VboRange> linkedList, int expectedSize) {
		if (notEqual(linkedList.getSize(), expectedSize)) {
			throw new RuntimeException(strings[constants[8]] + linkedList.getSize() + strings[constants[9]] + expectedSize);
		} else {
			int nfwd = constants[1];
			LinkedList.Node<VboRange> nodeFwd = linkedList.getFirst();

			while (!isNull(nodeFwd)) {
				++nfwd;
				nodeFwd = nodeFwd.getNext();
			}

			if (notEqual(linkedList.getSize(), nfwd)) {
				throw new RuntimeException(strings[constants[10]] + linkedList.getSize() + strings[constants[11]] + nfwd);
			} else {
				int nbwd = constants[1];
				LinkedList.Node<VboRange> nodeBwd = linkedList.getLast();

				while (!isNull(nodeBwd)) {
					++nbwd;
					nodeBwd = nodeBwd.getPrev();
				}

				if (notEqual(linkedList.getSize(), nbwd)) {
					throw new RuntimeException(strings[constants[12]] + linkedList.getSize() + strings[constants[13]] + nbwd);
				}
			}
		}
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	public static void main(String[] args) throws Exception {
		LinkedList<VboRange> linkedList = new LinkedList<VboRange>();
		List<VboRange> poolVboRanges = new ArrayList<VboRange>();
		List<VboRange> addedVboRanges = new ArrayList<VboRange>();
		VboRange vr = null;
		// Pool size, 100; checkLists compares against this total.
		int countVboRanges = constants[0];
		Random random = new Random();
		for (int i = constants[1]; !isAtLeast(i, countVboRanges); ++i) {
			vr = new VboRange();
			vr.setPosition(i);
			poolVboRanges.add(vr);
		}

		for (int iter = constants[1]; !isAtLeast(iter, constants[7]); ++iter) {
			checkLists(poolVboRanges, addedVboRanges, countVboRanges);
			checkLinkedList(linkedList, addedVboRanges.size());
			// Prints the list every fifth iteration: 0, 5, 10 and so on.
			if (isZero(iter % constants[2])) {
				dbgLinkedList(linkedList);
			}

			boolean add = random.nextBoolean();
			if (isNonZero(add ? 1 : 0)) {
				boolean isPoolEmpty = poolVboRanges.isEmpty();
				if (isZero(isPoolEmpty ? 1 : 0)) {
					int index = random.nextInt(poolVboRanges.size());
					VboRange vrp = poolVboRanges.get(index);
					LinkedList.Node<VboRange> nd = vrp.getNode();
					// Insert position odds: front 1/2, end 1/4, after an existing node 1/4.
					boolean first = random.nextBoolean();
					if (isNonZero(first ? 1 : 0)) {
						linkedList.addFirst(nd);
						dbg(strings[constants[1]] + vrp.getPosition());
					} else {
						boolean last = random.nextBoolean();
						if (isNonZero(last ? 1 : 0)) {
							linkedList.addLast(nd);
							dbg(strings[constants[3]] + vrp.getPosition());
						} else {
							boolean isAddedEmpty = addedVboRanges.isEmpty();
							if (isNonZero(isAddedEmpty ? 1 : 0)) {
								// addAfter needs a node already in the list; with none, the
								// iteration is skipped before the pool move, so both lists stay
								// unchanged.
								continue;
							}

							int index2 = random.nextInt(addedVboRanges.size());
							VboRange vraf = addedVboRanges.get(index2);
							LinkedList.Node<VboRange> ndaf = vraf.getNode();
							linkedList.addAfter(ndaf, nd);
							dbg(strings[constants[4]] + vraf.getPosition() + strings[constants[5]] + vrp.getPosition());
						}
					}

					// The item moves only after a successful insert, keeping pool plus added equal
					// to 100.
					poolVboRanges.remove(vrp);
					addedVboRanges.add(vrp);
				}
			} else {
				boolean isAddedEmpty = addedVboRanges.isEmpty();
				// Removal happens only when something is listed; otherwise the iteration does
				// nothing.
				if (isZero(isAddedEmpty ? 1 : 0)) {
					int index = random.nextInt(addedVboRanges.size());
					VboRange vrd = addedVboRanges.get(index);
					LinkedList.Node<VboRange> nd = vrd.getNode();
					linkedList.remove(nd);
					dbg(strings[constants[6]] + vrd.getPosition());
					addedVboRanges.remove(vrd);
					poolVboRanges.add(vrd);
				}
			}
		}

	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each char with the key cycling from its
	 * start; with a 3-char key, the fourth char uses key char 0 (3 % 3).
	 */
	private static String xorDecode(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];

		for (char c : input.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}

		return String.valueOf(sb);
	}



	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isAtLeast(int value, int ref) {
		return value >= ref;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isLessThan(int value, int ref) {
		return value < ref;
	}

	/**
	 * Hashes the key with MessageDigest and uses the digest bytes as the secret key; constants[4]
	 * is 2, the value of Cipher.DECRYPT_MODE. Any exception is printed and null returned instead
	 * of thrown.
	 */
	private static String decryptKeyed(String input, String key) {
		try {
			byte[] bytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec skey = new SecretKeySpec(bytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[4], skey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void dbg(String str) {
		System.out.println(str);
	}
	static{
		initConstants();
		initStrings();
	}

	private static void initConstants() {
		constants = new int[17];
		constants[0] = 100;
		constants[1] = 0;
		constants[2] = 5;
		constants[3] = " ".length();
		// 1 << 1, so 2.
		constants[4] = " ".length() << " ".length();
		// Length of a three-char string, so 3.
		constants[5] = "   ".length();
		constants[6] = 4;
		constants[7] = 100000;
		constants[8] = 6;
		constants[9] = 7;
		constants[10] = 8;
		constants[11] = 9;
		constants[12] = 10;
		constants[13] = 11;
		constants[14] = 12;
		constants[15] = 13;
		constants[16] = 14;
	}

	// Message texts are stored encoded and decoded when the class loads
	private static void initStrings() {
		strings = new String[constants[16]];
		strings[constants[1]] = decryptKeyed("", "");
		strings[constants[3]] = decryptDes("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[5]] = decryptKeyed("", "");
		strings[constants[6]] = decryptKeyed("", "");
		strings[constants[2]] = decryptKeyed("", "");
		strings[constants[8]] = xorDecode("", "");
		strings[constants[9]] = decryptAes("", "");
		strings[constants[10]] = xorDecode("", "");
		strings[constants[11]] = decryptKeyed("", "");
		strings[constants[12]] = xorDecode("", "");
		strings[constants[13]] = decryptAes("", "");
		strings[constants[14]] = decryptAes("", "");
		strings[constants[15]] = decryptAes("", "");
	}

	/**
	 * Throws if an item is missing from, or duplicated across, the two lists, detected by their
	 * combined size differing from the total.
	 */
	public static void checkLists(List<VboRange> poolVboRanges, List<VboRange> addedVboRanges, int countVboRanges) {
		int count = poolVboRanges.size() + addedVboRanges.size();
		if (notEqual(count, countVboRanges)) {
			throw new RuntimeException(strings[constants[14]] + count);
		}
	}

	private static boolean notEqual(int value, int ref) {
		return value != ref;
	}

	private static String decryptDes(String input, String key) {
		try {
			byte[] bytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			// Only the first 8 digest bytes (constants[10]) are kept, the length a DES key takes.
			SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(bytes, constants[10]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], skey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins the positions of listed items with a separator string, skipping null items, and prints
	 * them after a prefix; the separator goes only before the second and later positions, since sb
	 * is empty until the first is appended.
	 */
	public static void dbgLinkedList(LinkedList<VboRange> list) {
		StringBuffer sb = new StringBuffer();
		list.iterator().forEachRemaining(node -> {
			if (!isNull(node.getItem())) {
				VboRange vr = node.getItem();
				if (isPositive(sb.length())) {
					sb.append(strings[constants[15]]);
				}

				sb.append(vr.getPosition());
			}
		});
		dbg(strings[constants[2]] + sb);
	}

	private static String decryptAes(String input, String key) {
		try {
			byte[] bytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			// The whole digest is used as the AES key, so its length sets the AES key size.
			SecretKeySpec skey = new SecretKeySpec(bytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(constants[4], skey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
