/*
 * Wraps a texture object together with the texture unit it binds to and the path it came from,
 * exposing them through ICustomTexture. The GL id is read from the wrapped object on each call
 * rather than stored, so getTextureId, toString and deleteTexture all need texture to be non-null.
 * The target is always the 2D target held in constants[1]. The labels used by toString are decoded
 * once, in the static initializer, after the constants are set.
 */
package net.elravan.shaders;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureUtil;

public class CustomTexture implements ICustomTexture
{
    public int textureUnit;
    public String path;
    public ITextureObject texture;
    private static String[] strings;
    private static int[] constants;
    
    static {
        initConstants();
        initStrings();
    }
    
    @Override
    public String toString() {
        // Joins label 0, the unit, label 1, the path, label 2 and the current GL id, in that
        // order.
        return String.valueOf(new StringBuilder(CustomTexture.strings[CustomTexture.constants[2]]).append(this.textureUnit).append(CustomTexture.strings[CustomTexture.constants[3]]).append(this.path).append(CustomTexture.strings[CustomTexture.constants[4]]).append(this.getTextureId()));
    }
    
    @Override
    public int getTextureId() {
        return this.texture.getGlTextureId();
    }
    
    @Override
    public int getTextureUnit() {
        return this.textureUnit;
    }
    
    @Override
    public int getTarget() {
        return CustomTexture.constants[1];
    }
    
    public CustomTexture(final int textureUnit, final String path, final ITextureObject texture) {
        this.textureUnit = CustomTexture.constants[0];
        this.path = null;
        this.texture = null;
        this.textureUnit = textureUnit;
        this.path = path;
        this.texture = texture;
    }
    
    private static void initStrings() {
        // Length constants[5], which is 3; the slots are reached through constants[2] to
        // constants[4], which hold 0, 1 and 2.
        CustomTexture.strings = new String[CustomTexture.constants[5]];
        CustomTexture.strings[CustomTexture.constants[2]] = decryptXor("", "");
        CustomTexture.strings[CustomTexture.constants[3]] = decryptXor("", "");
        CustomTexture.strings[CustomTexture.constants[4]] = decryptXor("", "");
    }
    
    /**
     * Base64-decodes data to UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length, so the key repeats; with a 3-char key the fourth char uses
     * key[0]. Empty data gives an empty string without reading the key, while an empty key with
     * non-empty data fails on the modulo by zero.
     */
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CustomTexture.constants[2];
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;
        int index = CustomTexture.constants[2];
        while (isLess(index, length)) {
            final char c = dataChars[index];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-" ".length() == "   ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }
    
    private static boolean isLess(final int a, final int b) {
        return a < b;
    }
    
    @Override
    public void deleteTexture() {
        // Frees the GL texture by its current id; the wrapped object stays referenced by this
        // instance.
        TextureUtil.deleteTexture(this.texture.getGlTextureId());
    }
    
    public String getPath() {
        return this.path;
    }
    
    public ITextureObject getTexture() {
        return this.texture;
    }
    
    private static void initConstants() {
        CustomTexture.constants = new int[6];
        // The unit value set first in the constructor, before the argument replaces it.
        CustomTexture.constants[0] = -1;
        // GL_TEXTURE_2D
        CustomTexture.constants[1] = 3553;
        // Slots 2 to 4 serve both as the loop start and as the three label indices.
        CustomTexture.constants[2] = 0;
        CustomTexture.constants[3] = 1;
        CustomTexture.constants[4] = 2;
        CustomTexture.constants[5] = 3;
    }
}
