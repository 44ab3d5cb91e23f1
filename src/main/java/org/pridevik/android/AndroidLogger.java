/*
 * Routes logging calls from BaseLogger to android.util.Log under the tag given at construction.
 * Plain messages go straight to Log.d, Log.i, Log.w or Log.e. Formatted variants first pass the
 * pattern and one or two arguments through LogMessageFormatter.format, with null standing in for
 * an absent second argument. Throwable variants use the Log overload that also writes the
 * exception's stack trace.
 */
package org.pridevik.android;

import android.util.Log;

import org.pridevik.base.BaseLogger;
import org.pridevik.base.LogMessageFormatter;

public class AndroidLogger extends BaseLogger
{
    /**
     * Package-private, so instances are created only from within org.pridevik.android.
     */
    AndroidLogger(final String tag) {
        this.tag = tag;
    }
    
    /**
     * All formatted methods build their text here; callers with only one argument pass null as o2.
     */
    private String formatMessage(final String s, final Object o, final Object o2) {
        return LogMessageFormatter.format(s, o, o2);
    }
    
    @Override
    public void debug(final String s) {
        Log.d(tag, s);
    }
    
    @Override
    public void debugFormatted(final String s, final Object o) {
        Log.d(tag, this.formatMessage(s, o, null));
    }
    
    @Override
    public void errorFormatted(final String s, final Object o, final Object o2) {
        Log.e(tag, this.formatMessage(s, o, o2));
    }
    
    @Override
    public void infoWithThrowable(final String s, final Throwable t) {
        Log.i(tag, s, t);
    }
    
    @Override
    public void info(final String s) {
        Log.i(tag, s);
    }
    
    @Override
    public void infoFormatted(final String s, final Object o) {
        Log.i(tag, this.formatMessage(s, o, null));
    }
    
    @Override
    public void warnWithThrowable(final String s, final Throwable t) {
        Log.w(tag, s, t);
    }
    
    @Override
    public void warn(final String s) {
        Log.w(tag, s);
    }
    
    /**
     * Logs at error level like errorFormatted, but with a single argument.
     */
    @Override
    public void errorFormattedAlt(final String s, final Object o) {
        Log.e(tag, this.formatMessage(s, o, null));
    }
    
    @Override
    public void errorWithThrowable(final String s, final Throwable t) {
        Log.e(tag, s, t);
    }
    
    @Override
    public void error(final String s) {
        Log.e(tag, s);
    }
}
