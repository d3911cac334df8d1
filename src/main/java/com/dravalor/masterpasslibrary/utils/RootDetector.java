/*
 * Runs two checks and keeps no state: the build tags first, then the existence of each listed
 * file, returning true at the first hit.
 */
package com.dravalor.masterpasslibrary.utils;

import android.os.Build;

import java.io.File;

/**
 * A device counts as rooted when its build is signed with test keys or an su binary or root
 * manager app is present.
 */
public class RootDetector {

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Paths are checked in order, and the loop stops at the first file that exists; a file the
        // app cannot see counts as absent.
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
