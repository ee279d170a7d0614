package net.elravan.http;

/** Listener of a pipelined request; HttpPipelineRequest only holds it. */
public interface HttpListener {
}
