/*
 * Shows the distance of the player's most recent measured hit as on-screen text and replaces it
 * with a fallback string after five seconds. onAttack measures from the render view entity's eyes
 * to the crosshair hit point, formats the value, appends a suffix and stamps lastReached. onRender
 * swaps in the fallback once 5000 ms have passed and draws lastReach every frame, while onDummy
 * draws a fixed sample string and the drag box. The static block builds both tables, int table
 * first, before any instance exists, because field initializers and the constructor read them.
 */
package fluid.client.mods.impl;

import com.obvetec.eventapi.EventTarget;
import com.obvetec.eventapi.events.impl.EventAttack;
import com.obvetec.eventapi.events.impl.EventRender;
import com.obvetec.eventapi.events.impl.EventRenderDummy;

import fluid.client.mods.GuiMod;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public class Reach extends GuiMod {
	/**
	 * The initializer runs at construction, after the static block has filled both tables, so
	 * lastReach starts as stringTable[2].
	 */
	public String lastReach = Reach.stringTable[Reach.intTable[2]];
	public DecimalFormat format;
	/**
	 * Starting at 0 means the first onRender already sees more than 5000 ms since the last hit and
	 * shows the fallback text.
	 */
	public long lastReached = 0L;
	private static String[] stringTable;
	private static int[] intTable;

	private static boolean isNegative(int i) {
		return i < 0;
	}

	private static String decryptDes(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							intTable[11]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@EventTarget
	public void onAttack(final EventAttack event) {
		// Only attacks whose target has hurtResistantTime equal to intTable[8] are measured; any
		// other attack leaves lastReach and lastReached unchanged.
		if (notEquals(event.entity.hurtResistantTime, intTable[8])) { return; }
		final Entity entity = mc.getRenderViewEntity();
		final Vec3 eyePos = entity.getPositionEyes(0.0f);
		// Measures to mc.objectMouseOver's hit point rather than the target's position, using eye
		// position at partial tick 0.
		final double distance = mc.objectMouseOver.hitVec.distanceTo(eyePos);
		// The text is the formatted distance followed by stringTable[intTable[9]], the slot at
		// index 6 (3 << 1).
		lastReach = String.valueOf(new StringBuilder(String.valueOf(format.format(distance)))
				.append(stringTable[intTable[9]]));
		lastReached = System.currentTimeMillis();
	}

	public Reach() {
		super(Reach.stringTable[Reach.intTable[0]], Reach.stringTable[Reach.intTable[1]]);
		format = new DecimalFormat(stringTable[intTable[3]]);
		x = intTable[4];
		drag.setxPosition(x);
		y = intTable[4];
		drag.setyPosition(y);
		// Height is one font line and width is the pixel width of stringTable[4] (intTable[5] = 1
		// << 2), so the drag box fits that sample text.
		height = fr.FONT_HEIGHT;
		drag.setHeight(height);
		width = fr.getStringWidth(stringTable[intTable[5]]);
		drag.setWidth(width);
	}

	@EventTarget
	public void onDummy(EventRenderDummy event) {
		// intTable[7] is -1, which as an ARGB colour is opaque white.
		this.fr.drawStringWithShadow(stringTable[intTable[10]], getX(), getY(), intTable[7]);
		drag.draw(event.x, event.y);
	}

	private static void initStringTable() {
		// The table has intTable[11] = 8 slots; it fills indices 1, 2, 3, 4, 6 and 7, plus the
		// slots at intTable[0] and intTable[6].
		stringTable = new String[intTable[11]];
		stringTable[intTable[0]] = decryptAes("", "");
		stringTable[intTable[1]] = decrypt("", "");
		stringTable[intTable[2]] = decrypt("", "");
		stringTable[intTable[3]] = decryptDes("", "");
		stringTable[intTable[5]] = decrypt("", "");
		stringTable[intTable[6]] = decryptXor("", "");
		stringTable[intTable[9]] = decryptXor("", "");
		stringTable[intTable[10]] = decryptAes("", "");
	}

	private static void initIntTable() {
		intTable = new int[12];
		intTable[0] = ((0xD9 ^ 0xC0) << (" ".length() << " ".length()) ^ (0x1C ^ 0x73)) << "   ".length()
				& ((146 + 101 - 168 + 96 ^ (0x34 ^ 0x1D) << (" ".length() << " ".length())) << "   ".length()
						^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = " ".length() << " ".length();
		intTable[3] = "   ".length();
		intTable[4] = (0x25 ^ 0x28 ^ (0x30 ^ 0x35) << (" ".length() << " ".length())) << " ".length();
		intTable[5] = " ".length() << (" ".length() << " ".length());
		intTable[6] = 0x3F ^ 0x7A ^ " ".length() << ("   ".length() << " ".length());
		intTable[7] = -" ".length();
		intTable[8] = (0xD ^ 0x8) << " ".length();
		intTable[9] = "   ".length() << " ".length();
		intTable[10] = 1 ^ 6;
		intTable[11] = " ".length() << "   ".length();
	}

	/**
	 * Returns -1, 0 or 1 in the same way as Long.compare; onRender only tests for -1.
	 */
	private static int compareLongs(long a, long b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	/**
	 * Uses the full digest of the key as the key bytes, with the key and cipher algorithm names
	 * taken from string arguments, and decrypts in mode intTable[2] = 2. Errors print a stack
	 * trace and return null.
	 */
	private static String decrypt(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@EventTarget
	public void onRender(final EventRender event) {
		// With lastReached = 1000 and now = 6001, 6000 < 6001 gives -1 and the fallback is shown;
		// at now = 6000 the result is 0 and the reach text stays.
		if (isNegative(compareLongs(this.lastReached + 5000L, System.currentTimeMillis()))) {
			lastReach = stringTable[intTable[6]];
		}
		// Draws every frame at the mod's current position, whether the text is the reach or the
		// fallback.
		this.fr.drawStringWithShadow(this.lastReach, getX(), getY(), intTable[7]);
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	/**
	 * The whole digest becomes the AES key, so the digest length must be one AES accepts (16, 24
	 * or 32 bytes). Base64-decoded input is decrypted in mode 2, and any failure returns null.
	 */
	private static String decryptAes(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(intTable[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at keyIndex modulo the key
	 * length, so the key repeats across longer input.
	 */
	private static String decryptXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = Reach.intTable[0];
		char[] array;
		for (int length = (array = input.toCharArray()).length, i = Reach.intTable[0]; isLessThan(i,
				length); ++i) {
			final char c = array[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	private static boolean notEquals(int a, int b) {
		return a != b;
	}

	static {
		// intTable must exist before initStringTable runs, since every string slot and the table
		// length are read from it.
		initIntTable();
		initStringTable();
	}
}
