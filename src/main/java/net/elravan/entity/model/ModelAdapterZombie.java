/*
 * Adapts the zombie model: makeModel creates a ModelZombie, and makeEntityRender builds a
 * RenderZombie that draws a given model with a given shadow size. The adapter's name comes from a
 * one-entry table that is decrypted with DES when the class loads, after the integer constants it
 * indexes with are set.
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
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelZombie;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderZombie;
import net.minecraft.entity.monster.EntityZombie;

public class ModelAdapterZombie extends ModelAdapterBiped
{
    /**
     * A one-entry table whose slot at constants[0] is read by the constructor as the adapter name.
     */
    private static String[] names;
    private static int[] constants;
    
    static {
        // The constants must come first, because initStringTable reads the table size, the DES key
        // length and the cipher mode from them.
        initIntConstants();
        initStringTable();
    }
    
    @Override
    public ModelBase makeModel() {
        return new ModelZombie();
    }
    
    public ModelAdapterZombie() {
        super(EntityZombie.class, ModelAdapterZombie.names[ModelAdapterZombie.constants[0]], 0.5f);
    }
    
    /**
     * Entry 0 indexes the name, 1 sizes the table, 2 is the DES key length and 3 is the cipher
     * mode.
     */
    private static void initIntConstants() {
        (ModelAdapterZombie.constants = new int[4])[0] = (0xb9 ^ 0xb2) << "   ".length() & ~((1 ^ 0xa) << "   ".length());
        ModelAdapterZombie.constants[1] = " ".length();
        ModelAdapterZombie.constants[2] = " ".length() << "   ".length();
        ModelAdapterZombie.constants[3] = " ".length() << " ".length();
    }
    
    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        final RenderZombie renderZombie = new RenderZombie(Minecraft.getMinecraft().getRenderManager());
        // Puts the given model in as the renderer's biped main model and then as mainModel, so
        // both refer to it. The cast requires a ModelBiped, or it throws ClassCastException.
        Render.setModelBipedMain(renderZombie, (ModelBiped)model);
        renderZombie.mainModel = model;
        renderZombie.shadowSize = shadowSize;
        return renderZombie;
    }
    
    private static String decryptDes(final String encrypted, final String key) {
        try {
            // The key digest is cut or zero-padded to constants[2] bytes for the DES key spec.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterZombie.constants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterZombie.constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the trace is printed and null returned, which leaves the name null.
            return null;
        }
    }
    
    private static void initStringTable() {
        (ModelAdapterZombie.names = new String[ModelAdapterZombie.constants[1]])[ModelAdapterZombie.constants[0]] = decryptDes("", "");
    }
}
