/*
 * Parses a Settings by handing the stream and extension registry to Settings' stream constructor,
 * which reads every item and unknown field.
 */
package com.dravalor.messages;

/**
 * Reads a Settings from the wire through its parsing constructor.
 */
final class SettingsParser extends MessageParser<Settings> {
  @Override
  public Settings parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Settings(input, extensionRegistry);
  }
}
