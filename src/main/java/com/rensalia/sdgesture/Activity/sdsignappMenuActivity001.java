package com.rensalia.sdgesture.Activity;

/**
 * The app's menu screen, opened from the debug shortcut.
 */
public class sdsignappMenuActivity001 extends AppSettingActivity {
}
