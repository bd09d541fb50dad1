package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditor;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditorWebStart;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.FileStore.FileAccessor;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayoutPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Editor for ticket prepared configs.
 *
 */
public class TicketConfigEditor extends ConfigEditor<TicketPreparedConfig>
{
    private static final String CONFIG_FILE                      = "data/ticketEditor.ini";
    /** Error key in resource file when loading ticket. */
    private static final String ERROR_LOADING_TICKET             = "error.loadingTicket";
    /** Error key in resource file when exporting ticket. */
    private static final String ERROR_EXPORTING_TICKET           = "error.exportingTicket";
    /** Error key in resource file when pending changes exists in attributes editor. */
    private static final String ERROR_PENDING_CHANGES_IN_ATTR_EDITOR = "error.attrPendingChanges";
    /** Error key in resource file when MMS zone not empty. */
    private static final String ERROR_MMS_ZONE_MUST_BE_EMPTY    = "error.mmsZoneNotEmpty";
    /** Error key in resource file when a counter is out of its graphical block. */
    private static final String ERROR_COUNTER_OUT_OF_HIS_AREA   = "error.counterOutOfItsGraphBlock";
    
    /** Kind of configuration that edits standard tickets and layouts. */
    public static final int STANDARD_TICKETS_AND_LAYOUTS         = 0;
    /** Kind of configuration that edits graphical tickets. */
    public static final int GRAPHICAL_TICKETS                    = 1;
    /** Kind of configuration that edits layouts for tickets. */
    public static final int LAYOUTS_FOR_TICKETS                  = 2;

    /** Empty relative path: the root of the temporary directory when listing the ticket and logo files. */
    private static final File FILE_EMPTY                        = new File("");

    /** Ticket screen. */
    private TicketEditor                                        m_ticketScreen;
    /** Ticket file. Null if ticket editor never edited. */
    private File                                          m_ticketFile;
    /** File name into fileStore. */
    private String                                              m_fileName;
    /** Is ticket up to date. */
    private boolean                                             m_bTicketOk;
    /** Error message of ticket if not up to date. */
    private String                                              m_errTicketMsg;
    /** Modification date of current ticket. */
    private Date                                                m_ticketFileDate;
    /** Directory used for the temporary creation of the ticket file*/
    private File                                          m_tempDirectory;
    /** List of ticket layout configs. */
    private List<SimpleConfig>                                  m_ticketLayoutList;
    /** Translatable bundle. */
    private TranslatableBundle                                  m_bundle;

    /** Logo names. */
    private Vector<String>                                m_logoNames = new Vector<String>();
    /** Are pending changes in attribute editor. */
    private boolean                                             m_bPendingChangesInAttrEditor = false;

    /** Map of menus and their visibility. Used to filter menus and enhance GUI. */
    protected HashMap<String, Boolean> m_menuFilteringMap;

    /** Connection to remote configure service. */
    private static RemoteConfigServiceConnection m_remoteConfigServiceConnection;

    /**
     * Init the UI.
     */
    @Override
    protected JComponent implInitUI()
    {
        m_ticketScreen = new TicketEditor();

        m_bundle = getTranslatableBundle();
        
        try
        {
            // The connection is static and shared by every editor instance, so it is created only
            // once; on failure it stays null and the next editor retries.
            if(m_remoteConfigServiceConnection == null)
            {
                m_remoteConfigServiceConnection = new RemoteConfigServiceConnection();
            }
        }
        catch(Exception e)
        {
            manageException(e);
        }
        
        return m_ticketScreen;
    }

    /**
     * Set object TicketPreparedConfig.
     * @param config The object to set.
     */
    @Override
    protected void implSetObject(TicketPreparedConfig config)
    {
        Date lastModification = config.getLastModificationDate();
        String description = config.getTicketDescription();

        // Set current ticket layout configuration list
        m_ticketLayoutList = getLayoutConfigs(config.getElementId());

        setName(config.getLabel());

        // The ticket editor must be initialized before setTicketDescription, which reads its
        // current ticket.
        if(!m_ticketScreen.isInitialized())
        {
            // Init the ticket editor.
            m_ticketScreen.initAsSubModule(CONFIG_FILE, this);
        }

        setTicketDescription(description);
        setLastModificationDate(lastModification);
        // A null date means the config has never been saved, so there is no ticket file to load
        // and the screen is reset to an empty ticket.
        if(lastModification != null) loadTicketPreparedConfig(config);
        else
        {
            m_fileName = null;
            m_ticketScreen.setCurTicket(null);
            m_bTicketOk = true;
            freeTicketLogoFiles();
            freeTicketFile();
        }
    }

    /** Load a TicketPreparedConfig.
     * @param config The configuration to load.
     */
    public void loadTicketPreparedConfig(TicketPreparedConfig config)
    {
        try
        {
            m_fileName = config.getFileName();
            FileCapsule ticketFc = config.getTicketFile();

            // Copy the logos locally.
            for (String logoName : config.getLogoFilesNames())
            {
                copyLogoLocally(ticketFc, logoName);
            }

            // Load the associated layout
            ITicket layout = null;

            // IDs of zero or below mean the ticket was not created from a layout.
            if(config.getCreationLayoutID() > 0)
            {
                layout = findLayoutWithID(config.getCreationLayoutID());
            }

            // Load the ticket.
            loadTicket(ticketFc.getInputStream(m_fileName), config.isPreparedConfigForTicketLayout(), layout);
        }
        catch (Exception e)
        {
            m_bTicketOk = false;
            m_errTicketMsg = getMessage(ERROR_LOADING_TICKET);
            manageException(e);
        }
    }

    /**
     * Look for a layout from a unique ID.
     * @param creationLayoutID Uniqued identifier for the layout.
     * @return The layout object.
     * @throws Exception If any occurs.
     */
    private ITicket findLayoutWithID(int creationLayoutID) throws Exception
    {
        // Look for the layout
        TicketPreparedConfig layoutPreparedConfig = null;
        for (SimpleConfig config : m_ticketLayoutList)
        {
            TicketPreparedConfig tmpLayoutPreparedConfig = getLayoutPreparedConfig(config);
            // The loop does not stop at the first match, so if several layouts share the ID the
            // last one in the list wins; each iteration fetches a saved config from the remote
            // service.
            if(tmpLayoutPreparedConfig.getDbUniqueId().intValue() == creationLayoutID)
            {
                layoutPreparedConfig = tmpLayoutPreparedConfig;
            }
        }

        if(layoutPreparedConfig != null)
        {
            String fileName = layoutPreparedConfig.getFileName();
            FileCapsule ticketFc = layoutPreparedConfig.getTicketFile();
            InputStream inputStream = ticketFc.getInputStream(fileName);

            // Recreate the layout
            WbXmlIO wbxmlIO = new WbXmlIO();
            wbxmlIO.init(null, m_ticketScreen, null);
            return wbxmlIO.IOImport(inputStream, getTempDir());
        }

        // Null when no listed layout has the ID; loadTicket then treats the ticket as having no
        // layout.
        return null;
    }

    /**
     * Check if data are good.
     * Implement it and call {@link #addError(InputError)} for each error to display.
     */
    @Override
    protected void implCheckData()
    {
        // Only checked in editing mode (1)
        if(getEditorMode() == 1)
        {
            checkName();
            
            if(!checkIfAreaForMMSisEmpty())
            {
                addError(new InputError(m_bundle.getMessage(ERROR_MMS_ZONE_MUST_BE_EMPTY)));
            }
            
            if(!checkIfEveryCounterIsInItsGraphBlock())
            {
                addError(new InputError(m_bundle.getMessage(ERROR_COUNTER_OUT_OF_HIS_AREA)));
            }
            
            // Keeps the ticket's internal name in step with the editor name before errors are
            // reported.
            setTicketDescription(getName());
    
            // m_bTicketOk is cleared by a failed load or export and set again by fireTicketChanged
            // or by a reset to an empty ticket.
            if(!m_bTicketOk)
            {
                addError(new InputError(m_bundle.getMessage(m_errTicketMsg)));
            }
            
            if(m_bPendingChangesInAttrEditor)
                addError(new InputError(m_bundle.getMessage(ERROR_PENDING_CHANGES_IN_ATTR_EDITOR)));

            // Layout consistency is checked for standard tickets/layouts and layouts, never for
            // graphical tickets.
            if(m_ticketScreen.isStandardTckOrLayout() || m_ticketScreen.isLayout())
            {
                // special treatment for layouts - check layout consistency
                ArrayList<InputError> errors = m_ticketScreen.getCurTicket().checkLayoutConsistency();
                for (InputError error : errors)
                {
                    addError(error);
                }
            }
        }
    }

    /**
     * Set the current editor mode.
     * @param mask The editor mode; the ticket screen is enabled only in editing mode (1).
     */
    @Override
    protected void implSetEditorMode(int mask)
    {
        super.implSetEditorMode(mask);
        
        // Initializes the screen as a sub module if the mode is set before any object has been
        // set.
        if(!m_ticketScreen.m_isUsedInModule)
        {
            m_ticketScreen.initAsSubModule(CONFIG_FILE, this);
        }
        
        m_ticketScreen.setEnabled(mask==1);
    }

    /**
     * Get description of editor.
     * @return Description of editor.
     */
    @Override
    public String getDescription()
    {
        return getMessage("description");
    }

    /**
     * Apply the changes done on the ticket.
     */
    @Override
    public void applyChanges()
    {
        // Save changes to ticket prepared config
        TicketPreparedConfig config = getObject();
        Ticket currentTicket = (Ticket) m_ticketScreen.getCurTicket();

        // Compute ticket type: layout or standard ticket.
        int ticketType = getKindOfConfiguration() == LAYOUTS_FOR_TICKETS ? 1 : 0; // If both of those types are treated in the same editor, this need to be modified !

        // Update the config.
        String label = "#"+ticketType+"#";
        if(config.getCreationLayoutID()>0)
            label += config.getCreationLayoutID()+"#";
        config.setLabel(label + getName());
        config.setLabelChanged(isTextModified());
        config.setTicketDescription(getTicketDescription());

        // Update the ticket file.
        setTicketFile(currentTicket);

        // Update the logo files.
        if(m_ticketFile != null)
        {
            config.setLastModificationDate(new Date());

            // Set the name of the ticket.
            String fileName = m_ticketFile.getName();
            config.setTicketFileName(fileName);
            FileAccessor fileAcc = new FileAccessor(getTempDir(), Boolean.valueOf(false));

            // The ticket file travels with its logos; only these names are picked from the
            // temporary directory.
            Vector<String> vectorFileFilter = new Vector<String>(m_logoNames);
            vectorFileFilter.add(fileName);
            TicketAndLogoFileFilter ticketAndLogosFilter = new TicketAndLogoFileFilter(vectorFileFilter);
            try
            {
                // Get the file capsule.
                BasicFileCapsule fc = new BasicFileCapsule(null);
                // FILE_EMPTY lists from the root of the temporary directory.
                fc.addAll(fileAcc.getFilesAndSubDirs(FILE_EMPTY, ticketAndLogosFilter, null));
                config.setTicketFile(fc);
                config.setLogoFilesNames(m_logoNames);
            }
            catch (IOException e)
            {
                ApplicationContext.handleException(e);
            }
        }
    }

    /**
     * Get an editor identifier (for the log mainly).
     * @return An identifier.
     */
    @Override
    public String toString()
    {
        return "Message Editor: " + super.getName();
    }

    /**
     * Get the layout configuration corresponding to the configuration TicketPreparedConfig.
     * @param choosenLayout The simple configuration for which the ticket layout prepared config is wanted.
     * @return The ticket layout prepared config for the specified simple configuration.
     * @throws AbortedRequestException If aborted.
     * @throws FailedRequestException If failed.
     * @throws OldDataException If old data.
     * @throws Exception If any occured.
     */
    public TicketPreparedConfig getLayoutPreparedConfig(SimpleConfig choosenLayout) throws AbortedRequestException,
            FailedRequestException, OldDataException, Exception
    {
        RemoteConfigServiceConnection connection = getRemoteConfigServiceConnection();
        return (TicketPreparedConfig) connection.getSavedPreparedConfig(choosenLayout);
    }

    /**
     * Get the translatable bundle.
     * @return The translatable bundle.
     */
    @Override
    protected TranslatableBundle getTranslatableBundle()
    {
        return new TranslatableBundle(TicketConfigEditor.class);
    }

    /**
     * @return the remoteConfigServiceConnection
     */
    public RemoteConfigServiceConnection getRemoteConfigServiceConnection()
    {
        return m_remoteConfigServiceConnection;
    }

    /**
     * @return the ticketLayoutList
     */
    public List<SimpleConfig> getTicketLayoutList()
    {
        return m_ticketLayoutList;
    }
    
    /**
     * Get the temporary directory where to operate the ticket file load.
     * @return The temporary directory.
     */
    private File getTempDir()
    {
        if (m_tempDirectory == null)
            m_tempDirectory = new File(TicketEditorWebStart.TICKET_PATH);
        return m_tempDirectory;
    }

    /**
     * Set ticket description.
     * @param description Ticket description to be set on current ticket.
     */
    private void setTicketDescription(String description)
    {
        // Null or empty descriptions fall back to "New_Ticket" so the ticket always has a name.
        if (description == null || description.equals(""))
            description = "New_Ticket";

        m_ticketScreen.getCurTicket().setName(description);
    }

    /**
     * Get ticket description.
     * @return Return ticket description of current ticket.
     */
    private String getTicketDescription()
    {
        return m_ticketScreen.getCurTicket().getName();
    }

    /**
     * Set last modification date.
     * @param date Date to be set : null will set current date.
     */
    private void setLastModificationDate(Date date)
    {
        // A null date is replaced by the current time, so the getter never returns null after a
        // set.
        if (date == null)
        {
            m_ticketFileDate = new Date();
        }
        else
        {
            m_ticketFileDate = date;
        }
    }

    /**
     * Get last modification date.
     * @return Last date of modification.
     */
    public Date getLastModificationDate()
    {
        return m_ticketFileDate;
    }
    
    /**
     * Subclasses override this; the base editor handles standard tickets and layouts.
     */
    public int getKindOfConfiguration()
    {
        return STANDARD_TICKETS_AND_LAYOUTS;
    }
    

    /**
     * Check if the area for MMS is empty or not.
     * @return boolean result.
     */
    private boolean checkIfAreaForMMSisEmpty()
    {
        return m_ticketScreen.checkIfAreaForMMSisEmpty();
    }
    
    /**
     * Check if every counter is in it's graphical block 
     * @return the result
     */
    private boolean checkIfEveryCounterIsInItsGraphBlock()
    {
        return m_ticketScreen.checkIfEveryCounterIsInItsGraphBlock();
    }

    /**
     * Copy a logo file locally.
     * @param fileCapsule Capsule of the file.
     * @param fileName File name.
     */
    private void copyLogoLocally(FileCapsule fileCapsule, String fileName)
    {
        try
        {
            copyFileCapsuleLocally(fileCapsule, fileName, getTempDir().getPath(), false);
        }
        catch (IOException e)
        {
            m_ticketScreen.debug(e.getMessage());
        }
    }

    /** Delete all ticket logo files. */
    private void freeTicketLogoFiles()
    {
        // Logos are stored next to the ticket file, so without a ticket file their location is
        // unknown and nothing is deleted.
        if (m_ticketFile != null)
        {
            Iterator<String> ite = m_logoNames.iterator();
            while (ite.hasNext())
            {
                File file = new File(m_ticketFile.getParentFile(), ite.next());
                file.delete();
            }
        }
    }

    /** Delete ticket file. */
    private void freeTicketFile()
    {
        if (m_ticketFile != null) m_ticketFile.delete();
    }

    /**
     * Set current ticket file.
     * @param tck Current ticket to be saved into a temporary file.
     */
    private void setTicketFile(Ticket tck)
    {
        // The previous temporary ticket is deleted before a new one is created, so only one exists
        // per editor.
        freeTicketFile();
        m_logoNames = new Vector<String>(tck.getLogoNames());
        try
        {
            // A unique name per export avoids clashes between editors sharing the temporary
            // directory.
            m_ticketFile = File.createTempFile("tck", ".wbxml", getTempDir());

            try (OutputStream os = new FileOutputStream(m_ticketFile))
            {
                WbXmlIO wbxmlIO = new WbXmlIO();
                wbxmlIO.init(null, m_ticketScreen, null);
                wbxmlIO.IOExport(tck, os, m_ticketFile.getParentFile());
            }
        }
        catch (Exception e)
        {
            m_bTicketOk = false;
            m_errTicketMsg = getMessage(ERROR_EXPORTING_TICKET);
            // On failure the partial file and logos are removed and m_ticketFile is cleared.
            freeTicketLogoFiles();
            freeTicketFile();
            m_ticketFile = null;
            m_ticketScreen.logEvent(e);
        }
    }

    /**
     * Load a ticket from an input stream.
     * @param is Input stream to load from.
     * @param isLayout True if we should load the ticket as a layout.
     * @param layout If we are editing a layout for a ticket, say which one. Null if we are editing a standard ticket.
     */
    private void loadTicket(InputStream is, boolean isLayout, ITicket layout)
    {
        ITicket tck = null;
        try
        {
            WbXmlIO wbxmlIO = new WbXmlIO();
            wbxmlIO.init(null, m_ticketScreen, null);
            tck = wbxmlIO.IOImport(is, getTempDir());
            // The flag from the config is overridden to true when a layout is given.
            tck.setFromLayout(isLayout);
            
            if(layout != null)
            {
                // adjust the zones sizes from the layout
                tck.addZonesFromLayout(layout);
                // recreate zones association
                tck.recreateLayoutZonesAssociation();
                tck.setFromLayout(true);
            }
            
            m_ticketScreen.setCurTicket(tck);
        }
        catch (Exception e)
        {
            m_bTicketOk = false;
            m_errTicketMsg = getMessage(ERROR_LOADING_TICKET);
            m_ticketScreen.logEvent(e);
        }
    }

    /**
     * Manage an exception during loading of ticket.
     * @param e Exception to manage.
     */
    private void manageException(Exception e)
    {
        // Resets the screen to an empty ticket and notifies listeners so the error state is
        // redrawn.
        m_fileName = null;
        m_ticketScreen.setCurTicket(null);
        m_ticketScreen.logEvent(e);
        fireInputChanges();
    }
    /**
     * Inform that the Ticket has changed
     */
    public void fireTicketChanged()
    {
        m_bTicketOk = true;
        fireInputChanges();
    }
    /**
     * Inform that the Ticket has changed and what is in attribute editor.
     */
    public void fireTicketChanged(boolean pendingChangesInAttrEditor)
    {
        // Does not touch m_bTicketOk; only the no-argument version marks the ticket as valid.
        m_bPendingChangesInAttrEditor = pendingChangesInAttrEditor;
        fireInputChanges();
    }

    private class TicketAndLogoFileFilter implements IRemoteFileFilter, Serializable
    {
        private static final long serialVersionUID = 2443717172730549230L;
        
        /**
         * Names are upper-cased so matching ignores case; the set is transient and is not rebuilt
         * after deserialization.
         */
        private transient HashSet<String> m_ticketAndLogoNames;
        
        public TicketAndLogoFileFilter(Vector<String> ticketAndLogoNames)
        {
            m_ticketAndLogoNames = new HashSet<String>(ticketAndLogoNames.size());
            
            Iterator<String> ite = ticketAndLogoNames.iterator();
            while (ite.hasNext())
            {
                m_ticketAndLogoNames.add(ite.next().toUpperCase());
            }
        }
        
        @Override
        public boolean accept(RemoteFile fileOrDir)
        {
            // Directories are never accepted, even when their name matches.
            return m_ticketAndLogoNames.contains(fileOrDir.getName().toUpperCase()) && fileOrDir.isFile();
        }
    }

    /**
     * Get the layout configs among the ticket layout configs of the given config.
     * @param configID Identifier of the config.
     * @return The layout configs.
     */
    private List<SimpleConfig> getLayoutConfigs(Integer configID)
    {
        List<SimpleConfig> ticketSimpleConfigs = ConfigScreen.getSimpleConfigs(configID, TicketLayoutPreparedConfig.class);
        
        List<SimpleConfig> layoutConfigs = new Vector<SimpleConfig>();
        for (SimpleConfig tckConfig : ticketSimpleConfigs)
        {
            String extraString = tckConfig.getExtraString();

            // Ticket type 1 marks a layout
            if(1 == Integer.parseInt("0" + extraString))
                layoutConfigs.add(tckConfig);
        }
        return layoutConfigs;
    }

    /**
     * Check if the given menu item is handled
     * @param itemName - the menu item name
     * @param enabled - is it enabled in the TicketEditor
     * @return - does it suit to the given mode
     */
    public boolean isMenuItemHandled(String itemName, boolean enabled)
    {
        if (m_menuFilteringMap == null)
        {
            buildMenuFilteringMap();
        }

        Boolean visible = m_menuFilteringMap.get(itemName);
        // Items missing from the map are never handled; items mapped to false are handled only
        // while enabled in the ticket editor, items mapped to true in either state.
        return (!enabled && visible != null && visible) || (enabled && visible != null);
    }

    /**
     * Build a map of items of zone menu and their visibility. Overload in subclasses for particular modes.
     */
    protected void buildMenuFilteringMap()
    {
        m_menuFilteringMap = new HashMap<String, Boolean>();
        m_menuFilteringMap.put("mnuNewFromLayout", false);
        m_menuFilteringMap.put("mnuNewColl2L", false);
        m_menuFilteringMap.put("mnuClose", false);
        m_menuFilteringMap.put("mnuExportJPG", true);
        // In shaper mode the XML and WBXML import/export items are handled too; otherwise they
        // stay unmapped and never handled.
        if (RemoteConfigurator.isShaper())
        {
            m_menuFilteringMap.put("mnuImportXML", false);
            m_menuFilteringMap.put("mnuExportXML", false);
            m_menuFilteringMap.put("mnuExportWBXML", true);
            m_menuFilteringMap.put("mnuImportWBXML", false);
        }
        m_menuFilteringMap.put("mnuCutType", false);
        m_menuFilteringMap.put("mnuFocus", false);
        m_menuFilteringMap.put("mnuShow", false);
        m_menuFilteringMap.put("mnuTicketEncoding", false);
    }
}
