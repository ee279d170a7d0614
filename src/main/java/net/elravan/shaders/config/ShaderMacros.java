package net.elravan.shaders.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.GLContext;

/** The macros that the game defines for every shader: its version, the system, and the GL extensions. */
public class ShaderMacros {
    public static final String PREFIX_MACRO = "MC_";
    private static ShaderMacro[] extensionMacros = null;

    /** One "#define" line for each fixed macro, each ending in a newline. */
    public static String getFixedMacroLines() {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        String osName = os.startsWith("windows") ? "WINDOWS" : (os.startsWith("mac") ? "MAC" : (os.startsWith("linux") ? "LINUX" : "OTHER"));
        return "#define " + PREFIX_MACRO + "VERSION 10809\n" + "#define " + PREFIX_MACRO + "OS_" + osName + "\n";
    }

    /** One macro for each extension that the current GL context supports (GL). */
    public static ShaderMacro[] getExtensions() {
        if (extensionMacros == null) {
            ContextCapabilities capabilities = GLContext.getCapabilities();
            List<ShaderMacro> macros = new ArrayList<ShaderMacro>();
            for (Field field : ContextCapabilities.class.getFields()) {
                try {
                    if (field.getType() == boolean.class && field.getName().startsWith("GL_") && field.getBoolean(capabilities)) {
                        macros.add(new ShaderMacro(PREFIX_MACRO + field.getName(), ""));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            extensionMacros = macros.toArray(new ShaderMacro[macros.size()]);
        }
        return extensionMacros;
    }
}
