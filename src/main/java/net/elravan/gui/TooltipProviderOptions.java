/*
 * Supplies tooltips for option buttons on a GUI screen. Each button's option key is looked up in
 * the language table as a run of numbered entries. The box is placed in a fixed spot that moves
 * lower when the pointer is high on the screen. The static block must build the integer table
 * before the string table, because the string table's size, its index and the cipher mode all come
 * from the integer table.
 */
package net.elravan.gui;

import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.elravan.Lang;

public class TooltipProviderOptions implements TooltipProvider {
    /**
     * Holds one string, decrypted at class load, that goes between the option key and the line
     * number in each language lookup key.
     */
    private static String[] lookupKeys;
    /**
     * Nine integers computed at class load and used for array sizes, indices, the loop limit and
     * the layout arithmetic.
     */
    private static int[] constants;

    @Override
    public String[] getTooltipLines(final GuiButton button, final int width) {
        // Buttons that are not option controls get no tooltip, so the cast below is only reached
        // for ones that are.
        if (isZero(button instanceof IOptionControl ? 1 : 0)) {
            return null;
        }
        return getTooltipLines(((IOptionControl) button).getOption().getEnumString());
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Override
    public boolean isRenderBorder() {
        return false;
    }

    // Collects the numbered tooltip lines for the given key until one is missing
    public static String[] getTooltipLines(final String key) {
        final List<String> lines = new ArrayList<String>();

        // i starts at constants[7], which evaluates to 0, and the loop runs while i is below
        // constants[6], which is 10, so at most ten lines are read.
        int i = TooltipProviderOptions.constants[7];
        "".length();
        if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
            return null;
        }

        while (!isAtLeast(i, TooltipProviderOptions.constants[6])) {
            // Line numbers start at 1, because i + constants[8] adds 1. For key K the first lookup
            // uses suffix 1 and the tenth uses 10.
            final String line = Lang.get(key + TooltipProviderOptions.lookupKeys[TooltipProviderOptions.constants[7]] + (i + TooltipProviderOptions.constants[8]), null);

            if (!isNull(line)) {
                lines.add(line);
                "".length();
                ++i;
            } else {
                "".length();
                if (null != null) {
                    return null;
                }
                // The first missing number ends the run, so any numbered line after a gap is never
                // shown.
                break;
            }
        }

        // An option with no first line yields null rather than an empty array.
        if (isNotPositive(lines.size())) {
            return null;
        }
        return lines.toArray(new String[lines.size()]);
    }

    @Override
    public Rectangle getTooltipBounds(final GuiScreen guiScreen, final int x, final int y) {
        // With constants 2, 150, 6 and 7, a 427 by 240 screen gives x 63 and y 33. The box is
        // always 300 wide and 94 tall.
        final int left = guiScreen.width / TooltipProviderOptions.constants[0] - TooltipProviderOptions.constants[1];
        int top = guiScreen.height / TooltipProviderOptions.constants[2] - TooltipProviderOptions.constants[3];
        // If the pointer's y is at most top plus 98 (131 in that example), the box moves 105 down,
        // to y 138 there.
        if (isAtMost(y, top + TooltipProviderOptions.constants[4])) {
            top += 105;
        }
        final int right = left + TooltipProviderOptions.constants[1] + TooltipProviderOptions.constants[1];
        final int bottom = top + TooltipProviderOptions.constants[5] + TooltipProviderOptions.constants[6];
        return new Rectangle(left, top, right - left, bottom - top);
    }

    private static boolean isAtMost(final int a, final int b) {
        return a <= b;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isAtLeast(final int a, final int b) {
        return a >= b;
    }

    private static boolean isNotPositive(final int value) {
        return value <= 0;
    }

    private static String decryptBlowfish(final String encrypted, final String key) {
        try {
            // The cipher key is the MD5 digest of the key string, and the Base64 input is
            // decrypted in mode constants[0], which is 2, Cipher.DECRYPT_MODE. Any failure prints
            // the trace and returns null.
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(TooltipProviderOptions.constants[0], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initLookupKeys();
    }

    private static void initConstants() {
        (constants = new int[0x79 ^ 0x70])[0] = " ".length() << " ".length();
        TooltipProviderOptions.constants[1] = (0xF2 ^ 0xB9) << " ".length();
        TooltipProviderOptions.constants[2] = "   ".length() << " ".length();
        TooltipProviderOptions.constants[3] = (0x1e ^ 0x15) << "   ".length() ^ (0xd ^ 0x52);
        TooltipProviderOptions.constants[4] = (0x36 ^ 7) << " ".length();
        TooltipProviderOptions.constants[5] = ((0xdc ^ 0x8d) << " ".length() ^ 177 + 57 - 135 + 84) << (" ".length() << " ".length());
        TooltipProviderOptions.constants[6] = (0x9c ^ 0xa5 ^ (0x3e ^ 0x31) << (" ".length() << " ".length())) << " ".length();
        TooltipProviderOptions.constants[7] = (" ".length() << "   ".length() ^ 0x44 ^ "   ".length() << "   ".length()) & "   ".length();
        TooltipProviderOptions.constants[8] = " ".length();
    }

    private static void initLookupKeys() {
        TooltipProviderOptions.lookupKeys = new String[TooltipProviderOptions.constants[8]];
        TooltipProviderOptions.lookupKeys[TooltipProviderOptions.constants[7]] = decryptBlowfish("0LJzKHr9hY1WRSgUDNBuzg==", "grvMH");
    }
}
