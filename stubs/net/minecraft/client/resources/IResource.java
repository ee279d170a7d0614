// Stand-in for Minecraft's IResource (host interface, not rebuilt): one found resource.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;

public interface IResource {

    InputStream getInputStream() throws IOException;
}
