/*
 * Posts a byte array with headers to a URL on its own thread through HttpUtils.post, then tells a
 * listener how it went.
 */
package net.elravan.http;

import java.util.Map;

public class FileUploadThread extends Thread {
    public String urlString;
    public Map headers;
    public byte[] content;
    public IFileUploadListener listener;

    public FileUploadThread(final String urlString, final Map headers, final byte[] content, final IFileUploadListener listener) {
        this.urlString = null;
        this.headers = null;
        this.content = null;
        this.listener = null;
        this.urlString = urlString;
        this.headers = headers;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The success callback is inside the try, so an exception thrown by the listener
            // itself comes back to it as a failure, and the listener is then called twice. The
            // content array is passed back in both cases.
            HttpUtils.post(this.urlString, this.headers, this.content);
            this.listener.fileUploadFinished(this.urlString, this.content, null);
        } catch (Exception exception) {
            this.listener.fileUploadFinished(this.urlString, this.content, exception);
        }
    }

    public byte[] getContent() {
        return this.content;
    }

    public IFileUploadListener getListener() {
        return this.listener;
    }

    public String getUrlString() {
        return this.urlString;
    }
}
