/*
 * Callback receiving a download's URL, its bytes and a Throwable, if any.
 */
package net.elravan.http;

public interface IFileDownloadListener {
    void fileDownloadFinished(String url, byte[] bytes, Throwable exception);
}
