package net.elravan.shaders.config;

import net.minecraft.src.Config;

/**
 * A setting with a fixed list of values, kept as an index: one text per value for the options file
 * and one for the screen.
 */
public class Property {
    public String propertyName;
    public String[] propertyValues;
    public String userName;
    public String[] userValues;
    public int defaultValue;
    public int value;

    public Property(String propertyName, String[] propertyValues, String userName, String[] userValues, int defaultValue) {
        this.propertyName = propertyName;
        this.propertyValues = propertyValues;
        this.userName = userName;
        this.userValues = userValues;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public int getValue() {
        return this.value;
    }

    /** Selects the value whose file text is propVal; false, and no change, when none is. */
    public boolean setPropertyValue(String propVal) {
        for (int i = 0; i < this.propertyValues.length; ++i) {
            if (Config.equals(this.propertyValues[i], propVal)) {
                this.value = i;
                return true;
            }
        }
        return false;
    }

    public String getPropertyValue() {
        return this.propertyValues[this.value];
    }

    public String getUserValue() {
        return this.userValues[this.value];
    }
}
