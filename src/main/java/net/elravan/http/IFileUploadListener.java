/*
 * Callback receiving an upload's URL, its content and a Throwable, if any.
 */
package net.elravan.http;

public interface IFileUploadListener {
    void fileUploadFinished(String url, byte[] content, Throwable exception);
}
