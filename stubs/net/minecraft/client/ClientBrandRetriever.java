// Stand-in for Minecraft's ClientBrandRetriever (host class, not rebuilt): the client's brand name.
package net.minecraft.client;

public class ClientBrandRetriever {
    public static String getClientModName() {
        return "vanilla";
    }
}
