// Stand-in for Minecraft's ModelBase (host class, not rebuilt): the base of the entity models.
package net.minecraft.client.model;

public class ModelBase {

    /** n new parts, for the models that keep their parts in an array. */
    protected static ModelRenderer[] parts(int n) {
        ModelRenderer[] a = new ModelRenderer[n];
        for (int i = 0; i < n; ++i) {
            a[i] = new ModelRenderer();
        }
        return a;
    }
}
