/*
 * Immutable protobuf message with five string fields numbered 1 to 5, each with its own presence
 * bit in bitField0, from 0x01 for field 1 up to 0x10 for field 5. The stream constructor stores
 * each field as raw bytes. Getters return ByteString and, if a field still holds a String, convert
 * it once and store the bytes back. Fields 1 to 4 must be present for isInitialized, while field 5
 * is optional. Serialization writes present fields in field order, followed by any unknown fields.
 */
package com.dravalor.messages;

public final class StringFieldsMessage extends com.google.protobuf.GeneratedMessage implements StringFieldsMessageOrBuilder  {
	private int memoizedSerializedSize;
	private static final StringFieldsMessage DEFAULT_INSTANCE;

	StringFieldsMessage(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
		super(builder);

		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.getUnknownFields();
	}

	private StringFieldsMessage(boolean noInit) {
		this.memoizedSerializedSize = -1;
		this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
	}

	/**
	 * Defaults are empty Strings that the getters turn into an empty ByteString; no presence bit
	 * is set here.
	 */
	private void initFields() {
		this.fieldOne = "";
		this.fieldTwo = "";
		this.fieldThree = "";
		this.fieldFour = "";
		this.fieldFive = "";
	}

	/**
	 * Copies the prototype into a fresh builder through mergeFrom, so changes to the builder never
	 * reach the prototype.
	 */
	public static com.dravalor.messages.StringFieldsMessageBuilder newBuilderFrom(com.dravalor.messages.StringFieldsMessage prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public com.dravalor.messages.StringFieldsMessage getDefaultInstanceValue() {
		return DEFAULT_INSTANCE;
	}

	public static com.dravalor.messages.StringFieldsMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public boolean hasFieldOne() {
		// Bit 0x01 set only by parsing or building with field 1, never by the empty default.
		return (((this.bitField0 & 0x00000001) == 0x00000001));
	}

	int bitField0;

	/**
	 * Holds either a String (the default) or a ByteString (parsed or already converted);
	 * getFieldOne swaps a String for its UTF-8 bytes on first read.
	 */
	Object fieldOne;

	public com.google.protobuf.ByteString getFieldOne() {
		Object ref = this.fieldOne;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			// Stores the converted bytes in place so later reads skip the conversion and return
			// the same ByteString.
			this.fieldOne = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	public boolean hasFieldTwo() {
		return (((this.bitField0 & 0x00000002) == 0x00000002));
	}

	Object fieldTwo;

	public com.google.protobuf.ByteString getFieldTwo() {
		Object ref = this.fieldTwo;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			// Same lazy String-to-bytes swap as getFieldOne.
			this.fieldTwo = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	public boolean hasFieldThree() {
		return (((this.bitField0 & 0x00000004) == 0x00000004));
	}

	Object fieldThree;

	public com.google.protobuf.ByteString getFieldThree() {
		Object ref = this.fieldThree;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			// Same lazy swap; an unset field yields an empty ByteString.
			this.fieldThree = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	public boolean hasFieldFour() {
		return (((this.bitField0 & 0x00000008) == 0x00000008));
	}

	Object fieldFour;

	public com.google.protobuf.ByteString getFieldFour() {
		Object ref = this.fieldFour;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			// Same lazy swap as the other getters.
			this.fieldFour = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	public boolean hasFieldFive() {
		return (((this.bitField0 & 0x00000010) == 0x00000010));
	}

	Object fieldFive;

	public com.google.protobuf.ByteString getFieldFive() {
		Object ref = this.fieldFive;
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			// Same lazy swap; field five is never required by isInitialized.
			this.fieldFive = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	private final com.google.protobuf.UnknownFieldSet unknownFields;

	StringFieldsMessage(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		this.memoizedSerializedSize = -1;
		initFields();
		com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// A tag of 0 marks end of input and stops the loop.
				int tag = input.readTag();
				switch (tag) {
				case 0: {
					done = true;
					break;
				}
				default: {
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				// Tag 10 is field 1 << 3 | wire type 2 (length-delimited); 18, 26, 34 and 42
				// follow the same rule for fields 2 to 5, e.g. 5 << 3 | 2 = 42.
				case 10: {
					// Bytes are stored without UTF-8 checking; a field that appears twice keeps
					// its last value.
					com.google.protobuf.ByteString bs = input.readBytes();
					this.bitField0 |= 0x00000001;
					this.fieldOne = bs;
					break;
				}
				case 18: {
					com.google.protobuf.ByteString bs = input.readBytes();
					this.bitField0 |= 0x00000002;
					this.fieldTwo = bs;
					break;
				}
				case 26: {
					com.google.protobuf.ByteString bs = input.readBytes();
					this.bitField0 |= 0x00000004;
					this.fieldThree = bs;
					break;
				}
				case 34: {
					com.google.protobuf.ByteString bs = input.readBytes();
					this.bitField0 |= 0x00000008;
					this.fieldFour = bs;
					break;
				}
				case 42: {
					com.google.protobuf.ByteString bs = input.readBytes();
					this.bitField0 |= 0x00000010;
					this.fieldFive = bs;
					break;
				}
				}
			}
		} catch (com.google.protobuf.InvalidProtocolBufferException e) {
			// Attaches the partly parsed message so a caller can inspect what was read.
			throw e.setUnfinishedMessage(this);
		} catch (java.io.IOException e) {
			throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs even on failure, so the final unknownFields is always assigned.
			this.unknownFields = unknownFields.build();
		}
	}

	@Override
	protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return PaymentDescriptors.stringFieldsMessageAccessorTable.ensureFieldAccessorsInitialized(com.dravalor.messages.StringFieldsMessage.class,
				com.dravalor.messages.StringFieldsMessageBuilder.class);
	}

	public static com.google.protobuf.Parser<StringFieldsMessage> PARSER = new StringFieldsMessageParser();

	@Override
	public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	@Override
	public com.google.protobuf.Parser<StringFieldsMessage> getParserForType() {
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
		// Fields one to four are checked in order and the first missing one caches false; field
		// five is not checked.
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
	public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
		// Computes and caches the size before writing.
		getSerializedSize();
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			// Field-number order is kept; absent fields are skipped entirely.
			output.writeBytes(1, getFieldOne());
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			output.writeBytes(2, getFieldTwo());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			output.writeBytes(3, getFieldThree());
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			output.writeBytes(4, getFieldFour());
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			output.writeBytes(5, getFieldFive());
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
			// For a 5-byte value in field 1 this adds 1 tag byte, 1 length byte and 5 data bytes,
			// i.e. 7.
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(1, getFieldOne());
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, getFieldTwo());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(3, getFieldThree());
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(4, getFieldFour());
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(5, getFieldFive());
		}
		// Unknown fields from parsing count toward the size, since writeTo emits them too.
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	public static com.dravalor.messages.StringFieldsMessageBuilder newBuilder() {
		return com.dravalor.messages.StringFieldsMessageBuilder.create();
	}

	public com.dravalor.messages.StringFieldsMessageBuilder newBuilderInstance() {
		return newBuilder();
	}

	/**
	 * Copies this message into a new builder, so edits there leave this instance unchanged.
	 */
	public com.dravalor.messages.StringFieldsMessageBuilder toBuilder() {
		return newBuilderFrom(this);
	}

	protected com.dravalor.messages.StringFieldsMessageBuilder createBuilder(
			com.google.protobuf.GeneratedMessage.BuilderParent parent) {
		return new com.dravalor.messages.StringFieldsMessageBuilder(parent);
	}

	static {
		// Built with the no-init constructor and then given empty defaults; no presence bits are
		// set, so it is not initialized.
		DEFAULT_INSTANCE = new com.dravalor.messages.StringFieldsMessage(true);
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
