package net.elravan.http;

import java.util.Map;

public class FileUploadThread extends Thread {
    public String urlString;
    public Map headers;
    public byte[] content;
    public IFileUploadListener listener;

    public FileUploadThread(final String p_i96_1_, final Map p_i96_2_, final byte[] p_i96_3_, final IFileUploadListener p_i96_4_) {
        this.urlString = null;
        this.headers = null;
        this.content = null;
        this.listener = null;
        this.urlString = p_i96_1_;
        this.headers = p_i96_2_;
        this.content = p_i96_3_;
        this.listener = p_i96_4_;
    }

    @Override
    public void run() {
        try {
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
