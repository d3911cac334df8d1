/*
 * Holds a read-only list of AccountSummary entries that goes to and from the protobuf wire format
 * as repeated field 1. Instances come three ways: the shared default instance with an empty list,
 * ExtrasBuilder.buildPartial, which assigns items after the builder constructor has run, and the
 * parsing constructor that ExtrasParser calls. Serialization writes each entry as a
 * length-delimited field 1, then any unknown fields kept from parsing, and the total size is
 * cached on first request.
 */
package com.dravalor.messages;

/**
 * Challenge's field 3: the reward summaries, a repeated AccountSummary (field 1).
 */
public final class Extras extends com.google.protobuf.GeneratedMessage
    implements com.google.protobuf.MessageOrBuilder {
  private static final Extras DEFAULT_INSTANCE;
  static {
    // The default instance comes from the no-init constructor and is then filled by initFields,
    // which gives it an empty list and the empty unknown field set.
    DEFAULT_INSTANCE = new Extras(true);
    DEFAULT_INSTANCE.initFields();
  }

  /**
   * Leaves items null, so buildPartial must assign it before the message is returned or read.
   */
  Extras(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  private Extras(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  public static Extras getDefaultInstance() { return DEFAULT_INSTANCE; }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Extras(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    initFields();
    // Entries collect in a local list and are published to items only in the finally block.
    java.util.List<com.dravalor.api.messages.AccountSummary> read =
        new java.util.ArrayList<com.dravalor.api.messages.AccountSummary>();
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // A zero tag ends the message; unrecognised tags are kept as unknown fields.
      while (!done) {
        int tag = input.readTag();
        // The order of the labels does not matter here: every case ends in break, so the default
        // placed before case 10 still only catches tags that no other case matches.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField stores the field in unknownFields and returns false on an
            // end-group tag, which ends this message as well.
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is (field 1 << 3) | wire type 2, a length-delimited embedded AccountSummary.
          case 10: {
            read.add(input.readMessage(
                com.dravalor.api.messages.AccountSummary.parser(), extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly read message is attached so that callers can see what was read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O failures are rewrapped as InvalidProtocolBufferException, the only checked
      // exception this constructor declares.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // This runs on success and on failure alike, so an unfinished message attached above still
      // holds the entries read so far and a non-null unknown field set.
      this.items = java.util.Collections.unmodifiableList(read);
      this.unknownFields = unknownFields.build();
    }
  }

  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ExtrasBuilder(parent);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.extrasAccessorTable.ensureFieldAccessorsInitialized(Extras.class, ExtrasBuilder.class);
  }

  java.util.List<com.dravalor.api.messages.AccountSummary> items;
  private void initFields() {
    items = java.util.Collections.emptyList();
  }
  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills memoizedSerializedSize, and asks each item for its size, before any byte is written.
    // The returned value itself is not needed here.
    getSerializedSize();
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(1, items.get(i));
    }
    getUnknownFields().writeTo(output);
  }
  /**
   * -1 means "not yet computed", since a real size is never negative. The cache holds only because
   * fields are not changed after build.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    // Each entry costs its tag, its length prefix and its body, as computeMessageSize counts them.
    for (int i = 0; i < items.size(); i++) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, items.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public java.util.List<com.dravalor.api.messages.AccountSummary> getItemsList() {
    return items;
  }
  public int getItemsCount() {
    return items.size();
  }
  public com.dravalor.api.messages.AccountSummary getItems(int index) {
    // Throws IndexOutOfBoundsException for any index outside 0 to getItemsCount() - 1.
    return items.get(index);
  }

  public static ExtrasBuilder newBuilder() { return ExtrasBuilder.create(); }
  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() { return newBuilder(); }
  public static ExtrasBuilder newBuilder(Extras prototype) {
    // Gives a fresh builder with the prototype merged in. A prototype that is the default instance
    // is skipped by mergeFrom, which leaves an empty builder.
    return newBuilder().mergeFrom(prototype);
  }
  public ExtrasBuilder copyBuilder() { return newBuilder(this); }
  @Override
  public com.google.protobuf.Message.Builder toBuilder() { return copyBuilder(); }
  @Override
  public Extras getDefaultInstanceForType() { return DEFAULT_INSTANCE; }

  @Override
  public com.google.protobuf.Parser<Extras> getParserForType() {
    return PARSER;
  }

  /**
   * Shared by getParserForType. ExtrasParser runs each parse through MessageParser's
   * initialization check.
   */
  public static com.google.protobuf.Parser<Extras>
      PARSER = new ExtrasParser();
}
