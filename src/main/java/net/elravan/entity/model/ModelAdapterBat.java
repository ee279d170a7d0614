/*
 * Adapts the bat model for a model-customisation layer: it builds a ModelBat, looks up the bat's
 * part renderers by name through reflection, lists the part names and builds a RenderBat around a
 * given model and shadow size. Every name it uses comes from a static string table filled once
 * when the class loads. The static block fills an integer table first, because the string table's
 * size and indices come from it. Each table entry is Base64-decoded and then either run through a
 * JCE cipher, with a key taken from a message digest of the key text, or XORed with a repeating
 * key.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBat;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBat;
import net.minecraft.entity.passive.EntityBat;
import net.elravan.reflect.Reflector;

public class ModelAdapterBat extends ModelAdapter
{
	public ModelAdapterBat()
	{
		// Passes the bat entity class, the first string-table entry and the float 0.25F to the
		// base adapter.
		super(EntityBat.class, stringTable[intConstants[0]], 0.25F);
	}

	@Override
	public ModelBase makeModel()
	{
		return new ModelBat();
	}

	@Override
	public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
	{
		// Any model that is not a ModelBat yields null, so callers must check the result before
		// using it.
		if ((isZero((model instanceof ModelBat) ? 1 : 0)))
		{
			return null;
		}
		else
		{
			final ModelBat modelBat = (ModelBat) model;

			// Each branch compares the part name with one string-table entry (indices 1 to 6) and
			// reads the matching element of the bat's renderer fields through Reflector, at
			// positions intConstants[0] to intConstants[5]. The comparison is case-sensitive, and
			// a null modelPart throws NullPointerException here.
			if ((isNonZero(modelPart.equals(stringTable[intConstants[1]]) ? 1 : 0)))
			{
				return (ModelRenderer) Reflector.getFieldValue(modelBat, Reflector.ModelBat_ModelRenderers,
						intConstants[0]);
			}
			else if ((isNonZero(modelPart.equals(stringTable[intConstants[2]]) ? 1 : 0)))
			{
				return (ModelRenderer) Reflector.getFieldValue(modelBat, Reflector.ModelBat_ModelRenderers,
						intConstants[1]);
			}
			else if ((isNonZero(modelPart.equals(stringTable[intConstants[3]]) ? 1 : 0)))
			{
				return (ModelRenderer) Reflector.getFieldValue(modelBat, Reflector.ModelBat_ModelRenderers,
						intConstants[2]);
			}
			else if ((isNonZero(modelPart.equals(stringTable[intConstants[4]]) ? 1 : 0)))
			{
				return (ModelRenderer) Reflector.getFieldValue(modelBat, Reflector.ModelBat_ModelRenderers,
						intConstants[3]);
			}
			else if ((isNonZero(modelPart.equals(stringTable[intConstants[5]]) ? 1 : 0)))
			{
				return (ModelRenderer) Reflector.getFieldValue(modelBat, Reflector.ModelBat_ModelRenderers,
						intConstants[4]);
			}
			else
			{
				// This is the last name accepted; any unmatched part name falls through to null.
				return (isNonZero(modelPart.equals(stringTable[intConstants[6]]) ? 1 : 0)) ? (ModelRenderer) Reflector
						.getFieldValue(modelBat, Reflector.ModelBat_ModelRenderers, intConstants[5]) : null;
			}
		}
	}

	@Override
	public String[] getModelRendererNames()
	{
		// Fills six slots from string-table entries 7 to 12, a range separate from the entries
		// getModelRenderer compares against. A new array is built on every call, so changes a
		// caller makes to it do not reach the table.
		final String[] names = new String[intConstants[6]];
		names[intConstants[0]] = stringTable[intConstants[7]];
		names[intConstants[1]] = stringTable[intConstants[8]];
		names[intConstants[2]] = stringTable[intConstants[9]];
		names[intConstants[3]] = stringTable[intConstants[10]];
		names[intConstants[4]] = stringTable[intConstants[11]];
		names[intConstants[5]] = stringTable[intConstants[12]];
		return names;
	}

	@Override
	public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
	{
		// Creates a fresh RenderBat from the client's render manager and overwrites its main model
		// and shadow size, so it draws the supplied model rather than its own.
		final RenderBat renderBat = new RenderBat(Minecraft.getMinecraft().getRenderManager());
		renderBat.mainModel = model;
		renderBat.shadowSize = shadowSize;
		return renderBat;
	}

	private static void initIntConstants()
	{
		// Fourteen slots: index 13 sizes the string table, and the value 8 also sets the DES key
		// length.
		intConstants = new int[14];
		intConstants[0] = (0 ^ ((122 ^ 159 ^ (96 ^ 101) << (" ".length())) >>> (((62 ^ 105 ^ (229 ^ 200) << (" ".length())) << "   ".length())| (102 ^ 69 ^ (202 ^ 217) << "   ".length())
				^ ((47 ^ 57 ^ (26 ^ 45) << "  ".length())
						>>> (((67 ^ 86 ^ (215 ^ 251) << " ".length()) >>> ((47 ^ 45 ^ (120 ^ 106) << "   ".length())
								& (29 ^ 25 ^ (104 ^ 126) << " ".length()))) - ((182 ^ 176) << (" ".length()))
										| (36 ^ 95 ^ (240 ^ 215) << " ".length()))))));
		intConstants[1] = (1 ^ 0);
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		intConstants[9] = 9;
		intConstants[10] = 10;
		intConstants[11] = 11;
		intConstants[12] = 12;
		intConstants[13] = 13;
	}

	private static void initStringTable()
	{
		// Thirteen entries, indices 0 to 12, all filled below; this only works once
		// initIntConstants has run.
		stringTable = new String[intConstants[13]];
		stringTable[intConstants[0]] = decryptBase64Des("", "");
		stringTable[intConstants[1]] = decryptBase64Des("", "");
		stringTable[intConstants[2]] = decryptBase64Des("", "");
		stringTable[intConstants[3]] = decryptBase64Aes("", "");
		stringTable[intConstants[4]] = xorDecodeString("", "");
		stringTable[intConstants[5]] = decryptBase64Cipher("", "");
		stringTable[intConstants[6]] = decryptBase64Aes("", "");
		stringTable[intConstants[7]] = decryptBase64Cipher("", "");
		stringTable[intConstants[8]] = decryptBase64Des("", "");
		stringTable[intConstants[9]] = decryptBase64Aes("", "");
		stringTable[intConstants[10]] = xorDecodeString("", "");
		stringTable[intConstants[11]] = decryptBase64Aes("", "");
		stringTable[intConstants[12]] = decryptBase64Cipher("", "");
	}

	/**
	 * The digest of the key text becomes the secret key, the input is Base64-decoded, and doFinal
	 * decrypts it into UTF-8 text. Any failure prints the stack trace and returns null, leaving a
	 * null table entry.
	 */
	private static String decryptBase64Cipher(String encrypted, String key)
	{
		try
		{
			final MessageDigest messageDigest = MessageDigest.getInstance("");
			final byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

			// Initialize the cipher for decryption
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			// Decrypt the Base64 encoded encrypted
			final byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBase64Aes(String encrypted, String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			// The key length equals the digest's output length, and AES accepts only 16, 24 or 32
			// bytes; any other length makes init throw into the catch.
			final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");

			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			final byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedBytes = cipher.doFinal(decodedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecodeString(String encrypted, String key)
	{
		// Unlike the cipher helpers this one has no catch, so malformed Base64 throws
		// IllegalArgumentException out of class initialisation.
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();

		int keyIndex = intConstants[0];

		for (char ch : encrypted.toCharArray())
		{
			// The key repeats: with a three-character key, characters 0 to 4 use key positions
			// start, start+1, start+2, start, start+1, each taken modulo 3, where start is
			// intConstants[0].
			ch ^= keyChars[keyIndex % keyChars.length];
			result.append(ch);
			keyIndex++;
		}

		return String.valueOf(result);
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static String decryptBase64Des(String encrypted, String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			// DES needs an 8-byte key, so Arrays.copyOf cuts a longer digest to its first 8 bytes,
			// or pads a shorter one with zeros.
			final byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[8]);
			final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			final byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedBytes = cipher.doFinal(decodedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	static
	{
		// The order is required: initStringTable reads intConstants for its size and indices, and
		// xorDecodeString reads intConstants[0].
		initIntConstants();
		initStringTable();
	}

	/**
	 * These fields are declared after the static block, but they have no initializers, so the
	 * values assigned in the block stay in place.
	 */
	private static int[] intConstants;
	private static String[] stringTable;
}
