/*
 * Holds the image id for a TimestampMessage with one presence bit. buildPartial copies both, and
 * build also throws UninitializedMessageException when the copied message reports itself
 * uninitialized.
 */
package com.dravalor.messages;

/**
 * Builder of TimestampMessage: the image id (field 1, required).
 */
public final class TimestampMessageBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<TimestampMessageBuilder> {
  /**
   * Bit 0x1 records that an image id was given, so an id of 0 that was set is told apart from
   * none.
   */
  private int presenceBits;
  private long imageId = 0L;

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  TimestampMessageBuilder(Object parent) {
  }
  static TimestampMessageBuilder create() {
    return new TimestampMessageBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return PaymentDescriptors.ImageRequestTable.ensureFieldAccessorsInitialized(TimestampMessage.class, TimestampMessageBuilder.class);
  }
  @Override
  public TimestampMessage getDefaultInstanceForType() {
    return TimestampMessage.getDefaultInstance();
  }
  @Override
  public TimestampMessage build() {
    TimestampMessage result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public TimestampMessage buildPartial() {
    TimestampMessage result = new TimestampMessage(this);
    result.presenceBits = this.presenceBits;
    result.imageId = this.imageId;
    onBuilt();
    return result;
  }
  public TimestampMessageBuilder mergeFrom(TimestampMessage other) {
    if (other == TimestampMessage.getDefaultInstance()) return this;
    if ((other.presenceBits & 0x00000001) != 0) {
      // Overwrites rather than combines: id 7 here merged with id 12 there becomes 12, and if
      // other's bit is clear the id stays 7.
      imageId = other.imageId;
      presenceBits |= 0x00000001;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public TimestampMessageBuilder setImageId(long value) {
    // Any long is accepted, including 0 and negatives; only the bit marks it as set.
    this.imageId = value;
    presenceBits |= 0x00000001;
    onChanged();
    return this;
  }
}
