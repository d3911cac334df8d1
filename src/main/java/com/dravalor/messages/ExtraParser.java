/*
 * Turns wire bytes into an Extra through Extra's parsing constructor, and MessageParser adds its
 * initialization check around that call.
 */
package com.dravalor.messages;

/**
 * Reads a Extra from the wire through its parsing constructor.
 */
final class ExtraParser extends MessageParser<Extra> {
  @Override
  public Extra parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Extra(input, extensionRegistry);
  }
}
