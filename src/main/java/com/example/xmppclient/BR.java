/*
 * Holds one public static int constant, _all, fixed at zero, and no other members.
 */
package com.example.xmppclient;

public class BR {
    public static final int _all = 0;
}
