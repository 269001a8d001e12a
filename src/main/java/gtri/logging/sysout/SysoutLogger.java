package gtri.logging.sysout;

import gtri.logging.Logger;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.IllegalFormatException;
import java.util.regex.Matcher;

public class SysoutLogger implements Logger {

    //------------------------------------------------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------------------------------------------------

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    //------------------------------------------------------------------------------------------------------------------
    // Fields
    //------------------------------------------------------------------------------------------------------------------

    protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat(DATE_FORMAT);
    private String name;

    //------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------
    public SysoutLogger(String name) {
        super();
        this.name = name;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Protected Methods
    //------------------------------------------------------------------------------------------------------------------

    protected String getTime() {
        // SimpleDateFormat keeps mutable state and is not thread-safe, so every thread locks the
        // one shared instance while formatting.
        synchronized (DATE_FORMATTER) {
            return DATE_FORMATTER.format(Calendar.getInstance().getTime());
        }
    }

    /**
     * "{}" placeholders win over "%" conversions. A message containing "{}" is never passed to
     * String.format, even if it also holds "%".
     */
    protected void log(PrintStream stream, String level, Object msgObj, Throwable t, Object... args) {
        // If message is null just make it a "null" string, not a null.  Same with all the args.
        String msg = (msgObj == null ? "null" : msgObj.toString());

        if (msg.contains("{}")) {
            if (args != null && args.length > 0) {
                // Arguments fill the "{}" slots left to right. Extra arguments are dropped, and
                // slots without an argument stay as literal "{}".
                for (Object arg : args) {
                    final String argStr = (arg == null ? "null" : arg.toString());
                    if (msg.contains("{}")) {
                        msg = msg.replaceFirst("\\{\\}", Matcher.quoteReplacement(argStr));
                    } else {
                        break;
                    }
                }
            }
        } else if (msg.contains("%")) {
            try {
                msg = String.format(msg, args);
            } catch (IllegalFormatException e) {
                // A "%" that is not a conversion with its argument, as in "100% done", is printed as is.
            }
        }

        // Start the message off with the timestamp.
        // Datetime, level, location.
        String timeString     = getTime();
        String locationString = getLocation();

        // Level is left-justified and padded to 5 characters, so "INFO" prints as "[INFO ]" and
        // columns line up with "[ERROR]".
        String output = String.format("%s [%-5s] %s - %s", timeString, level, locationString, msg);
        stream.println(output);
        // Also log any stack trace associated with the call.
        if (t != null) {
            // The stack trace goes to the same stream right after the message line, so it stays
            // next to its entry.
            t.printStackTrace(stream);
        }

        // Get it out there, sooner rather than later!
        stream.flush();
    }

    /**
     * Location is the logger's own name plus the line of the caller's call to the public method,
     * not the caller's class name.
     */
    protected String getLocation() {
        // stack[0] is "java.lang.Thread.getStackTrace", stack[1] is this method, stack[2] is "log",
        // stack[3] is the public method, so its caller is index 4.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return getName() + ":" + caller.getLineNumber();
    }

    /**
     * The fixed index only holds at this exact call depth. Any helper added between the public
     * method and this one shifts which frame is returned.
     */
    protected StackTraceElement getCaller() {
        // stack[0] is "java.lang.Thread.getStackTrace"
        // stack[1] is "gtri.logging.sysout.SysoutLogger.getCaller"
        // stack[2] is the method that called getCaller.
        // stack[3] is the caller of that method, so index 3.
        return Thread.currentThread().getStackTrace()[3];
    }

    //------------------------------------------------------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------------------------------------------------------

    public String getName() {
        return name;
    }

    public void entering() {
        // Called directly from entering(), so the frame returned is the method that called
        // entering().
        log(System.out, "ENTER","Entering method: %s()", null, getCaller().getMethodName());
    }

    public void exiting() {
        log(System.out, "EXIT","Exiting method: %s()", null, getCaller().getMethodName());
    }

    //------------------------------------------------------------------------------------------------------------------
    // Logger Interface Implementation
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Every level is always enabled; this logger filters nothing.
     */
    @Override public Boolean canDebug() { return true; }
    @Override public Boolean canError() { return true; }
    @Override public Boolean canInfo() { return true; }
    @Override public Boolean canTrace() { return true; }
    @Override public Boolean canWarn() { return true; }

    @Override
    public void debug(Object message) {
        log(System.out, "DEBUG", message, null);
    }

    @Override
    public void debug(Object message, Throwable t) {
        log(System.out, "DEBUG", message, t);
    }

    @Override
    public void debug(Object message, Object... argumentArray) {
        log(System.out, "DEBUG", message, null, argumentArray);
    }

    @Override
    public void error(Object message) {
        // ERROR and WARN go to System.err. DEBUG, INFO and TRACE go to System.out.
        log(System.err, "ERROR", message, null);
    }

    @Override
    public void error(Object message, Throwable t) {
        log(System.err, "ERROR", message, t);
    }

    @Override
    public void error(Object message, Object... argumentArray) {
        log(System.err, "ERROR", message, null, argumentArray);
    }

    @Override
    public void info(Object message) {
        log(System.out, "INFO", message, null);
    }

    @Override
    public void info(Object message, Throwable t) {
        log(System.out, "INFO", message, t);
    }

    @Override
    public void info(Object message, Object... argumentArray) {
        log(System.out, "INFO", message, null, argumentArray);
    }

    @Override
    public void trace(Object message) {
        log(System.out, "TRACE", message, null);
    }

    @Override
    public void trace(Object message, Throwable t) {
        log(System.out, "TRACE", message, t);
    }

    @Override
    public void trace(Object message, Object... argumentArray) {
        log(System.out, "TRACE", message, null, argumentArray);
    }

    @Override
    public void warn(Object message) {
        log(System.err, "WARN", message, null);
    }

    @Override
    public void warn(Object message, Throwable t) {
        log(System.err, "WARN", message, t);
    }

    @Override
    public void warn(Object message, Object... argumentArray) {
        log(System.err, "WARN", message, null, argumentArray);
    }
}
