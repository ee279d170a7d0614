/*
 * Adapts the sheep model by reusing the quadruped adapter's part handling while supplying a new
 * ModelSheep2 and a RenderSheep on the client's render manager. The entity name comes from a small
 * string table that the static initializer fills right after the integer table, and both are ready
 * before the constructor reads them.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelSheep2;
import net.minecraft.client.renderer.entity.RenderSheep;
import net.minecraft.entity.passive.EntitySheep;

public class ModelAdapterSheep extends ModelAdapterQuadruped
{  
	private static int[] intConstants;  
	private static String[] stringConstants;
	
    public ModelAdapterSheep()
    {
        // Reads the entity name from the string table and uses a 0.7F shadow size.
        super(EntitySheep.class, stringConstants[intConstants[0]], 0.7F);
    }

    @Override
    public ModelBase makeModel()
    {
        // Each call returns a separate model instance.
        return new ModelSheep2();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        return new RenderSheep(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }
    
    private static void initIntConstants()  {     
		intConstants = new int[2];    
		// The result is the slot index for the entity name and also the starting index in
		// xorDecode.
		intConstants[0] = ((1 << (((5 ^ 0))) & ~((1 << (0x93 ^ 0x96)))));    
		intConstants[1] = " ".length();
	}    
	
	private static void initStringConstants() {     
		// The table size comes from intConstants[1], so initIntConstants must have run first.
		stringConstants = new String[intConstants[1]];    
		stringConstants[intConstants[0]] = xorDecode("", "");
	}
	
	static {    
		// This order matters because initStringConstants reads the integer table.
		initIntConstants();    
		initStringConstants();   
	}
	
    // Decodes the Base64 data and XORs it with the repeating key.
    private static String xorDecode(String encrypted, String key)
    {
        // Base64 is decoded first and the bytes are read as UTF-8, so the XOR acts on chars.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index starts from the integer-table value and wraps modulo the key length, so
        // the key repeats over longer data.
        int keyIndex = intConstants[0];
        char[] dataChars = encrypted.toCharArray();
        int length = dataChars.length;

        for (int i = intConstants[0]; isLess(i, length); ++i)
        {
            char c = dataChars[i];
            result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            if (null != null)
            {
                return null;
            }
        }

        return String.valueOf(result);
    }
    
    private static boolean isLess(int a, int b)
    {
        return a < b;
    }
}
