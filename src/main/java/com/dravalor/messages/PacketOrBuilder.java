package com.dravalor.messages;

/**
 * Implemented by Packet; adds no members to com.google.protobuf.MessageOrBuilder.
 */
public interface PacketOrBuilder
    extends com.google.protobuf.MessageOrBuilder {
  
}
