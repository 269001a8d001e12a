/*
 * Declares a named logging contract with five levels, each offering a Boolean check and three
 * write overloads: the message alone, the message with a Throwable, and the message with arguments
 * for its placeholders.
 */
package gtri.logging;

/**
 * A named logger that callers hold. A message may carry "{}" placeholders or "%" conversions,
 * which are filled from the arguments.
 */
public interface Logger {

    //------------------------------------------------------------------------------------------------------------------
    // Level Checks
    //------------------------------------------------------------------------------------------------------------------

    Boolean canDebug();
    Boolean canError();
    Boolean canInfo();
    Boolean canTrace();
    Boolean canWarn();

    //------------------------------------------------------------------------------------------------------------------
    // Logging Methods
    //------------------------------------------------------------------------------------------------------------------

    void debug(Object message);
    /**
     * When the second argument is a single Throwable, Java picks this overload over the varargs
     * one, since fixed-arity matches are tried before variable-arity ones; so debug("x", e) lands
     * here, while debug("x", e, 1) goes to varargs.
     */
    void debug(Object message, Throwable t);
    void debug(Object message, Object... argumentArray);

    void error(Object message);
    void error(Object message, Throwable t);
    void error(Object message, Object... argumentArray);

    void info(Object message);
    void info(Object message, Throwable t);
    void info(Object message, Object... argumentArray);

    void trace(Object message);
    void trace(Object message, Throwable t);
    void trace(Object message, Object... argumentArray);

    void warn(Object message);
    void warn(Object message, Throwable t);
    void warn(Object message, Object... argumentArray);
}
