/*
 * Frames protobuf messages onto a stream by delegating to writeDelimitedTo; nothing is flushed or
 * closed here, so the caller owns the stream.
 */
package com.dravalor.sdk.api.io;

import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes messages into one request body. Each message is length-delimited (a varint byte count,
 * then the message bytes), so a session header and the request that follows it can be read
 * back one after the other with parseDelimitedFrom.
 */
public class MessageWriter {
    public static void write(OutputStream out, MessageLite message) throws IOException {
        message.writeDelimitedTo(out);
    }
}
