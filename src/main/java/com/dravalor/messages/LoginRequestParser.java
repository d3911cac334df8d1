/*
 * Turns wire bytes into a LoginRequest through its parsing constructor, and MessageParser then
 * refuses results that are not initialized.
 */
package com.dravalor.messages;

/**
 * Reads a LoginRequest from the wire through its parsing constructor.
 */
final class LoginRequestParser extends MessageParser<LoginRequest> {
  @Override
  public LoginRequest parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new LoginRequest(input, extensionRegistry);
  }
}
