package com.lordevik.tt.genSrv.Services.payBySpaceService.naming;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * This class configures settings of a Java Util Logging. It contains a local instance
 * of the logger use for the Java Util Logging, as a static method to initialize the logger.
 */
public class NamingLogger
{
    /**
     * A logger name for this class.
     */
    public final static String PBS_NAMING_LOGGER 
            = "PayBySpaceServiceNamingLogger";

    /**
     * Key index for specifying the max number of log files.
     */
    private final static String LOG_MAX_FILES         
            = "LogMaxFiles";

    /**
     * Key index for specifying the max size in bytes for log file.
     */
    private final static String LOG_MAX_BYTES         
            = "LogMaxBytes";

    /**
     * Key index for specifying the log file name.
     */
    private final static String LOG_FILE_NAME     
            = "LogFileName";

    /**
     * Key index for specifying the level log.
     */
    private final static String LOG_LEVEL        
            = "LogLevel";

    /**
     * Local instance of the Java utils logging.
     */
    private static Logger logger
            = Logger.getLogger(PBS_NAMING_LOGGER);

    /**
     * This method provides the access to the logger.
     *
     * @return The instance of the Java Utils Logging containing all
     * the debugs.
     */
    public static Logger getLogger()
    {
        return logger;
    }

    /**
     * An access method that shall be invoked in order to retrieve parameters
     * defined the server configuration. This method will configure the logger
     * according to the server configuration.
     *
     * @param rdr
     * The properties reader which will contain the logger configuration.
     *
     * @throws PropertyException
     * Unable to read a property from the property stream or the file stream.
     */
    public static void initLogger(PropertyReader rdr)
            throws PropertyException
    {
        // The default path is relative to the working directory; %g.log is appended below, so the
        // files come out as PayBySpaceServiceNaming.dbg0.log, .dbg1.log and so on.
        String logFile = rdr.getAsString(LOG_FILE_NAME,
                                         "logs/debugServer/PayBySpaceServiceNaming"
                                         + "" + ".dbg");
        int fileSize = rdr.getAsInteger(LOG_MAX_BYTES,
                                        10000000);
        // An unparsable level name falls back to FINEST in the catch below.
        String levelConfig = rdr.getAsString(LOG_LEVEL,
                                             "FINEST");
        Level logLevel = Level.FINEST;

        try
        {
            logLevel = Level.parse(levelConfig);
        }
        catch (Exception e)
        {
            // Invalid level: keep the default one
        }

        int maxFiles = rdr.getAsInteger(LOG_MAX_FILES, 100);

        try
        {
            // With the defaults this rotates through at most 100 files of about 10,000,000 bytes
            // each, and the false flag makes each start overwrite the files instead of appending.
            FileHandler fh = new FileHandler(logFile + "%g.log",
                                             fileSize,
                                             maxFiles,
                                             false);
            fh.setFormatter(new SimpleFormatter());
            fh.setLevel(logLevel);
            // Every call adds another handler, so calling initLogger twice writes each record
            // twice.
            logger.addHandler(fh);
            logger.setLevel(logLevel);
        }
        catch (IOException ioe)
        {
            // If the file cannot be opened, the logger keeps its earlier handlers and level and
            // only this message is emitted.
            logger.severe("Can't config logger");
        }
    }
}
