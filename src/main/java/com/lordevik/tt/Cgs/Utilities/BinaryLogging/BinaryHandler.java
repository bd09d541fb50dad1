package com.lordevik.tt.Cgs.Utilities.BinaryLogging;

import com.lordevik.tt.Cgs.Utilities.PropertiesUtilities;

import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Handler that allow to publish and save messages on a request basis.
 *
 */
public abstract class BinaryHandler
{

    /**
     * properties keys
     *
     */
    public interface Keys
    {
        String BINARY_FORMATTER_KEY = "binaryFormatter";
        String LEVEL_KEY = "level";
    }

    /**
     * Defaults
     *
     */
    interface DefaultValues
    {
        String DEFAULT_LEVEL = "ALL";
    }

    /**
     * Level oF value off (need frequent accesses)
     *
     */
    protected static final int OFF_VALUE = Level.OFF.intValue();

    /**
     * Current formatter
     *
     */
    protected BinaryFormatter mFormatter;

    /**
     * the level below which records are not published
     *
     */
    protected Level mLevel;

    /**
     * caching of level value
     *
     */
    protected int mLevelValue;

    /**
     * Properties to transmit to the formatter
     *
     */
    protected final Properties mProperties;

    /**
     * Constructor
     *
     * @param properties customization properties and formatter's properties
     */
    protected BinaryHandler(final Properties properties) throws Exception
    {
        super();

        mProperties = properties;

        // Level.parse throws IllegalArgumentException for an unknown name, failing the handler
        // construction.
        mLevel = Level.parse(getProperty(Keys.LEVEL_KEY, DefaultValues.DEFAULT_LEVEL));
        mLevelValue = mLevel.intValue();

        @SuppressWarnings(
            {
                "unchecked",
        })
        Class<? extends BinaryFormatter> cl =
                (Class<? extends BinaryFormatter>) Class.forName(getMandatoryProperty(Keys.BINARY_FORMATTER_KEY));

        // The formatter class must have a public constructor taking a single Properties, or
        // NoSuchMethodException is thrown.
        Constructor<? extends BinaryFormatter> constructor = cl.getConstructor(new Class[]
        {
            Properties.class,
        });

        // sub set that only contains the properties related to formatting
        Properties formatterProperties = PropertiesUtilities.getSubProperties(properties, Keys.BINARY_FORMATTER_KEY);

        // pass them to the formmatter
        mFormatter = constructor.newInstance(new Object[]
        {
            formatterProperties,
        });
    }

    /**
     * return a given property
     *
     * @param key of the property
     *
     * @return the property
     */
    protected String getProperty(String key)
    {
        return mProperties.getProperty(key);
    }

    /**
     * return a given property
     *
     * @param key of the property
     * @param defaultValue the default value of the property
     *
     * @return the property, if it was found
     *      </p>default value otherwise.
     */
    protected String getProperty(String key, String defaultValue)
    {
        String value = mProperties.getProperty(key);
        if (null == value)
        {
            value = defaultValue;
        }
        return value;
    }

    /**
     * return a given property that we know as mandatory
     *
     * @param key of the property
     *
     * @return the property
     *
     * @throws IllegalArgumentException if the property is not found.
     */
    protected String getMandatoryProperty(String key) throws IllegalArgumentException
    {
        String value = getProperty(key);

        if (null == value)
        {
            throw new IllegalArgumentException("missing property \"" + key + "\"");
        }
        return value;
    }

    /**
     * log the record
     *
     * /!\: This one may need to check the level as the BinaryLogger is the one to check it to optimise formatting
     * speed.
     *
     */
    public abstract void publish(BinaryLogRecord binaryLogRecord);

    /**
     * log the records
     *
     */
    public abstract void publish(BinaryLogRecord binaryLogRecord[]);

    /**
     * Force a flush on the communication channel
     *
     */
    public abstract void flush();

    /**
     * close the handler.
     *
     */
    public abstract void close();

    /**
     * set the new formatter
     *
     * @throws IllegalArgumentException if newFormatter is null
     */
    public void setFormatter(final BinaryFormatter newFormatter) throws IllegalArgumentException
    {
        if (null == newFormatter)
        {
            throw new IllegalArgumentException();
        }
        mFormatter = newFormatter;
    }

    /**
     * get the current formatter
     *
     */
    public BinaryFormatter getFormatter()
    {
        return mFormatter;
    }

    /**
     * set the level field
     *
     * @throws IllegalArgumentException if given value is null
     *
     */
    public void setLevel(final Level newLevel)
    {
        if (null == newLevel)
        {
            throw new IllegalArgumentException();
        }
        mLevel = newLevel;
        mLevelValue = newLevel.intValue();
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
     * Get the level value (cached pre-call)
     *
     * @return the level value
     */
    public int getLevelValue()
    {
        return mLevelValue;
    }

    /**
     * Returns true if the record can be logged by this handler.
     *
     * @param record the record to check wether it could be logged
     *
     * @return true if the record is loggable
     */
    public boolean isLoggable(final BinaryLogRecord record)
    {
        int recordLevel = record.getLevelValue();

        // OFF is never loggable, even when the handler level is also OFF or lower; a higher value
        // means a more severe record.
        if (recordLevel != OFF_VALUE && recordLevel >= mLevelValue)
        {
            return true;
        }
        return false;
    }

}
