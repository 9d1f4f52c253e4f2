/*
 * Stand-in for the maker's lock-screen library: the events it reports.
 */
package com.youyi.lockviewsdk.Core;

public enum LockEvenEnum {
    SCREEN_ON, SCREEN_OFF, SCREEN_UnLock, Key_Home, Key_Recent
}
