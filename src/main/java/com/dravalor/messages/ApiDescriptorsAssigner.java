/*
 * Callback handed to protobuf's descriptor building: it receives the built file descriptor, stores
 * it in the static field, and returns null because no extensions are registered.
 */
package com.dravalor.messages;

/**
 * Stores the file descriptor that ApiDescriptors builds in ApiDescriptors.fileDescriptor.
 */
final class ApiDescriptorsAssigner
    implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
  @Override
  public com.google.protobuf.ExtensionRegistry assignDescriptors(
      com.google.protobuf.Descriptors.FileDescriptor root) {
    ApiDescriptors.fileDescriptor = root;
    return null;
  }
}
