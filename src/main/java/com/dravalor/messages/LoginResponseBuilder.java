/*
 * Builds a LoginResponse from a LoginResult, a long timestamp and a message string. The bits are
 * 0x01 for result, 0x02 for timestamp and 0x04 for message. Setters and mergeFrom set the bit of
 * each field they touch, buildPartial copies values and bits into the new message, and build
 * throws UninitializedMessageException when that message's isInitialized is false.
 */
package com.dravalor.messages;

/**
 * Builder of LoginResponse: result (field 1, required), timestamp (field 2) and message (field 3).
 */
public final class LoginResponseBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<LoginResponseBuilder> {
  private int bitField0;
  /**
   * The default SUCCESS with bit 0x01 clear still counts as unset; calling
   * setResult(LoginResult.SUCCESS) is what marks it present.
   */
  private LoginResult result = LoginResult.SUCCESS;
  private long timestamp = 0L;
  /**
   * Typed Object so that mergeFrom can copy the other message's value as it stands.
   */
  private Object message = "";

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  LoginResponseBuilder(Object parent) {
  }
  static LoginResponseBuilder create() {
    return new LoginResponseBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.loginResponseAccessorTable.ensureFieldAccessorsInitialized(LoginResponse.class, LoginResponseBuilder.class);
  }
  @Override
  public LoginResponse getDefaultInstanceForType() {
    return LoginResponse.getDefaultInstance();
  }
  @Override
  public LoginResponse build() {
    // The message is built first so that the exception can carry the incomplete result.
    LoginResponse result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public LoginResponse buildPartial() {
    LoginResponse result = new LoginResponse(this);
    result.bitField0 = this.bitField0;
    result.result = this.result;
    result.timestamp = this.timestamp;
    result.message = this.message;
    onBuilt();
    return result;
  }
  public LoginResponseBuilder mergeFrom(LoginResponse other) {
    if (other == LoginResponse.getDefaultInstance()) return this;
    // Each field is copied only when its bit is set in other. For example, an other with bitField0
    // 0x05 brings over result and message and leaves timestamp as it is here.
    if ((other.bitField0 & 0x00000001) != 0) {
      result = other.result;
      bitField0 |= 0x00000001;
    }
    if ((other.bitField0 & 0x00000002) != 0) {
      timestamp = other.timestamp;
      bitField0 |= 0x00000002;
    }
    if ((other.bitField0 & 0x00000004) != 0) {
      message = other.message;
      bitField0 |= 0x00000004;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public LoginResponseBuilder setResult(LoginResult value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result = value;
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }

  public LoginResponseBuilder setTimestamp(long value) {
    // Any long is accepted, zero and negative included, and the bit is set even for 0.
    this.timestamp = value;
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }

  public LoginResponseBuilder setMessage(String value) {
    // Null is refused before any state changes, so the builder is left as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    this.message = value;
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }
}
