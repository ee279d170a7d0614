/*
 * Adapts the skeleton model for custom entity-model loading on top of the biped adapter. The
 * constructor passes the skeleton entity class, a name from a one-slot strings table and a shadow
 * size of 0.7 to the base constructor. makeModel builds a fresh skeleton model, and
 * makeEntityRender wraps a given model in a new skeleton renderer; part lookup and part names are
 * not overridden here. The static initializer fills constants before strings, because the string
 * table's size and index are read from constants.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelSkeleton;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderSkeleton;
import net.minecraft.entity.monster.EntitySkeleton;

public class ModelAdapterSkeleton extends ModelAdapterBiped
{
    private static int[] constants;
    private static String[] strings;
    
    public ModelAdapterSkeleton() {
        super(EntitySkeleton.class, ModelAdapterSkeleton.strings[ModelAdapterSkeleton.constants[0]], 0.7f);
    }
    
    @Override
    public ModelBase makeModel() {
        return new ModelSkeleton();
    }
    
    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        final RenderSkeleton renderSkeleton = new RenderSkeleton(Minecraft.getMinecraft().getRenderManager());
        // The model is cast to ModelBiped and set as the renderer's biped model as well as its
        // main model, so a model that is not a ModelBiped throws ClassCastException.
        Render.setModelBipedMain(renderSkeleton, (ModelBiped)model);
        renderSkeleton.mainModel = model;
        renderSkeleton.shadowSize = shadowSize;
        return renderSkeleton;
    }
    
    // Fills the table of integer constants used as indices and sizes.
    private static void initConstants() {
        (ModelAdapterSkeleton.constants = new int[2])[0] = ((0x68 ^ 0x33) << " ".length() ^ 60 + 28 - 70 + 111) & ((0x12 ^ 0xd) << (" ".length() << " ".length()) ^ (0x2e ^ 0x65) ^ -" ".length());
        // Entry 1 is 1, the length of the strings table.
        ModelAdapterSkeleton.constants[1] = " ".length();
    }
    
    // Decodes the string table.
    private static void initStrings() {
        (ModelAdapterSkeleton.strings = new String[ModelAdapterSkeleton.constants[1]])[ModelAdapterSkeleton.constants[0]] = decodeXor("", "");
    }
    
    // Decodes Base64 data and XORs it with the repeated key characters.
    private static String decodeXor(final String encrypted, final String key) {
        // Decodes Base64, reads the bytes as UTF-8, then XORs each char with the key chars
        // repeated in turn.
        final String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterSkeleton.constants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = ModelAdapterSkeleton.constants[0];
        while (i < length) {
            final char c = chars[i];
            // keyIndex and i advance together, so text char k pairs with key char k modulo the key
            // length.
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((0x11 ^ 0x20) << " ".length() & ~((0x39 ^ 8) << " ".length())) != 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
    
    static {
        initConstants();
        initStrings();
    }
}
