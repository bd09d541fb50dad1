/*
 * Runnable that feeds files into SlbFilesLayer. init stores the layer and reads the directory and
 * two delays; run then waits the initial delay and loops forever. Each cycle rescans the directory
 * with SlbFilter, picks one file at random, sends its contents up in a new session and deletes it,
 * then sleeps the between-files delay. The loop ends only when the thread is interrupted.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.ccf.Parking.utils.SlbFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads Slb frame from the filesystem.
 *
 */
public class SlbFilesReader implements Runnable {
    private static final String IDINI_FILES_DIRECTORY = "FilesDirectory";
    /**
     * Both delays are in seconds; run multiplies them by 1000 for Thread.sleep.
     */
    private static final String IDINI_INITIAL_DELAY = "InitialDelay";
    private static final String IDINI_DELAY_BETWEEN_FILES = "DelayBetweenFiles";
    /**
     * List of File objects, rebuilt on every cycle by initFilesSet.
     */
    private List m_slbFiles;
    private SlbFilesLayer m_layer;
    private int m_initialDelay;
    private int m_delayBetweenFiles;
    private String m_filesDirectoryName;

    /**
     * Reads the settings; no data is sent up the stack here, that is done
     * by the thread started from the layer.
     */
    public void init(PropertyReader rdr, SlbFilesLayer layer)
        throws PropertyException {
        m_layer = layer;
        m_layer.debug("init SlbFilesReader");
        System.out.println("init SlbFilesReader");
        m_filesDirectoryName = rdr.getAsString(IDINI_FILES_DIRECTORY);
        // The long is cast to int; the default of 20 gives a 20000 ms first sleep.
        m_initialDelay = (int) rdr.getAsLong(IDINI_INITIAL_DELAY, 20L);
        m_delayBetweenFiles = (int) rdr.getAsLong(IDINI_DELAY_BETWEEN_FILES,
                10L);
    }

    public void initFilesSet() {
        File f = new File(m_filesDirectoryName);
        File[] files = f.listFiles(new SlbFilter());

        // A new list on each call, so deleted files drop out and newly added files are picked up.
        m_slbFiles = new ArrayList();
        // listFiles returns null when the directory is missing or unreadable
        if (files != null) {
            m_slbFiles.addAll(Arrays.asList(files));
        }
    }

    /**
     * Loops forever picking up Slb files from file set
     */
    @Override
    public void run() {
        try {
            System.out.println("Look at SlbFile...");
            Thread.sleep(1000 * m_initialDelay);

            while (true) {
                initFilesSet();

                // chooseFile needs a non-empty list, so an empty directory just skips to the
                // sleep.
                if (m_slbFiles.size() > 0) {
                    File file = chooseFile();
                    handleFile(file);
                    // handleFile catches its own IOException, so the file is deleted whether or
                    // not it was read.
                    file.delete();
                }

                Thread.sleep(1000 * m_delayBetweenFiles);
            }
        } catch (InterruptedException ex) {
            handleException(ex);
        }
    }

    /**
     * Each file gets a new session, and notifyConnection with null info runs before upData so
     * upper layers see the connection before its data.
     */
    public void handleFile(File slbFile) {
        try {
            ProtocolSession session = new ProtocolSession();
            m_layer.notifyConnection(session, null);
            m_layer.debug("create session (" + session + ") for file: " +
                slbFile);
            System.out.println("create session (" + session + ") for file: " +
                slbFile);

            // Reads the whole file buffer into a byte array
            byte[] fileData = new byte[(int) slbFile.length()];
            FileInputStream fis = new FileInputStream(slbFile);

            try {
                fis.read(fileData);
            } finally {
                fis.close();
            }

            ProtocolBuffer buffer = new ProtocolBuffer();
            // The whole file content becomes one upward buffer; no framing is applied here.
            buffer.initUp(fileData);
            m_layer.upData(session, buffer);
        } catch (IOException ex) {
            handleException(ex);
        }
    }

    public File chooseFile() {
        // Math.random is in [0, 1), so with 3 files a draw of 0.7 gives 2.1, truncated to index 2.
        int index = (int) (m_slbFiles.size() * Math.random());

        // Clamps the index to the last element should the product ever reach the list size.
        if (index >= m_slbFiles.size()) {
            index = m_slbFiles.size() - 1;
        }

        return (File) (m_slbFiles.get(index));
    }

    /**
     * Errors go to the layer's debug log and event log; for run this also means the polling loop
     * has ended.
     */
    private void handleException(Exception ex) {
        m_layer.debug("*** Exception " + ex);
        m_layer.logEvent(ex);
    }
}
