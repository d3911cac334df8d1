/*
 * Parses a Packet by handing the stream and extension registry to Packet's stream constructor,
 * which does the reading.
 */
package com.dravalor.messages;

/**
 * Reads a Packet from the wire through its parsing constructor.
 */
final class PacketParser extends MessageParser<Packet> {
  @Override
  public Packet parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Packet(input, extensionRegistry);
  }
}
