package com.dravalor.messages;

/**
 * Marker type for StringFieldsMessage and its builder, declaring nothing of its own.
 */
public interface StringFieldsMessageOrBuilder extends com.google.protobuf.MessageOrBuilder {
}
