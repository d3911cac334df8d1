/*
 * Accumulates AccountSummary items through addItems and mergeFrom. buildPartial snapshots them
 * into a new Settings, and build returns that snapshot with no initialization check.
 */
package com.dravalor.messages;

/**
 * Builder of Settings: the card summaries (field 1, repeated).
 */
public final class SettingsBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<SettingsBuilder> {
  private java.util.List<com.dravalor.api.messages.AccountSummary> items =
      new java.util.ArrayList<com.dravalor.api.messages.AccountSummary>();

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  SettingsBuilder(Object parent) {
  }
  static SettingsBuilder create() {
    return new SettingsBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.settingsAccessorTable.ensureFieldAccessorsInitialized(Settings.class, SettingsBuilder.class);
  }
  @Override
  public Settings getDefaultInstanceForType() {
    return Settings.getDefaultInstance();
  }
  @Override
  public Settings build() {
    return buildPartial();
  }
  @Override
  public Settings buildPartial() {
    Settings result = new Settings(this);
    // Copied first, so items added to the builder afterwards don't change a Settings already
    // built.
    result.items = java.util.Collections.unmodifiableList(
        new java.util.ArrayList<com.dravalor.api.messages.AccountSummary>(items));
    onBuilt();
    return result;
  }
  public SettingsBuilder mergeFrom(Settings other) {
    if (other == Settings.getDefaultInstance()) return this;
    // Items from other are appended after the ones here, duplicates kept: one item here and two in
    // other give three.
    items.addAll(other.items);
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public SettingsBuilder addItems(com.dravalor.api.messages.AccountSummary value) {
    // Null is refused, so every list entry is a message.
    if (value == null) {
      throw new NullPointerException();
    }
    items.add(value);
    onChanged();
    return this;
  }
}
