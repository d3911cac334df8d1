/*
 * Builds a LoginRequest from a single status string. Bit 0x01 marks status as present.
 * buildPartial copies the value and the bit into the message, and build then turns away any result
 * that isInitialized reports as incomplete by throwing UninitializedMessageException.
 */
package com.dravalor.messages;

/**
 * Builder of LoginRequest: status (field 1, required).
 */
public final class LoginRequestBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<LoginRequestBuilder> {
  private int bitField0;
  /**
   * Typed Object: mergeFrom copies the other message's status as it stands, without converting it.
   * The initial "" with bit 0x01 clear counts as unset.
   */
  private Object status = "";

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  LoginRequestBuilder(Object parent) {
  }
  static LoginRequestBuilder create() {
    return new LoginRequestBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.loginRequestAccessorTable.ensureFieldAccessorsInitialized(LoginRequest.class, LoginRequestBuilder.class);
  }
  @Override
  public LoginRequest getDefaultInstanceForType() {
    return LoginRequest.getDefaultInstance();
  }
  @Override
  public LoginRequest build() {
    // The message is built first so that the exception can carry the incomplete result.
    LoginRequest result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public LoginRequest buildPartial() {
    LoginRequest result = new LoginRequest(this);
    result.bitField0 = this.bitField0;
    result.status = this.status;
    onBuilt();
    return result;
  }
  public LoginRequestBuilder mergeFrom(LoginRequest other) {
    if (other == LoginRequest.getDefaultInstance()) return this;
    // status is copied only when the other message has it present; otherwise this builder's value
    // and bit stay as they are.
    if ((other.bitField0 & 0x00000001) != 0) {
      status = other.status;
      bitField0 |= 0x00000001;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public LoginRequestBuilder setStatus(String value) {
    // Null is refused before any state changes, so the builder is untouched when this throws.
    if (value == null) {
      throw new NullPointerException();
    }
    this.status = value;
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }
}
