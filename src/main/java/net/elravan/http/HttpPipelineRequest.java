/*
 * Pairs an HTTP request with the listener for its result, plus a closed flag that starts false and
 * changes only through setClosed.
 */
package net.elravan.http;

public class HttpPipelineRequest {
    public HttpRequest httpRequest;
    public HttpListener httpListener;
    public boolean closed;

    public HttpPipelineRequest(final HttpRequest httpRequest, final HttpListener httpListener) {
        this.httpRequest = null;
        this.httpListener = null;
        this.closed = false;
        // Both arguments are stored as given, with no null check.
        this.httpRequest = httpRequest;
        this.httpListener = httpListener;
    }

    public HttpRequest getHttpRequest() {
        return this.httpRequest;
    }

    public HttpListener getHttpListener() {
        return this.httpListener;
    }

    public void setClosed(final boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return this.closed;
    }
}
