package net.elravan.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

public class FontUtils
{
    private static String[] stringTable = null;
    private static int[] intConstants = null;

    static {
        initIntConstants();
        initStringTable();
    }

    public static ResourceLocation getHdFontLocation(ResourceLocation p_getHdFontLocation_0_) {
        if (isZero(Config.isCustomFonts() ? 1 : 0)) {
            return p_getHdFontLocation_0_;
        } else if (isNull(p_getHdFontLocation_0_)) {
            return p_getHdFontLocation_0_;
        } else if (isZero(Config.isMinecraftThread() ? 1 : 0)) {
            return p_getHdFontLocation_0_;
        } else {
            String s = p_getHdFontLocation_0_.getResourcePath();
            String s1 = stringTable[intConstants[13]];
            String s2 = stringTable[intConstants[14]];

            if (isZero(s.startsWith(s1) ? 1 : 0)) {
                return p_getHdFontLocation_0_;
            } else {
                s = s.substring(s1.length());
                s = String.valueOf((new StringBuilder(String.valueOf(s2))).append(s));
                ResourceLocation resourcelocation = new ResourceLocation(p_getHdFontLocation_0_.getResourceDomain(), s);

                if (isNonZero(Config.hasResource(Config.getResourceManager(), resourcelocation) ? 1 : 0)) {
                    return resourcelocation;
                } else {
                    return p_getHdFontLocation_0_;
                }
            }
        }
    }

    public static Properties readFontProperties(ResourceLocation p_readFontProperties_0_) {
        String s = p_readFontProperties_0_.getResourcePath();
        Properties properties = new PropertiesOrdered();
        String s1 = stringTable[intConstants[0]];

        if (isZero(s.endsWith(s1) ? 1 : 0)) {
            return properties;
        } else {
            String s2 = String.valueOf(String.valueOf((new StringBuilder(String.valueOf(s.substring(intConstants[0], s.length() - s1.length())))).append(stringTable[intConstants[1]])));

            try {
                ResourceLocation resourcelocation = new ResourceLocation(p_readFontProperties_0_.getResourceDomain(), s2);
                InputStream inputstream = Config.getResourceStream(Config.getResourceManager(), resourcelocation);

                if (isNull(inputstream)) {
                    return properties;
                }

                Config.log(String.valueOf(String.valueOf((new StringBuilder(stringTable[intConstants[2]])).append(s2))));
                try {
                    properties.load(inputstream);
                } finally {
                    inputstream.close();
                }
            } catch (FileNotFoundException filenotfoundexception) {
                return properties;
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }

            return properties;
        }
    }

    public static float readFloat(Properties p_readFloat_0_, String p_readFloat_1_, float p_readFloat_2_) {
        String s = p_readFloat_0_.getProperty(p_readFloat_1_);

        if (isNull(s)) {
            return p_readFloat_2_;
        } else {
            float f = Config.parseFloat(s, Float.MIN_VALUE);

            if (isZero(compareFloatsOrder(f, Float.MIN_VALUE))) {
                Config.warn(String.valueOf(String.valueOf((new StringBuilder(stringTable[intConstants[5]])).append(p_readFloat_1_)
                        .append(stringTable[intConstants[6]]).append(s))));
                return p_readFloat_2_;
            } else {
                return f;
            }
        }
    }

    public static boolean readBoolean(Properties p_readBoolean_0_, String p_readBoolean_1_, boolean p_readBoolean_2_) {
        String s = p_readBoolean_0_.getProperty(p_readBoolean_1_);

        if (isNull(s)) {
            return p_readBoolean_2_;
        } else {
            String s1 = s.toLowerCase().trim();

            if (isZero(s1.equals(stringTable[intConstants[7]]) ? 1 : 0)
                    && isZero(s1.equals(stringTable[intConstants[8]]) ? 1 : 0)) {
                if (isZero(s1.equals(stringTable[intConstants[9]]) ? 1 : 0)
                        && isZero(s1.equals(stringTable[intConstants[10]]) ? 1 : 0)) {
                    Config.warn(String.valueOf(String.valueOf((new StringBuilder(stringTable[intConstants[11]])).append(p_readBoolean_1_)
                            .append(stringTable[intConstants[12]]).append(s))));
                    return p_readBoolean_2_;
                } else {
                    return intConstants[0] != 0;
                }
            } else {
                return intConstants[1] != 0;
            }
        }
    }

    public static void readCustomCharWidths(Properties p_readCustomCharWidths_0_, float[] p_readCustomCharWidths_1_) {
        Set set = p_readCustomCharWidths_0_.keySet();

        for (Object o : set) {
            String s = (String) o;
            String s1 = stringTable[intConstants[3]];

            if (isNonZero(s.startsWith(s1) ? 1 : 0)) {
                String s2 = s.substring(s1.length());
                int i = Config.parseInt(s2, intConstants[4]);

                if (isNonNegative(i) && isLessThan(i, p_readCustomCharWidths_1_.length)) {
                    String s3 = p_readCustomCharWidths_0_.getProperty(s);
                    float f = Config.parseFloat(s3, -1.0F);

                    if (isNonNegative(compareFloatsSigned(f, 0.0F))) {
                        p_readCustomCharWidths_1_[i] = f;
                    }
                }
            }
        }
    }

    private static String xorDecode(String p_xorDecode_0_, String p_xorDecode_1_) {
        p_xorDecode_0_ = new String(Base64.getDecoder().decode(p_xorDecode_0_.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] achar = p_xorDecode_1_.toCharArray();
        int i = intConstants[0];

        for (char c : p_xorDecode_0_.toCharArray()) {
            sb.append((char) (c ^ achar[i % achar.length]));
            ++i;
        }

        return String.valueOf(sb);
    }

    private static String decryptAes(String p_decryptAes_0_, String p_decryptAes_1_) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            byte[] abyte = messagedigest.digest(p_decryptAes_1_.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretkeyspec = new SecretKeySpec(abyte, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretkeyspec);
            byte[] abyte1 = cipher.doFinal(Base64.getDecoder().decode(p_decryptAes_0_.getBytes(StandardCharsets.UTF_8)));
            return new String(abyte1, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String p_decryptDes_0_, String p_decryptDes_1_) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            byte[] abyte = messagedigest.digest(p_decryptDes_1_.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(abyte, intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretkeyspec);
            byte[] abyte1 = cipher.doFinal(Base64.getDecoder().decode(p_decryptDes_0_.getBytes(StandardCharsets.UTF_8)));
            return new String(abyte1, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptRaw(String p_decryptRaw_0_, String p_decryptRaw_1_) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            byte[] abyte = messagedigest.digest(p_decryptRaw_1_.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretkeyspec = new SecretKeySpec(abyte, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretkeyspec);
            byte[] abyte1 = cipher.doFinal(Base64.getDecoder().decode(p_decryptRaw_0_.getBytes(StandardCharsets.UTF_8)));
            return new String(abyte1, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        stringTable = new String[intConstants[15]];
        stringTable[intConstants[0]] = xorDecode("", "");
        stringTable[intConstants[1]] = xorDecode("", "");
        stringTable[intConstants[2]] = xorDecode("", "");
        stringTable[intConstants[3]] = decryptAes("", "");
        stringTable[intConstants[5]] = xorDecode("", "");
        stringTable[intConstants[6]] = xorDecode("", "");
        stringTable[intConstants[7]] = decryptDes("", "");
        stringTable[intConstants[8]] = decryptRaw("", "");
        stringTable[intConstants[9]] = decryptAes("", "");
        stringTable[intConstants[10]] = decryptRaw("", "");
        stringTable[intConstants[11]] = decryptAes("", "");
        stringTable[intConstants[12]] = decryptDes("", "");
        stringTable[intConstants[13]] = xorDecode("", "");
        stringTable[intConstants[14]] = xorDecode("", "");
    }

    // Index 2 doubles as the cipher mode (decrypt), index 9 as the DES key length
    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = -1;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
    }

    private static boolean isZero(int p_isZero_0_) {
        return p_isZero_0_ == 0;
    }

    private static boolean isNonZero(int p_isNonZero_0_) {
        return p_isNonZero_0_ != 0;
    }

    private static boolean isNonNegative(int p_isNonNegative_0_) {
        return p_isNonNegative_0_ >= 0;
    }

    private static boolean isNull(Object p_isNull_0_) {
        return p_isNull_0_ == null;
    }

    private static boolean isLessThan(int p_isLessThan_0_, int p_isLessThan_1_) {
        return p_isLessThan_0_ < p_isLessThan_1_;
    }

    private static int compareFloatsOrder(float p_compareFloatsOrder_0_, float p_compareFloatsOrder_1_) {
        return p_compareFloatsOrder_0_ > p_compareFloatsOrder_1_ ? 1 : (p_compareFloatsOrder_0_ == p_compareFloatsOrder_1_ ? 0 : -1);
    }

    private static int compareFloatsSigned(float p_compareFloatsSigned_0_, float p_compareFloatsSigned_1_) {
        return p_compareFloatsSigned_0_ > p_compareFloatsSigned_1_ ? 1 : (p_compareFloatsSigned_0_ == p_compareFloatsSigned_1_ ? 0 : -1);
    }
}
