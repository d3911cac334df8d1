package com.dravalor.messages;

/**
 * Message with one string field, username, written as field 1; a() reports false until it is set.
 */
public final class LoginRequest extends com.google.a.eg
    implements LoginRequestOrBuilder {
  private static final LoginRequest DEFAULT_INSTANCE;
  static {
    // The default instance skips the parsing constructor, takes its values from initFields and has
    // no presence bits set.
    DEFAULT_INSTANCE = new LoginRequest(true);
    DEFAULT_INSTANCE.initFields();
  }

  private LoginRequest(com.google.a.ei<?> builder) {
    super(builder);
    this.unknownFields = builder.g();
  }
  private LoginRequest(boolean noInit) { this.unknownFields = com.google.a.hg.e(); }

  public static LoginRequest parseFrom(byte[] data)
      throws com.google.a.fc {
    return PARSER.b(data);
  }

  public static LoginRequest getDefaultInstance() { return DEFAULT_INSTANCE; }
  public LoginRequest defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.a.hg unknownFields;
  @Override
  public final com.google.a.hg
      g() {
    return this.unknownFields;
  }
  private LoginRequest(
      com.google.a.m input,
      com.google.a.ec extensionRegistry)
      throws com.google.a.fc {
    // Defaults are set before the loop, so an absent username reads as "" rather than null.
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
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the same field number that a(output)
          // writes.
          case 10: {
            bitField0 |= 0x00000001;
            username = input.m();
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
      // The finally block assigns the final unknownFields on every path, including when parsing
      // throws.
      this.unknownFields = unknownFields.b();
      N();
    }
  }
  
  protected LoginRequestBuilder newBuilderForParent(
      com.google.a.ek parent) {
    return new LoginRequestBuilder(parent);
  }

  @Override
  protected com.google.a.fo b(com.google.a.ek parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.a.eq b_() {
    return MessagesProto.loginRequestAccessorTable.a(LoginRequest.class, LoginRequestBuilder.class);
  }
  
  
  int bitField0;
  Object username;
  private void initFields() {
    username = "";
  }
  /**
   * -1 means not yet checked, 1 valid and 0 invalid; once set it is never reset.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
   // The default instance has no bits set, so it always fails this check.
   if (!hasUsername()) {
       memoizedIsInitialized = 0;
       return false;
   }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void a(com.google.a.o output)
                      throws java.io.IOException {
    // b() runs first, so the size is computed and cached before any bytes are written.
    b();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.a(1, getUsernameBytes());
    }
    g().a(output);
  }
  /**
   * -1 means not yet computed; an empty message caches 0.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += com.google.a.o.c(1, getUsernameBytes());
    }
    size += g().b();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasUsername() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * username holds either a String or bytes, and each getter stores back the form it produced.
   */
  public String getUsername() {
    Object ref = username;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.a.i bs = 
          (com.google.a.i) ref;
      String s = bs.f();
      // The decoded String replaces the bytes only when bs.g() is true; otherwise every call
      // decodes again.
      if (bs.g()) {
        username = s;
      }
      return s;
    }
  }
  public com.google.a.i
      getUsernameBytes() {
    Object ref = username;
    if (ref instanceof String) {
      com.google.a.i b = 
          com.google.a.i.a((String) ref);
      username = b;
      return b;
    } else {
      return (com.google.a.i) ref;
    }
  }
  
  public static LoginRequestBuilder newBuilder() { return LoginRequestBuilder.create(); }
  public LoginRequestBuilder newBuilderInstance() { return newBuilder(); }
  @Override
  public com.google.a.fo x() { return newBuilderInstance(); }
  public static LoginRequestBuilder newBuilder(LoginRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public LoginRequestBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.a.fq y() { return copyBuilder(); }
  @Override
  public com.google.a.fn z() { return defaultInstance(); }
  
  @Override
  public com.google.a.fz<LoginRequest> i() {
    return PARSER;
  }
  
  public static com.google.a.fz<LoginRequest>
      PARSER = new LoginRequestParser();
}
