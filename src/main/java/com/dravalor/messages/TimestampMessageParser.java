/*
 * Parses a TimestampMessage by handing the stream and extension registry to TimestampMessage's
 * stream constructor, which does all the reading.
 */
package com.dravalor.messages;

/**
 * Reads a TimestampMessage from the wire through its parsing constructor.
 */
final class TimestampMessageParser extends MessageParser<TimestampMessage> {
  @Override
  public TimestampMessage parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new TimestampMessage(input, extensionRegistry);
  }
}
