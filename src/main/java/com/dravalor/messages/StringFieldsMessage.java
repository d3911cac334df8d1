package com.dravalor.messages;

public final class StringFieldsMessage extends com.google.a.eg implements StringFieldsMessageOrBuilder  {
	private int memoizedSerializedSize;
	private static final StringFieldsMessage DEFAULT_INSTANCE;

	private StringFieldsMessage(com.google.a.ei<?> builder) {
		super(builder);

		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.g();
	}

	private StringFieldsMessage(boolean noInit) {
		this.memoizedSerializedSize = -1;
		this.unknownFields = com.google.a.hg.e();
	}

	private void initFields() {
		this.fieldOne = "";
		this.fieldTwo = "";
		this.fieldThree = "";
		this.fieldFour = "";
		this.fieldFive = "";
	}

	public static com.dravalor.api.messages.StringFieldsMessageBuilder newBuilderFrom(com.dravalor.messages.StringFieldsMessage prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public com.dravalor.messages.StringFieldsMessage getDefaultInstanceValue() {
		return DEFAULT_INSTANCE;
	}

	public static com.dravalor.messages.StringFieldsMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public boolean hasFieldOne() {
		return (((this.bitField0 & 0x00000001) == 0x00000001));
	}

	int bitField0;

	Object fieldOne;

	public com.google.a.i getFieldOne() {
		Object ref = this.fieldOne;
		if (ref instanceof String) {
			com.google.a.i b = com.google.a.i.a((String) ref);
			this.fieldOne = b;
			return b;
		} else {
			return (com.google.a.i) ref;
		}
	}

	public boolean hasFieldTwo() {
		return (((this.bitField0 & 0x00000002) == 0x00000002));
	}

	Object fieldTwo;

	public com.google.a.i getFieldTwo() {
		Object ref = this.fieldTwo;
		if (ref instanceof String) {
			com.google.a.i b = com.google.a.i.a((String) ref);
			this.fieldTwo = b;
			return b;
		} else {
			return (com.google.a.i) ref;
		}
	}

	public boolean hasFieldThree() {
		return (((this.bitField0 & 0x00000004) == 0x00000004));
	}

	Object fieldThree;

	public com.google.a.i getFieldThree() {
		Object ref = this.fieldThree;
		if (ref instanceof String) {
			com.google.a.i b = com.google.a.i.a((String) ref);
			this.fieldThree = b;
			return b;
		} else {
			return (com.google.a.i) ref;
		}
	}

	public boolean hasFieldFour() {
		return (((this.bitField0 & 0x00000008) == 0x00000008));
	}

	Object fieldFour;

	public com.google.a.i getFieldFour() {
		Object ref = this.fieldFour;
		if (ref instanceof String) {
			com.google.a.i b = com.google.a.i.a((String) ref);
			this.fieldFour = b;
			return b;
		} else {
			return (com.google.a.i) ref;
		}
	}

	public boolean hasFieldFive() {
		return (((this.bitField0 & 0x00000010) == 0x00000010));
	}

	Object fieldFive;

	public com.google.a.i getFieldFive() {
		Object ref = this.fieldFive;
		if (ref instanceof String) {
			com.google.a.i b = com.google.a.i.a((String) ref);
			this.fieldFive = b;
			return b;
		} else {
			return (com.google.a.i) ref;
		}
	}

	private final com.google.a.hg unknownFields;

	private StringFieldsMessage(com.google.a.m input, com.google.a.ec extensionRegistry) throws com.google.a.fc {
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
				case 10: {
					com.google.a.i bs = input.m();
					this.bitField0 |= 0x00000001;
					this.fieldOne = bs;
					break;
				}
				case 18: {
					com.google.a.i bs = input.m();
					this.bitField0 |= 0x00000002;
					this.fieldTwo = bs;
					break;
				}
				case 26: {
					com.google.a.i bs = input.m();
					this.bitField0 |= 0x00000004;
					this.fieldThree = bs;
					break;
				}
				case 34: {
					com.google.a.i bs = input.m();
					this.bitField0 |= 0x00000008;
					this.fieldFour = bs;
					break;
				}
				case 42: {
					com.google.a.i bs = input.m();
					this.bitField0 |= 0x00000010;
					this.fieldFive = bs;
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
		return PaymentDescriptors.stringFieldsMessageAccessorTable.a(com.dravalor.messages.StringFieldsMessage.class,
				com.dravalor.api.messages.StringFieldsMessageBuilder.class);
	}

	public static com.google.a.fz<StringFieldsMessage> PARSER = new StringFieldsMessageParser();

	@Override
	public final com.google.a.hg g() {
		return this.unknownFields;
	}

	@Override
	public com.google.a.fz<StringFieldsMessage> i() {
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
		if (!hasFieldOne()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		if (!hasFieldTwo()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		if (!hasFieldThree()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		if (!hasFieldFour()) {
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
			output.a(1, getFieldOne());
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			output.a(2, getFieldTwo());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			output.a(3, getFieldThree());
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			output.a(4, getFieldFour());
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			output.a(5, getFieldFive());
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
			size += com.google.a.o.c(1, getFieldOne());
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			size += com.google.a.o.c(2, getFieldTwo());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			size += com.google.a.o.c(3, getFieldThree());
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			size += com.google.a.o.c(4, getFieldFour());
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			size += com.google.a.o.c(5, getFieldFive());
		}
		size += g().b();
		this.memoizedSerializedSize = size;
		return size;
	}

	public static com.dravalor.api.messages.StringFieldsMessageBuilder newBuilder() {
		return com.dravalor.api.messages.StringFieldsMessageBuilder.create();
	}

	public com.dravalor.api.messages.StringFieldsMessageBuilder newBuilderInstance() {
		return newBuilder();
	}

	public com.dravalor.api.messages.StringFieldsMessageBuilder toBuilder() {
		return newBuilderFrom(this);
	}

	protected com.dravalor.api.messages.StringFieldsMessageBuilder createBuilder(
			com.google.a.ek parent) {
		com.dravalor.api.messages.StringFieldsMessageBuilder builder = new com.dravalor.api.messages.StringFieldsMessageBuilder(
				parent);
		return builder;
	}

	static {
		DEFAULT_INSTANCE = new com.dravalor.messages.StringFieldsMessage(true);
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
