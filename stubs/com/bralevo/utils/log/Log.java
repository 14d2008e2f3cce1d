// Stand-in for the maker's named logger (com.bralevo.utils.log); writes to standard error.
package com.bralevo.utils.log;

public class Log {

    public enum Level { DEBUG, INFO, WARN, ERROR }

    protected final String name;

    public Log(String name) {
        this.name = name;
    }

    public boolean hasLevel(Level level) {
        return level.ordinal() >= Logger.level.ordinal();
    }

    public void debug(String msg) { log(Level.DEBUG, msg, null); }
    public void info(String msg) { log(Level.INFO, msg, null); }
    public void warn(String msg) { log(Level.WARN, msg, null); }
    public void error(String msg) { log(Level.ERROR, msg, null); }
    public void error(String msg, Throwable e) { log(Level.ERROR, msg, e); }

    protected void log(Level level, String msg, Throwable e) {
        if (hasLevel(level)) {
            System.err.println("[" + level + "] " + (name == null ? "" : name + ": ") + msg);
            if (e != null) {
                e.printStackTrace(System.err);
            }
        }
    }
}
