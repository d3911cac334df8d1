package com.dravalor.messages;

/**
 * Implemented by LoginResponse; adds no members to com.google.a.fs.
 */
public interface LoginResponseOrBuilder
    extends com.google.a.fs {
  
}
