package com.lordevik.tt.cmmtool.pocketpc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a pocket PC holds: its tour name and the file names of its working (root) directory, of
 * its DOWNLOAD and UPLOAD directories and of any other directory. A null list means "not known".
 */
public class PPCContentOverview
{
    /** name of the tour file that makes a pocket usable */
    public static final String CONSIGNE_FILE = "consigne.cdr";

    /**
     * In all the arrays below, null means "not known" and a zero-length array means "known empty".
     */
    private final String m_ppcName;
    private String m_tourName;
    private String m_archiveName;
    private String[] m_workingDir;
    private String[] m_downloadDir;
    private String[] m_uploadDir;
    private String[] m_unknownDir;

    public PPCContentOverview(String ppcName)
    {
        m_ppcName = ppcName;
    }

    /**
     * Builds the overview of a pocket tree on disk: the files of dir are the working directory,
     * those of its DOWNLOAD and UPLOAD sub-directories the two exchange directories, and the files
     * of any other sub-directory the unknown list. A missing dir gives empty lists.
     */
    public static PPCContentOverview getContent(String ppcName, String tourName, File dir)
    {
        PPCContentOverview content = new PPCContentOverview(ppcName);
        content.setTourName(tourName);
        List working = new ArrayList();
        List unknown = new ArrayList();
        // A null or unreadable dir gives no entries. Working and unknown are then empty, while
        // download and upload stay null.
        File[] entries = dir == null ? null : dir.listFiles();
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].isFile()) {
                    working.add(entries[i].getName());
                } else if (entries[i].getName().equalsIgnoreCase(PocketPC.DOWNLOAD_DIR)) {
                    content.setDownloadDir(listFiles(entries[i]));
                } else if (entries[i].getName().equalsIgnoreCase(PocketPC.UPLOAD_DIR)) {
                    content.setUploadDir(listFiles(entries[i]));
                } else {
                    // Only the plain files of other directories are gathered, without their
                    // directory name and without going deeper.
                    unknown.addAll(Arrays.asList(listFiles(entries[i])));
                }
            }
        }
        content.setWorkingDir((String[]) working.toArray(new String[working.size()]));
        content.setUnknownDir((String[]) unknown.toArray(new String[unknown.size()]));
        return content;
    }

    /**
     * Keeps plain files only, skipping sub-directories. A missing or unreadable dir gives an empty
     * array.
     */
    private static String[] listFiles(File dir)
    {
        List names = new ArrayList();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile()) {
                names.add(files[i].getName());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /**
     * EMPTY when no file is known, NO_TOUR without consigne.cdr in the working directory,
     * UPLOADED when the UPLOAD directory, or the working directory besides consigne.cdr (the meters'
     * reports), holds files (tour done), DOWNLOADED when the DOWNLOAD
     * directory is there (tour loaded; a directory left out is null), otherwise CORRUPTED.
     */
    public PocketPcState getPpcState()
    {
        // Null and zero-length lists count the same here.
        if (isEmpty(m_workingDir) && isEmpty(m_downloadDir) && isEmpty(m_uploadDir)
            && isEmpty(m_unknownDir)) {
            return PocketPcState.EMPTY;
        }
        // The tour file name must match exactly, including case.
        if (m_workingDir == null || !Arrays.asList(m_workingDir).contains(CONSIGNE_FILE)) {
            return PocketPcState.NO_TOUR;
        }
        // Any working file besides consigne.cdr counts. For example, 2 working entries give
        // UPLOADED even with an empty UPLOAD list.
        if (!isEmpty(m_uploadDir) || m_workingDir.length > 1) {
            return PocketPcState.UPLOADED;
        }
        // A DOWNLOAD list that is known but empty is still enough.
        if (m_downloadDir != null) {
            return PocketPcState.DOWNLOADED;
        }
        return PocketPcState.CORRUPTED;
    }

    private static boolean isEmpty(String[] files)
    {
        return files == null || files.length == 0;
    }

    /**
     * True when both overviews list the same files in the working, DOWNLOAD and UPLOAD
     * directories, whatever the order.
     */
    public boolean compareDirs(PPCContentOverview other)
    {
        // Unknown directories are not compared, and a null list equals an empty one.
        return other != null && sameFiles(m_workingDir, other.m_workingDir)
            && sameFiles(m_downloadDir, other.m_downloadDir)
            && sameFiles(m_uploadDir, other.m_uploadDir);
    }

    private static boolean sameFiles(String[] a, String[] b)
    {
        // Sorts clones so that the arrays held by either overview keep their order.
        String[] sa = a == null ? new String[0] : a.clone();
        String[] sb = b == null ? new String[0] : b.clone();
        Arrays.sort(sa);
        Arrays.sort(sb);
        return Arrays.equals(sa, sb);
    }

    /**
     * The paths, relative to the pocket root, of every known file; null while one of the
     * working, DOWNLOAD or UPLOAD lists is not known.
     */
    public AllFilesAndDirectories getAllFilesAndDirectories()
    {
        // The unknown list is not needed here and may be null.
        if (m_workingDir == null || m_downloadDir == null || m_uploadDir == null) {
            return null;
        }
        return new AllFilesAndDirectories(prefix(PocketPC.DOWNLOAD_DIR, m_downloadDir),
            prefix(PocketPC.UPLOAD_DIR, m_uploadDir), m_workingDir);
    }

    private static String[] prefix(String dir, String[] files)
    {
        String[] res = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // Joins directory and file name with the platform separator.
            res[i] = dir + File.separatorChar + files[i];
        }
        return res;
    }

    /**
     * File paths to delete when purging a pocket. The root list starts with the DOWNLOAD and
     * UPLOAD directories themselves, so that a deletion from the end removes them last.
     */
    public static class AllFilesAndDirectories
    {
        private final String[] m_inDownloadDir;
        private final String[] m_inUploadDir;
        private final String[] m_inRootDir;

        AllFilesAndDirectories(String[] inDownloadDir, String[] inUploadDir, String[] workingDir)
        {
            m_inDownloadDir = inDownloadDir;
            m_inUploadDir = inUploadDir;
            // Two extra slots put the DOWNLOAD and UPLOAD directories ahead of the working files.
            m_inRootDir = new String[workingDir.length + 2];
            m_inRootDir[0] = PocketPC.DOWNLOAD_DIR;
            m_inRootDir[1] = PocketPC.UPLOAD_DIR;
            System.arraycopy(workingDir, 0, m_inRootDir, 2, workingDir.length);
        }

        public String[] getInDownloadDir()
        {
            return m_inDownloadDir;
        }

        public String[] getInUploadDir()
        {
            return m_inUploadDir;
        }

        public String[] getInRootDir()
        {
            return m_inRootDir;
        }
    }

    public String getPpcName()
    {
        return m_ppcName;
    }

    public String getTourName()
    {
        return m_tourName;
    }

    public void setTourName(String tourName)
    {
        m_tourName = tourName;
    }

    public String getArchiveName()
    {
        return m_archiveName;
    }

    public void setArchiveName(String archiveName)
    {
        m_archiveName = archiveName;
    }

    public String[] getWorkingDir()
    {
        return m_workingDir;
    }

    public void setWorkingDir(String[] files)
    {
        m_workingDir = files;
    }

    public String[] getDownloadDir()
    {
        return m_downloadDir;
    }

    public void setDownloadDir(String[] files)
    {
        m_downloadDir = files;
    }

    public String[] getUploadDir()
    {
        return m_uploadDir;
    }

    public void setUploadDir(String[] files)
    {
        m_uploadDir = files;
    }

    public String[] getUnknownDir()
    {
        return m_unknownDir;
    }

    public void setUnknownDir(String[] files)
    {
        m_unknownDir = files;
    }
}
