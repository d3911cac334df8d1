/*
 * Holds an optional name string and two optional sub-messages, Settings and Extras, and converts
 * them to and from protobuf wire format. The stream constructor reads tags 10, 18 and 26 into the
 * fields and records each one's presence in bitField0. writeTo and getSerializedSize then emit
 * only the fields whose bit is set, in field order, followed by the unknown fields kept from
 * parsing. The size and the isInitialized answer are cached after the first call. The name
 * switches between String and ByteString form as its getters run.
 */
package com.dravalor.messages;

/**
 * Message with fullName (field 1), settings (field 2) and extras (field 3), all of them optional.
 */
public final class Challenge extends com.google.protobuf.GeneratedMessage
    implements ChallengeOrBuilder {
  /**
   * Shared empty message whose bitField0 is zero, so every has-method on it returns false;
   * getDefaultInstance, defaultInstance and getDefaultInstanceForType all return it.
   */
  private static final Challenge DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Challenge(true);
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Takes over the builder's unknown fields so that writeTo emits them again.
   */
  Challenge(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only to create DEFAULT_INSTANCE; the flag is ignored and the unknown fields start empty.
   */
  private Challenge(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  /**
   * Parses a ByteString through PARSER; malformed input surfaces as
   * InvalidProtocolBufferException.
   */
  public static Challenge parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static Challenge getDefaultInstance() { return DEFAULT_INSTANCE; }
  /**
   * Instance form of getDefaultInstance, which getDefaultInstanceForType calls.
   */
  public Challenge defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Challenge(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // fullName starts as "" and the sub-messages as default instances, so unset fields never read as
    // null.
    initFields();
    // Collects unrecognised fields during the loop. It is built in the finally block, so even a
    // failed parse leaves this message holding the unknown fields read so far.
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
            // A false return stops reading the way a zero tag does, without raising an error.
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1, length-delimited (1 << 3 | 2). The raw bytes are stored and decoded
          // to a String only when getFullName is called; a second field 1 replaces the first.
          case 10: {
            bitField0 |= 0x00000001;
            fullName = input.readBytes();
            break;
          }
          // Tag 18 is field 2. If settings was already read, for example two field-2 entries in
          // one input, the earlier value is copied into a builder and the new one merged over it.
          // buildPartial keeps the result without a required-field check.
          case 18: {
            SettingsBuilder subBuilder = null;
            if (((bitField0 & 0x00000002) == 0x00000002)) {
              subBuilder = settings.copyBuilder();
            }
            settings = input.readMessage(Settings.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(settings);
              settings = subBuilder.buildPartial();
            }
            bitField0 |= 0x00000002;
            break;
          }
          // Tag 26 is field 3, merged with any earlier extras the same way as settings.
          case 26: {
            ExtrasBuilder subBuilder = null;
            if (((bitField0 & 0x00000004) == 0x00000004)) {
              subBuilder = extras.copyBuilder();
            }
            extras = input.readMessage(Extras.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(extras);
              extras = subBuilder.buildPartial();
            }
            bitField0 |= 0x00000004;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches this partly filled message to the exception so the caller can see what was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is rewrapped with its message, so the constructor throws only
      // InvalidProtocolBufferException.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      this.unknownFields = unknownFields.build();
    }
  }
  
  protected ChallengeBuilder newBuilderForParent(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ChallengeBuilder(parent);
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Reflection access goes through the shared table in MessagesProto, which is made ready for
    // these two classes on the first call.
    return MessagesProto.challengeAccessorTable.ensureFieldAccessorsInitialized(Challenge.class, ChallengeBuilder.class);
  }
  
  
  /**
   * Presence bits: 0x1 fullName, 0x2 settings, 0x4 extras. Read by the has-methods, writeTo and
   * getSerializedSize.
   */
  int bitField0;
  /**
   * Holds either a String or a ByteString; the two getters below switch it between forms.
   */
  Object fullName;
  Settings settings;
  Extras extras;
  private void initFields() {
    fullName = "";
    settings = Settings.getDefaultInstance();
    extras = Extras.getDefaultInstance();
  }
  /**
   * -1 means not yet computed; afterwards 1 stands for true and 0 for false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
   // fullName is not required, and settings and extras are checked only when present, so a default
   // Challenge passes.
   if (hasSettings()) {
     if (!getSettings().isInitialized()) {
       memoizedIsInitialized = 0;
       return false;
     }
   }
   if (hasExtras()) {
     if (!getExtras().isInitialized()) {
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
    // Computing the size first caches it, and through computeMessageSize also caches the sizes of
    // settings and extras, which writeMessage needs for their length prefixes.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getFullNameBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, settings);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, extras);
    }
    getUnknownFields().writeTo(output);
  }
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A cached size is reused. An empty message computes 0 once and returns the cached 0 after
    // that.
    if (size != -1) return size;
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // getFullNameBytes turns a String into UTF-8 bytes and stores them, so later writes do not
      // encode again. A 3-byte name costs 1 tag byte + 1 length byte + 3 = 5.
      size += com.google.protobuf.CodedOutputStream.computeBytesSize(1, getFullNameBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      // The message size includes its tag and length prefix: a 5-byte settings adds 1 + 1 + 5 = 7.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, settings);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, extras);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasFullName() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * fullName holds either a String or bytes; getFullNameBytes stores bytes back, and this getter stores
   * the String back only when bs.isValidUtf8() is true.
   */
  public String getFullName() {
    Object ref = fullName;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        fullName = s;
      }
      return s;
    }
  }
  /**
   * Stores the encoded bytes back into fullName, so writeTo and getSerializedSize, which both call
   * this, encode a String name only once.
   */
  public com.google.protobuf.ByteString
      getFullNameBytes() {
    Object ref = fullName;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      fullName = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  public boolean hasSettings() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  /**
   * For a parsed message without field 2, this returns the default Settings instance set by
   * initFields; hasSettings tells that apart from a sent empty one.
   */
  public Settings getSettings() {
    return settings;
  }
  
  public boolean hasExtras() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public Extras getExtras() {
    return extras;
  }
  
  public static ChallengeBuilder newBuilder() { return ChallengeBuilder.create(); }
  public ChallengeBuilder newBuilderInstance() { return newBuilder(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilderInstance(); }
  /**
   * Starts an empty builder and merges the prototype into it; copyBuilder and toBuilder both go
   * through here.
   */
  public static ChallengeBuilder newBuilder(Challenge prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public ChallengeBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public com.google.protobuf.Message getDefaultInstanceForType() { return defaultInstance(); }
  
  @Override
  public com.google.protobuf.Parser<Challenge> getParserForType() {
    return PARSER;
  }
  
  /**
   * Read by parseFrom and getParserForType.
   */
  public static com.google.protobuf.Parser<Challenge>
      PARSER = new ChallengeParser();
}
