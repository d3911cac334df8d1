/*
 * Lists the three login outcomes with their wire numbers 1 to 3, and maps wire numbers back to
 * constants through forNumber. LoginResponse parsing and LoginResultMap both use that mapping.
 */
package com.dravalor.messages;

public enum LoginResult
    implements com.google.protobuf.Internal.EnumLite {
  SUCCESS(0, 1),
  ERROR(1, 2),
  INVALID_PASSWORD(2, 3),
  ;
  @Override
  public final int getNumber() {
    return number;
  }
  /**
   * Returns null for any number other than 1, 2 or 3, including 0.
   */
  public static LoginResult forNumber(int value) {
    switch (value) {
      case 1: return SUCCESS;
      case 2: return ERROR;
      case 3: return INVALID_PASSWORD;
      default: return null;
    }
  }
  private static com.google.protobuf.Internal.EnumLiteMap<LoginResult> internalValueMap =
      new LoginResultMap();
  private final int index;
  // Wire value of the constant.
  private final int number;
  private LoginResult(int index, int number) {
    this.index = index;
    this.number = number;
  }
  private static final LoginResult[] VALUES = values();
}
