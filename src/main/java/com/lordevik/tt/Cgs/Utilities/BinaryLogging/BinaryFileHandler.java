package com.lordevik.tt.Cgs.Utilities.BinaryLogging;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Handler that writes the formatted records into a set of rotating binary files.
 *
 */
public class BinaryFileHandler extends BinaryHandler
{

    /**
     * Property keys for initialization
     *
     */
    public interface Keys
    {
        /**
         * log file name
         *
         */
        String FILE_NAME_KEY = "fileName";

        /**
         * max file size
         *
         */
        String FILE_MAX_SIZE_KEY = "fileMaxSize";

        /**
         * number of files to keep
         *
         */
        String FILES_NUMBER_KEY = "filesNumber";
    }

    /**
     * default values
     *
     */
    interface DefaultValues
    {
        /**
         * 5 Mega
         *
         */
        String DEFAULT_FILE_MAX_SIZE = "5000000";

        /**
         * 10 files
         *
         */
        String DEFAULT_FILES_NUMBER = "10";
    }


    /**
     * File name
     *
     */
    private final String mFileName;

    /**
     * Max size of the records written into one file (header and tail excluded).
     *
     */
    private final long mFileMaxSize;

    /**
     * Number of file to keep
     *
     */
    private final int mFilesNumber;

    /**
     * Flag set when the files are opened (set to on)
     *
     */
    private boolean mFilesOpened = false;

    /**
     * Flag set when the trace is stopped for good.
     *
     */
    private boolean mClosed = false;

    /**
     * Files descriptors [0] being the current trace, and above older files.
     *
     */
    private File mFile[];

    /**
     * Channel link to the current log file
     *
     */
    private FileChannel mFc;

    /**
     * current random file
     *
     */
    private RandomAccessFile mRandomFile;

    /**
     * mOffsetAndRecordsMaxSize == maximum size for records = mFileMaxSize+ size of file header
     *
     */
    private long mOffsetAndRecordsMaxSize;

    /**
     * Constructor
     *
     * @param properties customization properties and formatter's properties
     */
    public BinaryFileHandler(final Properties properties) throws Exception
    {
        // The superclass constructor parses the level and builds mFormatter, which generate() and
        // openFiles() below rely on.
        super(properties);
        mFileName = getMandatoryProperty(Keys.FILE_NAME_KEY);

        String fileMaxSize = getProperty(Keys.FILE_MAX_SIZE_KEY, DefaultValues.DEFAULT_FILE_MAX_SIZE);

        // A value of 0 is accepted: every file then holds only the head, plus the one oversized
        // record a freshly rotated file always takes in the array publish.
        mFileMaxSize = Long.parseLong(fileMaxSize);
        if (mFileMaxSize < 0)
        {
            throw new IllegalArgumentException(
                    "invalid value " + mFileMaxSize + " for property " + Keys.FILE_MAX_SIZE_KEY);
        }

        String filesNumber = getProperty(Keys.FILES_NUMBER_KEY, DefaultValues.DEFAULT_FILES_NUMBER);

        mFilesNumber = Integer.parseInt(filesNumber);
        // At least one file is needed, since mFile[0] is always the current trace and rotate()
        // indexes mFilesNumber - 1.
        if (mFilesNumber < 1)
        {
            throw new IllegalArgumentException(
                    "invalid value " + mFilesNumber + " for property " + Keys.FILES_NUMBER_KEY);
        }

        // The array must be sized before generate() fills it; the names are fixed for the
        // handler's life.
        mFile = new File[mFilesNumber];
        generate();

        // do we need to create the file asap, and block until it is done
        // or not if completely off
        if (!getLevel().equals(Level.OFF))
        {
            // With level OFF no file is created or rotated here; setLevel() opens them later on
            // the first level change.
            openFiles();
        }
    }

    /**
     * Open the files
     *
     * @implementation relies on rotate()
     *
     */
    private synchronized void openFiles()
    {
        // Set before rotate(), which clears it again if opening the new file fails.
        mFilesOpened = true;
        // rolling the files solve the case where
        // it is closed, but not when it has been removed.
        rotate();
    }

    /**
     * Rotate the files, creating a new log file.
     *
     * @implementation failing creating a new file means that log will fail.
     *
     */
    private synchronized void rotate()
    {
        // Dropping the oldest file first frees its name, so the rename of the file just below it
        // onto that name can succeed.
        mFile[mFilesNumber - 1].delete();
        // Going from the highest index down keeps each rename from overwriting a file not yet
        // moved, e.g. with 3 files: 1 becomes 2, then 0 becomes 1.
        for (int i = mFilesNumber - 2; i >= 0; i--)
        {
            mFile[i].renameTo(mFile[i + 1]);
        }
        // open the new opened file
        try
        {
            // An IOException is printed and marks the files as not opened, so publish(),
            // flush() and closeCurrentFile() leave the channel alone.
            openNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            mFilesOpened = false;
        }
    }

    /**
     * Open a new file and write the formatter's head into it
     *
     * @throws IOException if the file could not be opened or written
     */
    private void openNewFile() throws IOException
    {
        // Mode "rwd" makes each content write synchronous with the device, so records survive a
        // crash without an explicit flush.
        mRandomFile = new RandomAccessFile(mFile[0], "rwd");
        mFc = mRandomFile.getChannel();

        // dump head
        ByteBuffer head = mFormatter.getHead(this);

        // Records may fill up to this position; with the default size and a 20-byte head that is
        // 5000020.
        mOffsetAndRecordsMaxSize = mFileMaxSize + head.limit();
        // The file is pre-sized to records plus the largest tail; closeCurrentFile() truncates it
        // back to what was really written.
        mRandomFile.setLength(mOffsetAndRecordsMaxSize + mFormatter.getMaxTailLength(this));

        // Writing the head moves the channel position past it, so record space is measured from
        // the same origin as mOffsetAndRecordsMaxSize.
        mFc.write(head);
    }

    /**
     * Generate the file names
     *
     */
    private void generate()
    {
        String			 extension = ".blg";

        // The current file has no index in its name; older files get 1 to mFilesNumber - 1, e.g.
        // "trace.blg", "trace1.blg", "trace2.blg".
        mFile[0] = new File( mFileName + extension);

        for (int i = 1; i < mFilesNumber; i++)
        {
            mFile[i] = new File(mFileName + i + extension);
        }
    }

    /**
     * @see com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryHandler#publish(com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryLogRecord)
     *
     */
    public synchronized void publish(final BinaryLogRecord record)
    {
        // Checks the level here because the logger passes every record through without filtering.
        if (true != mClosed && mFilesOpened && isLoggable(record))
        {
            // compare the size of the files we are going to log
            // with the size remaining to the file.

            ByteBuffer buffer[] = mFormatter.format(record);
            int formattedRecordSize = 0;
            for (int i = 0; i < buffer.length; i++)
            {
                formattedRecordSize += buffer[i].limit();
            }

            try
            {
                // A record larger than a whole file still rotates once and is then written past
                // the limit into the new file.
                if (formattedRecordSize + mFc.position() > mOffsetAndRecordsMaxSize)
                {
                    closeCurrentFile();
                    rotate();
                    if (true != mFilesOpened)
                    {
                        return;
                    }
                }
            }
            catch (IOException except)
            {
                except.printStackTrace();
            }
            int counter = 0;

            for (;;)
            {
                try
                {
                    for (int i = 0; i < buffer.length; i++)
                    {
                        // A short write is only reported; the loop does not write the remaining
                        // bytes.
                        if (mFc.write(buffer[i]) != buffer[i].limit())
                        {
                            System.out.println("Result of mFc.write was not atomic");
                        }
                    }
                    // success
                    return;
                }
                catch (IOException except)
                {
                    System.out.println(except.toString());

                    for (int i = 0; i < buffer.length; i++)
                    {
                        System.out.println(buffer[i].toString());
                        // display attempt to write data
                        byte[] array = buffer[i].array();
                        String dataStr = DebugUtilities.toAsciiHexString(array, 0, array.length, 16);
                        System.out.println(dataStr);
                    }

                    // The write is tried at most twice; after the second failure the record is
                    // dropped.
                    if (counter > 0)
                    {
                        // only one retransmit here.
                        System.out.println("Second attempt failed");
                        return;
                    }

                    try
                    {
                        // Forcing the channel before the retry gives the device a chance to settle
                        // pending data; if that also fails the record is dropped.
                        mFc.force(false);
                    }
                    catch (IOException innerExcept)
                    {
                        except.printStackTrace();
                        return;
                    }
                    counter++;
                    // data should be resent
                }
            }
        }
    }

    /**
     * Publish an array of records, rotating the files whenever the current one is full.
     *
     */
    public synchronized void publish(final BinaryLogRecord record[])
    {
        if (true != mClosed && mFilesOpened)
        {
            // A null array throws here; records that are not loggable get an empty buffer array so
            // indexes stay aligned with record.
            int nbOfRecords = record.length;
            ByteBuffer buffer[][] = new ByteBuffer[nbOfRecords][];
            int formattedRecordSize[] = new int[nbOfRecords];
            int nbOfByteBuffers = 0;
            // pre process
            for (int j = 0; j < nbOfRecords; j++)
            {
                formattedRecordSize[j] = 0;
                if (isLoggable(record[j]))
                {
                    buffer[j] = mFormatter.format(record[j]);
                    nbOfByteBuffers += buffer[j].length;
                    for (int i = 0; i < buffer[j].length; i++)
                    {
                        formattedRecordSize[j] += buffer[j][i].limit();
                    }
                }
                else
                {
                    buffer[j] = new ByteBuffer[0];
                }
            }

            // When no record passes the level check, nothing is written and no rotation happens.
            if (nbOfByteBuffers > 0)
            {
                int firstRecord = 0;
                boolean rotated = false;

                // Each pass writes the records that fit in the current file, then rotates and
                // continues from the first record left over.
                for (int j = 0; j < nbOfRecords;)
                {
                    long availableSize = 0;
                    int nbByteBuffers;

                    try
                    {
                        // If the position cannot be read, the whole remaining batch is dropped
                        // after rotating.
                        availableSize = mOffsetAndRecordsMaxSize - mFc.position();
                        nbByteBuffers = 0;
                    }
                    catch (IOException except)
                    {
                        except.printStackTrace();
                        closeCurrentFile();
                        rotate();
                        return;
                    }

                    // in a freshly rotated file the first record is always taken, even if it is too large
                    while (j < nbOfRecords && (availableSize > formattedRecordSize[j] || (rotated && j == firstRecord)))
                    {
                        availableSize -= formattedRecordSize[j];
                        nbByteBuffers += buffer[j].length;
                        j++;
                    }
                    if (nbByteBuffers > 0)
                    {
                        for (int i = firstRecord; i < j; i++)
                        {
                            for (int k = 0; k < buffer[i].length; k++)
                            {
                                // write can be very long ,if disk is full
                                try
                                {
                                    mFc.write(buffer[i][k]);
                                }
                                catch (IOException except)
                                {
                                    // Write failures are only printed; the loop goes on with the
                                    // next buffer.
                                    System.out.println(except.toString());
                                }
                            }
                        }
                    }
                    if (j < nbOfRecords)
                    {
                        closeCurrentFile();
                        rotate();
                        if (true != mFilesOpened)
                        {
                            return;
                        }
                        firstRecord = j;
                        rotated = true;
                    }
                }
            }
        }
    }

    /**
     * Write the tail and close the current file.
     *
     */
    private synchronized void closeCurrentFile()
    {
        if (true != mFilesOpened)
        {
            return;
        }
        try
        {
            // The tail goes right after the last record, then truncate() cuts the pre-sized file
            // to the bytes really written.
            mFc.write(mFormatter.getTail(this));
            mFc.truncate(mFc.position());
            mFc.force(false);
            mFc.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally // close RandomAccessFile: mandatory when rotated.
        {
            try
            {
                mRandomFile.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flush to disk
     *
     * @see com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryHandler#flush()
     *
     */
    public synchronized void flush()
    {
        if (true != mFilesOpened)
        {
            return;
        }
        try
        {
            mFc.force(false);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Close the current file and stop logging for good.
     *
     * @see com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryHandler#close()
     *
     */
    public void close()
    {
        // Not synchronized: a publish() already holding the lock may still write while or after
        // the file is closed, and mClosed is set only afterwards.
        closeCurrentFile();
        mClosed = true;
    }

    /**
     * Overwrite setLevel: changing the level while the files are not opened yet opens them
     * (files get shifted, then a new current file is opened).
     *
     * @see com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryHandler#setLevel(java.util.logging.Level).
     *
     */
    public synchronized void setLevel(final Level newLevel)
    {
        Level			 previousLevel = getLevel();

        // Setting the same level again does nothing, so it cannot open the files either.
        if (!newLevel.equals(previousLevel))
        {
            // changing level
            if (true != mFilesOpened)
            {
                // if not opened
                openFiles();
            }
            super.setLevel(newLevel);
        }
    }

}
