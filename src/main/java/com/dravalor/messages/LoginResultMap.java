package com.dravalor.messages;

/**
 * Type of the value held in LoginResult.internalValueMap: finds a LoginResult by wire number.
 */
final class LoginResultMap
    implements com.google.protobuf.Internal.EnumLiteMap<LoginResult> {
  @Override
  public LoginResult findValueByNumber(int number) {
    return LoginResult.forNumber(number);
  }
}
