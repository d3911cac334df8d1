package com.dravalor.messages;

import java.io.IOException;

public final class TimestampMessage extends
        com.google.a.eg implements TimestampMessageOrBuilder {

    public static com.google.a.fz<TimestampMessage> PARSER = new TimestampMessageParser();
    private static final com.dravalor.messages.TimestampMessage DEFAULT_INSTANCE;
    private final com.google.a.hg unknownFields;
    int presenceBits;
    long sequenceNumber;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE = new TimestampMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    private TimestampMessage(final com.google.a.ei<?> builder) {
        super(builder);
        unknownFields = builder.g();
    }

    private TimestampMessage(final com.google.a.m input,
                             final com.google.a.ec extensionRegistry)
            throws com.google.a.fc {
        initFields();
        final com.google.a.hi unknownFields = com.google.a.hg.c();
        try {
            boolean done = false;
            while (!done) {
                final int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!a(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        presenceBits |= 0x00000001;
                        sequenceNumber = input.f();
                        break;
                    }
                }
            }
        } catch (final com.google.a.fc e) {
            throw e.a(this);
        } catch (final IOException e) {
            throw new com.google.a.fc(e.getMessage()).a(this);
        } finally {
            this.unknownFields = unknownFields.b();
            N();
        }
    }

    private TimestampMessage(final boolean noInit) {
        unknownFields = com.google.a.hg.e();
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
        sequenceNumber = 0L;
    }

    protected com.dravalor.messages.TimestampMessageBuilder
    createBuilder(final com.google.a.ek parent) {

        return new com.dravalor.messages.TimestampMessageBuilder(parent);
    }

    // serializes the set field followed by the unknown fields
    @Override
    public void a(final com.google.a.o output) throws IOException {
        b();
        if ((presenceBits & 0x00000001) == 0x00000001) {
            output.b(1, sequenceNumber);
        }
        g().a(output);
    }

    // initialized once the sequence number is set; the result is cached
    @Override
    public final boolean a() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasSequenceNumber()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    // serialized size, computed once and cached
    @Override
    public int b() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((presenceBits & 0x00000001) == 0x00000001) {
            size += com.google.a.o
                    .e(1, sequenceNumber);
        }
        size += g().b();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected com.google.a.fo
    b(com.google.a.ek parent) {
        return createBuilder(parent);
    }

    @Override
    protected com.google.a.eq
    b_() {
        return PaymentDescriptors.ImageRequestTable
                .a(com.dravalor.messages.TimestampMessage.class,
                        com.dravalor.messages.TimestampMessageBuilder.class);
    }

    @Override
    public final com.google.a.hg g() {
        return unknownFields;
    }

    @Override
    public com.google.a.fz<TimestampMessage> i() {
        return PARSER;
    }

    public com.dravalor.messages.TimestampMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasSequenceNumber() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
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
    public com.google.a.fo x() {
        return newBuilderInstance();
    }

    @Override
    public com.google.a.fq y() {
        return toBuilder();
    }

    @Override
    public com.google.a.fn z() {
        return getDefaultInstanceForType();
    }
}
