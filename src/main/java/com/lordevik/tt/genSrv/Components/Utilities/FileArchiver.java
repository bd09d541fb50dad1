package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;

import java.io.File;

public class FileArchiver {
    /**
     * Performs archiving of specified file in the specified archive directory.
     * If there is any error(s) in process it returns false otherwise it returns true.
     * The file &lt;file&gt; is archived as &lt;file&gt;_k, k being the first free index
     * between 1 and iMax, so the newest archive has the highest index.
     * If &lt;file&gt;_iMax already exists, &lt;file&gt;_1 is deleted, each &lt;file&gt;_k
     * is renamed &lt;file&gt;_k-1 for 1&lt;k&lt;=iMax and the file is archived as &lt;file&gt;_iMax.
     * If iMax is 0 the file is just deleted.
     * @param toArch file to be archived
     * @param destDir destination(arhive) directory
     * @param iMax maximum number of achived files for the source file <toArch>
     * @return True if everything is OK. False if there is a problem.
     *
     */
    public static boolean archiveNewestLast(File toArch, File destDir, int iMax) {
        boolean flgRet = true;
        // A missing source counts as success, and nothing is touched.
        if (!toArch.exists())
            return true;
        String strFileRoot = toArch.getName();
        File dest = null;
        if (iMax < 0)
            throw new IllegalArgumentException("Negative max archives!");
        if (iMax == 0) {
            // just delete the file...
            return toArch.delete();
        }
        // For example, with iMax 3, when only _1 exists the file becomes _2.
        if (!(mkFile(destDir,strFileRoot,iMax)).exists()) {
            for (int i = 1; i <= iMax; i++) {
                dest = mkFile(destDir,strFileRoot,i);
                if (!dest.exists()) // can rename dest out
                    break;
            }
        } else { // Rename:
            // delete [strFileRoot]_1 !
            // [strFileRoot]_2 -> [strFileRoot]_1,
            // [strFileRoot]_3 -> [strFileRoot]_2,
            // ....
            dest = mkFile(destDir,strFileRoot,1);
            dest.delete();
            File src = null;
            for (int i = 2; i <= iMax; i++) {
                src = mkFile(destDir,strFileRoot,i);
                // A failed rename sets the result to false but does not stop the rotation.
                if (! rename(src,dest))
                    flgRet = false;
                dest = src;
            }
        }
        // When the highest index was free, dest ends as the first free name; after a rotation it
        // ends as the _iMax name.
        if (! rename(toArch, dest))
            flgRet = false;
        return flgRet;
    }

    static final int IDEVENT_RENAME_FAILED = 1;
    static LogEventFactory g_eventFactory = new LogEventFactory(FileArchiver.class);

    /**
     * Renames a file. Will retry several times waiting an OS to perform it.
     * @param src source file
     * @param dest destination file
     */
    private static boolean rename(File src, File dest) {
        // A missing source is not an error, which covers gaps in the archive sequence.
        if (!src.exists()) // no job to do..
            return true;
        boolean flgRet = false;
        // Tries up to 3 times with 500 ms between attempts, which can block for about a second in
        // total.
        for (int i = 0; i < 3; i++) {
            flgRet = src.renameTo(dest);
            if (flgRet)
                break;
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ignore) {
            }
        }
        if (!flgRet) {
            String[] args = { src.toString(), dest.toString() };
            // Reports the failure through the event log as well as returning false.
            ApplicationContext.logEvent(g_eventFactory.createEvent(IDEVENT_RENAME_FAILED,
                3,args));
        }
        return flgRet;
    }

    /**
     * Produces file object named &lt;strRoot&gt;_&lt;iIndex&gt; in a specified
     * directory &lt;archDir&gt;
     * @param archDir directory which has to contain next archive
     * @param strRoot source file name (without path)
     * @param iIndex index of the archive
     * @return file object named &lt;strRoot&gt;_&lt;iIndex&gt; in the directory to be archived
     */
    private static File mkFile(File archDir, String strRoot, int iIndex) {
        // For example, "log.txt" and 2 give "log.txt_2" inside archDir.
        return new File(archDir,strRoot + '_' + iIndex);
    }


    private FileArchiver() {
    }
}
