package com.dravalor.messages;

/**
 * Implemented by LoginRequest; adds no members to com.google.a.fs.
 */
public interface LoginRequestOrBuilder
    extends com.google.a.fs {
  
}
