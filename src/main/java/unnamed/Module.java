/*
 * Base for feature modules: holds a name, a numeric code and the client instance, and can end the
 * whole JVM with a status of twice the code.
 */
package unnamed;

import net.minecraft.client.Minecraft;

public class Module {
    private static int[] constants;
    public int code;
    public Minecraft   mc;
    public String      name;
    
    static {
        initConstants();
    }
    
    public void exitGame() {
        System.out.println(this.code * Module.constants[0]);
        System.exit(this.code * Module.constants[0]);
    }
    
    private static void initConstants() {
        (Module.constants = new int[1])[0] = (" ".length() << " ".length());
    }
    
    public Module(final String name, final int code) {
        this.name = name;
        this.code = code;
        this.mc = Minecraft.getMinecraft();
    }
}
