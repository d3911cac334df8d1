package com.dravalor.messages;

public interface TimestampMessageOrBuilder extends
        com.google.a.fs {}
