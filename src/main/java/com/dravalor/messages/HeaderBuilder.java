/*
 * Holds Header's six fields and their presence bits while they are set one at a time, then copies
 * them all into a new Header in buildPartial. Each setter rejects null, stores the value, sets the
 * field's bit and calls onChanged. mergeFrom reuses the setters, so only fields present in the
 * other Header overwrite the ones here.
 */
package com.dravalor.messages;

/**
 * Builder of Header: firstName (1), lastName (2), country (3), email (4), mobileNumber (5), id (6).
 */
public final class HeaderBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<HeaderBuilder> {
  /**
   * Same bit layout as Header.bitField0, copied across unchanged by buildPartial.
   */
  private int bitField0;
  private String firstName = "";
  private String lastName = "";
  private String country = "";
  private String email = "";
  private String mobileNumber = "";
  private long id;

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  HeaderBuilder(Object parent) {
  }
  static HeaderBuilder create() {
    return new HeaderBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.headerAccessorTable.ensureFieldAccessorsInitialized(Header.class, HeaderBuilder.class);
  }
  @Override
  public Header getDefaultInstanceForType() {
    return Header.getDefaultInstance();
  }
  @Override
  public Header build() {
    // There is no isInitialized check, since every Header field is optional and
    // Header.isInitialized always returns true.
    return buildPartial();
  }
  @Override
  public Header buildPartial() {
    // The strings are shared by reference, which is enough because Java strings are immutable.
    Header result = new Header(this);
    result.bitField0 = bitField0;
    result.firstName = firstName;
    result.lastName = lastName;
    result.country = country;
    result.email = email;
    result.mobileNumber = mobileNumber;
    result.id = id;
    onBuilt();
    return result;
  }
  public HeaderBuilder mergeFrom(Header other) {
    // The default instance has nothing present, so an identity check skips the work.
    if (other == Header.getDefaultInstance()) return this;
    // Fields absent from other leave this builder's values untouched; e.g. an other with only
    // email set changes email alone.
    if (other.hasFirstName()) setFirstName(other.getFirstName());
    if (other.hasLastName()) setLastName(other.getLastName());
    if (other.hasCountry()) setCountry(other.getCountry());
    if (other.hasEmail()) setEmail(other.getEmail());
    if (other.hasMobileNumber()) setMobileNumber(other.getMobileNumber());
    if (other.hasId()) setId(other.getId());
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public HeaderBuilder setFirstName(String value) {
    firstName = checkNotNull(value);
    // The bit is set after the value, so a null that throws above leaves both the value and the
    // bit unchanged.
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }
  public HeaderBuilder setLastName(String value) {
    lastName = checkNotNull(value);
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }
  public HeaderBuilder setCountry(String value) {
    country = checkNotNull(value);
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }
  public HeaderBuilder setEmail(String value) {
    email = checkNotNull(value);
    bitField0 |= 0x00000008;
    onChanged();
    return this;
  }
  public HeaderBuilder setMobileNumber(String value) {
    mobileNumber = checkNotNull(value);
    bitField0 |= 0x00000010;
    onChanged();
    return this;
  }
  public HeaderBuilder setId(long value) {
    id = value;
    bitField0 |= 0x00000020;
    onChanged();
    return this;
  }

  /**
   * Returns its argument so that each setter can check and assign in one statement.
   */
  private static String checkNotNull(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }
}
