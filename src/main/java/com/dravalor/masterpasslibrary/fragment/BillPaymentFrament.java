/*
 * MenuFragment subclass that adds no members, so it behaves exactly like MenuFragment.
 */
package com.dravalor.masterpasslibrary.fragment;

public class BillPaymentFrament extends MenuFragment {
}
