/*
 * Collects ShippingAddressInfo entries for an Extra and hands them over on build. addAddresses
 * appends one entry, mergeFrom appends another Extra's entries, and buildPartial gives the new
 * Extra a read-only copy of the list, so later additions to the builder never reach a message that
 * was already built.
 */
package com.dravalor.messages;

/**
 * Builder of Extra: the shipping addresses (field 1, repeated).
 */
public final class ExtraBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<ExtraBuilder> {
  /**
   * Working list. It is only ever appended to, and buildPartial reads it only to take a copy.
   */
  private java.util.List<com.dravalor.client.messages.ShippingAddressInfo> addresses =
      new java.util.ArrayList<com.dravalor.client.messages.ShippingAddressInfo>();

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  ExtraBuilder(Object parent) {
  }
  static ExtraBuilder create() {
    return new ExtraBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.extraAccessorTable.ensureFieldAccessorsInitialized(Extra.class, ExtraBuilder.class);
  }
  @Override
  public Extra getDefaultInstanceForType() {
    return Extra.getDefaultInstance();
  }
  @Override
  public Extra build() {
    // build adds no isInitialized check to buildPartial and returns the partial result as it is.
    return buildPartial();
  }
  @Override
  public Extra buildPartial() {
    Extra result = new Extra(this);
    // The list is copied before it is wrapped; wrapping the builder's own list would let later
    // addAddresses calls show through in this result.
    result.addresses = java.util.Collections.unmodifiableList(
        new java.util.ArrayList<com.dravalor.client.messages.ShippingAddressInfo>(addresses));
    onBuilt();
    return result;
  }
  public ExtraBuilder mergeFrom(Extra other) {
    // The default instance carries nothing to merge, so an identity check skips the work.
    if (other == Extra.getDefaultInstance()) return this;
    // Repeated field: the other entries go after the ones already here, e.g. [a] merged with [b,
    // c] gives [a, b, c].
    addresses.addAll(other.addresses);
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public ExtraBuilder addAddresses(com.dravalor.client.messages.ShippingAddressInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    addresses.add(value);
    onChanged();
    return this;
  }
}
