/*
 * Holds a ticket prepared config: a ticket file capsule plus its logo files, with a description,
 * modification date, type and creating layout id. On insert and update the capsule is first
 * written to the file store through lazily built FileStorable helpers, and the server names these
 * return are then written by the query builders into the PKF_RCS_PREPCONF_TICKETS row and one
 * PKF_RCS_PREPCONF_TICKET_LOGOS row per logo. createConfigFromDb reverses this: it reads the rows
 * back, then fetches the files by server name into one capsule. insertIntoConfigObject copies the
 * stored files and the description into an F7ConfigObject. CheckValidityForSoap converts an XML
 * ticket into WBXML through temporary files.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.SOAPWbXmlIO;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class TicketPreparedConfig extends PreparedConfig implements NonQueueable
{
    static private final long      serialVersionUID = -4397470238129098694L;
    /**
     * Temporary directory used by getTempFile as the only allowed parent for the XML and WBXML
     * work files.
     */
    private static final String  JAVA_TEMP           = System.getProperty("java.io.tmpdir");

    /**
     * Values of m_type; isPreparedConfigForTicketLayout compares the parsed extra string against
     * LAYOUT.
     */
    public static final int TICKET = 0;
    public static final int LAYOUT = 1;

    /** Logo or ticket file type singleton. */
    static public final transient TicketFileType TICKET_FILE_TYPE = new TicketFileType();
    static public final transient LogoFileType LOGO_FILE_TYPE = new LogoFileType();

    /** Empty file singleton for trick with files api. */
    private static final File FILE_EMPTY = new File("");

    /**
     * Top directory in FileStore used by module <code>RemoteConfigService</code>
     * to keep all files it stores in FileStore.
     */
    private static final String TICKETS = "TICKETS";

    /** Interface for file access. */
    private transient FileStorable m_fileStorable = null;

    /** Interface for logo file collect. */
    private FileStorable m_logoFileStorable = null;

    /** Original file name (user supplied or something like that). */
    private String             m_fileName;

    /** Server file name (recognizable by storage mechanism). */
    private String m_serverFileName;

    /** Ticket file modification date. */
    private Date             m_ticketFileDate;

    /** The description. */
    private String             m_ticketDescription;

    /** ticket file itself (in memory until being stored into FileStore). */
    private FileCapsule        m_ticketFile;

    /** logo file names. */
    private Vector<String> m_logoNames = new Vector<String>();
    /**
     * Kept parallel to m_logoNames by index: the user logo name at position i belongs to the file
     * stored under the server name at position i.
     */
    private Vector<String> m_serverLogoNames = new Vector<String>();

    /**
     * Defaults to TICKET and is overwritten from the config name in createConfigFromDb.
     */
    private int m_type = TICKET;

    /** Id of layout, which create preparedConfig */
    private int m_creationLayoutID = 0;

    public TicketPreparedConfig()
    {
    }

    @Override
    public String toString()
    {
        return getLabel();
    }


    @Override
    public String[] buildInsertQueries()
    {
        ArrayList<String> strInsert = new ArrayList<String>();

        // m_ticketFileDate must be set before queries are built; a null date throws
        // NullPointerException here.
        Timestamp time = new Timestamp(m_ticketFileDate.getTime());

        // The same id fills the ticket row's CONFIG_ID and both the ID and TICKET_ID of every logo
        // row.
        Integer ticketId = getDbUniqueId();

        strInsert.add(
                m_qBuild.createInsert("PKF_RCS_PREPCONF_TICKETS",
                    new Object[]{
                    RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID,
                    RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_URL,
                    RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_DESCRIPTION,
                    RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.MODIFICATION_DATE
                    },
                    new Object[]{
                     ticketId,
                     m_serverFileName,
                     m_ticketDescription,
                     time
                    }
        ));

        // i walks m_logoNames in step with the server names, so m_logoNames needs at least as many
        // entries as m_serverLogoNames or get throws ArrayIndexOutOfBoundsException. With two
        // logos this method returns three statements: the ticket row first, then the two logo
        // rows.
        int i = 0;
        for (String ite : m_serverLogoNames)
        {
            strInsert.add(
                    m_qBuild.createInsert("PKF_RCS_PREPCONF_TICKET_LOGOS", new Object[]{
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.ID,
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_URL,
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_NAME,
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.TICKET_ID
                           },new Object[]{ticketId, ite, m_logoNames.get(i++),  ticketId}));

        }

        String[] insertQuery = new String[strInsert.size()];

        return strInsert.toArray(insertQuery);
    }

    @Override
    public String[] buildDeleteQueries()
    {
        // One statement, removing the ticket row keyed on this config's id.
        String[] strDelete = new String[1];
        strDelete[0] =
                m_qBuild.createDelete("PKF_RCS_PREPCONF_TICKETS",
                        new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID},
                        new Object[]{getDbUniqueId()});
        return strDelete;
    }

    @Override
    public String[] buildUpdateQueries()
    {
        ArrayList<String> strUpdate = new ArrayList<String>();

        Timestamp time = new Timestamp(m_ticketFileDate.getTime());

        Integer ticketId = getDbUniqueId();

        // Logo rows are replaced rather than updated: every row for this ticket is deleted first
        // and the current list is reinserted below, so logos dropped from the list leave no rows.
        // With two logos the result holds four statements in this order.
        strUpdate.add(m_qBuild.createDelete("PKF_RCS_PREPCONF_TICKET_LOGOS",
                new Object[]
                {
                 RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.TICKET_ID
                },
                new Object[]
                {
                ticketId
        }));

        // The ticket row's config id stays fixed; only its file name, description and date change.
        strUpdate.add(m_qBuild.createUpdate(
                "PKF_RCS_PREPCONF_TICKETS",
                
                // Fields to update
                new Object[]
                {
                RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_URL,
                RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_DESCRIPTION,
                RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.MODIFICATION_DATE
                },
                // New values for fields
                new Object[]
                {
                 m_serverFileName,
                 m_ticketDescription,
                 time
                },
                // Test field
                new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID},
                // Test field values
                new Object[]{ticketId}
                ));

        // Same index pairing of server and user logo names as in buildInsertQueries.
        int i = 0;
        for (String ite : m_serverLogoNames)
        {
            strUpdate.add(
                    m_qBuild.createInsert("PKF_RCS_PREPCONF_TICKET_LOGOS", new Object[]{
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.ID,
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_URL,
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_NAME,
                            RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.TICKET_ID
                           },new Object[]{ticketId, ite, m_logoNames.get(i++),  ticketId}));

        }

        String[] insertQuery = new String[strUpdate.size()];

        return strUpdate.toArray(insertQuery);
    }

    @Override
    public void createConfigFromDb() throws Exception
    {
        // Reads the ticket columns together with the config name held in the configs table.
        Object[] fields =
        {
         RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_URL,
         RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_DESCRIPTION,
         RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.MODIFICATION_DATE,
         RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME
        };
        Object[] tables =
        {
         "PKF_RCS_PREPCONF_TICKETS",
         "PKF_RCS_CONFIGS"
        };

        // Test pairs are matched by position: the first restricts the ticket row to this config's
        // id, the second pairs its config id with the configs table's CONFIG_ID column rather than
        // with a literal value.
        Object[] testFields =
        {
         RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID,
         RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID
        };

        Object[] testValues =
        {
         getDbUniqueId(),
         RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID
        };


        String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

        m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object param) throws SQLException
            {
                m_serverFileName = RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_URL.getAsString(result);

                m_ticketDescription = RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.TICKET_DESCRIPTION.getAsString(result);
                Timestamp time = RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.MODIFICATION_DATE.getAsTimestamp(result);
                // The stored timestamp becomes m_ticketFileDate through setLastModificationDate.
                setLastModificationDate(new Date(time.getTime()));

                String name = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME.getAsString(result);

                // Names of the form "#type#layoutId" carry the type and the creating layout
                if (name.startsWith("#"))
                {
                    // A name of just "#" yields no token and nextToken throws
                    // NoSuchElementException; a non-numeric token makes parseInt throw
                    // NumberFormatException.
                    StringTokenizer tokenizer = new StringTokenizer(name, "#");
                    m_type = Integer.parseInt(tokenizer.nextToken());
                    if (tokenizer.countTokens() > 1)
                    {
                        setCreationLayoutID(Integer.parseInt(tokenizer.nextToken()));
                    }
                }
                else
                {
                    // A name without a leading "#" is treated as a plain ticket and leaves the
                    // creation layout id unchanged.
                    m_type = TICKET;
                }

                // Unlike the logo callback below, which returns true for every row, this one
                // returns false.
                return false;
            }
        });

        // The user file name is derived from the server name through the file storable, so
        // m_serverFileName must be read first.
        m_fileName = getFileStorable().getFileName(m_serverFileName);

        // The server name list holds only the logo URLs, matching m_logoNames. The ticket file's
        // own server name is put ahead of them in a separate list fetched as a single capsule below.
        m_serverLogoNames.clear();
        m_logoNames.clear();

        Object[] fieldsForLogos =
                {
                 RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_URL,
                 RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_NAME};

        Object[] tablesForLogos =
                {"PKF_RCS_PREPCONF_TICKET_LOGOS"};

        Object[] testFieldsForLogos =
                {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.TICKET_ID};

        Object[] testValuesForLogos =
                {getDbUniqueId()};

        String strInsertForLogos = m_qBuild.createEquals(fieldsForLogos, tablesForLogos, testFieldsForLogos, testValuesForLogos, false);

        m_dbConnection.executeQuery(strInsertForLogos, null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object param) throws SQLException
            {
                // Both names are appended in the same callback, which keeps the two vectors
                // parallel.
                m_serverLogoNames.add(RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_URL.getAsString(result));
                m_logoNames.add(RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LOGOS.LOGO_NAME.getAsString(result));
                return true;
            }
        });

        Vector<String> serverNames = new Vector<String>(m_serverLogoNames);
        serverNames.add(0, m_serverFileName);
        m_ticketFile = getFileStorable().get(serverNames);
    }

    @Override
    public PreparedConfig getCopyImpl()
    {
        // Built through the overridable factory so that a subclass's copy keeps the subclass type.
        TicketPreparedConfig result = getTicketPreparedConfigInstance();

        result.m_fileName = m_fileName;
        result.m_ticketFileDate = m_ticketFileDate;
        // The logo name Vector and the file capsule are shared with the copy by reference, not
        // cloned, so changes made through either config are seen by both.
        result.m_logoNames = m_logoNames;
        result.m_ticketFile = m_ticketFile;
        result.m_type = m_type;
        result.m_creationLayoutID = m_creationLayoutID;

        return result;
    }

    /**
     * Subclasses override this to make getCopyImpl return an instance of their own class.
     */
    protected TicketPreparedConfig getTicketPreparedConfigInstance()
    {
        return new TicketPreparedConfig();
    }

    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
        // Any other config object type is left untouched.
        if (configObject instanceof F7ConfigObject)
        {
            F7ConfigObject f7Conf = (F7ConfigObject) configObject;
            try
            {
                // The ticket is fetched fresh from the file store by its server name, not taken
                // from m_ticketFile.
                f7Conf.putFileCapsule(NewArchFileEnum.TICKET_PK.getValue(), getFileStorable().get(m_serverFileName));
                for (String ite : m_serverLogoNames)
                {
                    // Every logo is fetched through the logo file storable and put under the same
                    // LOGO_PRT key.
                    f7Conf.putFileCapsule(NewArchFileEnum.LOGO_PRT.getValue(), getLogoFileStorable().get(ite));
                }
                f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.TICKET, getTicketDescription());
           }
            catch (Exception e)
            {
                // Errors go to the application handler and are not rethrown; files already put
                // before the failure stay in the config object.
                ApplicationContext.handleException(e);
            }
        }
    }


    @Override
    public void implInsert(Transaction t) throws SQLException
    {
        // File store failures are logged and passed on, so no database row is written.
        try
        {
            // Each store returns the server name that buildInsertQueries writes into the rows, so
            // the files are stored before super.implInsert.
            m_serverFileName = getFileStorable().store(m_ticketFile, m_fileName);

            m_serverLogoNames.clear();
            for (String ite : m_logoNames)
            {
                // Each logo is stored from the same m_ticketFile capsule under its logo name, and
                // its server name is appended at the matching index.
                m_serverLogoNames.add(getLogoFileStorable().store(m_ticketFile, ite));
            }
        }
        catch (Exception e)
        {
            m_server.debug("TicketPreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            // Wrapping the failure as SQLException fits the method signature and skips
            // super.implInsert.
            throw new SQLException("TicketPreparedConfig.FileStorable.store(): " + e.getMessage(), e);
        }
        super.implInsert(t);
    }

    @Override
    public void implDelete(Transaction t) throws SQLException
    {
        try
        {
            // File deletion failures are only logged; the finally block runs super.implDelete in
            // every case, so the database rows go even when files remain.
            getFileStorable().delete(m_serverFileName);
            for (String ite : m_serverLogoNames)
            {
                getLogoFileStorable().delete(ite);
            }

        }
        catch (Exception e)
        {
            m_server.debug("TicketPreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
        finally
        {
            super.implDelete(t);
        }
    }

    @Override
    public void implUpdate(Transaction t) throws SQLException
    {
        try
        {
            // The new files are stored before the old logo files are deleted. The old ticket file
            // itself is not deleted; a new server name replaces it.
            final String serverFileName = getFileStorable().store(m_ticketFile, m_fileName);

            // New server names are collected in locals and copied into the fields only after every
            // store and delete succeeds, so a failure leaves the old names in place.
            final Vector<String> serverLogoNames = new Vector<String>();
            for (String ite : m_logoNames)
            {
                serverLogoNames.add(getLogoFileStorable().store(m_ticketFile, ite));
            }

            // Since this runs only after all new logos are stored, a failure while storing leaves
            // the old logo files intact.
            for (String ite : m_serverLogoNames)
            {
                getLogoFileStorable().delete(ite);
            }

            m_serverFileName = serverFileName;
            m_serverLogoNames.clear();
            m_serverLogoNames.addAll(serverLogoNames);
        }
        catch (Exception e)
        {
            m_server.debug("TicketPreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            // Thrown before super.implUpdate, so no rows are updated when the file store fails.
            throw new SQLException("TicketPreparedConfig.implUpdate(): " + e.getMessage(), e);
        }
        super.implUpdate(t);
     }


    public boolean isPreparedConfigForTicketLayout()
    {
        // The extra string must hold an integer, otherwise parseInt throws NumberFormatException;
        // the result is true only for 1, the LAYOUT value.
        return Integer.parseInt(getExtraString()) == LAYOUT;
    }

    private FileStorable getLogoFileStorable()
    {
        // Built on first use from the server's file store connection and this element's id, then
        // reused.
        if (null == m_logoFileStorable)
        {
            m_logoFileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(), TICKET_FILE_TYPE);
        }
        return m_logoFileStorable;
    }


    /**
     * Returns the fileStorable.
     * 
     * @return the fileStorable.
     */
    public FileStorable getFileStorable()
    {
        // m_fileStorable is transient, so after deserialization it is null and is rebuilt here on
        // the first call.
        if (null == m_fileStorable)
        {
            m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(), TICKET_FILE_TYPE);
        }
        return m_fileStorable;
    }

    /**
     * @return Returns the ticketDescription.
     */
    public String getTicketDescription()
    {
        return m_ticketDescription;
    }

    /**
     * @param ticketDescription The ticketDescription to set.
     */
    public void setTicketDescription(String ticketDescription)
    {
        m_ticketDescription = ticketDescription;
    }

    /**
     * @return Returns the fileName.
     */
    public String getFileName()
    {
        return m_fileName;
    }


    /**
     * @return Returns the lastModificationDate.
     */
    public Date getLastModificationDate()
    {
        return m_ticketFileDate;
    }

    /**
     * @param lastModificationDate The lastModificationDate to set.
     */
    public void setLastModificationDate(Date lastModificationDate)
    {
        m_ticketFileDate = lastModificationDate;
    }


    public void setTicketFile(FileCapsule fc)
    {
        m_ticketFile = fc;
    }

    public void setTicketFileName(String fileName)
    {
        m_fileName = fileName;
    }

    public FileCapsule getLogoFile(String fileName) throws Exception
    {
        FileStoreConnection fileStore = null;
        FileCapsule fc = null;

        try
        {
            // Opens its own connection rooted at the TICKETS directory; the finally block disposes
            // it even when the listing throws.
            fileStore = new FileStoreConnection(TICKETS);
            TicketFileFilter filt = new TicketFileFilter(fileName);
            // FILE_EMPTY lists from the connection's root, and the filter keeps only files whose
            // name equals fileName ignoring case, so "Logo.PNG" is found for "logo.png".
            fc = fileStore.getFilesAndSubDirs(FILE_EMPTY, filt);
        }
        finally
        {
            if (fileStore!= null)
            {
                fileStore.dispose();
            }
         }

        return fc;
    }

    public FileCapsule getTicketFile()
    {
        return m_ticketFile;
    }


    private class TicketFileFilter implements IRemoteFileFilter, Serializable
    {
        /** Identifier used when this class is serialized. */
        private static final long serialVersionUID = 5551327791592669085L;

        private String m_fileFilt;

        public TicketFileFilter(String fileName)
        {
            // Uppercasing once here makes accept case-insensitive; a null fileName throws
            // NullPointerException.
            m_fileFilt = fileName.toUpperCase();
        }

        @Override
        public boolean accept(RemoteFile dirOrFile)
        {
            // Directories with a matching name are rejected by the isFile test.
            return dirOrFile.getName().toUpperCase().equals(m_fileFilt) && dirOrFile.isFile();
        }
    }

    public void setLogoFilesNames(Vector<String> logoNames)
    {
        // Stores the given Vector itself, so later changes made by the caller show up here.
        m_logoNames = logoNames;
    }

    public Vector<String> getLogoFilesNames()
    {
        return m_logoNames;
    }

    /**
     * @return the creationLayoutID
     */
    public int getCreationLayoutID()
    {
        return m_creationLayoutID;
    }

    /**
     * @param creationLayoutID the creationLayoutID to set
     */
    public void setCreationLayoutID(int creationLayoutID)
    {
        this.m_creationLayoutID = creationLayoutID;
    }

    @Override
    protected void CheckValidityForSoap() throws Exception
    {
        // Any name containing ".xml", such as "ticket.xml", enters the conversion; other names
        // leave the capsule and m_fileName unchanged.
        if (m_fileName.contains(".xml"))
        {
           try
            {
                // The XML bytes held in the capsule under m_fileName are copied to a temp file of
                // that name so the converter can read them from disk.
                File xmlFile = getTempFile(m_fileName);
                FileOutputStream fos = new FileOutputStream(xmlFile);

                byte[] imgBytes = m_ticketFile.getFileContent(m_fileName);
                BufferedInputStream zis = new BufferedInputStream(new ByteArrayInputStream(imgBytes));

                byte[] buf = new byte[1024];

                int n;
                // Copies in 1024-byte chunks until read returns -1 at the end of the data.
                while ((n = zis.read(buf, 0, 1024)) > -1)
                {
                    fos.write(buf, 0, n);
                }
                fos.close();

                //Transform xml to wbxml
                m_fileName = m_fileName.replace(".xml", ".wbxml");
                // m_fileName already holds the new name at this point, for example "ticket.xml"
                // has become "ticket.wbxml", so the field keeps that value even if the conversion
                // then fails.
                File newFile = getTempFile(m_fileName);
                OutputStream os = new FileOutputStream(newFile);
                createWbxml(xmlFile, os);

                // The WBXML file is added to the capsule under the new name; the XML entry is not
                // removed here.
                m_ticketFile.addFile(newFile, m_fileName);
            }
            catch (Exception ex)
            {
                // The message carries m_fileName, which is already the .wbxml name when the
                // failure comes after the rename.
                throw new RemoteException("Pb when transform Xml to WbXml : "+ m_fileName, ex );
            }
        }
    }

    private static File getTempFile(String fileName) throws IOException
    {
        // Both paths are made canonical so that ".." parts and links are resolved before the
        // containment check.
        File base = new File(JAVA_TEMP).getCanonicalFile();
        File file = new File(base, fileName).getCanonicalFile();
        // Rejects names that resolve to the temp directory itself or to a path outside it: "" and
        // "../x.xml" throw, while "a/../b.xml" resolves to b.xml inside the directory and is
        // accepted.
        if (file.equals(base) || !file.toPath().startsWith(base.toPath()))
        {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    private void createWbxml(File xmlFile, OutputStream os) throws Exception
    {
        SOAPWbXmlIO wbxmlio = new SOAPWbXmlIO();
        // os is closed after the export, so the caller passes a fresh stream and does not close it
        // itself.
        wbxmlio.IOExport(new FileInputStream(xmlFile), os);
        os.close();
    }
}
