/*
 * Gives each message and builder in this package one name for its field accessor table. Each
 * constant refers to a table held by ApiDescriptors. internalGetFieldAccessorTable in the message
 * and in its builder both pass that table to ensureFieldAccessorsInitialized along with the two
 * classes. Reading any constant loads this class and ApiDescriptors first.
 */
package com.dravalor.messages;

/**
 * Field accessor tables of the messages in this package whose descriptors ApiDescriptors builds,
 * by message (the table of the descriptor list with the same fields). Only descriptor reflection
 * (toString, equals, TextFormat) reads them.
 */
final class MessagesProto {
  /**
   * Holds constants only and is never instantiated.
   */
  private MessagesProto() {}

  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable challengeAccessorTable =
      ApiDescriptors.aliasNamesAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable loginRequestAccessorTable =
      ApiDescriptors.statusCheckAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable loginResponseAccessorTable =
      ApiDescriptors.transactionResultAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable packetAccessorTable =
      ApiDescriptors.profileDataAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable settingsAccessorTable =
      ApiDescriptors.billingAliasRefAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable extrasAccessorTable =
      ApiDescriptors.shippingAliasRefAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable headerAccessorTable =
      ApiDescriptors.contactInfoAccessors;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable payloadAccessorTable =
      ApiDescriptors.billingListAccessors;
  /**
   * Extra and Extras use separate tables, one for each message, because their lists hold different
   * item types.
   */
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable extraAccessorTable =
      ApiDescriptors.shippingListAccessors;
}
