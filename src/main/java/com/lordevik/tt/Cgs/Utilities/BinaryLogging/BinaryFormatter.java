package com.lordevik.tt.Cgs.Utilities.BinaryLogging;

import java.nio.ByteBuffer;
import java.util.Properties;

/**
 * Format the BinaryLogRecord into a piece of binary data.
 *
 */
public abstract class BinaryFormatter
{
    protected BinaryFormatter()
    {
        this(new Properties());
    }

    /**
     * properties for initialization
     *
     */
    protected Properties mProperties;


    /**
     * Constructor.
     *
     */
    protected BinaryFormatter(final Properties properties)
    {
        super();
        mProperties = properties;
    }

    /**
     * Format a record.
     *
     * @param binaryLogRecord
     *
     * @return the formatted record
     */
    public abstract ByteBuffer[] format(BinaryLogRecord binaryLogRecord);

    /**
     * the header is used to prepend data at the beginning of a file.
     *
     * @return an empty buffer by default
     */
    public ByteBuffer getHead(BinaryHandler binaryLogger)
    {
        // The flip of an empty buffer gives limit 0, so the handler writes nothing and adds no
        // head size.
        return ByteBuffer.allocate(0).flip();
    }

    /**
     * Maximum length of the head, 0 by default.
     *
     */
    public long getMaxHeadLength(BinaryHandler binaryLogger)
    {
        // Not used by the file handler, which takes the real head length from getHead().
        return 0;
    }

    /**
     * The tail allow the user to append data at the end of the file.
     *
     * @param binaryLogger
     *
     * @return returns the generated tail.
     */
    public ByteBuffer getTail(BinaryHandler binaryLogger)
    {
        return ByteBuffer.allocate(0).flip();
    }

    /**
     * Maximum length of the tail, 0 by default.
     *
     * @param binaryLogger
     *
     */
    public long getMaxTailLength(BinaryHandler binaryLogger)
    {
        // The file handler adds this to the pre-sized file length, so a tail longer than this
        // value grows the file past that size.
        return 0;
    }
}
