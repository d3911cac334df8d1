package com.dravalor.masterpasslibrary;

/**
 * Process-wide static strings that are shared by every user of this class and start empty.
 */
class SessionState {

    static String firstValue = "";
    static String secondValue = "";
    static String thirdValue = "";
}
