package com.rensalia.sdgesture.Activity;

import com.rensalia.sdgesture.wxapi.LoginActivity;

/**
 * The app's user screen, opened from the debug shortcut.
 */
public class sudiangestureappsysYYUserActivity001 extends LoginActivity {
}
