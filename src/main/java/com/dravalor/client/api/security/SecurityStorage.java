package com.dravalor.client.api.security;

import com.dravalor.sdk.api.platform.Settings;

/**
 * The app's secure store; it is the Settings the API client keeps its session data in.
 */
public interface SecurityStorage extends Settings {
}
