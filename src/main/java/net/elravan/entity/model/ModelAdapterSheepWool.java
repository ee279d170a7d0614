/*
 * Builds a custom sheep wool model and hooks it into the sheep renderer, so the wool layer is
 * drawn with that model. The constructor registers against EntitySheep with a name from the string
 * table and a 0.7 shadow size. makeModel supplies a fresh ModelSheep1, and makeEntityRender takes
 * that model and returns a RenderSheep whose wool layer points at it. The static block fills the
 * index table before the string table, because the string table's size and slots are read from the
 * index table.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelSheep1;
import net.minecraft.client.model.ModelSheep2;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSheep;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.layers.LayerSheepWool;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.src.Config;

public class ModelAdapterSheepWool extends ModelAdapterQuadruped {

    /**
     * Index table read by every lookup in this class; it must be filled before stringConstants,
     * whose length and slots come from it.
     */
    private static int[] intConstants;
    /**
     * Strings reached through intConstants: the model name passed by the constructor and the
     * prefix of the wrong-renderer warning.
     */
    private static String[] stringConstants;
    static {
        initIndexConstants();
        initStrings();
    }

    public ModelAdapterSheepWool() {
        super(EntitySheep.class, stringConstants[intConstants[0]], 0.7f);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSheep1();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        // If the map holds no sheep renderer, the instanceof test below is false, so the method
        // warns and returns null.
        Render render = renderManager.getEntityRenderMap().get(EntitySheep.class);
        if (isZero(render instanceof RenderSheep ? 1 : 0)) {
            // The warning is the stored prefix followed by the renderer's string form, so a null
            // or foreign renderer shows up in the log.
            Config.warn(String.valueOf(new StringBuilder(stringConstants[intConstants[1]]).append(render)));
            return null;
        } else if (isNull(render.getEntityClass())) {
            render = new RenderSheep(renderManager, new ModelSheep2(), 0.7f);
        } else {
            final RenderSheep renderSheep = (RenderSheep) render;
            List<LayerRenderer<EntitySheep>> listLayerRenderers = renderSheep.getLayerRenderers();
            // Existing LayerSheepWool layers are removed through the iterator, because removing
            // them while walking the list any other way would fail. After the add below, exactly
            // one wool layer remains.
            for (final Iterator iterator = listLayerRenderers.iterator(); !isZero(iterator.hasNext()
                    ? 1
                    : 0); ) {
                final LayerRenderer layerRenderer = (LayerRenderer) iterator.next();
                if (isNonZero(layerRenderer instanceof LayerSheepWool ? 1 : 0)) {
                    iterator.remove();
                }
            }
            final LayerSheepWool layerSheepWool = new LayerSheepWool(renderSheep);
            // The cast expects the ModelSheep1 made by makeModel; any other model type throws
            // ClassCastException here.
            layerSheepWool.sheepModel = (ModelSheep1) model;
            renderSheep.addLayer(layerSheepWool);
            return renderSheep;
        }
        // Reached only from the null-entity-class branch, with render holding the newly built
        // renderer.
        final RenderSheep renderSheep = (RenderSheep) render;
        List<LayerRenderer<EntitySheep>> listLayerRenderers = renderSheep.getLayerRenderers();
        for (final Iterator iterator = listLayerRenderers.iterator(); !isZero(iterator.hasNext() ? 1 : 0); ) {
            final LayerRenderer layerRenderer = (LayerRenderer) iterator.next();
            if (isNonZero(layerRenderer instanceof LayerSheepWool ? 1 : 0)) {
                iterator.remove();
            }
        }
        final LayerSheepWool layerSheepWool = new LayerSheepWool(renderSheep);
        layerSheepWool.sheepModel = (ModelSheep1) model;
        renderSheep.addLayer(layerSheepWool);
        return renderSheep;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * The flags passed here are built with ternaries as 1 or 0, so nonzero means the tested
     * condition held.
     */
    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    // Index constants 0, 1 and 2, written as obfuscated expressions
    private static void initIndexConstants() {
        // Slot 2 serves both as the length of the string table and as the Cipher mode in
        // decryptBase64.
        intConstants = new int[3];
        intConstants[0] = ((0x6F ^ 0x6A) << (0x28 ^ 0x28) & ~((0x22 ^ 0x27) << (0x5F ^ 0x5F)));
        intConstants[1] = " ".length();
        intConstants[2] = ((0x9A ^ 0x98) << (0x51 ^ 0x51) & ~((0x60 ^ 0x7A) << (0xA7 ^ 0xA6)));
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[2]];
        // Model name passed to the superclass by the constructor.
        stringConstants[intConstants[0]] = xorDecode("", "");
        // Prefix of the warning logged when the sheep renderer has the wrong type.
        stringConstants[intConstants[1]] = decryptBase64("", "");
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(final String encrypted, final String key) {
        // The Base64 bytes are read back as UTF-8 text before the XOR step, so the key is applied
        // per char, not per byte.
        final String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (final char c : decoded.toCharArray()) {
            // Taking keyIndex modulo the key length repeats the key across the text. For a
            // three-char key, four chars from the start use key chars 0, 1, 2 and 0.
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptBase64(final String encrypted, final String key) {
        try {
            // The key is hashed and the digest bytes become the raw key, so a key of any length
            // yields a key of the digest's fixed size.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
