package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Web start helper: builds the TicketEditor folder tree under ConfigEditor.APPLICATION_PATH and
 * copies the logo, font, DTD and rules files from the classpath into it, so the editor can read
 * them as plain files.
 */
public class TicketEditorWebStart
{
    public final static String TICKET_DTD  = "ticket.dtd";
    public final static String TCK_WBRULES = "tck.wbrules.xml";

    // absolute files path
    private final static String TICKET_EDITOR_DIR = "TicketEditor";
    private final static String TICKET_DIR        = "tickets";
    private final static String DATA_DIR          = "data";
    private final static String DATA_TE_DIR       = "ticketEditor";
    private final static String LOGO_DIR          = "log";
    private final static String FONT_DIR          = "pol";

    /**
     * Every derived path ends with File.separator, so file names can be appended directly;
     * LOGO_PATH is APPLICATION_PATH + "TicketEditor/data/ticketEditor/log/" on a '/' system.
     */
    public final static String TICKET_EDITOR_PATH = ConfigEditor.APPLICATION_PATH + TICKET_EDITOR_DIR + File.separator;
    public final static String TICKET_PATH        = TICKET_EDITOR_PATH + TICKET_DIR + File.separator;
    public final static String DATA_PATH          = TICKET_EDITOR_PATH + DATA_DIR + File.separator;
    public final static String DATA_TE_PATH       = DATA_PATH + DATA_TE_DIR + File.separator;
    public final static String LOGO_PATH          = DATA_TE_PATH + LOGO_DIR + File.separator;
    public final static String FONT_PATH          = DATA_TE_PATH + FONT_DIR + File.separator;


    // relative files path
    private final static String JAR_LOGO_PATH   = "data/ticketEditor/log/";
    private final static String JAR_FONT_PATH   = "data/ticketEditor/pol/";
    private final static String JAR_TICKET_PATH = "data/ticketEditor/";

    private final static String LOGO            = "logo.";
    private final static String FONT            = "font.";



    private TicketEditor m_host;
    private String m_tempDir;
    private Vector<String> m_logoFileNames;
    private Vector<String> m_fontFileNames;


    /**
    * delete the given file, or the given folder with all its content recursively.
    * @param dir file or folder to delete
    */
    public static void deleteFiles(File dir)
    {
    	// A missing file or folder is silently ignored, and failed deletes are not reported.
    	if (dir.exists())
    	{
    		if (dir.isDirectory())
    		{
    			// Children go first because File.delete only removes an empty directory.
    			File[] vectFiles = dir.listFiles();
    			for (int i = 0; i < vectFiles.length; i++)
    			{
    				if (vectFiles[i].isDirectory())
    				{
    					deleteFiles(vectFiles[i]);
    				}
    				else
    				{
    					vectFiles[i].delete();
    				}
    			}

    		}
    		dir.delete();
    	}
    }

    /**
    * create the folders ~/TicketEditor, its tickets and data folders,
    * and the ticketEditor data folder with its log and pol subfolders
    */
    public static void createDirs()
    {
        File oDir;
        // Each level is created in parent-to-child order with mkdir, which does not create missing
        // parents; reordering these blocks would make the deeper mkdir calls fail.
        oDir = new File(ConfigEditor.APPLICATION_PATH,TICKET_EDITOR_DIR);
        if (!oDir.exists())
        {
            oDir.mkdir();
        }

        oDir = new File(TICKET_EDITOR_PATH,TICKET_DIR);
        if (!oDir.exists())
        {
            oDir.mkdir();
        }

        oDir = new File(TICKET_EDITOR_PATH,DATA_DIR);
        if (!oDir.exists())
        {
            oDir.mkdir();
        }

        oDir = new File(DATA_PATH,DATA_TE_DIR);
        if (!oDir.exists())
        {
            oDir.mkdir();
        }

        oDir = new File(DATA_TE_PATH,LOGO_DIR);
        if (!oDir.exists())
        {
            oDir.mkdir();
        }

        oDir = new File(DATA_TE_PATH,FONT_DIR);
        if (!oDir.exists())
        {
            oDir.mkdir();
        }
    }

    /**
     * Constructor
     *
     * @param host host
     */
    public TicketEditorWebStart(TicketEditor host)
    {
        m_logoFileNames = new Vector<String>();
        m_fontFileNames = new Vector<String>();
        m_host = host;
        m_tempDir = "";
    }

    /**
     * Answer whether the program is run as a web start
     *
     * @return true if run as web start
     */
    public boolean isWebStart()
    {
        // Either property is taken as the sign of a Java Web Start launch; with neither set, false
        // is returned.
        return System.getProperty("jnlpx.jvm") != null || System.getProperty("javawebstart.version") != null;
    }

    /**
     * get the temporary dir into which the files was copied
     *
     * @return the path of the temp dir
     */
    public String getTempDir()
    {
        return m_tempDir;
    }

    /**
     * copy the Files and dirs for web start in the specified target directory in the local file system.
     *
     * @param rdr of Properties of TicketEditor.ini
     * @throws Exception if an error occurs
     */
    public void copyFilesForWebStart(PropertyReader rdr) throws Exception
    {
        InputStream is = null;
        // The destination is always the fixed TicketEditor folder, not a generated temporary one;
        // getTempDir returns "" until this method runs.
        m_tempDir = TICKET_EDITOR_PATH;
        m_host.debug("Destination dir: " + m_tempDir);

        // set the logo and font file extract from the ticketEditor.ini
        setFileNames(rdr);

        m_host.debug("Copy file: START");

        // copy the logo and font file
        if (!m_logoFileNames.isEmpty())
        {
            for (int i = 0; i < m_logoFileNames.size(); i++)
            {
                is = TicketEditor.class.getResourceAsStream(JAR_LOGO_PATH + m_logoFileNames.elementAt(i));
                if (copyFile(LOGO_PATH, m_logoFileNames.elementAt(i), is))
                {
                    m_host.debug("  Copy file: " + m_logoFileNames.elementAt(i) + " --> OK");
                }
                else
                {
                    m_host.debug("  Copy file: " + m_logoFileNames.elementAt(i) + " --> failed");
                }
            }
        }
        else
        {
            m_host.debug("  No logo files in ticketEditor.ini");
        }

        if (!m_fontFileNames.isEmpty())
        {
            for (int i = 0; i < m_fontFileNames.size(); i++)
            {
                is = TicketEditor.class.getResourceAsStream(JAR_FONT_PATH + m_fontFileNames.elementAt(i));
                if (copyFile(FONT_PATH, m_fontFileNames.elementAt(i), is))
                {
                    m_host.debug("  Copy file: " + m_fontFileNames.elementAt(i) + " --> OK");
                }
                else
                {
                    m_host.debug("  Copy file: " + m_fontFileNames.elementAt(i) + " --> failed");
                }
            }
        }
        else
        {
            m_host.debug("  No font files in ticketEditor.ini");
        }
        // copy the ticket.dtd
        is = TicketEditor.class.getResourceAsStream(JAR_TICKET_PATH + TICKET_DTD);
        if (copyFile(DATA_TE_PATH, TICKET_DTD, is))
        {
            m_host.debug("  Copy file: " + TICKET_DTD + " --> OK");
        }
        else
        {
            m_host.debug("  Copy file: " + TICKET_DTD + " --> failed");
        }

        // copy the tck.wbrules.xml
        is = TicketEditor.class.getResourceAsStream(JAR_TICKET_PATH + TCK_WBRULES);
        if (copyFile(DATA_TE_PATH, TCK_WBRULES, is))
        {
            m_host.debug("  Copy file: " + TCK_WBRULES + "--> OK");
        }
        else
        {
            m_host.debug("  Copy file: " + TCK_WBRULES + " --> failed");
        }

        m_host.debug("Copy file: END");
    }

    /**
     * set the List of Logo and font file from the TicketEditor.ini
     *
     * @param rdr the PropertyReader
     */
    private void setFileNames(PropertyReader rdr)
    {
        // Cleared first so a second call does not append duplicates of the previous run.
        m_logoFileNames.clear();
        m_fontFileNames.clear();

        if (rdr == null)
        {
            return;
        }
        
        String logoName;
        String fontName;

        // logo
        for(int i = 1; true; i++)
        {
            try
            {
                logoName = rdr.getAsString(LOGO + i);
                m_logoFileNames.add(logoName);
            }
            catch (MissingPropertyException ex)
            {
                break;
            }
        }

        // font
        for(int i = 1; true; i++)
        {
            try
            {
                fontName = rdr.getAsString(FONT + i);
                m_fontFileNames.add(fontName);
            }
            catch (MissingPropertyException ex)
            {
                break;
            }
        }
    }

    /**
     * Extract the selected file from the InputStream and write it into path
     *
     * @param path target dir
     * @param name file name to extrac
     * @param is the InputStream in which are all file
     * @return true if the file is copied
     * @throws Exception if an Error occurs
     */
    private boolean copyFile(String path, String name, InputStream is) throws Exception
    {
        // Null means the resource was not found; no file is created in that case.
        if (is == null)
        {
            return false;
        }

        File file = new File(path, name);
        // An existing file of the same name is overwritten.
        FileOutputStream os = new FileOutputStream(file);
        // The stream is read in chunks until its end, so the written file holds the whole resource.
        byte[] data = new byte[8192];
        int len;
        while ((len = is.read(data)) != -1)
        {
            os.write(data, 0, len);
        }

        is.close();
        os.close();

        return true;
    }
}
