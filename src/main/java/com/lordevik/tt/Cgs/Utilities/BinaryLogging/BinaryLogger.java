package com.lordevik.tt.Cgs.Utilities.BinaryLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Publisher that allow to publish and save messages on a request basis.
 *
 */
public class BinaryLogger
{

    /**
     * property values
     *
     */
    public interface Keys
    {
        String LEVEL = "level";
    }

    /**
     * default values for properties
     *
     */
    public interface DefaultValues
    {
        String DEFAULT_LEVEL = "ALL";
    }

    /**
     * List of handler
     *
     */
    protected List<BinaryHandler> mHandlers;

    /**
     * the level below which nothing is loggable
     * DEFAULT ALL
     */
    protected Level mLevel;

    /**
     * the level value
     * <p>
     * a cache for performances reason.
     *
     * DEFAULT ALL
     */
    protected int		 mLevelValue;

    /**
     * Value of the OFF level
     *
     */
    protected static final int OFF_VALUE = Level.OFF.intValue();

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * Constructor. level set to ALL.
     */
    public BinaryLogger()
    {
        // With no argument the logger level is ALL, so every level but OFF passes isLoggable().
        this(Level.parse(DefaultValues.DEFAULT_LEVEL));
    }

    /**
     * constructor
     *
     * @param properties
     */
    public BinaryLogger(final Properties properties)
    {
        // The level property defaults to "ALL" when absent; a null properties object throws.
        this(Level.parse(properties.getProperty(Keys.LEVEL, DefaultValues.DEFAULT_LEVEL)));
    }

    /**
     * Constructor
     *
     * @param level
     */
    public BinaryLogger(final Level level)
    {
        super();
        setLevel(level);
        mHandlers = new ArrayList<BinaryHandler>();
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // methods
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Add the handler object to the list
     *
     * @param handler
     */
    public synchronized void addHandler(final BinaryHandler handler)
    {
        mHandlers.add(handler);
    }

    /**
     * Remove an handler from the list
     *
     * @param handler
     */
    public synchronized void removeHandler(final BinaryHandler handler)
    {
        mHandlers.remove(handler);
    }

    /**
     * remove all handlers
     *
     */
    public synchronized void removeAllHandlers()
    {
        mHandlers.clear();
    }

    /**
     * get the list of handlers
     *
     * @return an array of the handlers
     */
    public synchronized BinaryHandler[] getHandlers()
    {
        // A copy is returned so log() can loop over handlers without holding the lock while
        // publishing.
        return mHandlers.toArray(new BinaryHandler[mHandlers.size()]);
    }

    /**
     * set the level  field
     *
     */
    public void setLevel(final Level newLevel)
    {
        if (null != newLevel)
        {
            mLevel = newLevel;
        }
        else
        {
            // A null level falls back to ALL instead of failing, unlike the handler's setLevel().
            mLevel = Level.parse(DefaultValues.DEFAULT_LEVEL);
        }
        mLevelValue = mLevel.intValue();
    }

    /**
     * get the current level
     *
     */
    public Level getLevel()
    {
        return mLevel;
    }

    /**
     * Check whether the level is loggable
     *
     * @param level
     *
     * @return true if loggable
     */
    public boolean isLoggable(Level level)
    {
        return isLoggable(level.intValue());
    }

    /**
     * Check whether the level is loggable
     *
     * @param level
     *
     * @return true if loggable
     */
    private boolean isLoggable(int level)
    {
        // OFF is never loggable; otherwise a level passes when its value is at least the logger's.
        if (level != OFF_VALUE && level >= mLevelValue)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * log the record
     *
     * @param record
     */
    public void log(final BinaryLogRecord record)
    {
        // The logger level is not checked here; each handler filters by its own level, and the
        // null test never fails since getHandlers() returns an array.
        BinaryHandler[] handler = getHandlers();
        if (null != handler)
        {
            for (int i = 0; i < handler.length; i++)
            {
                handler[i].publish(record);
            }
        }
    }

    /**
     * log an array of records (optimizes the publish)
     *
     * @param record
     */
    public void log(final BinaryLogRecord record[])
    {
        BinaryHandler handler[] = getHandlers();
        if (null != handler)
        {
            for (int i = 0; i < handler.length; i++)
            {
                handler[i].publish(record);
            }
        }
    }

}
