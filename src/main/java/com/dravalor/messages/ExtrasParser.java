/*
 * Turns wire bytes into an Extras through its parsing constructor, and MessageParser checks
 * initialization afterwards.
 */
package com.dravalor.messages;

/**
 * Reads a Extras from the wire through its parsing constructor.
 */
final class ExtrasParser extends MessageParser<Extras> {
  @Override
  public Extras parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Extras(input, extensionRegistry);
  }
}
