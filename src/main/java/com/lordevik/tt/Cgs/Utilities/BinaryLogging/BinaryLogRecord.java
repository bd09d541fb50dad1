package com.lordevik.tt.Cgs.Utilities.BinaryLogging;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.logging.Level;

/**
 * Record holding binary data, a level, a date and optional parameters.
 *
 */
public class BinaryLogRecord implements Serializable
{
    /**
     * Serial version ID
     *
     */
    private static final long serialVersionUID = 3906652981469460279L;

    /**
     * Level recorded
     *
     */
    protected Level mLevel;

    /**
     * Level value
     *
     */
    protected int mLevelValue;

    /**
     * Total data size of data in the buffer
     *
     */

    protected int mDataSize;

    /**
     * Data list
     *
     */
    protected transient ByteBufferList mBufferList = new ByteBufferList();

    /**
     * Stored time en milli seconds
     *
     */
    protected long mMillis;

    /**
     * recorded parameters
     *
     */
    protected final Serializable mParameters[];

    /**
     * Constructor with data and optional parameters.
     *
     * @exception NullPointerException if data is null.
     */
    public BinaryLogRecord(final Level level, final byte data[], final Serializable[] parameters)
    {
        // Wrapping gives position 0 and limit data.length, so the whole array counts as data
        // without a flip.
        this(level, ByteBuffer.wrap(data), parameters, System.currentTimeMillis());
    }

    /**
     * Constructor with data and optional parameters.
     *
     * @exception NullPointerException if data is null.
     */
    public BinaryLogRecord(final Level level, final byte data[], final Serializable[] parameters, final long date)
    {
        this(level, ByteBuffer.wrap(data), parameters, date);
    }

    /**
     * Basic constructor with direct byte buffer
     *
     * @param level
     * @param buffer
     */
    public BinaryLogRecord(final Level level, final ByteBuffer buffer)
    {
        this(level, buffer, null, System.currentTimeMillis());
    }

    /**
     * Basic constructor with direct byte buffer
     *
     * @param level
     * @param buffer
     */
    public BinaryLogRecord(final Level level, final ByteBuffer buffer, final Serializable[] parameters, final long date)
    {
        mLevelValue = level.intValue();
        mLevel = level;
        mBufferList.append(buffer);
        // Only limit is counted, so a buffer whose position is not 0 still adds its full limit to
        // mDataSize.
        mDataSize = buffer.limit();
        if (null == parameters)
        {
            mParameters = null;
        }
        else
        {
            // The array is cloned so later changes to the caller's array don't alter the record;
            // the elements themselves are shared.
            mParameters = parameters.clone();
        }
        mMillis = date;
    }

    /**
     * Constructor with data
     *
     * @exception NullPointerException if data is null.
     */
    public BinaryLogRecord(final Level level, final byte data[])
    {
        this(level, data, null);
    }

    public ByteBuffer[] getBuffer()
    {

        return mBufferList.getData();
    }

    public long getMillis()
    {
        return mMillis;
    }

    public Serializable[] getParameters()
    {
        return mParameters;
    }

    public Level getLevel()
    {
        return mLevel;
    }

    public int getLevelValue()
    {
        return mLevelValue;
    }

    /**
     * Prepend data
     *
     * @param data
     */
    public void prepend(final byte data[])
    {
        // position at the end so that the flip keeps the whole array
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(data.length);
        prepend(buffer);
    }

    /**
     * Prepend data
     *
     * @param buffer
     */
    public void prepend(final ByteBuffer buffer)
    {
        // The flip makes the bytes written before the call readable: limit becomes the old
        // position and position becomes 0.
        buffer.flip();
        mDataSize += buffer.limit();
        mBufferList.prepend(buffer);
    }

    /**
     * Append new data lelated to the data
     *
     * @param data to append
     */
    public void append(final byte data[])
    {
        // position at the end so that the flip keeps the whole array
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(data.length);
        append(buffer);
    }

    /**
     *
     * Append new data lelated to the data
     *
     * @param buffer to append
     */
    public void append(final ByteBuffer buffer)
    {
        buffer.flip();
        mDataSize += buffer.limit();
        mBufferList.append(buffer);
    }

    public int getDataSize()
    {
        return mDataSize;
    }

    /*
     * Get the buffer array related to this object
     *
     * @return the ByteBuffer array containing the data
     */
    public ByteBuffer[] getData()
    {
        return mBufferList.getData();
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Serialization implementation
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * custom serialization for ByteBufferList.
     *
     * @param out
     *
     * @throws IOException
     *
     * @see readObject
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();

        // mDataSize must equal the sum of all buffer limits, or get() throws or leaves trailing
        // zeros.
        byte data[] = new byte[mDataSize];

        ByteBuffer[] buffers = getData();
        int count = 0;
        for (ByteBuffer buffer : buffers)
        {
            int limit = buffer.limit();
            // Reads from each buffer's current position; the rewind afterwards puts it back to 0
            // so the record can be written again.
            buffer.get(data, count, limit);
            buffer.rewind();
            count += limit;
        }
        // The bytes follow the default fields; readObject() relies on mDataSize, read first, to
        // know how many to read.
        out.write(data);
    }

    /**
     * custom deserialization for ByteBufferList.
     *
     * @param in
     *
     * @throws IOException
     *
     * @see writeObject
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        byte data[] = new byte[mDataSize];

        // throws if fewer bytes than expected are available
        in.readFully(data);

        // The list is transient, so the field initializer does not run on deserialization and it
        // must be rebuilt here.
        mBufferList = new ByteBufferList();
        // After reading, all data sits in one buffer of mDataSize bytes, whatever its original
        // split.
        mBufferList.append(ByteBuffer.wrap(data));
    }

    ////////////////////////////////////////////////////////////
    //
    //  Class to hold prepend and append buffers
    //
    ////////////////////////////////////////////////////////////

    /**
     * Internal class
     */
    private static class ByteBufferList
    {

        // buffer array and indexing fields
        // if the nextIndex has a value of 90 and the startIndex has a value of 70,
        // the first valid index is 70 and the last valid index is 89
        // that allow to deal with prepend and append, then a growth of the array is done

        private ByteBuffer mBufferList[] = new ByteBuffer[5];
        /**
         * Starting at 3 in an array of 5 leaves 3 free slots for prepend and 2 for append before a
         * first growth.
         */
        private int mStartIndex = 3;
        private int mNextIndex = 3;

        public ByteBufferList()
        {
            super();
        }

        public void prepend(final ByteBuffer buffer)
        {
            if (0 == mStartIndex)
            {
                // we need to expand the array
                int newSize = (2 * mBufferList.length);
                ByteBuffer newArray[] = new ByteBuffer[newSize];
                int nbUsedElements = mNextIndex - mStartIndex;
                // Used elements are recentered so both ends get room, e.g. 5 used in a new array
                // of 10 start at index 2.
                int newStart = (newSize - nbUsedElements) / 2;
                {
                    for (int i = 0; i < nbUsedElements; i++)
                    {
                        newArray[newStart + i] = mBufferList[mStartIndex + i];
                    }
                }
                // switch to the new array
                mBufferList = newArray;
                mStartIndex = newStart;
                mNextIndex = newStart + nbUsedElements;
            }
            // Prepend fills downward: the new buffer becomes the first element returned by
            // getData().
            mStartIndex--;
            mBufferList[mStartIndex] = buffer;
        }

        public void append(final ByteBuffer buffer)
        {
            if (mBufferList.length == mNextIndex)
            {
                // we need to expand the array
                int newSize = (2 * mBufferList.length);
                ByteBuffer newArray[] = new ByteBuffer[newSize];
                int nbUsedElements = mNextIndex - mStartIndex;
                int newStart = (newSize - nbUsedElements) / 2;
                {
                    for (int i = 0; i < nbUsedElements; i++)
                    {
                        newArray[newStart + i] = mBufferList[mStartIndex + i];
                    }
                }
                // switch to the new array
                mBufferList = newArray;
                mStartIndex = newStart;
                mNextIndex = newStart + nbUsedElements;
            }
            mBufferList[mNextIndex] = buffer;
            mNextIndex++;
        }

        public ByteBuffer[] getData()
        {
            // Returns a new array each time, but the buffers themselves are shared with the list.
            ByteBuffer array[] = new ByteBuffer[mNextIndex - mStartIndex];
            for (int i = mStartIndex, j = 0; i < mNextIndex; i++, j++)
            {
                array[j] = mBufferList[i];
            }
            return array;
        }
    }

}
