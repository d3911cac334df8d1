/*
 * Accumulates BillingAddressInfo entries in a mutable list through addAddresses and mergeFrom, and
 * buildPartial snapshots that list into a new Payload. build skips any initialization check and
 * just returns buildPartial's result.
 */
package com.dravalor.messages;

/**
 * Builder of Payload: the billing addresses (field 1, repeated).
 */
public final class PayloadBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<PayloadBuilder> {
  private java.util.List<com.dravalor.client.messages.BillingAddressInfo> addresses =
      new java.util.ArrayList<com.dravalor.client.messages.BillingAddressInfo>();

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  PayloadBuilder(Object parent) {
  }
  static PayloadBuilder create() {
    return new PayloadBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.payloadAccessorTable.ensureFieldAccessorsInitialized(Payload.class, PayloadBuilder.class);
  }
  @Override
  public Payload getDefaultInstanceForType() {
    return Payload.getDefaultInstance();
  }
  @Override
  public Payload build() {
    return buildPartial();
  }
  @Override
  public Payload buildPartial() {
    Payload result = new Payload(this);
    // Copied before wrapping, so addresses added to this builder later don't show in a Payload
    // already built.
    result.addresses = java.util.Collections.unmodifiableList(
        new java.util.ArrayList<com.dravalor.client.messages.BillingAddressInfo>(addresses));
    onBuilt();
    return result;
  }
  public PayloadBuilder mergeFrom(Payload other) {
    if (other == Payload.getDefaultInstance()) return this;
    // A repeated field merges by appending: a builder with two addresses merged with a Payload of
    // three holds five, duplicates included.
    addresses.addAll(other.addresses);
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public PayloadBuilder addAddresses(com.dravalor.client.messages.BillingAddressInfo value) {
    // Null is refused, so the list holds only messages.
    if (value == null) {
      throw new NullPointerException();
    }
    addresses.add(value);
    onChanged();
    return this;
  }
}
