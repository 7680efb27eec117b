/*
 * Filters a directory listing down to names ending in ".log", the suffix that crash reports are
 * saved with.
 */
package com.cynedex.cizuo.exception;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    /**
     * The CrashHandler that created this filter.
     */
    private final CrashHandler owner;

    LogFileFilter(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The match is case-sensitive, so "x.LOG" is rejected.
        return name.endsWith(".log");
    }
}
