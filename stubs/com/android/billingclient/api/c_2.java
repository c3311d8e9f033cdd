// Stand-in for the in-app billing client (its source is not served here).
// A billing result: a response code and a debug message.
package com.android.billingclient.api;

public class c_2 {
    /** Response code: 0 OK, 1 cancelled by the user, negative or other values are errors. */
    public int a;
    /** Debug message shown to the user on errors. */
    public String b = "";
}
