/*
 * Turns wire bytes into a LoginResponse through its parsing constructor, and MessageParser then
 * refuses results that are not initialized.
 */
package com.dravalor.messages;

/**
 * Reads a LoginResponse from the wire through its parsing constructor.
 */
final class LoginResponseParser extends MessageParser<LoginResponse> {
  @Override
  public LoginResponse parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new LoginResponse(input, extensionRegistry);
  }
}
