package com.lordevik.tt.Cgs.Utilities.BinaryLogging;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * When the log file cannot be opened, the handler drops the records instead of failing its
 * callers.
 */
public class BinaryFileHandlerTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void recordsAreDroppedWhenTheFileCannotBeOpened() throws Exception
    {
        // This directory is never created, so the log file inside it cannot be opened.
        File missing = new File(dir.getRoot(), "missing");
        Properties properties = new Properties();
        properties.setProperty("fileName", new File(missing, "trace").getPath());
        properties.setProperty("binaryFormatter",
            "com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CompactBinaryFormatter");
        properties.setProperty("binaryFormatter.recordFamily", "1");
        BinaryFileHandler handler = new BinaryFileHandler(properties);

        // publish, flush and close must all return without throwing, even though the file was
        // never opened.
        handler.publish(new BinaryLogRecord(Level.INFO, new byte[] {1, 2, 3}));
        handler.flush();
        handler.close();

        // The handler must not create the missing parent directory.
        assertFalse(missing.exists());
    }
}
