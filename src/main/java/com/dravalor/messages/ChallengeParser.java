/*
 * Parser for Challenge: parsePartialFrom hands the stream and the extension registry to
 * Challenge's parsing constructor, which reads fields until the message ends.
 */
package com.dravalor.messages;

/**
 * Reads a Challenge from the wire through its parsing constructor.
 */
final class ChallengeParser extends MessageParser<Challenge> {
  @Override
  public Challenge parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return new Challenge(input, extensionRegistry);
  }
}
