/*
 * Immutable message with a single repeated field of ShippingAddressInfo. Instances come from the
 * parsing constructor, from ExtraBuilder through the builder constructor, or as the shared default
 * with an empty list. Serialization writes each address as field 1, then any unknown fields, and
 * the size is computed once and cached.
 */
package com.dravalor.messages;

/**
 * Packet's field 3: the shipping addresses, a repeated ShippingAddressInfo (field 1).
 */
public final class Extra extends com.google.protobuf.GeneratedMessage
    implements com.google.protobuf.MessageOrBuilder {
  private static final Extra DEFAULT_INSTANCE;
  static {
    // The default instance bypasses builder and parser; initFields gives it an empty list, so
    // getAddressesList never returns null.
    DEFAULT_INSTANCE = new Extra(true);
    DEFAULT_INSTANCE.initFields();
  }

  Extra(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  private Extra(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  public static Extra getDefaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Extra(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    initFields();
    // Addresses collect in a local list and are published only in the finally block, so the field
    // is set whether parsing ends normally or by an exception.
    java.util.List<com.dravalor.client.messages.ShippingAddressInfo> read =
        new java.util.ArrayList<com.dravalor.client.messages.ShippingAddressInfo>();
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField returns false on an end-group tag, which also ends this message.
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2: (1 << 3) | 2 = 10. Each occurrence appends one
          // address, so repeated entries keep their wire order.
          case 10: {
            read.add(input.readMessage(
                com.dravalor.client.messages.ShippingAddressInfo.parser(), extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The half-read message is attached to the exception so a caller can inspect what was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // The list is wrapped as unmodifiable so a parsed message's addresses cannot be changed
      // through the getter.
      this.addresses = java.util.Collections.unmodifiableList(read);
      this.unknownFields = unknownFields.build();
    }
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ExtraBuilder(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.extraAccessorTable.ensureFieldAccessorsInitialized(Extra.class, ExtraBuilder.class);
  }

  java.util.List<com.dravalor.client.messages.ShippingAddressInfo> addresses;
  private void initFields() {
    addresses = java.util.Collections.emptyList();
  }
  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computing the size first caches the nested message sizes that writeMessage then needs for
    // each length prefix.
    getSerializedSize();
    for (int i = 0; i < addresses.size(); i++) {
      output.writeMessage(1, addresses.get(i));
    }
    getUnknownFields().writeTo(output);
  }
  /**
   * -1 means not yet computed; the cached value stays valid because the message cannot change
   * after construction.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    for (int i = 0; i < addresses.size(); i++) {
      // Example: two addresses of 20 bytes each take 1 tag byte, 1 length byte and 20 bytes
      // apiece, 44 bytes in all.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, addresses.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public java.util.List<com.dravalor.client.messages.ShippingAddressInfo> getAddressesList() {
    return addresses;
  }
  public int getAddressesCount() {
    return addresses.size();
  }
  public com.dravalor.client.messages.ShippingAddressInfo getAddresses(int index) {
    return addresses.get(index);
  }

  public static ExtraBuilder newBuilder() { return ExtraBuilder.create(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilder(); }
  public static ExtraBuilder newBuilder(Extra prototype) {
    // A copy starts from an empty builder and merges the prototype's fields into it.
    return newBuilder().mergeFrom(prototype);
  }
  public ExtraBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public Extra getDefaultInstanceForType() { return DEFAULT_INSTANCE; }

  @Override
  public com.google.protobuf.Parser<Extra> getParserForType() {
    return PARSER;
  }

  public static com.google.protobuf.Parser<Extra>
      PARSER = new ExtraParser();
}
