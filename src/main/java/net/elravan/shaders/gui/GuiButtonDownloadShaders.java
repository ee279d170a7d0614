/*
 * Defines a 22 by 20 pixel GUI button whose label and icon texture path are decoded once, in the
 * static initializer, into static tables. intConstants is filled before stringConstants because
 * the string decoders read intConstants for array sizes, start indexes and key length. drawButton
 * paints the stock button first and then overlays a 16 by 16 icon taken from the decoded texture.
 */
package net.elravan.shaders.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class GuiButtonDownloadShaders extends GuiButton {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Override
    public void drawButton(Minecraft minecraft, int xMouse, int yMouse) {
        // Draws only while visible; isNonZero just tests the 1 or 0 that the ternary produces.
        if (isNonZero(this.visible ? 1 : 0)) {
            super.drawButton(minecraft, xMouse, yMouse);
            ResourceLocation texture =
                    new ResourceLocation(stringConstants[intConstants[3]]);
            minecraft.getTextureManager().bindTexture(texture);
            // Resets the tint to opaque white so the icon keeps its own colours, whatever colour
            // the base drawing left set.
            GlStateManager.color(1f, 1f, 1f, 1f);
            // The offsets evaluate to 3 and 2, and the size to 16 by 16 from texture origin 0,0.
            // On a 22 by 20 button the icon is therefore centred: (22-16)/2 = 3 across and
            // (20-16)/2 = 2 down.
            drawTexturedModalRect(
                    this.xPosition + intConstants[4],
                    this.yPosition + intConstants[5],
                    intConstants[2], intConstants[2],
                    intConstants[6], intConstants[6]);
        }
    }

    static {
        // Order matters: initStrings sizes and indexes stringConstants through intConstants, so
        // the ints must exist first.
        initInts();
        initStrings();
    }

    public GuiButtonDownloadShaders(int buttonId, int xPosition, int yPosition) {
        // Width and height are intConstants[0] and [1], which evaluate to 22 and 20; the label is
        // stringConstants[0].
        super(buttonId, xPosition, yPosition,
                intConstants[0],
                intConstants[1],
                stringConstants[intConstants[2]]);
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // intConstants[2] is 0, so the first character pairs with the first key character, and the
        // modulo wraps the key for longer input.
        int keyIndex = intConstants[2];

        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(sb);
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[3]] = desDecrypt("", "");
    }

    // Decrypts Base64 DES data with a key derived from the digest of the given key string
    private static String desDecrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        } catch (Exception e) {
            // Any failure in digest lookup, key setup, Base64 decoding or decryption is printed
            // and yields null instead of propagating to the caller.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0x0;
    }

    private static void initInts() {
        intConstants = new int[8];
        intConstants[0] = (0x18 ^ 0x13) << " ".length();
        intConstants[1] = (0x4f ^ 2 ^ (0xcf ^ 0xc6) << "   ".length()) << (" ".length() << " ".length());
        // 0x1B ^ 0x10 is 0x0B, and masking it with ~0x0F clears every set bit, giving 0. Likewise,
        // entry 6 below is 1 << (1 << 2) = 16.
        intConstants[2] = (0x1B ^ 0x10) & ~(0x8E ^ 0x81);
        intConstants[3] = " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << " ".length();
        intConstants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[7] = " ".length() << "   ".length();
    }
}
