package net.elravan.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.resources.AbstractResourcePack;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

/** Resource helpers. */
public class ResUtils {
    private static final String ASSETS = "assets/minecraft/";

    /**
     * The paths in the pack's minecraft assets that start with prefix and end with suffix. A pack that can't be
     * listed (not a folder) is asked for each of defaultPaths instead. Never null.
     */
    public static String[] collectFiles(IResourcePack rp, String prefix, String suffix, String[] defaultPaths) {
        List<String> names = new ArrayList<String>();
        if (rp instanceof AbstractResourcePack && ((AbstractResourcePack) rp).resourcePackFile.isDirectory()) {
            collectFolder(new File(((AbstractResourcePack) rp).resourcePackFile, ASSETS), "", names);
        } else if (defaultPaths != null) {
            for (String path : defaultPaths) {
                if (rp.resourceExists(new ResourceLocation(path))) {
                    names.add(path);
                }
            }
        }
        List<String> list = new ArrayList<String>();
        for (String name : names) {
            if (name.startsWith(prefix) && name.endsWith(suffix)) {
                list.add(name);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    private static void collectFolder(File dir, String path, List<String> names) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collectFolder(file, path + file.getName() + "/", names);
                } else {
                    names.add(path + file.getName());
                }
            }
        }
    }

    /** The properties file at the path in the resources, else null; owner names the reader in the log. */
    public static Properties readProperties(String path, String owner) {
        ResourceLocation location = new ResourceLocation(path);
        try {
            InputStream in = Config.getResourceStream(location);
            if (in == null) {
                return null;
            }
            Properties props = new PropertiesOrdered();
            try {
                props.load(in);
            } finally {
                in.close();
            }
            Config.dbg(owner + ": Loading " + path);
            return props;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            Config.warn(owner + ": Error reading " + path);
            return null;
        }
    }
}
