package com.dravalor.messages;

/**
 * Implemented by Challenge; adds no members to com.google.a.fs.
 */
public interface ChallengeOrBuilder
    extends com.google.a.fs {
  
}
