/*
 * Matches shader profiles against shader options. detectProfile tries each profile in array order
 * and returns the first one that matchProfile accepts. matchProfile looks up each of the profile's
 * option names through getShaderOption and compares that option's current or default value with
 * the profile's value. Names with no matching option are skipped. The constants array is filled
 * once at class load and supplies 0 and 1.
 */
package net.elravan.shaders;

import net.minecraft.src.Config;
import net.elravan.shaders.config.ShaderOption;
import net.elravan.shaders.config.ShaderProfile;

public class ShaderUtils {

    private static int[] constants;

    static {
     initConstants();
    }

    public static boolean matchProfile(ShaderProfile sp, ShaderOption[] sos, boolean checkDefs) {

     if(isNull(sp)) {

         return toBoolean(constants[0]);

     }

     if(isNull(sos)) {

         return  toBoolean(constants[0]);

     }

     String[] names = sp.getOptions();

     for(int	i = constants[0]; !isAtEnd(i , names.length); i++) {

         String	name = names[i];
         ShaderOption so  = getShaderOption(name, sos);

         if(isNotNull(so)) {

             // checkDefs selects the option's default value in place of its current one.
             String	svalue = toBoolean(checkDefs ? 1 : 0) ? so.getValueDefault() : so.getValue();
             String valuePf = sp.getValue(name);

             // A single mismatch, as judged by Config.equals, rejects the whole profile.
             if(isZero(Config.equals(svalue, valuePf) ? 1 : 0)) {

                 return toBoolean(constants[0]);

             }

         }

     }

     return toBoolean(constants[1]);

    }

    private static void initConstants() {

     constants = new int[2];
     // Evaluates to 0: both shifted terms equal 46, and 46 & ~46 is 0.
     constants[0] = (1 ^ 0x16) << " ".length() & ~((0x22 ^ 0x35) << " ".length());
     constants[1] = " ".length();

    }

    public static ShaderOption getShaderOption(String name, ShaderOption[] sos) {

     if(isNull(sos)) {

         return null;

     }

     for(int i = constants[0]; !isAtEnd(i, sos.length); i++) {

         ShaderOption so = sos[i];

         // The first option with exactly this name wins, so later duplicates are never returned.
         if(toBoolean(so.getName().equals(name) ? 1 : 0)) {

             return so;

         }

     }

     return null;

    }

    public static ShaderProfile detectProfile(ShaderProfile[] sps, ShaderOption[] sos, boolean checkDefs) {

     if(isNull(sps)) {

         return null;

     }

     for(int i = constants[0]; !isAtEnd(i, sps.length); i++) {

         ShaderProfile	profile = sps[i];
         // A null sos makes every profile fail, so the result is then null.
         if(toBoolean(matchProfile(profile, sos, checkDefs) ? 1 : 0)) {

             return profile;

         }

     }

     return null;
    }

    private static boolean toBoolean(int x) {

     return x != 0;

    }

    private static boolean isNull(Object x) {

     return x == null;

    }

    private static boolean isAtEnd(int x, int l) {

     return x >= l;

    }

    private static boolean isZero(int x) {

     return x == 0;

    }

    private static boolean isNotNull(Object x) {

     return x != null;

    }

}
