package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSign;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySignRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntitySign;
import net.elravan.reflect.Reflector;

public class ModelAdapterSign extends ModelAdapter {

    private static int[] m;
    private static String[] s;
    static {
        initIndexConstants();
        initStrings();
    }

    public ModelAdapterSign() {
        super(TileEntitySign.class, s[m[0]], 0.0f);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSign();
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase modelBase, final String modelPart) {
        if (isZero(modelBase instanceof ModelSign ? 1 : 0)) {
            return null;
        }
        final ModelSign modelSign = (ModelSign) modelBase;
        ModelRenderer modelRenderer = null;
        if (isNonZero(modelPart.equals(s[m[1]]) ? 1 : 0)) {
            modelRenderer = modelSign.signBoard;
        } else if (isNonZero(modelPart.equals(s[m[2]]) ? 1 : 0)) {
            modelRenderer = modelSign.signStick;
        }
        return modelRenderer;
    }

    @Override
    public String[] getModelRendererNames() {
        final String[] names = new String[m[2]];
        names[m[0]] = s[m[3]];
        names[m[1]] = s[m[4]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase modelBase, final float n) {
        final TileEntityRendererDispatcher instance = TileEntityRendererDispatcher.instance;
        TileEntitySpecialRenderer tileEntitySpecialRenderer = instance
                .getSpecialRendererByClass(TileEntitySign.class);
        if (isZero(tileEntitySpecialRenderer instanceof TileEntitySignRenderer ? 1 : 0)) {
            return null;
        }
        if (isNull(tileEntitySpecialRenderer.getEntityClass())) {
            tileEntitySpecialRenderer = new TileEntitySignRenderer();
            tileEntitySpecialRenderer.setRendererDispatcher(instance);
        }
        if (isZero(Reflector.TileEntitySignRenderer_model.exists() ? 1 : 0)) {
            Config.warn(s[m[5]]);
            return null;
        }
        Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntitySignRenderer_model, modelBase);
        return tileEntitySpecialRenderer;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Index constants 0..8, written as obfuscated expressions
    private static void initIndexConstants() {
        m = new int[8];
        m[0] = ((0x6F ^ 0xE) << " ".length() ^ 8 + 3 - -103 + 19)
                & (0xE0 ^ 0x97 ^ "   ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        m[1] = " ".length();
        m[2] = " ".length() << " ".length();
        m[3] = "   ".length();
        m[4] = " ".length() << (" ".length() << " ".length());
        m[5] = ((0xC7 ^ 0xA8) ^ (0x92 ^ 0xA7) << " ".length());
        m[6] = "   ".length() << " ".length();
        m[7] = " ".length() << "   ".length();
    }

    private static void initStrings() {
        s = new String[m[6]];
        s[m[0]] = xorDecode("", "");
        s[m[1]] = decryptAes("", "");
        s[m[2]] = decryptAes("", "");
        s[m[3]] = decryptBase64("", "");
        s[m[4]] = decryptDes("", "");
        s[m[5]] = decryptBase64("", "");
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = m[0];
        for (final char c : s3.toCharArray()) {
            sb.append((char) (c ^ charArray[n++ % charArray.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptAes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher instance = Cipher.getInstance("AES");
            instance.init(m[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBase64(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(m[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(s2.getBytes(StandardCharsets.UTF_8)),
                    m[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(m[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
