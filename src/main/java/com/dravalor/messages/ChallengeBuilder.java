/*
 * Accumulates Challenge's three fields and copies them into a new Challenge in buildPartial. Each
 * setter records its field in bitField0, so mergeFrom and the built message can tell set fields
 * from defaults. mergeFrom copies only the fields set on the other message.
 */
package com.dravalor.messages;

/**
 * Builder of Challenge: fullName (field 1), settings (field 2) and extras (field 3).
 */
public final class ChallengeBuilder
    extends com.google.protobuf.GeneratedMessage.Builder<ChallengeBuilder> {
  /**
   * Bit 1 marks fullName, bit 2 settings and bit 4 extras; a setter or a merge turns its bit on,
   * and nothing here turns one off.
   */
  private int bitField0;
  /**
   * Typed Object so the value can be copied from Challenge.fullName as it is in mergeFrom.
   */
  private Object fullName = "";
  private Settings settings = Settings.getDefaultInstance();
  private Extras extras = Extras.getDefaultInstance();

  // The parent is a GeneratedMessage.BuilderParent, a type only messages may name; it is not
  // kept, since no builder here is nested in another.
  ChallengeBuilder(Object parent) {
  }
  static ChallengeBuilder create() {
    return new ChallengeBuilder(null);
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessagesProto.challengeAccessorTable.ensureFieldAccessorsInitialized(Challenge.class, ChallengeBuilder.class);
  }
  @Override
  public Challenge getDefaultInstanceForType() {
    return Challenge.getDefaultInstance();
  }
  @Override
  public Challenge build() {
    // No further checks are made here, so build and buildPartial give the same result.
    return buildPartial();
  }
  @Override
  public Challenge buildPartial() {
    // The constructor receives the builder, then the fields and bits are copied across. The
    // builder keeps its values, so building twice gives two messages with the same contents.
    Challenge result = new Challenge(this);
    result.bitField0 = this.bitField0;
    result.fullName = this.fullName;
    result.settings = this.settings;
    result.extras = this.extras;
    onBuilt();
    return result;
  }
  public ChallengeBuilder mergeFrom(Challenge other) {
    // Merging the default instance changes nothing, so it is skipped.
    if (other == Challenge.getDefaultInstance()) return this;
    if ((other.bitField0 & 0x00000001) != 0) {
      fullName = other.fullName;
      bitField0 |= 0x00000001;
    }
    if ((other.bitField0 & 0x00000002) != 0) {
      // A message field already set here is merged field by field with the other's; if it is
      // unset, the other's message is taken as is. Example: settings set on both sides combine,
      // while fullName is simply replaced.
      settings = (bitField0 & 0x00000002) != 0
          ? Settings.newBuilder(settings).mergeFrom(other.settings).buildPartial() : other.settings;
      bitField0 |= 0x00000002;
    }
    if ((other.bitField0 & 0x00000004) != 0) {
      extras = (bitField0 & 0x00000004) != 0
          ? Extras.newBuilder(extras).mergeFrom(other.extras).buildPartial() : other.extras;
      bitField0 |= 0x00000004;
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public ChallengeBuilder setFullName(String value) {
    // Nulls are refused, so an unset field is always its default and never null.
    if (value == null) {
      throw new NullPointerException();
    }
    this.fullName = value;
    bitField0 |= 0x00000001;
    onChanged();
    return this;
  }

  public ChallengeBuilder setSettings(Settings value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.settings = value;
    bitField0 |= 0x00000002;
    onChanged();
    return this;
  }

  public ChallengeBuilder setExtras(Extras value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.extras = value;
    bitField0 |= 0x00000004;
    onChanged();
    return this;
  }
}
