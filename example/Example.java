import gtri.logging.Logger;
import gtri.logging.sysout.SysoutLogger;

/**
 * Logs one line of each kind. Run after the build with
 * {@code java -cp target/classes example/Example.java}.
 */
public class Example {

    private static final SysoutLogger LOG = new SysoutLogger("example");

    public static void main(String[] args) {
        Logger logger = LOG;
        logger.debug("Starting up");
        logger.info("{} + {} = {}", 1, 2, 3);
        logger.trace("%s took %d ms", "startup", 42);
        logger.warn("Disk {} is {}% full", "/tmp", 91);
        logger.error("Something failed", new IllegalStateException("boom"));
        work();
    }

    private static void work() {
        LOG.entering();
        LOG.exiting();
    }
}
