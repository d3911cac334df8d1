/*
 * Immutable protobuf message with one optional int64 field, imageId at field number 1, marked
 * present by bit 0x1 of presenceBits. Instances come from a builder, from the constructor that
 * parses a coded input stream, or as the shared default instance made in the static block. The
 * parsing constructor reads tags until end of input and keeps every tag other than 8 in an
 * unknown-field set, which writeTo emits after imageId. Reflection goes through
 * PaymentDescriptors.ImageRequestTable. The message counts as initialized only when imageId is
 * present.
 */
package com.dravalor.messages;

import java.io.IOException;

public final class TimestampMessage extends
        com.google.protobuf.GeneratedMessage implements TimestampMessageOrBuilder {

    public static com.google.protobuf.Parser<TimestampMessage> PARSER = new TimestampMessageParser();
    private static final com.dravalor.messages.TimestampMessage DEFAULT_INSTANCE;
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    /**
     * Only bit 0x1 is used; when it is clear, imageId is neither written nor counted in the size.
     */
    int presenceBits;
    long imageId;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        // Built without initFields and then given imageId 0 with no presence bit set, so
        // isInitialized() is false on the default instance.
        DEFAULT_INSTANCE = new TimestampMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    TimestampMessage(final com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    TimestampMessage(final com.google.protobuf.CodedInputStream input,
                             final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Starts imageId at 0 so a stream without field 1 leaves it there.
        initFields();
        final com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                final int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownField returns false for an end-group tag, which also stops
                        // the loop. Other tags are stored so they are written out again.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type: (1 << 3) | 0 = 8. A later occurrence
                    // overwrites an earlier one.
                    case 8: {
                        presenceBits |= 0x00000001;
                        imageId = input.readInt64();
                        break;
                    }
                }
            }
        } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly read message so the caller can see what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on every exit, so the final unknownFields field is set whether parsing succeeds
            // or throws.
            this.unknownFields = unknownFields.build();
        }
    }

    private TimestampMessage(final boolean noInit) {
        unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }

    public static com.dravalor.messages.TimestampMessageBuilder
    newBuilderFrom(final com.dravalor.messages.TimestampMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static com.dravalor.messages.TimestampMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.dravalor.messages.TimestampMessageBuilder
    newBuilder() {
        return com.dravalor.messages.TimestampMessageBuilder
                .create();
    }

    private void initFields() {
        imageId = 0L;
    }

    protected com.dravalor.messages.TimestampMessageBuilder
    createBuilder(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {

        return new com.dravalor.messages.TimestampMessageBuilder(parent);
    }

    // serializes the set field followed by the unknown fields
    @Override
    public void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
        // Caches the size before writing; the returned value is not used here.
        getSerializedSize();
        if ((presenceBits & 0x00000001) == 0x00000001) {
            output.writeInt64(1, imageId);
        }
        getUnknownFields().writeTo(output);
    }

    // initialized once the image id is set; the result is cached
    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasImageId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    // serialized size, computed once and cached
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((presenceBits & 0x00000001) == 0x00000001) {
            // For imageId 300 this adds 3 bytes: one tag byte and a two-byte varint. Any negative
            // value takes 10 varint bytes, adding 11 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, imageId);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected com.google.protobuf.Message.Builder
    newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        return createBuilder(parent);
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared ImageRequestTable, whose single name ImageId resolves to hasImageId and
        // getImageId on this class.
        return PaymentDescriptors.ImageRequestTable.ensureFieldAccessorsInitialized(com.dravalor.messages.TimestampMessage.class,
                        com.dravalor.messages.TimestampMessageBuilder.class);
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public com.google.protobuf.Parser<TimestampMessage> getParserForType() {
        return PARSER;
    }

    public com.dravalor.messages.TimestampMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasImageId() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public long getImageId() {
        return imageId;
    }

    public com.dravalor.messages.TimestampMessageBuilder
    newBuilderInstance() {
        return newBuilder();
    }

    public com.dravalor.messages.TimestampMessageBuilder
    toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public com.google.protobuf.Message.Builder newBuilderForType() {
        return newBuilderInstance();
    }
}
