/*
 * Adds nothing to MenuFragment; the "menutype" argument still chooses its list.
 */
package com.dravalor.masterpasslibrary.fragment;

public class PrepaidFragment extends MenuFragment
{
}
