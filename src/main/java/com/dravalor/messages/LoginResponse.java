/*
 * Carries the outcome of a login, with a LoginResult, an int64 timestamp and a message string as
 * fields 1 to 3, and converts them to and from protobuf wire format. The stream constructor maps
 * each tag to its field and records presence in bitField0. Enum values that LoginResult does not
 * know go to the unknown fields instead. writeTo and getSerializedSize emit set fields in number
 * order and then the unknown fields. The size and the isInitialized answer are cached after first
 * use.
 */
package com.dravalor.messages;

/**
 * Message with result (field 1, required by isInitialized()), timestamp (field 2) and message (field 3).
 */
public final class LoginResponse extends com.google.protobuf.GeneratedMessage
    implements LoginResponseOrBuilder {
  /**
   * Shared empty instance with no presence bits set. Its result reads as SUCCESS from initFields,
   * but hasResult is false.
   */
  private static final LoginResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LoginResponse(true);
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Keeps the builder's unknown fields so that writeTo emits them again.
   */
  LoginResponse(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Only DEFAULT_INSTANCE is made through this; the flag is unused.
   */
  private LoginResponse(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  /**
   * Parses a byte array through PARSER; malformed input throws InvalidProtocolBufferException.
   */
  public static LoginResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static LoginResponse getDefaultInstance() { return DEFAULT_INSTANCE; }
  public LoginResponse defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  LoginResponse(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    initFields();
    // Built in the finally block, so unknown fields, including unrecognised enum values, stay with
    // a partly parsed message.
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
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 as a varint (1 << 3 | 0). forNumber knows only 1, 2 and 3. A raw 0 or
          // 7 is stored in the unknown fields as field 1, leaving hasResult false and result at
          // SUCCESS, and writeTo later writes that raw value back through the unknown fields.
          case 8: {
            int rawValue = input.readEnum();
            LoginResult value = LoginResult.forNumber(rawValue);
            if (value == null) {
              unknownFields.mergeVarintField(1, rawValue);
            } else {
              bitField0 |= 0x00000001;
              result = value;
            }
            break;
          }
          // Tag 16 is field 2 as a varint; readInt64 keeps all 64 bits, so negative timestamps
          // round-trip.
          case 16: {
            bitField0 |= 0x00000002;
            timestamp = input.readInt64();
            break;
          }
          // Tag 26 is field 3; its bytes are stored without decoding.
          case 26: {
            bitField0 |= 0x00000004;
            message = input.readBytes();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly parsed message travels with the exception.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors become InvalidProtocolBufferException, keeping their message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      this.unknownFields = unknownFields.build();
    }
  }
  
  protected LoginResponseBuilder newBuilderForParent(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new LoginResponseBuilder(parent);
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Reflection uses MessagesProto's table, made ready for these two classes on the first call.
    return MessagesProto.loginResponseAccessorTable.ensureFieldAccessorsInitialized(LoginResponse.class, LoginResponseBuilder.class);
  }
  
  
  /**
   * Presence bits: 0x1 result, 0x2 timestamp, 0x4 message.
   */
  int bitField0;
  LoginResult result;
  long timestamp;
  Object message;
  private void initFields() {
    // SUCCESS is the fallback, so getResult returns it whenever result was not set; only hasResult
    // tells the cases apart.
    result = LoginResult.SUCCESS;
    timestamp = 0L;
    message = "";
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
   if (!hasResult()) {
       memoizedIsInitialized = 0;
       return false;
   }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size cache before any bytes are written.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // Writes the wire number, for example 3 for INVALID_PASSWORD, not the constant's position.
      output.writeEnum(1, result.getNumber());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, timestamp);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getMessageBytes());
    }
    getUnknownFields().writeTo(output);
  }
  /**
   * -1 means the size must still be computed.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // SUCCESS has number 1, so here this adds 1 tag byte + 1 value byte = 2.
      size += com.google.protobuf.CodedOutputStream.computeEnumSize(1, result.getNumber());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      // A timestamp of 0 still costs 2 bytes when set. A negative one takes a 10-byte varint, 11
      // bytes in all.
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(2, timestamp);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      // getMessageBytes stores the UTF-8 bytes back into message as a side effect.
      size += com.google.protobuf.CodedOutputStream.computeBytesSize(3, getMessageBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasResult() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public LoginResult getResult() {
    return result;
  }
  
  public boolean hasTimestamp() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  /**
   * Returns 0, from initFields, when the field was not parsed.
   */
  public long getTimestamp() {
    return timestamp;
  }
  
  public boolean hasMessage() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  /**
   * A String form is converted to UTF-8 once and the bytes are kept for later writes.
   */
  public com.google.protobuf.ByteString
      getMessageBytes() {
    Object ref = message;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      message = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public static LoginResponseBuilder newBuilder() { return LoginResponseBuilder.create(); }
  public LoginResponseBuilder newBuilderInstance() { return newBuilder(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilderInstance(); }
  /**
   * Empty builder merged with the prototype; copyBuilder and toBuilder use it.
   */
  public static LoginResponseBuilder newBuilder(LoginResponse prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public LoginResponseBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public com.google.protobuf.Message getDefaultInstanceForType() { return defaultInstance(); }
  
  @Override
  public com.google.protobuf.Parser<LoginResponse> getParserForType() {
    return PARSER;
  }
  
  /**
   * Read by parseFrom and getParserForType.
   */
  public static com.google.protobuf.Parser<LoginResponse>
      PARSER = new LoginResponseParser();
}
