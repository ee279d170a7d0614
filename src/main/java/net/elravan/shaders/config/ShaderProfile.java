/*
 * Holds one profile: a name and the option values it sets, keyed by option name.
 */
package net.elravan.shaders.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named set of option values of a shader pack. */
public class ShaderProfile {
    public String name;
    /**
     * Insertion order, so getOptions lists options as they were added; adding an option again
     * replaces its value but keeps its place, and getValue gives null for an option not set.
     */
    public Map<String, String> mapOptionValues = new LinkedHashMap<String, String>();

    public ShaderProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void addOptionValue(String option, String value) {
        this.mapOptionValues.put(option, value);
    }

    public String[] getOptions() {
        return this.mapOptionValues.keySet().toArray(new String[this.mapOptionValues.size()]);
    }

    public String getValue(String option) {
        return this.mapOptionValues.get(option);
    }
}
