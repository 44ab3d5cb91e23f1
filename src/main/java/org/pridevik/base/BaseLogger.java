package org.pridevik.base;

/**
 * A logger for one tag; each level has a plain, a formatted ("{}" marks) and a throwable form.
 */
public abstract class BaseLogger {

	protected String tag;

	public abstract void debug(String s);

	public abstract void debugFormatted(String s, Object o);

	public abstract void info(String s);

	public abstract void infoFormatted(String s, Object o);

	public abstract void infoWithThrowable(String s, Throwable t);

	public abstract void warn(String s);

	public abstract void warnWithThrowable(String s, Throwable t);

	public abstract void error(String s);

	public abstract void errorFormatted(String s, Object o, Object o2);

	public abstract void errorFormattedAlt(String s, Object o);

	public abstract void errorWithThrowable(String s, Throwable t);
}
