/*
 * Parses a PaymentMessage by passing the stream and extension registry to PaymentMessage's stream
 * constructor; nothing here checks required fields.
 */
package com.dravalor.messages;

/**
 * Reads a PaymentMessage from the wire through its parsing constructor.
 */
final class PaymentMessageParser extends MessageParser<PaymentMessage> {
  @Override
  public PaymentMessage parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new PaymentMessage(input, extensionRegistry);
  }
}
