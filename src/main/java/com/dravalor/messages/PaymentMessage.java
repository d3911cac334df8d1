/*
 * Immutable protobuf message with two optional fields: an int64 at field 1 (cardId) and a bytes
 * field at field 2 (locationInfo), each marked present by one bit in presenceBits. Instances come
 * from a builder, from the constructor that parses a coded input stream, or as the shared default
 * instance made in the static block. The parsing constructor reads tags until end of input, stores
 * the known fields and keeps every other field in an unknown-field set, which writeTo emits after
 * the known ones. Reflection goes through PaymentDescriptors.CardLocationTable. The message counts
 * as initialized only when cardId is present.
 */
package com.dravalor.messages;

import java.io.IOException;

public final class PaymentMessage extends
        com.google.protobuf.GeneratedMessage implements PaymentMessageOrBuilder {

    public static com.google.protobuf.Parser<PaymentMessage> PARSER = new PaymentMessageParser();
    private static final PaymentMessage DEFAULT_INSTANCE;
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    /**
     * Bit 0x1 marks cardId as present and bit 0x2 marks locationInfo. A field whose bit is clear
     * is neither written nor counted in the size, whatever value it holds.
     */
    int presenceBits;
    long cardId;
    /**
     * Holds either a String or a ByteString. On first read, getLocationInfo converts a String to
     * UTF-8 bytes and keeps the bytes in its place.
     */
    Object locationInfo;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; any other value is the cached byte count.
     */
    private int memoizedSerializedSize = -1;

    static {
        // Created through the constructor that skips initFields, then given zero and empty values
        // with no presence bits set. As a result, hasCardId() and isInitialized() are both false
        // on the default instance.
        DEFAULT_INSTANCE = new PaymentMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    PaymentMessage(final com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    PaymentMessage(final com.google.protobuf.CodedInputStream input,
                           final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Fields start at their defaults, so a stream that omits a field leaves it at 0 or an
        // empty string.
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
                        // the loop. Other unknown tags are copied into the set so that they are
                        // written out again.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type: (1 << 3) | 0 = 8. A repeated
                    // occurrence overwrites the earlier value.
                    case 8: {
                        presenceBits |= 0x00000001;
                        cardId = input.readInt64();
                        break;
                    }
                    // Tag 18 is field 2 with length-delimited wire type: (2 << 3) | 2 = 18. The
                    // raw bytes are kept as a ByteString, not decoded to a String.
                    case 18: {
                        final com.google.protobuf.ByteString bs = input.readBytes();
                        presenceBits |= 0x00000002;
                        locationInfo = bs;
                        break;
                    }
                }
            }
        } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled message so the caller can see what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so the final unknownFields field is assigned on
            // every path out of the constructor.
            this.unknownFields = unknownFields.build();
        }
    }

    /**
     * Skips initFields; the static block calls it separately on the instance built here.
     */
    private PaymentMessage(final boolean noInit) {
        unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }

    public static com.dravalor.messages.PaymentMessageBuilder
    newBuilderFrom(final com.dravalor.messages.PaymentMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static com.dravalor.messages.PaymentMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.dravalor.messages.PaymentMessageBuilder
    newBuilder() {
        return com.dravalor.messages.PaymentMessageBuilder.create();
    }

    private void initFields() {
        cardId = 0L;
        locationInfo = "";
    }

    protected com.dravalor.messages.PaymentMessageBuilder
    createBuilder(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {

        return new com.dravalor.messages.PaymentMessageBuilder(parent);
    }

    // serializes the set fields followed by the unknown fields
    @Override
    public void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
        // Called only for its side effect of caching the size before any bytes are written; the
        // returned value is not used here.
        getSerializedSize();
        if ((presenceBits & 0x00000001) == 0x00000001) {
            output.writeInt64(1, cardId);
        }

        if ((presenceBits & 0x00000002) == 0x00000002) {
            // getLocationInfo may swap a stored String for its ByteString at this point.
            output.writeBytes(2, getLocationInfo());
        }
        getUnknownFields().writeTo(output);
    }

    // initialized once the card id is set; the result is cached
    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasCardId()) {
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
            // For cardId 5 this adds 2 bytes: one tag byte plus one varint byte. Any negative
            // cardId takes 10 varint bytes, adding 11 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, cardId);
        }

        if ((presenceBits & 0x00000002) == 0x00000002) {
            size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, getLocationInfo());
        }
        size += getUnknownFields().getSerializedSize();
        // The cache is never reset, so it assumes the encoded fields do not change after
        // construction.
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
        // Binds the shared CardLocationTable to this class and its builder when first used. The
        // table's names CardId and LocationInfo resolve to the accessors below.
        return PaymentDescriptors.CardLocationTable.ensureFieldAccessorsInitialized(com.dravalor.messages.PaymentMessage.class,
                        com.dravalor.messages.PaymentMessageBuilder.class);
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public com.google.protobuf.Parser<PaymentMessage> getParserForType() {
        return PARSER;
    }

    public com.dravalor.messages.PaymentMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasCardId() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public long getCardId() {
        return cardId;
    }

    public boolean hasLocationInfo() {
        return (presenceBits & 0x00000002) == 0x00000002;
    }

    public com.google.protobuf.ByteString getLocationInfo() {
        final Object ref = locationInfo;
        if (ref instanceof String) {
            final com.google.protobuf.ByteString b = com.google.protobuf.ByteString
                    .copyFromUtf8((String) ref);
            locationInfo = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public com.dravalor.messages.PaymentMessageBuilder
    newBuilderInstance() {
        return newBuilder();
    }

    public com.dravalor.messages.PaymentMessageBuilder
    toBuilder() {
        // Returns a fresh builder that starts from this message's values through mergeFrom.
        return newBuilderFrom(this);
    }

    @Override
    public com.google.protobuf.Message.Builder newBuilderForType() {
        return newBuilderInstance();
    }
}
