/*
 * Parses a Payload by passing the stream and extension registry to Payload's stream constructor,
 * which reads every field.
 */
package com.dravalor.messages;

/**
 * Reads a Payload from the wire through its parsing constructor.
 */
final class PayloadParser extends MessageParser<Payload> {
  @Override
  public Payload parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Payload(input, extensionRegistry);
  }
}
