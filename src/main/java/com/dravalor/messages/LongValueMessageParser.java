/*
 * Turns wire bytes into a LongValueMessage through its parsing constructor, and MessageParser then
 * refuses results that are not initialized.
 */
package com.dravalor.messages;

/**
 * Reads a LongValueMessage from the wire through its parsing constructor.
 */
final class LongValueMessageParser extends MessageParser<LongValueMessage> {
  @Override
  public LongValueMessage parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new LongValueMessage(input, extensionRegistry);
  }
}
