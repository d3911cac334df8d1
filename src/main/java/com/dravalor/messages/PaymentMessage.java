package com.dravalor.messages;

import java.io.IOException;

public final class PaymentMessage extends
        com.google.a.eg implements PaymentMessageOrBuilder {

    public static com.google.a.fz<PaymentMessage> PARSER = new PaymentMessageParser();
    private static final PaymentMessage DEFAULT_INSTANCE;
    private final com.google.a.hg unknownFields;
    int presenceBits;
    long timestamp;
    Object blob;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE = new PaymentMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    private PaymentMessage(final com.google.a.ei<?> builder) {
        super(builder);
        unknownFields = builder.g();
    }

    private PaymentMessage(final com.google.a.m input,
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
                        timestamp = input.f();
                        break;
                    }
                    case 18: {
                        final com.google.a.i bs = input.m();
                        presenceBits |= 0x00000002;
                        blob = bs;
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

    private PaymentMessage(final boolean noInit) {
        unknownFields = com.google.a.hg.e();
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
        timestamp = 0L;
        blob = "";
    }

    protected com.dravalor.messages.PaymentMessageBuilder
    createBuilder(final com.google.a.ek parent) {

        return new com.dravalor.messages.PaymentMessageBuilder(parent);
    }

    // serializes the set fields followed by the unknown fields
    @Override
    public void a(final com.google.a.o output) throws IOException {
        b();
        if ((presenceBits & 0x00000001) == 0x00000001) {
            output.b(1, timestamp);
        }

        if ((presenceBits & 0x00000002) == 0x00000002) {
            output.a(2, getBlob());
        }
        g().a(output);
    }

    // initialized once the timestamp is set; the result is cached
    @Override
    public final boolean a() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasTimestamp()) {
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
                    .e(1, timestamp);
        }

        if ((presenceBits & 0x00000002) == 0x00000002) {
            size += com.google.a.o.c(2, getBlob());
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
        return PaymentDescriptors.CardLocationTable
                .a(com.dravalor.messages.PaymentMessage.class,
                        com.dravalor.messages.PaymentMessageBuilder.class);
    }

    @Override
    public final com.google.a.hg g() {
        return unknownFields;
    }

    @Override
    public com.google.a.fz<PaymentMessage> i() {
        return PARSER;
    }

    public com.dravalor.messages.PaymentMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasTimestamp() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasBlob() {
        return (presenceBits & 0x00000002) == 0x00000002;
    }

    public com.google.a.i getBlob() {
        final Object ref = blob;
        if (ref instanceof String) {
            final com.google.a.i b = com.google.a.i
                    .a((String) ref);
            blob = b;
            return b;
        } else {
            return (com.google.a.i) ref;
        }
    }

    public com.dravalor.messages.PaymentMessageBuilder
    newBuilderInstance() {
        return newBuilder();
    }

    public com.dravalor.messages.PaymentMessageBuilder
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
