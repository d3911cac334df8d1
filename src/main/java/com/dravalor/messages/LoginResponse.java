package com.dravalor.messages;

/**
 * Message with result (field 1, required by a()), timestamp (field 2) and message (field 3).
 */
public final class LoginResponse extends com.google.a.eg
    implements LoginResponseOrBuilder {
  private static final LoginResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LoginResponse(true);
    DEFAULT_INSTANCE.initFields();
  }

  private LoginResponse(com.google.a.ei<?> builder) {
    super(builder);
    this.unknownFields = builder.g();
  }
  private LoginResponse(boolean noInit) { this.unknownFields = com.google.a.hg.e(); }

  public static LoginResponse parseFrom(byte[] data)
      throws com.google.a.fc {
    return PARSER.b(data);
  }

  public static LoginResponse getDefaultInstance() { return DEFAULT_INSTANCE; }
  public LoginResponse defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.a.hg unknownFields;
  @Override
  public final com.google.a.hg
      g() {
    return this.unknownFields;
  }
  private LoginResponse(
      com.google.a.m input,
      com.google.a.ec extensionRegistry)
      throws com.google.a.fc {
    initFields();
    com.google.a.hi unknownFields =
        com.google.a.hg.c();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      while (!done) {
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); tags 16 and 26 are fields 2 and 3.
          case 8: {
            int rawValue = input.o();
            LoginResult value = LoginResult.forNumber(rawValue);
            // A number with no LoginResult, such as 0 or 4, goes to unknown fields under field 1;
            // hasResult stays false and getResult still returns SUCCESS.
            if (value == null) {
              unknownFields.a(1, rawValue);
            } else {
              bitField0 |= 0x00000001;
              result = value;
            }
            break;
          }
          case 16: {
            bitField0 |= 0x00000002;
            timestamp = input.f();
            break;
          }
          case 26: {
            bitField0 |= 0x00000004;
            message = input.m();
            break;
          }
        }
      }
    } catch (com.google.a.fc e) {
      throw e.a(this);
    } catch (java.io.IOException e) {
      throw new com.google.a.fc(
          e.getMessage()).a(this);
    } finally {
      // Assigned on every path, including when parsing throws.
      this.unknownFields = unknownFields.b();
      N();
    }
  }
  
  protected LoginResponseBuilder newBuilderForParent(
      com.google.a.ek parent) {
    return new LoginResponseBuilder(parent);
  }

  @Override
  protected com.google.a.fo b(com.google.a.ek parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.a.eq b_() {
    return MessagesProto.loginResponseAccessorTable.a(LoginResponse.class, LoginResponseBuilder.class);
  }
  
  
  int bitField0;
  LoginResult result;
  long timestamp;
  Object message;
  private void initFields() {
    // SUCCESS is only the fallback value; hasResult shows whether a result was actually received.
    result = LoginResult.SUCCESS;
    timestamp = 0L;
    message = "";
  }
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
   // Fails for the default instance and for a response whose result number was not recognised.
   if (!hasResult()) {
       memoizedIsInitialized = 0;
       return false;
   }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void a(com.google.a.o output)
                      throws java.io.IOException {
    // The size is cached before writing.
    b();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // Writes the wire number, so INVALID_PASSWORD goes out as 3, not its index 2.
      output.d(1, result.a());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.b(2, timestamp);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.a(3, getMessageBytes());
    }
    g().a(output);
  }
  private int memoizedSerializedSize = -1;
  @Override
  public int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += com.google.a.o.h(1, result.a());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.a.o.e(2, timestamp);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.google.a.o.c(3, getMessageBytes());
    }
    size += g().b();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasResult() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * Returns SUCCESS when no result was set, so check hasResult first.
   */
  public LoginResult getResult() {
    return result;
  }
  
  public boolean hasTimestamp() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  public long getTimestamp() {
    return timestamp;
  }
  
  public boolean hasMessage() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  /**
   * The encoded bytes are stored back into message, so message may hold either a String or bytes.
   */
  public com.google.a.i
      getMessageBytes() {
    Object ref = message;
    if (ref instanceof String) {
      com.google.a.i b = 
          com.google.a.i.a((String) ref);
      message = b;
      return b;
    } else {
      return (com.google.a.i) ref;
    }
  }
  
  public static LoginResponseBuilder newBuilder() { return LoginResponseBuilder.create(); }
  public LoginResponseBuilder newBuilderInstance() { return newBuilder(); }
  @Override
  public com.google.a.fo x() { return newBuilderInstance(); }
  public static LoginResponseBuilder newBuilder(LoginResponse prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public LoginResponseBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.a.fq y() { return copyBuilder(); }
  @Override
  public com.google.a.fn z() { return defaultInstance(); }
  
  @Override
  public com.google.a.fz<LoginResponse> i() {
    return PARSER;
  }
  
  public static com.google.a.fz<LoginResponse>
      PARSER = new LoginResponseParser();
}
