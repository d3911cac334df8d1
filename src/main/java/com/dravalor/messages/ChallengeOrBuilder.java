package com.dravalor.messages;

/**
 * Implemented by Challenge; adds no members to com.google.protobuf.MessageOrBuilder.
 */
public interface ChallengeOrBuilder
    extends com.google.protobuf.MessageOrBuilder {
  
}
