package com.dravalor.messages;

/**
 * Message with token (field 1), settings (field 2) and extras (field 3), all of them optional.
 */
public final class Challenge extends com.google.a.eg
    implements ChallengeOrBuilder {
  private static final Challenge DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Challenge(true);
    DEFAULT_INSTANCE.initFields();
  }

  private Challenge(com.google.a.ei<?> builder) {
    super(builder);
    this.unknownFields = builder.g();
  }
  private Challenge(boolean noInit) { this.unknownFields = com.google.a.hg.e(); }

  public static Challenge getDefaultInstance() { return DEFAULT_INSTANCE; }
  public Challenge defaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.a.hg unknownFields;
  @Override
  public final com.google.a.hg
      g() {
    return this.unknownFields;
  }
  private Challenge(
      com.google.a.m input,
      com.google.a.ec extensionRegistry)
      throws com.google.a.fc {
    // token starts as "" and the sub-messages as default instances, so unset fields never read as
    // null.
    initFields();
    com.google.a.hi unknownFields =
        com.google.a.hg.c();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      // A repeated sub-message is merged into the one already read.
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
          // Tag 10 is field 1 with wire type 2; tags 18 and 26 are fields 2 and 3.
          case 10: {
            bitField0 |= 0x00000001;
            token = input.m();
            break;
          }
          case 18: {
            SettingsBuilder subBuilder = null;
            // The existing settings is copied before it is replaced by the newly parsed one, and
            // the new one is then merged into the copy.
            if (((bitField0 & 0x00000002) == 0x00000002)) {
              subBuilder = settings.copyBuilder();
            }
            settings = input.a(Settings.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(settings);
              settings = subBuilder.k();
            }
            bitField0 |= 0x00000002;
            break;
          }
          case 26: {
            ExtrasBuilder subBuilder = null;
            // Same merge as for settings: a second extras occurrence is combined with the first.
            if (((bitField0 & 0x00000004) == 0x00000004)) {
              subBuilder = extras.copyBuilder();
            }
            extras = input.a(Extras.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(extras);
              extras = subBuilder.k();
            }
            bitField0 |= 0x00000004;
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
  
  protected ChallengeBuilder newBuilderForParent(
      com.google.a.ek parent) {
    return new ChallengeBuilder(parent);
  }

  @Override
  protected com.google.a.fo b(com.google.a.ek parent) {
    return newBuilderForParent(parent);
  }

  @Override
  protected com.google.a.eq b_() {
    return MessagesProto.challengeAccessorTable.a(Challenge.class, ChallengeBuilder.class);
  }
  
  
  int bitField0;
  Object token;
  Settings settings;
  Extras extras;
  private void initFields() {
    token = "";
    settings = Settings.getDefaultInstance();
    extras = Extras.getDefaultInstance();
  }
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
   // token is not required, and settings and extras are checked only when present, so a default
   // Challenge passes.
   if (hasSettings()) {
     if (!getSettings().a()) {
       memoizedIsInitialized = 0;
       return false;
     }
   }
   if (hasExtras()) {
     if (!getExtras().a()) {
       memoizedIsInitialized = 0;
       return false;
     }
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
      output.a(1, getTokenBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.b(2, settings);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.b(3, extras);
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
      size += com.google.a.o.c(1, getTokenBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.a.o.e(2, settings);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.google.a.o.e(3, extras);
    }
    size += g().b();
    memoizedSerializedSize = size;
    return size;
  }
  
  public boolean hasToken() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * token holds either a String or bytes; getTokenBytes stores bytes back, and this getter stores
   * the String back only when bs.g() is true.
   */
  public String getToken() {
    Object ref = token;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.a.i bs = 
          (com.google.a.i) ref;
      String s = bs.f();
      if (bs.g()) {
        token = s;
      }
      return s;
    }
  }
  public com.google.a.i
      getTokenBytes() {
    Object ref = token;
    if (ref instanceof String) {
      com.google.a.i b = 
          com.google.a.i.a((String) ref);
      token = b;
      return b;
    } else {
      return (com.google.a.i) ref;
    }
  }
  
  public boolean hasSettings() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  /**
   * Returns the default Settings, not null, when hasSettings is false.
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
  public com.google.a.fo x() { return newBuilderInstance(); }
  public static ChallengeBuilder newBuilder(Challenge prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public ChallengeBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.a.fq y() { return copyBuilder(); }
  @Override
  public com.google.a.fn z() { return defaultInstance(); }
  
  @Override
  public com.google.a.fz<Challenge> i() {
    return PARSER;
  }
  
  public static com.google.a.fz<Challenge>
      PARSER = new ChallengeParser();
}
