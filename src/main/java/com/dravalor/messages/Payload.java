/*
 * Holds an immutable list of BillingAddressInfo messages as field 1, together with its wire form.
 * The stream constructor reads tag by tag into a local list and publishes it, with the unknown
 * fields, in its finally block. Built instances get their list from PayloadBuilder.buildPartial
 * instead. getSerializedSize computes and caches the byte count once, and writeTo writes each
 * address and then the unknown fields.
 */
package com.dravalor.messages;

/**
 * Packet's field 2: the billing addresses, a repeated BillingAddressInfo (field 1).
 */
public final class Payload extends com.google.protobuf.GeneratedMessage
    implements com.google.protobuf.MessageOrBuilder {
  /**
   * Shared empty instance; builders compare against it by identity to skip merges.
   */
  private static final Payload DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Payload(true);
    DEFAULT_INSTANCE.initFields();
  }

  Payload(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for the default instance; the boolean is ignored and just selects this overload.
   */
  private Payload(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  public static Payload getDefaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Payload(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    initFields();
    // Entries gather in a mutable list and are wrapped read-only at the end, so callers of
    // getAddressesList can't add to it.
    java.util.List<com.dravalor.client.messages.BillingAddressInfo> read =
        new java.util.ArrayList<com.dravalor.client.messages.BillingAddressInfo>();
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
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested message.
          // Each occurrence adds one address, in wire order.
          case 10: {
            read.add(input.readMessage(
                com.dravalor.client.messages.BillingAddressInfo.parser(), extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O failures are rewrapped so callers see one exception type, still carrying the
      // part already read.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so the unfinished message attached above holds every address read
      // before the error.
      this.addresses = java.util.Collections.unmodifiableList(read);
      this.unknownFields = unknownFields.build();
    }
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new PayloadBuilder(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.payloadAccessorTable.ensureFieldAccessorsInitialized(Payload.class, PayloadBuilder.class);
  }

  java.util.List<com.dravalor.client.messages.BillingAddressInfo> addresses;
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
    // Computes and caches sizes first, including each address's size, which writeMessage puts
    // before that address's bytes.
    getSerializedSize();
    for (int i = 0; i < addresses.size(); i++) {
      output.writeMessage(1, addresses.get(i));
    }
    getUnknownFields().writeTo(output);
  }
  /**
   * -1 means not yet computed; any other value is returned as is.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    for (int i = 0; i < addresses.size(); i++) {
      // Each entry costs a tag, a length prefix and its body: a 20-byte address adds 1 + 1 + 20 =
      // 22 bytes, so two of them add 44.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, addresses.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public java.util.List<com.dravalor.client.messages.BillingAddressInfo> getAddressesList() {
    return addresses;
  }
  public int getAddressesCount() {
    return addresses.size();
  }
  public com.dravalor.client.messages.BillingAddressInfo getAddresses(int index) {
    return addresses.get(index);
  }

  public static PayloadBuilder newBuilder() { return PayloadBuilder.create(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilder(); }
  public static PayloadBuilder newBuilder(Payload prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public PayloadBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public Payload getDefaultInstanceForType() { return DEFAULT_INSTANCE; }

  @Override
  public com.google.protobuf.Parser<Payload> getParserForType() {
    return PARSER;
  }

  public static com.google.protobuf.Parser<Payload>
      PARSER = new PayloadParser();
}
