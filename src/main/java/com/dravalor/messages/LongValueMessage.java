package com.dravalor.messages;

public final class LongValueMessage extends com.google.a.eg implements LongValueMessageOrBuilder  {
	private int memoizedSerializedSize;
	private static final LongValueMessage DEFAULT_INSTANCE;

	private LongValueMessage(com.google.a.ei<?> builder) {
		super(builder);

		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.g();
	}

	private LongValueMessage(boolean noInit) {
		this.memoizedSerializedSize = -1;
		this.unknownFields = com.google.a.hg.e();
	}

	private void initFields() {
		this.value = 0L;
	}

	public static com.dravalor.api.messages.LongValueMessageBuilder newBuilderFrom(
			com.dravalor.messages.LongValueMessage prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public com.dravalor.messages.LongValueMessage getDefaultInstanceValue() {
		return DEFAULT_INSTANCE;
	}

	public static com.dravalor.messages.LongValueMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public boolean hasValue() {
		return (((this.bitField0 & 0x00000001) == 0x00000001));
	}

	int bitField0;

	long value;

	public long getValue() {
		return value;
	}

	private final com.google.a.hg unknownFields;

	private LongValueMessage(com.google.a.m input, com.google.a.ec extensionRegistry) throws com.google.a.fc {
		this.memoizedSerializedSize = -1;
		initFields();
		com.google.a.hi unknownFields = com.google.a.hg.c();
		try {
			boolean done = false;
			while (!done) {
				int tag = input.a();
				switch (tag) {
				case 0: {
					done = true;
					break;
				}
				default: {
					if (!a(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					this.bitField0 |= 0x00000001;
					this.value = input.f();
					break;
				}
				}
			}
		} catch (com.google.a.fc e) {
			throw e.a(this);
		} catch (java.io.IOException e) {
			throw new com.google.a.fc(e.getMessage()).a(this);
		} finally {
			this.unknownFields = unknownFields.b();
			N();
		}
	}

	@Override
	protected com.google.a.eq b_() {
		return PaymentDescriptors.longValueMessageAccessorTable.a(com.dravalor.messages.LongValueMessage.class,
				com.dravalor.api.messages.LongValueMessageBuilder.class);
	}

	public static com.google.a.fz<LongValueMessage> PARSER = new LongValueMessageParser();

	@Override
	public final com.google.a.hg g() {
		return this.unknownFields;
	}

	@Override
	public com.google.a.fz<LongValueMessage> i() {
		return PARSER;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean a() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;
		if (!hasValue()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void a(com.google.a.o output) throws java.io.IOException {
		b();
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			output.b(1, value);
		}
		g().a(output);
	}

	@Override
	public int b() {
		int size = this.memoizedSerializedSize;
		if (size != -1)
			return size;
		size = 0;
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			size += com.google.a.o.e(1, value);
		}
		size += g().b();
		this.memoizedSerializedSize = size;
		return size;
	}

	public static com.dravalor.api.messages.LongValueMessageBuilder newBuilder() {
		return com.dravalor.api.messages.LongValueMessageBuilder.create();
	}

	public com.dravalor.api.messages.LongValueMessageBuilder newBuilderInstance() {
		return newBuilder();
	}

	public com.dravalor.api.messages.LongValueMessageBuilder toBuilder() {
		return newBuilderFrom(this);
	}

	protected com.dravalor.api.messages.LongValueMessageBuilder createBuilder(
			com.google.a.ek parent) {
		com.dravalor.api.messages.LongValueMessageBuilder builder = new com.dravalor.api.messages.LongValueMessageBuilder(
				parent);
		return builder;
	}

	static {
		DEFAULT_INSTANCE = new com.dravalor.messages.LongValueMessage(true);
		DEFAULT_INSTANCE.initFields();
	}

	@Override
	protected com.google.a.fo b(com.google.a.ek parent) {
		return createBuilder(parent);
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
		return getDefaultInstanceValue();
	}

}
