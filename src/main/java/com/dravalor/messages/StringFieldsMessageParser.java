/*
 * Parses a StringFieldsMessage by handing the stream and extension registry to its stream
 * constructor; nothing here checks that the required fields arrived.
 */
package com.dravalor.messages;

/**
 * Reads a StringFieldsMessage from the wire through its parsing constructor.
 */
final class StringFieldsMessageParser extends MessageParser<StringFieldsMessage> {
  @Override
  public StringFieldsMessage parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new StringFieldsMessage(input, extensionRegistry);
  }
}
