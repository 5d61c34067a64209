package com.renrarex;

/**
 * Built once when MainFrame loads. Launch at login is handled by SettingsPanel's startup file,
 * so nothing is left for it to hold.
 */
final class StartupHelper {
}
