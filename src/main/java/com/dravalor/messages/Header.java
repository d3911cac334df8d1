/*
 * Carries six optional contact fields, five strings and a 64-bit id, with one presence bit for
 * each in bitField0. Parsing sets a field's bit whenever its tag appears, writeTo and
 * getSerializedSize count only fields whose bit is set, and the has methods read the same bits. So
 * an empty string that was set on purpose is still written, while an unset field is not.
 * HeaderBuilder copies its values and bits into a message made by the builder constructor, and the
 * message is not changed after that, which lets getSerializedSize cache its result.
 */
package com.dravalor.messages;

/**
 * Packet's field 1: the contact details. Fields as the descriptor list contactInfo gives them:
 * firstName (1), lastName (2), country (3), email (4), mobileNumber (5), id (6), all optional.
 */
public final class Header extends com.google.protobuf.GeneratedMessage
    implements com.google.protobuf.MessageOrBuilder {
  private static final Header DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Header(true);
    // initFields gives the default instance empty strings and a zero id with no presence bits, so
    // every has method returns false on it.
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Leaves the string fields null; HeaderBuilder.buildPartial fills every field, presence bits
   * included, before it returns the message.
   */
  Header(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  private Header(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  public static Header getDefaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Header(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Defaults are set first, so a field whose tag never appears reads as an empty string or as
    // zero.
    initFields();
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      while (!done) {
        int tag = input.readTag();
        // Label order is free because every case breaks, so the default placed before case 10 only
        // takes tags that no other case matches.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tags are (field << 3) | wire type. 10, 18, 26, 34 and 42 are fields 1 to 5 as
          // length-delimited strings, and 48 is field 6 as a varint.
          case 10: {
            // If a tag appears twice, the same bit is set again and the later value replaces the
            // earlier one.
            bitField0 |= 0x00000001;
            firstName = input.readString();
            break;
          }
          case 18: {
            bitField0 |= 0x00000002;
            lastName = input.readString();
            break;
          }
          case 26: {
            bitField0 |= 0x00000004;
            country = input.readString();
            break;
          }
          case 34: {
            bitField0 |= 0x00000008;
            email = input.readString();
            break;
          }
          case 42: {
            bitField0 |= 0x00000010;
            mobileNumber = input.readString();
            break;
          }
          case 48: {
            bitField0 |= 0x00000020;
            id = input.readInt64();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly read message, with the fields and bits read so far, goes with the exception.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // This is the only assignment of the final field, and it runs whether or not parsing
      // succeeded.
      this.unknownFields = unknownFields.build();
    }
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new HeaderBuilder(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.headerAccessorTable.ensureFieldAccessorsInitialized(Header.class, HeaderBuilder.class);
  }

  /**
   * Presence bits: 0x01 firstName, 0x02 lastName, 0x04 country, 0x08 email, 0x10 mobileNumber,
   * 0x20 id. For example, 0x09 means only firstName and email are present.
   */
  int bitField0;
  String firstName;
  String lastName;
  String country;
  String email;
  String mobileNumber;
  long id;
  private void initFields() {
    firstName = "";
    lastName = "";
    country = "";
    email = "";
    mobileNumber = "";
    id = 0L;
  }
  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size cache before writing; the returned value is not used here.
    getSerializedSize();
    // Fields go out in field-number order, each one only when its presence bit is set.
    if (hasFirstName()) output.writeString(1, firstName);
    if (hasLastName()) output.writeString(2, lastName);
    if (hasCountry()) output.writeString(3, country);
    if (hasEmail()) output.writeString(4, email);
    if (hasMobileNumber()) output.writeString(5, mobileNumber);
    if (hasId()) output.writeInt64(6, id);
    getUnknownFields().writeTo(output);
  }
  /**
   * -1 means "not yet computed". The cache holds only because a built Header's fields are not
   * changed afterwards.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (hasFirstName()) size += com.google.protobuf.CodedOutputStream.computeStringSize(1, firstName);
    if (hasLastName()) size += com.google.protobuf.CodedOutputStream.computeStringSize(2, lastName);
    if (hasCountry()) size += com.google.protobuf.CodedOutputStream.computeStringSize(3, country);
    if (hasEmail()) size += com.google.protobuf.CodedOutputStream.computeStringSize(4, email);
    if (hasMobileNumber()) size += com.google.protobuf.CodedOutputStream.computeStringSize(5, mobileNumber);
    // A negative id is encoded as a ten-byte varint, so it costs more than a small positive one.
    if (hasId()) size += com.google.protobuf.CodedOutputStream.computeInt64Size(6, id);
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Presence comes from the bit alone; getFirstName still returns "" when the field is absent.
   */
  public boolean hasFirstName() { return (bitField0 & 0x00000001) != 0; }
  public String getFirstName() { return firstName; }
  public boolean hasLastName() { return (bitField0 & 0x00000002) != 0; }
  public String getLastName() { return lastName; }
  public boolean hasCountry() { return (bitField0 & 0x00000004) != 0; }
  public String getCountry() { return country; }
  public boolean hasEmail() { return (bitField0 & 0x00000008) != 0; }
  public String getEmail() { return email; }
  public boolean hasMobileNumber() { return (bitField0 & 0x00000010) != 0; }
  public String getMobileNumber() { return mobileNumber; }
  public boolean hasId() { return (bitField0 & 0x00000020) != 0; }
  public long getId() { return id; }

  public static HeaderBuilder newBuilder() { return HeaderBuilder.create(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilder(); }
  public static HeaderBuilder newBuilder(Header prototype) {
    // Gives a fresh builder carrying the prototype's present fields. A default prototype yields an
    // empty builder.
    return newBuilder().mergeFrom(prototype);
  }
  public HeaderBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public Header getDefaultInstanceForType() { return DEFAULT_INSTANCE; }

  @Override
  public com.google.protobuf.Parser<Header> getParserForType() {
    return PARSER;
  }

  /**
   * Shared by getParserForType. HeaderParser runs each parse through MessageParser's
   * initialization check.
   */
  public static com.google.protobuf.Parser<Header>
      PARSER = new HeaderParser();
}
