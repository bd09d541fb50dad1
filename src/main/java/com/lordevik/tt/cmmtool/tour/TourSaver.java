package com.lordevik.tt.cmmtool.tour;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Writes every tour of the TourMgr, but the deleted ones, to the saving file each time it is
 * notified (TourMgr.saveAllTours), under the keys "Tournee.i" that TourMgr restores from. The
 * file is written under another name first and then renamed.
 */
class TourSaver extends Thread
{
    private final File m_savingFile;

    /**
     * Volatile because restoreFromFile reads it from another thread.
     */
    private volatile boolean m_onSaving = false;

    TourSaver(String savingFile)
    {
        super("TourSaver");
        // Daemon, so the thread does not keep the JVM alive.
        setDaemon(true);
        m_savingFile = new File(savingFile);
    }

    boolean isOnSaving()
    {
        return m_onSaving;
    }

    /**
     * Saving runs while the monitor is held, so a notification sent meanwhile waits for the end
     * of the save and is not lost.
     */
    public synchronized void run()
    {
        while (true) {
            try {
                // wait() releases the monitor so saveAllTours can notify. An interruption ends the
                // thread for good.
                wait();
            } catch (InterruptedException e) {
                return;
            }
            m_onSaving = true;
            try {
                save();
            } catch (Exception e) {
                Tour._log.log(Level.SEVERE, "Error saving tours in " + m_savingFile, e);
            } finally {
                m_onSaving = false;
            }
        }
    }

    private void save() throws IOException
    {
        Tour[] tours = TourMgr.getInstance().getToursList();
        Properties prop = new Properties();
        int n = 0;
        for (int i = 0; i < tours.length; i++) {
            // Deleted tours are skipped and n numbers the rest from 0 without gaps, which
            // restoreFromFile needs to stop at the right index.
            if (tours[i].getState() != Istate.TS_DELETED) {
                tours[i].saveInProperty("Tournee." + n, prop);
                n++;
            }
        }
        File parent = m_savingFile.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        // The temporary file lives in the same directory so the rename stays on one file system.
        // The old file is deleted only after the new one is completely written.
        File tmp = new File(parent, m_savingFile.getName() + ".new");
        OutputStream out = new FileOutputStream(tmp);
        try {
            prop.store(out, "Tournees");
        } finally {
            out.close();
        }
        // renameTo can fail when the target exists on some platforms, so the old file is deleted
        // first.
        m_savingFile.delete();
        if (!tmp.renameTo(m_savingFile)) {
            throw new IOException("cannot rename " + tmp + " to " + m_savingFile);
        }
        Tour._log.fine(n + " tours saved in " + m_savingFile);
    }
}
