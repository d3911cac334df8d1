/*
 * Gathers AccountSummary entries for an Extras message. addItems appends one entry and mergeFrom
 * appends all of another message's entries. buildPartial hands the new Extras a read-only copy of
 * the list, so the builder can keep growing without changing messages it has already built.
 */
package com.dravalor.messages;

/**
 * Builder of Extras: the reward summaries (field 1, repeated).
 */
public final class ExtrasBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<ExtrasBuilder> {
  /**
   * Working list. It is only ever appended to, and buildPartial only copies it.
   */
  private java.util.List<com.dravalor.api.messages.AccountSummary> items =
      new java.util.ArrayList<com.dravalor.api.messages.AccountSummary>();

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  ExtrasBuilder(Object parent) {
  }
  static ExtrasBuilder create() {
    return new ExtrasBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.extrasAccessorTable.ensureFieldAccessorsInitialized(Extras.class, ExtrasBuilder.class);
  }
  @Override
  public Extras getDefaultInstanceForType() {
    return Extras.getDefaultInstance();
  }
  @Override
  public Extras build() {
    // build adds no isInitialized check to buildPartial.
    return buildPartial();
  }
  @Override
  public Extras buildPartial() {
    Extras result = new Extras(this);
    // The list is copied before it is wrapped; otherwise later addItems calls would show through
    // in this result.
    result.items = java.util.Collections.unmodifiableList(
        new java.util.ArrayList<com.dravalor.api.messages.AccountSummary>(items));
    onBuilt();
    return result;
  }
  public ExtrasBuilder mergeFrom(Extras other) {
    // The default instance carries nothing to merge, so an identity check skips the work.
    if (other == Extras.getDefaultInstance()) return this;
    // Entries go after the ones already present, e.g. [x] merged with [y] gives [x, y].
    items.addAll(other.items);
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public ExtrasBuilder addItems(com.dravalor.api.messages.AccountSummary value) {
    // Null is refused before the list is touched, so when this throws the builder is left
    // unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    items.add(value);
    onChanged();
    return this;
  }
}
