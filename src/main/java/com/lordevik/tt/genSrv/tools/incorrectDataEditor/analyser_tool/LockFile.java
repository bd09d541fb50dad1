/*
 * Keeps a properties file beside a data file, at the data path plus ".lock", recording when that
 * file was created and a numbered list of archive copies with their dates. The constructor creates
 * the file with a date entry if it is absent, then loads it and reads the archive list through
 * PropertyReader. addArchivePathname changes only memory, so store must be called afterwards to
 * persist the new entries. getNewArchivePathname picks an unused archive name, and
 * getArchivesDescripton turns the list and dates into display strings.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class LockFile {

    /**
     * Archive pathnames in insertion order; list position i pairs with property keys
     * "archive.(i+1)" and "archive.(i+1).date".
     */
    private List m_archiveList;

    private File m_lockFile;

    private Properties m_prop;

    private String m_pathName;


    public static final String LOCK_EXTENSION = "lock";

    public static final String ARCHIVE_EXTENSION = "save";

    private static final String ARCHIVE_KEY = "archive";

    private static final String DATE_KEY = "date";


    public LockFile(String filePathname) {
        m_pathName = filePathname;
        try {
            // The lock file is only created if absent; an existing one is loaded with its original
            // date and archives.
            m_lockFile = new File(filePathname + "." + LOCK_EXTENSION);
            if (!m_lockFile.exists()) {
                m_lockFile.createNewFile();
                FileOutputStream outStream = new FileOutputStream(m_lockFile);
                Properties prop = new Properties();
                prop
                    .put(DATE_KEY, DateFormat.getDateTimeInstance().format(new Date()));
                prop.store(outStream, "lock file for " + filePathname);
                outStream.flush();
                outStream.close();
            }
            FileInputStream inStream = new FileInputStream(m_lockFile);
            m_prop = new Properties();
            m_prop.load(inStream);
            PropertyReader pr = new PropertyReader(m_prop);

            m_archiveList = pr.getAsList(ARCHIVE_KEY);

            inStream.close();
        } catch (IOException e) {
            ApplicationContext.handleException(e,
                "Exception occured while creating LockFile",
                1);
        }
    }

    public int getArchiveNumber() {
        return m_archiveList.size();
    }

    /**
     * Out-of-range indexes give null rather than throwing.
     */
    public String getArchivePathname(int index) {
        if (index >= 0 && index < m_archiveList.size())
            return (String) m_archiveList.get(index);
        else
            return null;
    }

    /*
     * returns date of archive creation
     */
    public String getArchiveDateString(int index) {
        String dateString = "";
        try {
            // Keys are 1-based, so index 0 reads "archive.1.date"; a missing key yields "date
            // unknown".
            dateString = m_prop.getProperty(ARCHIVE_KEY + "."
                + String.valueOf(index + 1) + "." + DATE_KEY, "date unknown");
        } catch (Exception e) {
            ApplicationContext.handleException(e,
                "Exception occured reading properties of a Lock File",
                1);
        }
        return dateString;
    }

    /*
     * returns date of lock file creation
     */
    public String getDateString() {
        String dateString = "";
        try {
            dateString = m_prop.getProperty(DATE_KEY, "Unknown date");
        } catch (Exception e) {
            ApplicationContext.handleException(e,
                "Exception occured reading properties of a Lock File",
                1);
        }
        return dateString;
    }


    public void addArchivePathname(String archivePathName) {
        m_archiveList.add(archivePathName);
        // After the add, size is the new entry's 1-based number, e.g. the first archive gets
        // "archive.1" and "archive.1.date", matching getArchiveDateString(0).
        m_prop.put(ARCHIVE_KEY + "." + String.valueOf(m_archiveList.size()),
            archivePathName);
        m_prop
            .put(ARCHIVE_KEY + "." + String.valueOf(m_archiveList.size()) + "."
                + DATE_KEY, DateFormat.getDateTimeInstance()
                .format(new Date()));
    }

    public String getNewArchivePathname(String dir) {
        File originalFile = new File(m_pathName);
        String fileName = originalFile.getName();
        File f;
        int i = 0;
        // Tries suffixes 0, 1, 2… until no file exists; with "data.xml.save.0" present in dir, the
        // result is "data.xml.save.1". Nothing is created here, so two calls before a file is
        // written return the same name.
        do {
            f = new File(dir + File.separator + fileName + "."
                + ARCHIVE_EXTENSION + "." + String.valueOf(i));
            i++;
        } while (f.exists());
        return f.getAbsolutePath();
    }
    
    /**
     * Checks only whether the ".lock" file exists, without reading it.
     */
    public static boolean hasLockFile(String filePathname) {
    	File f = new File(filePathname + "." + LOCK_EXTENSION);
    	return f.exists();     	
    }

    public void store() {
        try {
            // Rewrites the whole file from m_prop, keeping the original date entry and all archive
            // entries.
            FileOutputStream outStream = new FileOutputStream(m_lockFile);
            m_prop.store(outStream, "lock file for " + m_pathName);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            ApplicationContext.handleException(e,
                "Exception occured writing properties of a Lock File",
                1);
        }

    }
    
    public String[] getArchivesDescripton() {
    	String [] res = new String[getArchiveNumber()];
    	for (int i = 0; i < getArchiveNumber(); i++) {
    		File f = new File(getArchivePathname(i));
    		// Produces entries such as "data.xml.save.0, created " followed by the stored date,
    		// one per archive in list order.
    		res[i] = f.getName() + ", created " +  getArchiveDateString(i); 
    	}
    	return res;
    }
}
