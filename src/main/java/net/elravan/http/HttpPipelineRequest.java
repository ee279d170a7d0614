package net.elravan.http;

public class HttpPipelineRequest {
    public HttpRequest httpRequest;
    public HttpListener httpListener;
    public boolean closed;

    public HttpPipelineRequest(final HttpRequest p_i89_1_, final HttpListener p_i89_2_) {
        this.httpRequest = null;
        this.httpListener = null;
        this.closed = false;
        this.httpRequest = p_i89_1_;
        this.httpListener = p_i89_2_;
    }

    public HttpRequest getHttpRequest() {
        return this.httpRequest;
    }

    public HttpListener getHttpListener() {
        return this.httpListener;
    }

    public void setClosed(final boolean p_setClosed_1_) {
        this.closed = p_setClosed_1_;
    }

    public boolean isClosed() {
        return this.closed;
    }
}
