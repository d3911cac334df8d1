/*
 * Wraps up to four optional sub-messages, Header, Payload, Extra and LoginRequest, as fields 1 to
 * 4, and converts them to and from protobuf wire format. The stream constructor reads each one
 * with that type's PARSER, merges repeats into the value already read, and records presence in
 * bitField0 bits 0x1 to 0x8. writeTo and getSerializedSize then emit only the present sub-messages
 * and the unknown fields. Sizes are cached, so each nested size is computed once. isInitialized
 * relies on the nested checks and caches its answer.
 */
package com.dravalor.messages;

public final class Packet extends com.google.protobuf.GeneratedMessage
    implements PacketOrBuilder {
  /**
   * Shared empty Packet. Each getter on it returns the matching sub-message's default instance,
   * and each has-method returns false.
   */
  private static final Packet DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Packet(true);
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Keeps the builder's unknown fields so that writeTo emits them again.
   */
  Packet(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Only DEFAULT_INSTANCE uses this; the flag is ignored.
   */
  private Packet(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  /**
   * Parses a byte array through PARSER; malformed input throws InvalidProtocolBufferException.
   */
  public static Packet parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Packet getDefaultInstance() { return DEFAULT_INSTANCE; }
  public Packet defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Packet(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    initFields();
    // Built in the finally block, so unknown fields read before an error remain on the partial
    // message.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      // A repeated sub-message is merged into the one already read.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // A false return ends the loop the way a zero tag does.
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1, length-delimited. When a header was read before, the old value is
          // copied into a builder and the new one merged over it. Fields set in the second header
          // win, and fields only the first had are kept.
          case 10: {
            HeaderBuilder subBuilder = null;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
              subBuilder = header.copyBuilder();
            }
            // readMessage reads within the length prefix using Header's own parser.
            header = input.readMessage(Header.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(header);
              // buildPartial skips the required-field check, so a merge does not fail here;
              // isInitialized reports any gap later.
              header = subBuilder.buildPartial();
            }
            bitField0 |= 0x00000001;
            break;
          }
          // Tag 18 is field 2, merged with an earlier payload in the same way.
          case 18: {
            PayloadBuilder subBuilder = null;
            if (((bitField0 & 0x00000002) == 0x00000002)) {
              subBuilder = payload.copyBuilder();
            }
            payload = input.readMessage(Payload.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(payload);
              payload = subBuilder.buildPartial();
            }
            bitField0 |= 0x00000002;
            break;
          }
          // Tag 26 is field 3, merged in the same way.
          case 26: {
            ExtraBuilder subBuilder = null;
            if (((bitField0 & 0x00000004) == 0x00000004)) {
              subBuilder = extra.copyBuilder();
            }
            extra = input.readMessage(Extra.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(extra);
              extra = subBuilder.buildPartial();
            }
            bitField0 |= 0x00000004;
            break;
          }
          // Tag 34 is field 4 (4 << 3 | 2). Two login requests in one input are merged, and
          // because status is a single string, the later request's status replaces the earlier
          // one.
          case 34: {
            LoginRequestBuilder subBuilder = null;
            if (((bitField0 & 0x00000008) == 0x00000008)) {
              subBuilder = loginRequest.copyBuilder();
            }
            loginRequest = input.readMessage(LoginRequest.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(loginRequest);
              loginRequest = subBuilder.buildPartial();
            }
            bitField0 |= 0x00000008;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partial Packet is attached to the error.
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
  
  protected PacketBuilder newBuilderForParent(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new PacketBuilder(parent);
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Reflection accessors come from MessagesProto's table, made ready for these two classes on
    // the first call.
    return MessagesProto.packetAccessorTable.ensureFieldAccessorsInitialized(Packet.class, PacketBuilder.class);
  }
  
  
  /**
   * Presence bits: 0x1 header, 0x2 payload, 0x4 extra, 0x8 loginRequest. A Packet parsed with only
   * a login request has the value 8.
   */
  int bitField0;
  Header header;
  Payload payload;
  Extra extra;
  LoginRequest loginRequest;
  /**
   * Defaults make each getter return a non-null instance after parsing, even for absent fields.
   */
  private void initFields() {
    header = Header.getDefaultInstance();
    payload = Payload.getDefaultInstance();
    extra = Extra.getDefaultInstance();
    loginRequest = LoginRequest.getDefaultInstance();
  }
  /**
   * -1 means not yet computed, 1 true, 0 false; the first answer is reused by every later call.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
   // Only header and loginRequest are checked, and only when present, so payload and extra never
   // affect the result. A Packet whose loginRequest lacks a status fails.
   if (hasHeader()) {
     if (!getHeader().isInitialized()) {
       memoizedIsInitialized = 0;
       return false;
     }
   }
   if (hasLoginRequest()) {
     if (!getLoginRequest().isInitialized()) {
       memoizedIsInitialized = 0;
       return false;
     }
   }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Caches this size and, through computeMessageSize, each present sub-message's size, which
    // writeMessage uses as the length prefix.
    getSerializedSize();
    // Fields are written in number order 1 to 4, followed by the unknown fields; getSerializedSize() adds their
    // sizes in the same order.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, header);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, payload);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, extra);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, loginRequest);
    }
    getUnknownFields().writeTo(output);
  }
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A computed size is returned without walking the sub-messages again.
    if (size != -1) return size;
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // Tag byte, length varint and the header's bytes: a 200-byte header needs a 2-byte length,
      // so it adds 1 + 2 + 200 = 203.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, header);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, payload);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, extra);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      // The nested size includes the status bytes. A request with status "ok" is 4 bytes, so this
      // adds 1 + 1 + 4 = 6.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, loginRequest);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasHeader() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public Header getHeader() {
    return header;
  }
  
  public boolean hasPayload() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  public Payload getPayload() {
    return payload;
  }
  
  public boolean hasExtra() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public Extra getExtra() {
    return extra;
  }
  
  public boolean hasLoginRequest() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  /**
   * Without field 4, this returns LoginRequest's default instance, whose isInitialized is false;
   * hasLoginRequest tells the cases apart.
   */
  public LoginRequest getLoginRequest() {
    return loginRequest;
  }
  
  public static PacketBuilder newBuilder() { return PacketBuilder.create(); }
  public PacketBuilder newBuilderInstance() { return newBuilder(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilderInstance(); }
  /**
   * Empty builder merged with the prototype; copyBuilder and toBuilder use it.
   */
  public static PacketBuilder newBuilder(Packet prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public PacketBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public com.google.protobuf.Message getDefaultInstanceForType() { return defaultInstance(); }
  
  @Override
  public com.google.protobuf.Parser<Packet> getParserForType() {
    return PARSER;
  }
  
  /**
   * Read by parseFrom and getParserForType.
   */
  public static com.google.protobuf.Parser<Packet>
      PARSER = new PacketParser();
}
