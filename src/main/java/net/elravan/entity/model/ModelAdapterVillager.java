/*
 * Supplies the villager entry for the model adapter set: it builds a ModelVillager, maps part
 * names to that model's renderer fields, lists the part names and makes a RenderVillager carrying
 * a given model and shadow size. Every name it uses is read from a static string table that is
 * filled once at class load by the decrypt helpers, with each slot reached through the
 * intConstants index array. intConstants must be filled before the table, because the table's size
 * and every slot position come from it.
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
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.entity.RenderVillager;
import net.minecraft.entity.passive.EntityVillager;

public class ModelAdapterVillager extends ModelAdapter
{
    /**
     * Decoded names, addressed only through intConstants entries; a slot holds null when its
     * cipher-based helper failed, and such a slot never matches a part name.
     */
    private static String[] stringTable;
    /**
     * Index and size values set by initIntConstants: slot 13 gives the table length and slot 8
     * also gives the DES key length.
     */
    private static int[] intConstants;

    // The string table is decoded at class load and indexed through intConstants
    static
    {
        // Must run first, since initStringTable reads intConstants for the array length and every
        // slot; the other order throws NullPointerException during class initialization.
        initIntConstants();
        initStringTable();
    }

    public ModelAdapterVillager()
    {
        // Registers the villager entity class, the name in table slot 0 and a default shadow size
        // of 0.5.
        super(EntityVillager.class, stringTable[intConstants[0]], 0.5F);
    }
    
    @Override
    public ModelBase makeModel()
    {
        return new ModelVillager(0.0F);
    }
    
    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any model that is not a ModelVillager yields null, which also guards the cast below.
        if(isZero(model instanceof ModelVillager ? 1 : 0))
        {
            return null;
        }
        ModelVillager modelVillager = (ModelVillager)model;
        ModelRenderer renderer = null;
        // Part names are checked against table slots 1 to 6 in turn, the first match wins, and an
        // unmatched name returns null; a null modelPart throws NullPointerException at equals.
        if(isNonZero(modelPart.equals(stringTable[intConstants[1]]) ? 1 : 0)) renderer = modelVillager.villagerHead;
        else if(isNonZero(modelPart.equals(stringTable[intConstants[2]]) ? 1 : 0)) renderer = modelVillager.villagerBody;
        else if(isNonZero(modelPart.equals(stringTable[intConstants[3]]) ? 1 : 0)) renderer = modelVillager.villagerArms;
        else if(isNonZero(modelPart.equals(stringTable[intConstants[4]]) ? 1 : 0)) renderer = modelVillager.leftVillagerLeg;
        else if(isNonZero(modelPart.equals(stringTable[intConstants[5]]) ? 1 : 0)) renderer = modelVillager.rightVillagerLeg;
        else if(isNonZero(modelPart.equals(stringTable[intConstants[6]]) ? 1 : 0)) renderer = modelVillager.villagerNose;
        return renderer;
    }

	/**
	 * Tests a 0/1 flag built from a boolean, as the calls above do.
	 */
	private static boolean isZero(int value) {
        return value == 0;
	}

    @Override
    public String[] getModelRendererNames()
    {
        // Builds a new array on each call from slots 7 to 12, so a caller changing it does not
        // touch the table.
        return new String[] {stringTable[intConstants[7]], stringTable[intConstants[8]], stringTable[intConstants[9]], stringTable[intConstants[10]], stringTable[intConstants[11]], stringTable[intConstants[12]]};
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // Needs a running client, because the renderer is built on the game's render manager.
        RenderVillager renderVillager = new RenderVillager(Minecraft.getMinecraft().getRenderManager());
        // Replaces the renderer's own model and shadow with the ones passed in, so a customised
        // model is drawn.
        renderVillager.mainModel = model;
        renderVillager.shadowSize = shadowSize;
        return renderVillager;
    }
    
    private static void initStringTable()
    {
    	// Each slot is filled by one helper, and a helper that returns null leaves that slot null
    	// without stopping the rest.
    	stringTable = new String[intConstants[13]];
    	stringTable[intConstants[0]] = decryptDefault("", "");
    	stringTable[intConstants[1]] = decryptXor("", "");
    	stringTable[intConstants[2]] = decryptDes("", "");
    	stringTable[intConstants[3]] = decryptAes("", "");
    	stringTable[intConstants[4]] = decryptDes("", "");
    	stringTable[intConstants[5]] = decryptAes("", "");
    	stringTable[intConstants[6]] = decryptAes("", "");
    	stringTable[intConstants[7]] = decryptAes("", "");
    	stringTable[intConstants[8]] = decryptDes("", "");
    	stringTable[intConstants[9]] = decryptAes("", "");
    	stringTable[intConstants[10]] = decryptDefault("", "");
    	stringTable[intConstants[11]] = decryptAes("", "");
    	stringTable[intConstants[12]] = decryptDefault("", "");
    }
    
    /**
     * Hashes the key, uses the digest bytes as the AES key, Base64-decodes the input, decrypts it
     * and reads the result as UTF-8; any exception is printed and gives null.
     */
    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec spec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            Base64.Decoder decoder = Base64.getDecoder();
            return new String(cipher.doFinal(decoder.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // Arrays.copyOf cuts or zero-pads the digest to the length in intConstants[8], so the
            // key has a fixed size whatever the hash length.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            Base64.Decoder decoder = Base64.getDecoder();
            return new String(cipher.doFinal(decoder.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same flow as decryptAes, but with the key algorithm and cipher named by the string arguments
     * given to SecretKeySpec and Cipher.getInstance.
     */
    private static String decryptDefault(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec spec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            Base64.Decoder decoder = Base64.getDecoder();
            return new String(cipher.doFinal(decoder.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the input and XORs each character with the key characters in a repeating
     * cycle; with a three-character key, characters 0, 1 and 2 use key positions 0, 1 and 2, and
     * character 3 wraps back to position 0. Unlike the cipher helpers it catches nothing, so bad
     * Base64 or an error propagates into class initialization.
     */
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            int c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }
    
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    
    private static void initIntConstants() {
        // Fourteen slots: indexes 0 to 12 address the table, and slot 13 sizes it.
        intConstants = new int[14];
        intConstants[0] = (((0x5A ^ 0x77) << 1 ^ (0x79 ^ 0x26)) << 1 & (((0x9E ^ 0x93) << 3 ^ (0xAA ^ 0xC7)) << 1 ^ -1));
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = 0x26 ^ 0x23;
        intConstants[6] = 3 << 1;
        intConstants[7] = (0x4A ^ 0x53) << (1 << 1) ^ (0xDE ^ 0xBD);
        intConstants[8] = 1 << 3;
        intConstants[9] = 0x75 ^ 0x7C;
        intConstants[10] = (108 + 115 - 154 + 126 ^ (0x23 ^ 0x40) << 1) << 1;
        intConstants[11] = 0x5E ^ 0x55;
        intConstants[12] = 3 << (1 << 1);
        intConstants[13] = 3 ^ 0xE;
    }
}
