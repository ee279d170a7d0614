package net.elravan.shaders.config;

import net.minecraft.src.Config;

/** An option of a shader pack that takes one of a list of values. */
public class ShaderOptionVariable extends ShaderOption {
    public ShaderOptionVariable(String name, String description, String value, String[] values, String path) {
        super(name, description, value, values, value, path);
    }

    /**
     * The values listed in a segment such as "[1 2 4 8]", with the default value first when the list
     * lacks it; only the default value when there is no list.
     */
    public static String[] parseValues(String value, String valuesSegment) {
        String[] values = new String[0];
        if (valuesSegment != null) {
            for (String val : Config.tokenize(valuesSegment.trim(), "[] ")) {
                if (ShaderOption.getIndex(val, values) < 0) {
                    values = (String[]) Config.addObjectToArray(values, val);
                }
            }
        }
        if (ShaderOption.getIndex(value, values) < 0) {
            values = (String[]) Config.addObjectsToArray(new String[] {value}, values);
        }
        return values;
    }
}
