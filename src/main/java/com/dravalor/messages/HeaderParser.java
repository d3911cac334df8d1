/*
 * Turns wire bytes into a Header through its parsing constructor, and MessageParser adds the
 * initialization check.
 */
package com.dravalor.messages;

/**
 * Reads a Header from the wire through its parsing constructor.
 */
final class HeaderParser extends MessageParser<Header> {
  @Override
  public Header parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Header(input, extensionRegistry);
  }
}
