package com.dravalor.messages;

/**
 * Marker type for LongValueMessage and its builder, declaring nothing of its own.
 */
public interface LongValueMessageOrBuilder extends com.google.protobuf.MessageOrBuilder {
}
