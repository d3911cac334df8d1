/*
 * Gives every parser in this package the same parse path: each parseFrom overload reads a partial
 * message and then passes it through checkInitialized. A subclass supplies only
 * parsePartialFrom(CodedInputStream, ExtensionRegistryLite). AbstractParser's other partial
 * overloads wrap their input in a CodedInputStream and reach that method, so every route ends in
 * the message's parsing constructor.
 */
package com.dravalor.messages;

/**
 * Parser base of the hand-written messages in this package. AbstractParser reports a missing
 * required field through the message's descriptor, which these messages can't give (their
 * descriptor data is blank), so a message that is not initialized is refused here from
 * isInitialized alone, as an InvalidProtocolBufferException.
 */
abstract class MessageParser<T extends com.google.protobuf.MessageLite>
    extends com.google.protobuf.AbstractParser<T> {
  /**
   * A null message passes through unchanged; parsePartialDelimitedFrom gives null when the stream
   * is already at its end.
   */
  private T checkInitialized(T message) throws com.google.protobuf.InvalidProtocolBufferException {
    if (message != null && !message.isInitialized()) {
      // The exception is converted so that callers only ever see InvalidProtocolBufferException,
      // with the incomplete message attached for inspection.
      throw new com.google.protobuf.UninitializedMessageException(message)
          .asInvalidProtocolBufferException().setUnfinishedMessage(message);
    }
    return message;
  }

  @Override
  public T parseFrom(com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return checkInitialized(parsePartialFrom(input, extensionRegistry));
  }

  @Override
  public T parseFrom(java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The buffer is wrapped directly in a CodedInputStream and read through the subclass's
    // parsePartialFrom.
    return checkInitialized(parsePartialFrom(
        com.google.protobuf.CodedInputStream.newInstance(data), extensionRegistry));
  }

  @Override
  public T parseFrom(com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return checkInitialized(parsePartialFrom(data, extensionRegistry));
  }

  @Override
  public T parseFrom(byte[] data, int off, int len,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return checkInitialized(parsePartialFrom(data, off, len, extensionRegistry));
  }

  @Override
  public T parseFrom(java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return checkInitialized(parsePartialFrom(input, extensionRegistry));
  }

  @Override
  public T parseDelimitedFrom(java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Reads a varint length prefix and then that many bytes as one message, and applies the same
    // check.
    return checkInitialized(parsePartialDelimitedFrom(input, extensionRegistry));
  }
}
