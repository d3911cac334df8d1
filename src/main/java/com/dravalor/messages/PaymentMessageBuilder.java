/*
 * Holds a card id and location info for a PaymentMessage and tracks in presenceBits which of them
 * were set by setters or mergeFrom. buildPartial copies the bits and values across. build
 * additionally rejects a result whose isInitialized is false.
 */
package com.dravalor.messages;

/**
 * Builder of PaymentMessage: the card id (field 1, required) and locationInfo (field 2).
 */
public final class PaymentMessageBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<PaymentMessageBuilder> {
  /**
   * 0x1 marks the card id as set and 0x2 the location info. A card id of 0 with its bit set
   * differs from one never set.
   */
  private int presenceBits;
  private long cardId = 0L;
  /**
   * Typed Object because it holds either the default String or the ByteString given to
   * setLocationInfo; the PaymentMessage receives whichever is here.
   */
  private Object locationInfo = "";

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  PaymentMessageBuilder(Object parent) {
  }
  static PaymentMessageBuilder create() {
    return new PaymentMessageBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return PaymentDescriptors.CardLocationTable.ensureFieldAccessorsInitialized(PaymentMessage.class, PaymentMessageBuilder.class);
  }
  @Override
  public PaymentMessage getDefaultInstanceForType() {
    return PaymentMessage.getDefaultInstance();
  }
  @Override
  public PaymentMessage build() {
    PaymentMessage result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public PaymentMessage buildPartial() {
    PaymentMessage result = new PaymentMessage(this);
    result.presenceBits = this.presenceBits;
    result.cardId = this.cardId;
    result.locationInfo = this.locationInfo;
    onBuilt();
    return result;
  }
  public PaymentMessageBuilder mergeFrom(PaymentMessage other) {
    if (other == PaymentMessage.getDefaultInstance()) return this;
    if ((other.presenceBits & 0x00000001) != 0) {
      // Scalars are replaced, not combined: builder id 5 merged with other id 9 yields 9, and an
      // unset id in other leaves 5.
      cardId = other.cardId;
      presenceBits |= 0x00000001;
    }
    if ((other.presenceBits & 0x00000002) != 0) {
      locationInfo = other.locationInfo;
      presenceBits |= 0x00000002;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public PaymentMessageBuilder setCardId(long value) {
    this.cardId = value;
    presenceBits |= 0x00000001;
    onChanged();
    return this;
  }

  public PaymentMessageBuilder setLocationInfo(com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.locationInfo = value;
    presenceBits |= 0x00000002;
    onChanged();
    return this;
  }
}
