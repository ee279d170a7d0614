/*
 * Adapts the rabbit model for a model-customization layer by supplying a new ModelRabbit, a
 * RenderRabbit on the client's render manager, the list of part names, and a lookup from a part
 * name to one renderer of a given model. Every array size, slot and part name is read from two
 * static tables, intConstants and stringConstants. The static initializer fills the integer table
 * before the string table, because the string table's size and slots are read from the integer
 * table, and both are ready before any constructor runs. Part lookups go through a lazily built
 * name-to-index map and a reflective field read.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRabbit;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderRabbit;
import net.minecraft.entity.passive.EntityRabbit;
import net.elravan.reflect.Reflector;

public class ModelAdapterRabbit extends ModelAdapter
{  
	/**
	 * Small integers used as array sizes, slots and indexes across the class; initIntConstants
	 * fills it.
	 */
	private static int[] intConstants;  
	/**
	 * The entity name, the part names and the map keys, each stored in a slot chosen by an
	 * intConstants entry.
	 */
	private static String[] stringConstants;  
	/**
	 * Stays null until getMapPartFields first builds it, and is then reused; being public, outside
	 * code can also replace it.
	 */
	public static Map<String, Integer> mapPartFields;
	
    public ModelAdapterRabbit()
    {
        // Passes the entity class, the name held in stringConstants and a 0.3F shadow size; the
        // static block has already filled both tables by this point.
        super(EntityRabbit.class, stringConstants[intConstants[0]], 0.3F);
    }

    @Override
    public ModelBase makeModel()
    {
        // Each call returns a separate model instance, so adapted models do not share renderer
        // state.
        return new ModelRabbit();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // A null model or any model that is not a ModelRabbit fails instanceof, so the method
        // returns null instead of throwing.
        if (isZero(model instanceof ModelRabbit ? 1 : 0))
        {
            return null;
        }
        else
        {
            ModelRabbit modelRabbit = (ModelRabbit)model;
            // The first call builds the shared map, and later calls reuse it.
            Map<String, Integer> map = getMapPartFields();

            // An unknown part name yields null rather than an exception.
            if (isNonZero(map.containsKey(modelPart) ? 1 : 0))
            {
                // Reads the renderer through Reflector.ModelRabbit_renderers, using the index that
                // the map gives for this name; the cast throws if the value read is not a
                // ModelRenderer.
                return (ModelRenderer)Reflector.getFieldValue(modelRabbit, Reflector.ModelRabbit_renderers, map.get(modelPart));
            }
         
            return null;            
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // The array length and every slot index come from intConstants, and each slot takes a
        // different string-table entry than the keys used in getMapPartFields.
        String[] names = new String[intConstants[1]];   
        names[intConstants[0]] = stringConstants[intConstants[2]];
        names[intConstants[2]] = stringConstants[intConstants[3]];
        names[intConstants[3]] = stringConstants[intConstants[4]];
        names[intConstants[4]] = stringConstants[intConstants[5]];
        names[intConstants[5]] = stringConstants[intConstants[6]];
        names[intConstants[6]] = stringConstants[intConstants[7]];
        names[intConstants[7]] = stringConstants[intConstants[8]];
        names[intConstants[8]] = stringConstants[intConstants[9]];
        names[intConstants[9]] = stringConstants[intConstants[10]];
        names[intConstants[10]] = stringConstants[intConstants[11]];
        names[intConstants[11]] = stringConstants[intConstants[12]];
        names[intConstants[12]] = stringConstants[intConstants[1]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // Uses the running client's shared render manager, together with the model and shadow size
        // chosen by the caller.
        return new RenderRabbit(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }
    
    /**
     * Builds the 26 integers from XOR, shift and string-length arithmetic, and must run before
     * initStringConstants, which takes its array size from entry 25 and its slots from the other
     * entries.
     */
    private static void initIntConstants()  {     
		intConstants = new int[26];    
		intConstants[0] = (((0xEB ^ 0xB0) & (~((0x6A ^ 0x31)))));    
		intConstants[1] = "   ".length() << (" ".length() << " ".length());    
		intConstants[2] = (1 ^ 0);    
		intConstants[3] = " ".length() << " ".length();    
		intConstants[4] = (2 + 1 - 0 + 0);    
		intConstants[5] = " ".length() << (" ".length() << " ".length());    
		intConstants[6] = (0x64 ^ 0x7f) << (" ".length() << " ".length()) ^ (0xdd ^ 0xb4);    
		intConstants[7] = "   ".length() << " ".length();    
		intConstants[8] = 0xa1 ^ 0xa6;    
		intConstants[9] = " ".length() << "   ".length();   
		intConstants[10] = (0x94 ^ 0x81) << " ".length() ^ (0x1a ^ 0x39);    
		intConstants[11] = (0xb4 ^ 0xb1) << " ".length();    
		intConstants[12] = 0x8a ^ 0x81;    
		intConstants[13] = (0xa9 ^ 0xbc) << "   ".length() ^ 99 + 157 - 165 + 74;   
		intConstants[14] = (" ".length() << (0x96 ^ 0x91) ^ 64 + 53 - 72 + 90) << " ".length();    
		intConstants[15] = 0x16 ^ 0x19;    
		intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));    
		intConstants[17] = 0x4e ^ 0x5f;    
		intConstants[18] = ((0xc7 ^ 0x90) << " ".length() ^ 60 + 104 - 0 + 3) << " ".length();    
		intConstants[19] = 0x6f ^ 0x7c;    
		intConstants[20] = (0x21 ^ 0x24) << (" ".length() << " ".length());      
		intConstants[21] = (0x4f ^ 0x56) << " ".length() ^ (0x98 ^ 0xbf);    
		intConstants[22] = (0xa7 ^ 0xac) << " ".length();    
		intConstants[23] = 0x95 ^ 0x84 ^ "   ".length() << " ".length();    
		intConstants[24] = "   ".length() << "   ".length(); 
		intConstants[25] = 0x98 ^ 0x81;
	}
    
	private static void initStringConstants() {     
		// Each slot is filled by one of four decoders; a decoder that fails leaves null in its
		// slot, and that null then reaches the constructor, the names array or the map.
		stringConstants = new String[intConstants[25]];    
		stringConstants[intConstants[0]] = xor("", "");     
		stringConstants[intConstants[2]] = des("", "");     
		stringConstants[intConstants[3]] = aes("", "");
		stringConstants[intConstants[4]] = decryptDefault("", "");
		stringConstants[intConstants[5]] = xor("", "");
		stringConstants[intConstants[6]] = decryptDefault("", "");
		stringConstants[intConstants[7]] = decryptDefault("", "");
		stringConstants[intConstants[8]] = xor("", "");   
		stringConstants[intConstants[9]] = des("", "");     
		stringConstants[intConstants[10]] = des("", "");   
		stringConstants[intConstants[11]] = decryptDefault("", "");
		stringConstants[intConstants[12]] = decryptDefault("", "");    
		stringConstants[intConstants[1]] = des("", ""); 
		stringConstants[intConstants[13]] = des("", "");   
		stringConstants[intConstants[14]] = des("", ""); 
		stringConstants[intConstants[15]] = aes("", "");   
		stringConstants[intConstants[16]] = des("", "");  
		stringConstants[intConstants[17]] = des("", ""); 
		stringConstants[intConstants[18]] = aes("", "");  
		stringConstants[intConstants[19]] = xor("", "");    
		stringConstants[intConstants[20]] = aes("", "");       
		stringConstants[intConstants[21]] = des("", "");    
		stringConstants[intConstants[22]] = des("", ""); 
		stringConstants[intConstants[23]] = des("", "");  
		stringConstants[intConstants[24]] = xor("", "");
	}
	
	static {    
		// The integer table must be built first, because initStringConstants indexes it.
		initIntConstants();     
		initStringConstants();     
		// The map is left for getMapPartFields to build on first use.
		mapPartFields = null;
	}

	/**
	 * Builds the name-to-index map once and then returns the same instance on every later call.
	 */
	public static Map<String, Integer> getMapPartFields()
	{
        if (isNotNull(mapPartFields))
        {      
            return mapPartFields;      
        }
        else
        {     
            // Keys come from string slots after those used for the entity name and part names, and
            // values are intConstants entries; if two keys were equal, the later put would replace
            // the earlier index.
            mapPartFields = new HashMap<>();
            mapPartFields.put(stringConstants[intConstants[13]], intConstants[0]);
            mapPartFields.put(stringConstants[intConstants[14]], intConstants[2]);
            mapPartFields.put(stringConstants[intConstants[15]], intConstants[3]);
            mapPartFields.put(stringConstants[intConstants[16]], intConstants[4]);
            mapPartFields.put(stringConstants[intConstants[17]], intConstants[5]);
            mapPartFields.put(stringConstants[intConstants[18]], intConstants[6]);
            mapPartFields.put(stringConstants[intConstants[19]], intConstants[7]);
            mapPartFields.put(stringConstants[intConstants[20]], intConstants[8]);
            mapPartFields.put(stringConstants[intConstants[21]], intConstants[9]);
            mapPartFields.put(stringConstants[intConstants[22]], intConstants[10]);
            mapPartFields.put(stringConstants[intConstants[23]], intConstants[11]);
            mapPartFields.put(stringConstants[intConstants[24]], intConstants[12]);
            return mapPartFields;
        }
    }

    /**
     * These small helpers stand in for direct comparisons in the conditions above.
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }
    
	// Decodes the Base64 data and XORs it with the repeating key.
	private static String xor(String encrypted, String key) {        
		// The input is Base64-decoded and read back as UTF-8 text, so the XOR below works on
		// chars, not raw bytes.
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);        
		StringBuilder result = new StringBuilder();        
		char[] keyChars = key.toCharArray();        
		// currentIndex increases once per char and is reduced modulo the key length, so the key
		// repeats across the data.
		int currentIndex = intConstants[0]; 
		
		char[] charArrayCopy = encrypted.toCharArray();        
		int end = charArrayCopy.length;        
		for (int i = intConstants[0]; isLess(i , end); i ++) {            
			char c = charArrayCopy[i];            
			result.append((char)(c ^ keyChars[(currentIndex ++) % keyChars.length]));        
			if (((0x66 ^ 0x31 ^ (0xc6 ^ 0xc3) << (" ".length() << (" ".length() << " ".length())))
					<< (" ".length() << " ".length())
					& ((0x58 ^ 0x7d ^ (0x29 ^ 0x38) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length()))
					!= 0) {
				return null;
			}
		}        
		return String.valueOf(result);     
	}

	// Decrypts Base64 DES data with a key taken from the digest of the key text.
	private static String des(String encrypted, String key) {       
		try {            
			// The key is the digest of the key text, cut or zero-padded by Arrays.copyOf to the
			// length held in intConstants[9].
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");            
			Cipher cipher = Cipher.getInstance("DES");            
			// The cipher mode passed to init comes from the integer table.
			cipher.init(intConstants[3], secretKeySpec);            
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);        
		} catch (Exception e) {           
			// Any failure, whether in the digest, key, cipher or Base64 step, prints the stack
			// trace and returns null, and that null is stored in the string slot.
			e.printStackTrace();            
			return null;        
		}    
	}

	// Decrypts Base64 AES data with a key taken from the digest of the key text.
	private static String aes(String encrypted, String key) {       
		try {            
			// The whole digest is used as the AES key, so its length must be a size AES accepts or
			// init throws.
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");            
			Cipher cipher = Cipher.getInstance("AES");            
			cipher.init(intConstants[3], secretKeySpec);            
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);        
		} catch (Exception e) {            
			e.printStackTrace();            
			return null;        
		}    
	}

	/**
	 * Follows the same steps as aes, but takes the key-spec and cipher algorithm names from the
	 * arguments written here.
	 */
	private static String decryptDefault(String encrypted, String key) {        
		try {            
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");          
			Cipher cipher = Cipher.getInstance("");   
			cipher.init(intConstants[3], secretKeySpec);            
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);        
		} catch (Exception e) {          
			e.printStackTrace();            
			return null;        
		}    
	}

}
