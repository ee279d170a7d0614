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
import net.minecraft.client.settings.GameSettings;
import net.elravan.Lang;

public class TooltipProviderOptions implements TooltipProvider {
    private static String[] lookupKeys;
    private static int[] constants;

    @Override
    public String[] getTooltipLines(final GuiButton p_getTooltipLines_1_, final int p_getTooltipLines_2_) {
        if (isZero(p_getTooltipLines_1_ instanceof IOptionControl ? 1 : 0)) {
            return null;
        }
        final IOptionControl ioptioncontrol = (IOptionControl) p_getTooltipLines_1_;
        final GameSettings.Options option = ioptioncontrol.getOption();
        final String s = option.getEnumString();
        final String[] strings = getTooltipLines(s);
        return strings;
    }

    private static boolean isZero(final int p_isZero_0_) {
        return p_isZero_0_ == 0;
    }

    @Override
    public boolean isRenderBorder() {
        return false;
    }

    // Collects the numbered tooltip lines for the given key until one is missing
    public static String[] getTooltipLines(final String p_getTooltipLines_0_) {
        final List<String> list = new ArrayList<String>();

        int i = TooltipProviderOptions.constants[7];
        "".length();
        if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
            return null;
        }

        while (!isAtLeast(i, TooltipProviderOptions.constants[6])) {
            final String s = p_getTooltipLines_0_ + TooltipProviderOptions.lookupKeys[TooltipProviderOptions.constants[7]] + (i + TooltipProviderOptions.constants[8]);
            final String s2 = Lang.get(s, null);

            if (!isNull(s2)) {
                list.add(s2);
                "".length();
                ++i;
            } else {
                "".length();
                if (null != null) {
                    return null;
                }
                break;
            }
        }

        if (isNotPositive(list.size())) {
            return null;
        }
        final String[] astring = list.toArray(new String[list.size()]);
        return astring;
    }

    @Override
    public Rectangle getTooltipBounds(final GuiScreen p_getTooltipBounds_1_, final int p_getTooltipBounds_2_, final int p_getTooltipBounds_3_) {
        final int i = p_getTooltipBounds_1_.width / TooltipProviderOptions.constants[0] - TooltipProviderOptions.constants[1];
        int j = p_getTooltipBounds_1_.height / TooltipProviderOptions.constants[2] - TooltipProviderOptions.constants[3];
        if (isAtMost(p_getTooltipBounds_3_, j + TooltipProviderOptions.constants[4])) {
            j += 105;
        }
        final int k = i + TooltipProviderOptions.constants[1] + TooltipProviderOptions.constants[1];
        final int l = j + TooltipProviderOptions.constants[5] + TooltipProviderOptions.constants[6];
        return new Rectangle(i, j, k - i, l - j);
    }

    private static boolean isAtMost(final int p_isAtMost_0_, final int p_isAtMost_1_) {
        return p_isAtMost_0_ <= p_isAtMost_1_;
    }

    private static boolean isNull(final Object p_isNull_0_) {
        return p_isNull_0_ == null;
    }

    private static boolean isAtLeast(final int p_isAtLeast_0_, final int p_isAtLeast_1_) {
        return p_isAtLeast_0_ >= p_isAtLeast_1_;
    }

    private static boolean isNotPositive(final int p_isNotPositive_0_) {
        return p_isNotPositive_0_ <= 0;
    }

    private static String decryptBlowfish(final String p_decryptBlowfish_0_, final String p_decryptBlowfish_1_) {
        try {
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(p_decryptBlowfish_1_.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(TooltipProviderOptions.constants[0], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptBlowfish_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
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
