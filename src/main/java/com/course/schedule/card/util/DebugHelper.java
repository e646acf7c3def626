package com.course.schedule.card.util;

import java.io.File;

/**
 * Debug descriptions of files for log output.
 */
public class DebugHelper {

    /**
     * Names the path and tells whether it exists and is a directory, e.g. "/data/x/databases
     * (exists, directory)".
     */
    public static String describePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return path + " (missing)";
        }
        return path + (file.isDirectory() ? " (exists, directory)" : " (exists, file)");
    }
}
