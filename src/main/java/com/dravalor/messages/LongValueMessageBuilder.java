/*
 * Builds a LongValueMessage around a single long. setId stores the number in the field value and
 * sets bit 0x01. buildPartial copies both into the new message, and build throws
 * UninitializedMessageException if the message's isInitialized is false. Its accessor table comes
 * from PaymentDescriptors rather than MessagesProto.
 */
package com.dravalor.messages;

/**
 * Builder of LongValueMessage: the id (field 1, required, read back as value).
 */
public final class LongValueMessageBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<LongValueMessageBuilder> {
  private int bitField0;
  /**
   * With bit 0x01 clear, this 0 counts as unset; setId(0) is what makes it present.
   */
  private long value = 0L;

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  LongValueMessageBuilder(Object parent) {
  }
  static LongValueMessageBuilder create() {
    return new LongValueMessageBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return PaymentDescriptors.longValueMessageAccessorTable.ensureFieldAccessorsInitialized(LongValueMessage.class, LongValueMessageBuilder.class);
  }
  @Override
  public LongValueMessage getDefaultInstanceForType() {
    return LongValueMessage.getDefaultInstance();
  }
  @Override
  public LongValueMessage build() {
    // The message is built first so that the exception can carry the incomplete result.
    LongValueMessage result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public LongValueMessage buildPartial() {
    LongValueMessage result = new LongValueMessage(this);
    result.bitField0 = this.bitField0;
    result.value = this.value;
    onBuilt();
    return result;
  }
  public LongValueMessageBuilder mergeFrom(LongValueMessage other) {
    if (other == LongValueMessage.getDefaultInstance()) return this;
    // The value is copied only when the other message has it present.
    if ((other.bitField0 & 0x00000001) != 0) {
      value = other.value;
      bitField0 |= 0x00000001;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public LongValueMessageBuilder setId(long value) {
    // Any long is accepted, and the bit is set even when the value is 0.
    this.value = value;
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }
}
