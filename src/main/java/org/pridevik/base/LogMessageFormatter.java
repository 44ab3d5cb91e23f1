package org.pridevik.base;

/**
 * Puts the arguments in place of the "{}" marks of a message, in order: format("a {} b {}", 1, 2)
 * gives "a 1 b 2". Marks without an argument stay as they are; a null o2 means one argument only.
 */
public class LogMessageFormatter {

	public static String format(String s, Object o, Object o2) {
		StringBuilder out = new StringBuilder();
		Object[] args = o2 == null ? new Object[] { o } : new Object[] { o, o2 };
		int from = 0;
		for (Object arg : args) {
			int mark = s.indexOf("{}", from);
			if (mark < 0)
				break;
			out.append(s, from, mark).append(arg);
			from = mark + 2;
		}
		return out.append(s.substring(from)).toString();
	}
}
