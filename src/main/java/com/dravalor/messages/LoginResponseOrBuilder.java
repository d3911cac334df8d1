package com.dravalor.messages;

/**
 * Implemented by LoginResponse; adds no members to com.google.protobuf.MessageOrBuilder.
 */
public interface LoginResponseOrBuilder
    extends com.google.protobuf.MessageOrBuilder {
  
}
