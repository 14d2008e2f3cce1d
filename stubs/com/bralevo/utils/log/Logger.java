// Stand-in for the maker's static logger (com.bralevo.utils.log); all output goes to standard error.
package com.bralevo.utils.log;

public class Logger {

    static Log.Level level = Log.Level.DEBUG;

    private static final Log ROOT = new Log(null);

    public static Log getLogger(Class<?> type) {
        return new Log(type.getSimpleName());
    }

    public static void debug(String msg) { ROOT.debug(msg); }
    public static void info(String msg) { ROOT.info(msg); }
    public static void warn(String msg) { ROOT.warn(msg); }
    public static void error(String msg) { ROOT.error(msg); }
    public static void error(String msg, Throwable e) { ROOT.error(msg, e); }
}
