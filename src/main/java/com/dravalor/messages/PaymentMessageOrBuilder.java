/*
 * Interface implemented by PaymentMessage. It declares nothing beyond MessageOrBuilder.
 */
package com.dravalor.messages;

public interface PaymentMessageOrBuilder extends
        com.google.protobuf.MessageOrBuilder {}
