/*
 * Collects Packet's four sub-messages before they are frozen into a Packet. Setters and mergeFrom
 * store each value and set its presence bit in bitField0, and buildPartial copies the bits and
 * references into a new Packet. Unset fields hold their type's default instance, so no getter sees
 * null. build runs the same copy and then refuses a Packet that reports itself uninitialized.
 */
package com.dravalor.messages;

/**
 * Builder of Packet: header (field 1), payload (field 2), extra (field 3) and loginRequest (field 4).
 */
public final class PacketBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<PacketBuilder> {
  /**
   * Presence bits: 0x1 header, 0x2 payload, 0x4 extra, 0x8 loginRequest. The values alone can't
   * tell a field set to its default from one never set.
   */
  private int bitField0;
  private Header header = Header.getDefaultInstance();
  private Payload payload = Payload.getDefaultInstance();
  private Extra extra = Extra.getDefaultInstance();
  private LoginRequest loginRequest = LoginRequest.getDefaultInstance();

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  PacketBuilder(Object parent) {
  }
  static PacketBuilder create() {
    return new PacketBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.packetAccessorTable.ensureFieldAccessorsInitialized(Packet.class, PacketBuilder.class);
  }
  @Override
  public Packet getDefaultInstanceForType() {
    return Packet.getDefaultInstance();
  }
  @Override
  public Packet build() {
    Packet result = buildPartial();
    // Reported without descriptors, which this message can't give.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public Packet buildPartial() {
    // The Packet shares these references. Later setter calls replace the builder's reference and
    // leave the built Packet's field as it was.
    Packet result = new Packet(this);
    result.bitField0 = this.bitField0;
    result.header = this.header;
    result.payload = this.payload;
    result.extra = this.extra;
    result.loginRequest = this.loginRequest;
    onBuilt();
    return result;
  }
  public PacketBuilder mergeFrom(Packet other) {
    // Identity test: the shared default instance has no set fields, so merging it would change
    // nothing.
    if (other == Packet.getDefaultInstance()) return this;
    if ((other.bitField0 & 0x00000001) != 0) {
      // If both sides have a header, the two are merged field by field, and other's set fields
      // win: a builder header with fields a and b, merged with one holding only b, keeps a and
      // takes b from other. Otherwise other's header is taken as is.
      header = (bitField0 & 0x00000001) != 0
          ? Header.newBuilder(header).mergeFrom(other.header).buildPartial() : other.header;
      bitField0 |= 0x00000001;
    }
    if ((other.bitField0 & 0x00000002) != 0) {
      payload = (bitField0 & 0x00000002) != 0
          ? Payload.newBuilder(payload).mergeFrom(other.payload).buildPartial() : other.payload;
      bitField0 |= 0x00000002;
    }
    if ((other.bitField0 & 0x00000004) != 0) {
      extra = (bitField0 & 0x00000004) != 0
          ? Extra.newBuilder(extra).mergeFrom(other.extra).buildPartial() : other.extra;
      bitField0 |= 0x00000004;
    }
    if ((other.bitField0 & 0x00000008) != 0) {
      loginRequest = (bitField0 & 0x00000008) != 0
          ? LoginRequest.newBuilder(loginRequest).mergeFrom(other.loginRequest).buildPartial() : other.loginRequest;
      bitField0 |= 0x00000008;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public PacketBuilder setHeader(Header value) {
    // Null is refused here, so a set presence bit always goes with a non-null value.
    if (value == null) {
      throw new NullPointerException();
    }
    this.header = value;
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }

  public PacketBuilder setPayload(Payload value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.payload = value;
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }

  public PacketBuilder setExtra(Extra value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.extra = value;
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }

  public PacketBuilder setLoginRequest(LoginRequest value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.loginRequest = value;
    bitField0 |= 0x00000008;
    onChanged();
    return this;
  }
}
