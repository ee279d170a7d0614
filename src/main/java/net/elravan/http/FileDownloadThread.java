package net.elravan.http;

import java.net.Proxy;

import net.minecraft.client.Minecraft;

public class FileDownloadThread extends Thread {
    public IFileDownloadListener listener;
    public String urlString;

    public IFileDownloadListener getListener() {
        return this.listener;
    }

    public String getUrlString() {
        return this.urlString;
    }

    @Override
    public void run() {
        try {
            final Minecraft minecraft = Minecraft.getMinecraft();
            final Proxy proxy = minecraft.getProxy();
            final byte[] abyte = HttpPipeline.get(this.urlString, proxy);
            this.listener.fileDownloadFinished(this.urlString, abyte, null);
        } catch (Exception exception) {
            this.listener.fileDownloadFinished(this.urlString, null, exception);
        }
    }

    public FileDownloadThread(final String p_i98_1_, final IFileDownloadListener p_i98_2_) {
        this.listener = null;
        this.urlString = null;
        this.urlString = p_i98_1_;
        this.listener = p_i98_2_;
    }
}
