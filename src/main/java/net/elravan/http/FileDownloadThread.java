/*
 * Fetches one URL on its own thread through HttpPipeline.get, using the client's proxy, and
 * reports the outcome to a listener.
 */
package net.elravan.http;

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
            // On success the listener gets the bytes and a null error. On an exception it gets
            // null bytes and the exception. Both calls happen on this thread.
            this.listener.fileDownloadFinished(this.urlString, HttpPipeline.get(this.urlString, Minecraft.getMinecraft().getProxy()), null);
        } catch (Exception exception) {
            this.listener.fileDownloadFinished(this.urlString, null, exception);
        }
    }

    public FileDownloadThread(final String urlString, final IFileDownloadListener listener) {
        this.listener = null;
        this.urlString = null;
        this.urlString = urlString;
        this.listener = listener;
    }
}
