/*
 * Stand-in for the maker's screen-cut library: the EventBus event asking for the home screen.
 */
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
