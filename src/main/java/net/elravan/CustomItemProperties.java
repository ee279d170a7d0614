package net.elravan;

/** One custom item texture's properties, in the order of their weight. */
public class CustomItemProperties {
    public String name;
    public String basePath;
    public int weight;
}
