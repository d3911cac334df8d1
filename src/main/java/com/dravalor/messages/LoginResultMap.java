package com.dravalor.messages;

/**
 * Type of the value held in LoginResult.internalValueMap; it declares no members.
 */
final class LoginResultMap
    implements com.google.a.fb<LoginResult> {
}
