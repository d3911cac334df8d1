package com.dravalor.messages;

public interface StringFieldsMessageOrBuilder extends com.google.a.fs {
}
