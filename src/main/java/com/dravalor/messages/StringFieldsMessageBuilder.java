/*
 * Gathers the text fields of a StringFieldsMessage, each stored with a presence bit in bitField0.
 * buildPartial copies the bits and values into a new message. build then throws
 * UninitializedMessageException if that message reports itself uninitialized, a check buildPartial
 * skips.
 */
package com.dravalor.messages;

/**
 * Builder of StringFieldsMessage: the contact: email (field 1), mobile (field 2), first name (field 3) and last name (field 4), the four required fields, set in the order the caller sets them; field 5 is read back only.
 */
public final class StringFieldsMessageBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<StringFieldsMessageBuilder> {
  /**
   * Bits: 0x1 email, 0x2 mobile, 0x4 first name, 0x8 last name, 0x10 field five. Bit 0x10 is only
   * ever set by mergeFrom.
   */
  private int bitField0;
  /**
   * Typed Object so a value may be a String from a setter or whatever a merged message holds. The
   * empty string is only the unset placeholder.
   */
  private Object fieldOne = "";
  private Object fieldTwo = "";
  private Object fieldThree = "";
  private Object fieldFour = "";
  private Object fieldFive = "";

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  StringFieldsMessageBuilder(Object parent) {
  }
  static StringFieldsMessageBuilder create() {
    return new StringFieldsMessageBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return PaymentDescriptors.stringFieldsMessageAccessorTable.ensureFieldAccessorsInitialized(StringFieldsMessage.class, StringFieldsMessageBuilder.class);
  }
  @Override
  public StringFieldsMessage getDefaultInstanceForType() {
    return StringFieldsMessage.getDefaultInstance();
  }
  @Override
  public StringFieldsMessage build() {
    StringFieldsMessage result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public StringFieldsMessage buildPartial() {
    StringFieldsMessage result = new StringFieldsMessage(this);
    // Copying the bits lets the message tell an empty string that was set from one never set.
    result.bitField0 = this.bitField0;
    result.fieldOne = this.fieldOne;
    result.fieldTwo = this.fieldTwo;
    result.fieldThree = this.fieldThree;
    result.fieldFour = this.fieldFour;
    result.fieldFive = this.fieldFive;
    onBuilt();
    return result;
  }
  public StringFieldsMessageBuilder mergeFrom(StringFieldsMessage other) {
    if (other == StringFieldsMessage.getDefaultInstance()) return this;
    // Per field, other's value replaces this one only when other has it set: email a here and b
    // there gives b, and if email is unset there, a stays.
    if ((other.bitField0 & 0x00000001) != 0) {
      fieldOne = other.fieldOne;
      bitField0 |= 0x00000001;
    }
    if ((other.bitField0 & 0x00000002) != 0) {
      fieldTwo = other.fieldTwo;
      bitField0 |= 0x00000002;
    }
    if ((other.bitField0 & 0x00000004) != 0) {
      fieldThree = other.fieldThree;
      bitField0 |= 0x00000004;
    }
    if ((other.bitField0 & 0x00000008) != 0) {
      fieldFour = other.fieldFour;
      bitField0 |= 0x00000008;
    }
    if ((other.bitField0 & 0x00000010) != 0) {
      // The only way field five gets a value here, since no setter exists for it.
      fieldFive = other.fieldFive;
      bitField0 |= 0x00000010;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public StringFieldsMessageBuilder setEmail(String value) {
    // Null is refused; an empty string is accepted and marks the field as set.
    if (value == null) {
      throw new NullPointerException();
    }
    this.fieldOne = value;
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }

  public StringFieldsMessageBuilder setMobile(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.fieldTwo = value;
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }

  public StringFieldsMessageBuilder setFirstName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.fieldThree = value;
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }

  public StringFieldsMessageBuilder setLastName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.fieldFour = value;
    bitField0 |= 0x00000008;
    onChanged();
    return this;
  }
}
