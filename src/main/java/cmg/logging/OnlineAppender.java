/*
 * Bridges Log4j events into a java.util.logging logger from LoggerFactory, so that factory's
 * handlers and saved levels apply. Each message is prefixed with the source Log4j logger name and
 * " # ".
 */
package cmg.logging;

import java.util.logging.Logger;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This appender class is intended for integration of this new Logging support into older applications based on Log4j Appender.
 */

public class OnlineAppender extends AppenderSkeleton implements Appender {

    private final Logger myLogger;
    
    public OnlineAppender (String aLoggerName) {
        myLogger = LoggerFactory.createLogger(aLoggerName);
    }

    public OnlineAppender() {
        myLogger = LoggerFactory.createLogger("module.Services.Logging");
    }
    
    public Logger getLogger() {
        return myLogger;
    }

    @Override
    protected void append(LoggingEvent event) {
        // WARN maps to WARNING, ERROR and FATAL to SEVERE, and every other level to FINER. A new
        // logger defaults to SEVERE, so FINER messages are dropped unless a saved level lowers it.
        switch (event.getLevel().toInt()) {
            case (Level.WARN_INT):
                myLogger.warning(event.getLoggerName() + " # " + event.getRenderedMessage());
                break;
            case (Level.FATAL_INT):
            case (Level.ERROR_INT):
                myLogger.severe(event.getLoggerName() + " # " + event.getRenderedMessage());
                break;
            default:
                myLogger.finer(event.getLoggerName() + " # " + event.getRenderedMessage());
        }
    }

    @Override
    public void close() {
    }

    /**
     * The rendered message is used directly, so no Layout is needed.
     */
    @Override
    public boolean requiresLayout() {
        return false;
    }
}
