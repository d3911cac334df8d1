/*
 * Callback handed to protobuf's descriptor building: it stores the built file descriptor in the
 * static field and returns null because no extensions are registered.
 */
package com.dravalor.messages;

/**
 * Stores the file descriptor that PaymentDescriptors builds in PaymentDescriptors.fileDescriptor.
 */
final class DescriptorAssigner
    implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
  @Override
  public com.google.protobuf.ExtensionRegistry assignDescriptors(
      com.google.protobuf.Descriptors.FileDescriptor root) {
    PaymentDescriptors.fileDescriptor = root;
    return null;
  }
}
