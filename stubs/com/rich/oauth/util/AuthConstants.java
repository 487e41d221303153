// Stand-in for AuthConstants of the RichAuth one-click login SDK (com.rich.oauth.util).
package com.rich.oauth.util;

public class AuthConstants {
    /** With the protocol unchecked, pressing login shows a second confirmation dialog. */
    public static final int AUTHUNCHECKWAY_SECONDAUTHDIALOG = 1;
}
