/*
 * Interface implemented by TimestampMessage. It declares nothing beyond MessageOrBuilder.
 */
package com.dravalor.messages;

public interface TimestampMessageOrBuilder extends
        com.google.protobuf.MessageOrBuilder {}
