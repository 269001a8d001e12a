/*
 * Tests a logger's output by swapping System.out and System.err for in-memory buffers before each
 * test and restoring them after. Each test logs, then checks the captured text: a timestamp, the
 * level in brackets padded to five characters, the logger name and calling line, " - ", then the
 * message. Debug, info, enter and exit lines go to out; warn and error lines go to err.
 */
package gtri.logging.sysout;

import gtri.logging.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SysoutLoggerTest {

    //------------------------------------------------------------------------------------------------------------------
    // Fields
    //------------------------------------------------------------------------------------------------------------------

    private final PrintStream oldOut = System.out;
    private final PrintStream oldErr = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final SysoutLogger sysoutLogger = new SysoutLogger("test");
    private final Logger logger = sysoutLogger;

    //------------------------------------------------------------------------------------------------------------------
    // Setup
    //------------------------------------------------------------------------------------------------------------------

    @Before
    public void captureStreams() {
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restoreStreams() {
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    /**
     * The message part of the one line logged, after " - ".
     */
    private static String message(ByteArrayOutputStream stream) {
        // Trim drops the line break, and the message starts three characters past the first " - ",
        // so "... test:12 - to out" yields "to out".
        String line = stream.toString().trim();
        return line.substring(line.indexOf(" - ") + 3);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Tests
    //------------------------------------------------------------------------------------------------------------------

    @Test
    public void levelsGoToTheirStreamInTheLineFormat() {
        logger.info("to out");
        logger.warn("to err");
        String time = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
        // matches() spans the whole buffer, so exactly one line, ending in a line separator, was
        // written.
        assertTrue(out.toString(), out.toString().matches(time + " \\[INFO \\] test:\\d+ - to out\\R"));
        assertTrue(err.toString(), err.toString().matches(time + " \\[WARN \\] test:\\d+ - to err\\R"));
    }

    @Test
    public void placeholdersAreFilledLeftToRight() {
        // Arguments fill placeholders in order: null prints as null, the surplus third argument is
        // dropped, and the trailing "%" is left untouched.
        logger.debug("{} and {} at 100%", "a", null, "dropped");
        assertEquals("a and null at 100%", message(out));
        out.reset();
        // With fewer arguments than placeholders, the unfilled ones stay as a literal "{}".
        logger.debug("{}-{}", "only");
        assertEquals("only-{}", message(out));
        out.reset();
        logger.debug(null, "x");
        assertEquals("null", message(out));
        out.reset();
        // Backslashes and "$" in arguments must come through unchanged, since both are special in
        // java.util.regex replacement strings.
        logger.debug("{} costs {}", "C:\\temp\\x", "$5");
        assertEquals("C:\\temp\\x costs $5", message(out));
    }

    @Test
    public void percentConversionsAreFormatted() {
        logger.error("%s=%d", "n", 7);
        assertEquals("n=7", message(err));
        err.reset();
        logger.error("100% done");
        assertEquals("100% done", message(err));
    }

    @Test
    public void throwableStackTraceFollowsItsLine() {
        logger.error("failed", new IllegalStateException("boom"));
        // The stack trace follows the log line: first the throwable's toString, then frames naming
        // this test method.
        String[] lines = err.toString().split("\\R");
        assertTrue(lines[0].endsWith(" - failed"));
        assertEquals("java.lang.IllegalStateException: boom", lines[1]);
        assertTrue(lines[2].contains("throwableStackTraceFollowsItsLine"));
    }

    @Test
    public void enteringAndExitingNameTheCallingMethod() {
        sysoutLogger.entering();
        sysoutLogger.exiting();
        String[] lines = out.toString().split("\\R");
        // The message names the method that called entering or exiting, with "()" appended.
        assertTrue(lines[0], lines[0].contains("[ENTER] test:") && lines[0].endsWith(
                " - Entering method: enteringAndExitingNameTheCallingMethod()"));
        assertTrue(lines[1], lines[1].contains("[EXIT ] test:") && lines[1].endsWith(
                " - Exiting method: enteringAndExitingNameTheCallingMethod()"));
    }

    @Test
    public void locationIsTheLineOfTheCall() {
        // Each expected line number comes from a Throwable made on the same source line as the
        // call, so each pair must stay on one line.
        logger.info("here"); int infoLine = new Throwable().getStackTrace()[0].getLineNumber();
        sysoutLogger.entering(); int enteringLine = new Throwable().getStackTrace()[0].getLineNumber();
        String[] lines = out.toString().split("\\R");
        assertTrue(lines[0], lines[0].contains(" test:" + infoLine + " - "));
        assertTrue(lines[1], lines[1].contains(" test:" + enteringLine + " - "));
    }
}
