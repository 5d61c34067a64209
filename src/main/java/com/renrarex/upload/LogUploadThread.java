package com.renrarex.upload;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Holds the format of the last-sync time shown in the preferences.
 */
public final class LogUploadThread {

    public static final DateFormat timestampFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
}
