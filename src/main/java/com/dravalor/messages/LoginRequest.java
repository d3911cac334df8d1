/*
 * Carries a single status string as field 1 and converts it to and from protobuf wire format;
 * Packet embeds it as its field 4. The stream constructor reads tag 10 into status and sets bit
 * 0x1 of bitField0, keeping other tags as unknown fields. isInitialized fails while that bit is
 * clear. writeTo and getSerializedSize emit status only when the bit is set, then the unknown
 * fields, and both answers are cached on first call.
 */
package com.dravalor.messages;

/**
 * Message with one string field, status, written as field 1; isInitialized() reports false until it is set.
 */
public final class LoginRequest extends com.google.protobuf.GeneratedMessage
    implements LoginRequestOrBuilder {
  /**
   * Empty shared instance. Its presence bit is clear, so isInitialized returns false for it.
   */
  private static final LoginRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LoginRequest(true);
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Keeps the builder's unknown fields so that writeTo emits them again.
   */
  LoginRequest(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only to create DEFAULT_INSTANCE; the flag is unused.
   */
  private LoginRequest(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  /**
   * Parses a byte array through PARSER, throwing InvalidProtocolBufferException on malformed
   * input.
   */
  public static LoginRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static LoginRequest getDefaultInstance() { return DEFAULT_INSTANCE; }
  public LoginRequest defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  LoginRequest(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Defaults are set before the loop, so an absent status reads as "" rather than null.
    initFields();
    // Built in the finally block, so unknown fields read before a failure stay attached to the
    // unfinished message.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // A false return ends reading the same way a zero tag does, without raising an error.
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the same field number that writeTo
          // writes.
          case 10: {
            bitField0 |= 0x00000001;
            // The raw bytes are kept, and decoding waits until getStatus. If field 1 appears
            // twice, the later value replaces the earlier one.
            status = input.readBytes();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Gives the caller the partly parsed message along with the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors are wrapped, so only InvalidProtocolBufferException leaves the
      // constructor.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      this.unknownFields = unknownFields.build();
    }
  }
  
  protected LoginRequestBuilder newBuilderForParent(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new LoginRequestBuilder(parent);
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Reflection uses the table in MessagesProto, made ready for these two classes on the first
    // call.
    return MessagesProto.loginRequestAccessorTable.ensureFieldAccessorsInitialized(LoginRequest.class, LoginRequestBuilder.class);
  }
  
  
  /**
   * Bit 0x1 records whether status was set. A sent empty string still sets it, so hasStatus
   * distinguishes "" from absence.
   */
  int bitField0;
  /**
   * Either a String or a ByteString, switched by the getters below.
   */
  Object status;
  private void initFields() {
    status = "";
  }
  /**
   * -1 means not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
   // Only presence is checked: a sent empty status passes and an absent one fails.
   if (!hasStatus()) {
       memoizedIsInitialized = 0;
       return false;
   }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // getSerializedSize() runs first, so the size is computed and cached before any bytes are written.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getStatusBytes());
    }
    getUnknownFields().writeTo(output);
  }
  /**
   * -1 marks the size as not yet computed; any computed size, even 0, is reused.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // For status "ok" this adds 1 tag byte + 1 length byte + 2 data bytes = 4. getStatusBytes
      // also stores the UTF-8 bytes back into status.
      size += com.google.protobuf.CodedOutputStream.computeBytesSize(1, getStatusBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasStatus() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * status holds either a String or bytes, and each getter stores back the form it produced.
   */
  public String getStatus() {
    Object ref = status;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // The decoded String replaces the bytes only when bs.isValidUtf8() is true; otherwise every call
      // decodes again.
      if (bs.isValidUtf8()) {
        status = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getStatusBytes() {
    // A String form is encoded to UTF-8 once and the bytes are stored, so writeTo and
    // getSerializedSize reuse them; a value already in bytes is returned as is.
    Object ref = status;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      status = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public static LoginRequestBuilder newBuilder() { return LoginRequestBuilder.create(); }
  public LoginRequestBuilder newBuilderInstance() { return newBuilder(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilderInstance(); }
  /**
   * Empty builder merged with the prototype; copyBuilder and toBuilder use it.
   */
  public static LoginRequestBuilder newBuilder(LoginRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public LoginRequestBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public com.google.protobuf.Message getDefaultInstanceForType() { return defaultInstance(); }
  
  @Override
  public com.google.protobuf.Parser<LoginRequest> getParserForType() {
    return PARSER;
  }
  
  /**
   * Read by parseFrom, getParserForType and Packet's stream constructor for field 4.
   */
  public static com.google.protobuf.Parser<LoginRequest>
      PARSER = new LoginRequestParser();
}
