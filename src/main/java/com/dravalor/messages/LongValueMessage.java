/*
 * Immutable protobuf message holding one int64 in field 1, with its presence kept in bit 0x01 of
 * bitField0. The stream constructor reads tags until end of input, stores field 1 and keeps any
 * other fields as unknown fields, so they are written back out on serialization. The serialized
 * size and the initialized check are each computed once and cached. LongValueMessageBuilder
 * creates instances, PARSER parses them, and PaymentDescriptors supplies the reflection accessor
 * table.
 */
package com.dravalor.messages;

public final class LongValueMessage extends com.google.protobuf.GeneratedMessage implements LongValueMessageOrBuilder  {
	private int memoizedSerializedSize;
	private static final LongValueMessage DEFAULT_INSTANCE;

	LongValueMessage(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
		super(builder);

		// -1 means the size has not been computed yet; getSerializedSize replaces it on first
		// call.
		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Used only for DEFAULT_INSTANCE; the boolean just selects this overload.
	 */
	private LongValueMessage(boolean noInit) {
		this.memoizedSerializedSize = -1;
		this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
	}

	private void initFields() {
		this.value = 0L;
	}

	public static com.dravalor.messages.LongValueMessageBuilder newBuilderFrom(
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
		// Bit 0x01 is set only when field 1 was parsed or set, so a value of 0 and an absent value
		// can be told apart.
		return (((this.bitField0 & 0x00000001) == 0x00000001));
	}

	int bitField0;

	long value;

	public long getValue() {
		return value;
	}

	private final com.google.protobuf.UnknownFieldSet unknownFields;

	LongValueMessage(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		this.memoizedSerializedSize = -1;
		initFields();
		com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// readTag returns 0 at end of input, which ends the loop.
				int tag = input.readTag();
				switch (tag) {
				case 0: {
					done = true;
					break;
				}
				default: {
					// Other tags are kept in unknownFields; parseUnknownField returns false on an
					// end-group tag, which also stops parsing.
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				// Tag 8 is field 1 << 3 | wire type 0 (varint), i.e. field 1 read as int64.
				case 8: {
					this.bitField0 |= 0x00000001;
					this.value = input.readInt64();
					break;
				}
				}
			}
		} catch (com.google.protobuf.InvalidProtocolBufferException e) {
			// Attaches the partly parsed message so a caller can inspect what was read before the
			// error.
			throw e.setUnfinishedMessage(this);
		} catch (java.io.IOException e) {
			throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs even when parsing throws, so the final unknownFields is always assigned.
			this.unknownFields = unknownFields.build();
		}
	}

	@Override
	protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return PaymentDescriptors.longValueMessageAccessorTable.ensureFieldAccessorsInitialized(com.dravalor.messages.LongValueMessage.class,
				com.dravalor.messages.LongValueMessageBuilder.class);
	}

	public static com.google.protobuf.Parser<LongValueMessage> PARSER = new LongValueMessageParser();

	@Override
	public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	@Override
	public com.google.protobuf.Parser<LongValueMessage> getParserForType() {
		return PARSER;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;
		// Field 1 is required: a message without it is not initialized even though getValue
		// returns 0.
		if (!hasValue()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
		// Computes and caches the size before anything is written.
		getSerializedSize();
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			// Written only when present, so an explicitly set 0 is written and an unset value is
			// not.
			output.writeInt64(1, value);
		}
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1)
			return size;
		size = 0;
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			// For value 300 this is 1 tag byte plus 2 varint bytes, i.e. 3; any negative value
			// takes 10 varint bytes.
			size += com.google.protobuf.CodedOutputStream.computeInt64Size(1, value);
		}
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	public static com.dravalor.messages.LongValueMessageBuilder newBuilder() {
		return com.dravalor.messages.LongValueMessageBuilder.create();
	}

	public com.dravalor.messages.LongValueMessageBuilder newBuilderInstance() {
		return newBuilder();
	}

	public com.dravalor.messages.LongValueMessageBuilder toBuilder() {
		return newBuilderFrom(this);
	}

	protected com.dravalor.messages.LongValueMessageBuilder createBuilder(
			com.google.protobuf.GeneratedMessage.BuilderParent parent) {
		return new com.dravalor.messages.LongValueMessageBuilder(parent);
	}

	static {
		// Built with the no-init constructor and then given defaults; its presence bit stays
		// clear, so DEFAULT_INSTANCE is not initialized.
		DEFAULT_INSTANCE = new com.dravalor.messages.LongValueMessage(true);
		DEFAULT_INSTANCE.initFields();
	}

	@Override
	protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
		return createBuilder(parent);
	}

	@Override
	public com.google.protobuf.Message.Builder newBuilderForType() {
		return newBuilderInstance();
	}

	
	@Override
	public com.google.protobuf.Message getDefaultInstanceForType() {
		return getDefaultInstanceValue();
	}

}
