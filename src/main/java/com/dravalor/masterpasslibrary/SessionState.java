/*
 * Holds three static offer strings (action, value and menu type) shared across the process and
 * empty until set.
 */
package com.dravalor.masterpasslibrary;

class SessionState {

    static String offerAction = "";
    static String offerValue = "";
    static String offerMenuType = "";
}
