package com.dravalor.messages;

/**
 * Implemented by LoginRequest; adds no members to com.google.protobuf.MessageOrBuilder.
 */
public interface LoginRequestOrBuilder
    extends com.google.protobuf.MessageOrBuilder {
  
}
