/*
 * Implements a Swing ticket layout editor that runs stand-alone, as an applet module, or inside a
 * parent configuration editor. Setup reads a property file for printer settings, builds font and
 * logo resource lists from directories, and loads variable definition files into lookup maps and a
 * tree of meters. It then loads tools and import/export handlers by class name and builds the
 * menus from them. Tools, handlers and tickets get this object as their editor context and all
 * work on the shared current ticket and support. The content panel draws both under a quarter-turn
 * rotation, and mouse positions are mapped back into ticket units.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JCheckBoxMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JRadioButtonMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketConfigEditor;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.ITckIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.JpgIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.TicketParametersTypeEnum;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * Acts as the IEditorContext handed to every Ticket, tool and IO handler it creates (new
 * Ticket(this), tool.init(rdr, this), tckIO.init(r, this, this)), so those objects reach printer
 * settings, resources, variable maps and the current ticket through this instance.
 */
public class TicketEditor extends ModuleApplet implements IEditorContext
{
    private static final long serialVersionUID = 1L;

    /**
     * Prefix of the numbered keys keyLevels.1, keyLevels.2, ... read from the context variable
     * file by buildListOfMeters; reading stops at the first missing number.
     */
    private static final String IDINI_KEY_LIST = "keyLevels";
    private static final String IDINI_CONFIGFILE = "configFile";
    private static final String IDINI_TOOL_ROOT = "tool.";
    private static final String IDINI_IO_ROOT = "io.";
    private static final String IDINI_PRINTER_RESOLUTION = "printerResolution";
    /**
     * Dots per millimetre: the status label divides pixel coordinates by this value to show
     * millimetres, and ticket sizes are multiplied by it and the zoom to get pixels.
     */
    private static final int IDINI_PRINTER_RESOLUTION_DEFAULT = 8;
    private static final String IDINI_PRINTER_TYPE = "printerType";
    private static final String IDINI_PRINTER_TYPE_DEFAULT = "iml3";
    private static final String IDINI_PRINTER_ANCHORPOS = "anchorPos";
    private static final String IDINI_FONT_DIRECTORY = "fontDir";
    private static final String IDINI_FONT_DIRECTORY_DEFAULT = "data/ticketEditor/pol/";
    private static final String IDINI_DEFAULT_FONT = "defaultFont";
    private static final String IDINI_DEFAULT_FONT_DEFAULT = "system";
    private static final String IDINI_FONT_EXTENSION = "fontExtension";
    private static final String IDINI_FONT_EXTENSION_DEFAULT = ".fon";
    private static final String IDINI_LOGO_DIRECTORY = "logoDir";
    private static final String IDINI_LOGO_DIRECTORY_DEFAULT = "data/ticketEditor/log/";
    private static final String IDINI_DEFAULT_LOGO_DEFAULT = "Selriria1.lgo";
    private static final String IDINI_LOGO_EXTENSION = "logoExtension";
    private static final String IDINI_LOGO_EXTENSION_DEFAULT = ".lgo";
    private static final String IDINI_FILE_VAR_IMP = "fileVarImp";
    private static final String IDINI_FILE_VAR_IMP_DEFAULT = "data/ticketEditor/var.ini";
    private static final String IDINI_FILE_VAR_CTXT = "fileVarCtxt";
    private static final String IDINI_FILE_VAR_CTXT_DEFAULT = "data/ticketEditor/collAndManagntTicketDef.ini";

    /**
     * Codes returned by getContextTypeAvailableForTextVariable; checkIfRefMsgForContextIsNeeded
     * adds a context message only for the two group codes.
     */
    protected static final int VAR_TXT_OBJ_NO_CONTEXT_AVAILABLE = 0;
    protected static final int VAR_TXT_OBJ_GROUP1_CONTEXT = 1;
    protected static final int VAR_TXT_OBJ_GROUP2_CONTEXT = 2;

    private static final String IDINI_ENCODING = "encoding";
    private static final String IDINI_ENCODING_DEFAULT = "8859_1";
    private static final String IDINI_RESOURCE_LOGO = "resourceLogo";
    private static final String IDINI_RESOURCE_LOGO_DEFAULT = "com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageIML";
    private static final String IDINI_RESOURCE_FONT = "resourceFont";
    private static final String IDINI_RESOURCE_FONT_DEFAULT = "com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResFontIML";
    private static final String IDINI_SHADING_DESCRIPTION_FILE = "shadingDescriptionFile";

    /**
     * Width applied to the support by setDefaultWidthForSupport whenever a ticket is created or
     * the editor is reset as a sub-module; it is scaled by printer resolution and zoom like every
     * other support size.
     */
    private static final int DEFAULT_TICKET_WIDTH = 70;

    public final static String MNU_FILE = "mnuFile";
    public final static String MNU_EXPORT = "mnuExport";
    public final static String MNU_IMPORT = "mnuImport";
    public final static String MNU_IMPORT_XML = "mnuImportXML";
    public final static String MNU_IMPORT_WBXML = "mnuImportWBXML";
    public final static String MNU_EXPORT_XML = "mnuExportXML";
    public final static String MNU_EXPORT_WBXML = "mnuExportWBXML";
    public final static String MNU_EXPORT_JPG = "mnuExportJPG";
    public final static String MNU_TICKET_ENCODING = "mnuTicketEncoding";
    public final static String MNU_CUT_TYPE = "mnuCutType";
    public final static String MNU_CREATE_FROM_THIS_LAYOUT = "mnuCreateFromThisLayout";
    public final static String MNU_NEW_LAYOUT = "mnuNewLayout";
    public final static String MNU_NEW = "mnuNew";
    public final static String MNU_NEW_COLL2L = "mnuNewColl2L";
    public final static String MNU_NEW_COLL_GR = "mnuNewCollGr";
    public final static String MNU_NEW_FROM_LAYOUT = "mnuNewFromLayout";
    public final static String MNU_FOCUS = "mnuFocus";
    public final static String MNU_CHG_BACK_IMG = "mnuChgBakImg";
    public final static String MNU_SHOW = "mnuShow";
    public final static String MNU_CLOSE = "mnuClose";

    /**
     * Message-key prefix joined with each non-leaf node name in translateNodesInTree, so a
     * category key such as the root's "metersList" is looked up as this prefix followed by that
     * name.
     */
    private final static String IDI18N_VAR_LIST_NODE = "meterCategoryListForTicket.";

    /**
     * Names compared with ITool.getName() in updateToolsAvailable to decide which tool buttons
     * each kind of ticket shows.
     */
    private final static String ID_TOOLNAME_SELECTION = "selection";
    private final static String ID_TOOLNAME_GRAPHBLOCK = "graph block";
    private final static String ID_TOOLNAME_LAYOUTZONE = "layoutZone";
    private final static String ID_TOOLNAME_STEP = "step";
    private final static String ID_TOOLNAME_TEXT = "text";
    private final static String ID_TOOLNAME_LOGO = "logo";

    /**
     * Set only by main; when true, a missing resource class, an unreadable resource directory or a
     * tool that fails to load ends the JVM with exit code 1 after the alert.
     */
    private boolean m_bStandAlone = false;

    /**
     * Filled from TicketEditorWebStart at the start of init(PropertyReader); when true, resource
     * files are copied to a temporary directory and the auxiliary ini files are read as class-path
     * resources instead of local files.
     */
    private boolean m_isWebStartClient = false;

    /**
     * Variables whose text may carry a context; filled from the semicolon list under init_typ1 by
     * buildCtxtVarMaps and checked first by getContextTypeAvailableForTextVariable.
     */
    private HashSet<String> m_varContextGroup1 = new HashSet<String>();

    private HashSet<String> m_varContextGroup2 = new HashSet<String>();

    /**
     * Variables that accept an index (param_typ list), answered by isIndexAllowedForTextVariable.
     */
    private HashSet<String> m_varIndexableGroup = new HashSet<String>();

    /**
     * Variables whose label and value may be separated (AB_display_typ list), answered by
     * isLibAndValueAllowedToBeSeparatedForTextVariable.
     */
    private HashSet<String> m_varABGroup = new HashSet<String>();

    /**
     * These three name sets stay null until the first call of updateToolsAvailable fills them;
     * they are constant afterwards.
     */
    private HashSet<String> m_toolsForStdTck;
    private HashSet<String> m_toolsForLayoutTck;
    private HashSet<String> m_toolsNotForGraphTck;

    private JMenuBar m_menuBar = null;

    /**
     * Path of the editor property file; main sets it from args[1], init() may replace it from the
     * host property reader, and initAsSubModule sets it from its argument.
     */
    private String m_strConfigFile = null;

    private int m_printerResolution;

    private String m_printerType;
    /**
     * Read from the anchorPos key; set to 0 when the key is missing or the reader is null.
     */
    public int m_anchorPos;
    private String[] m_supports = XmlIO.CUT_TYPE.clone(); // the cut menu is built even without a configuration
    private Support m_curSupport;
    private ITckResource m_defaultFont;
    /**
     * Fonts and logos share this one vector: makeResourceList appends one instance per matching
     * file, and findResourceByFileName, RAZAllResources and orderResByPosList all walk it.
     */
    private Vector<ITckResource> m_resourcesAllowedVector = new Vector<ITckResource>();
    private String m_fontExtension;
    private String m_logoExtension;
    private ITckResource m_defaultLogo;

    /**
     * Null section of the variable file: holds parameterKind.N, contextRefMsg.N, RefMsgTrad.*,
     * "<code>.refMsg" and "<code>.parameters" keys plus the plain variable codes that
     * buildRefVarsMaps collects.
     */
    private PropertySectionSet m_printingVarProperties;
    /**
     * Null section of the context file: holds init_typ1, init_typ2, param_typ, AB_display_typ and
     * the keyLevels.N lists together with the meter lists keyed by dotted level paths.
     */
    private PropertySectionSet m_varContextProperties;
    private PropertySectionSet m_refVarParametersProperties;
    private String m_encoding = new String();
    private Vector<ITckIO> m_IOVector = new Vector<ITckIO>();
    /**
     * Starts as a blank ticket so init() and initAsSubModule have a ticket to register through
     * addTicket.
     */
    private ITicket m_curTicket = new Ticket(this);
    /**
     * Each open ticket with its radio menu item; the key set is the list of open tickets, and
     * removeTicket uses the map both to pick the next ticket and to reselect its item.
     */
    private Map<ITicket, JRadioButtonMenuItem> m_listTickets =
            new HashMap<ITicket, JRadioButtonMenuItem>();
    /**
     * Replaced wholesale by copyToClipboard and cutToClipboard with clones of the selected
     * components, so later edits to the ticket do not change what was copied.
     */
    private Vector<ITckComponent> clipboard;
    String m_shadingDescriptionFile;

    /**
     * Seven drawing colours filled by initUI; getColor returns entry 0 for any index outside 0..6.
     */
    private Color[] m_drawingColors = new Color[7];

    /**
     * Position in ticket units relative to the printable origin, with rotation undone and divided
     * by zoom; set by setMouseCoord and shown in the status label.
     */
    private Point m_mouseCoord = new Point(0, 0);

    /**
     * Panel position with only the rotation undone (no origin offset, no zoom division), computed
     * by computeRealMouseCoord.
     */
    private Point m_realMouseCoord = new Point(0, 0);
    private JPanel m_northPanel;
    private JPanel m_toolPanel;
    private ToolBarOfTool m_toolBarOfTool;

    /**
     * Mirrors the enabled state: setEnabled always ends by copying its argument here, and tools
     * read it through isMouseAllowed.
     */
    private boolean m_mouseAllowed = true;

    public JLabel m_lblInfo = new JLabel();
    private ContentPanel m_contentPanel;
    private JScrollPane m_scrollContentPanel;
    private JPanel m_attributePanel;
    private JPanel m_emptyPanel = new JPanel();
    /**
     * Optional image chosen from the Show menu; when set, the content panel tiles it over the
     * ticket area and the support is drawn without its own background.
     */
    private Image m_backgroundImg;

    /**
     * Integer magnification; every pixel size is ticket size times printer resolution times this
     * value.
     */
    private int m_zoom = 1;

    /**
     * Pixel offset at which the support is drawn; rotateTicket and fireTicketSizeChanged double it
     * in the translation so a rotated ticket keeps the same margin.
     */
    private Point m_originDraw = new Point(30, 30);

    /**
     * Draw origin plus the support's printable offset times printer resolution; recomputed by
     * setCurSupport and subtracted from mouse positions in setMouseCoord.
     */
    private Point m_originPrintableDraw = new Point(30, 30);

    /**
     * Toggled by the focus check item of the Show menu and by setEnabled; exposed through
     * isFocusVisible.
     */
    private boolean m_bFocus = true;

    Border m_etchedBorder = new EtchedBorder();

    /**
     * Set by initAsSubModule before initUI runs, which makes initUI place the private menu bar in
     * the north panel and makes addMenu and addSeparator work on that bar instead of the applet's
     * menus.
     */
    public boolean m_isUsedInModule = false;

    /**
     * Parent configuration editor, known only after initAsSubModule; while it is null,
     * isStandardTckOrLayout, isGraphicalTck, isLayout and isMenuItemHandledByEditor all return
     * false and the fire methods do nothing.
     */
    private TicketConfigEditor m_ticketEditor;

    /**
     * Variable code to parameter-kind index, taken from keys of the form "<code>.parameters"; the
     * index is then looked up in m_parametersAvailable.
     */
    private HashMap<String, String> m_parametersAssociatedToRefVar =
            new HashMap<String, String>();
    /**
     * Parameter-kind index as a string ("0", "1", ...) to the parameter types parsed from
     * parameterKind.N.
     */
    private HashMap<String, Vector<Integer>> m_parametersAvailable =
            new HashMap<String, Vector<Integer>>();

    /**
     * Variable code to reference message, from keys "<code>.refMsg"; membership here decides
     * whether inserting the variable also inserts a message line.
     */
    private HashMap<String, String> m_refMessagesAssociated =
            new HashMap<String, String>();
    /**
     * Context code to the message shown for that context; the N-th contextRefMsg entry is paired
     * with the N-th code of TextEditDialogBox.VAR_GROUP2_CONTEXT_LIST.
     */
    private HashMap<String, String> m_refMessagesAssociatedToContexts =
            new HashMap<String, String>();
    /**
     * Reference message to its example text, returned by getRefMessageTranslation(String).
     */
    private HashMap<String, String> m_refMessagesExemples =
            new HashMap<String, String>();
    /**
     * Every other variable code mapped to its translated label, or to a placeholder built from
     * refVarCodeMissingInTranslation when the bundle has no entry.
     */
    private HashMap<String, String> m_refVars = new HashMap<String, String>();

    /**
     * One vector of keys per keyLevels.N line, in level order; buildListOfMeters combines earlier
     * levels with the current one to form the dotted paths it looks up.
     */
    private Vector<Vector<String>> m_metersList =
            new Vector<Vector<String>>();

    /**
     * Edit tool bar holding the delete button; useFullMenuBar shows or hides it with the menus.
     */
    private JToolBar m_editTB;

    /**
     * Radio items of the ticket-encoding menu indexed by digit type, so fireTicketEncodingChanged
     * can select item N for encoding N.
     */
    private List<JRadioButtonMenuItemEx> m_ticketDigitList;

    /**
     * Set true at the end of initAsSubModule; setEnabled only updates tools, menus and panels once
     * this is true.
     */
    private boolean m_initialized = false;

    /**
     * Replaced by buildListOfMeters with a tree rooted at "metersList"; getListOfKeysAsTree shows
     * one child subtree of it at a time.
     */
    private DefaultTreeModel m_treeOfMeters = new DefaultTreeModel(null);
    private JTree m_tree;

    /**
     * Cut-type radio items in the order of m_supports, so index N is the item for cut N; filled by
     * upgradeMenuBar and read by setCurrentTicketCut.
     */
    private Vector<JRadioButtonMenuItemEx> m_cutTypeList;

    // Turns the view by a quarter and moves the origin so the rotated ticket stays visible.
    public void rotateTicket()
    {
        // Angles are quarter turns 0..3, so the fourth call returns the view to its unrotated
        // state.
        int newAngle = (m_contentPanel.getAngle() + 1) % 4;
        double transX = 0;
        double transY = 0;
        // Pixels per ticket unit; for example resolution 8 and zoom 1 give 8.
        int mult = getPrinterResolution() * getZoom();
        switch (newAngle)
        {
            // The panel rotates around its translated origin, so the rotated ticket is shifted by
            // its new extent plus twice the draw margin; with margin 30, ticket height 50 and mult
            // 8, a quarter turn sets transX to 60 + 400 = 460 and leaves transY at 0.
            case 1:
                transX = (m_originDraw.getX() * 2 + m_curSupport
                        .getTicketHeight()
                        * mult);
                break;
            // A half turn flips both axes, so both translations are needed; with width 70 and
            // height 50 at mult 8 this gives 620 and 460.
            case 2:
                transX = (m_originDraw.getX() * 2 + m_curSupport
                        .getTicketWidth()
                        * mult);
                transY = (m_originDraw.getY() * 2 + m_curSupport
                        .getTicketHeight()
                        * mult);
                break;
            case 3:
                transY = (m_originDraw.getY() * 2 + m_curSupport
                        .getTicketWidth()
                        * mult);
                break;
        }
        // Angle and translations must be set before fireTicketSizeChanged, which reads the new
        // angle to decide whether the panel's width and height are swapped.
        m_contentPanel.setAngle(newAngle);
        m_contentPanel.setTransX(transX);
        m_contentPanel.setTransY(transY);
        fireTicketSizeChanged();
    }

    /**
     * The configuration path is taken from the second argument (args[1]), not the first; the whole
     * array is passed on to initStandalone.
     */
    public static void main(String[] args)
    {
        TicketEditor me = new TicketEditor();

        me.m_bStandAlone = true;

        if (args.length > 1)
        {
            me.setConfigFile(args[1]);
        }

        try
        {
            me.initStandalone(args);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void setConfigFile(String strConfigFile)
    {
        m_strConfigFile = strConfigFile;
    }

    /**
     * Applet entry point: initUI has to run first because init(PropertyReader) loads tools into
     * the tool bar and sizes the content panel that initUI creates.
     */
    public void init()
    {
        initUI();
        // A property reader supplied by the host may override the configuration path; when it
        // returns none and no path was set, the editor starts without reading any configuration.
        PropertyReader propertyReader = getPropertyReader();
        if (propertyReader != null)
        {
            m_strConfigFile =
                    propertyReader.getAsString(IDINI_CONFIGFILE,
                            m_strConfigFile);
        }

        // An unreadable file is logged and handed to the application handler, and setup goes on to
        // the menu bar with whatever state was built.
        if (m_strConfigFile != null)
        {
            try
            {
                PropertyReader rdr =
                        new PropertyReader(m_strConfigFile);
                init(rdr);
            }
            catch (IOException ex)
            {
            				logEvent(ex);
                ApplicationContext.handleException(ex);
            }
        }
        // The menus list the ticket files (io.N) that the configuration loads, as initAsSubModule builds them.
        try
        {
            upgradeMenuBar();
        }
        catch (Exception exc)
        {

            ApplicationContext.handleException(exc);
            logEvent(exc);
        }

        // Registers the initial blank ticket and makes it current; this has to follow
        // upgradeMenuBar because setCurTicket selects its cut item in m_cutTypeList.
        addTicket(m_curTicket);

    }

    public boolean isWebStartClient()
    {
        return m_isWebStartClient;
    }

    /**
     * Reads the whole editor configuration, builds resources and variable maps, creates the
     * support, and loads every tool and IO handler; a null reader makes each step fall back to
     * defaults.
     */
    void init(PropertyReader propertyReader)
    {

        // The web-start working directory is emptied and recreated before each load, so resource
        // files from an earlier run are not listed again.
        TicketEditorWebStart.deleteFiles(new File(
                TicketEditorWebStart.TICKET_EDITOR_PATH));
        TicketEditorWebStart.createDirs();

        TicketEditorWebStart webStartHelper = new TicketEditorWebStart(this);

        // Decides both the resource copy below and where the auxiliary ini files are read from.
        m_isWebStartClient = webStartHelper.isWebStart();

        // A null reader throws NullPointerException here, which selects the default resolution and
        // printer type.
        try
        {
            m_printerResolution =
                    (int) propertyReader.getAsLong(IDINI_PRINTER_RESOLUTION,
                            IDINI_PRINTER_RESOLUTION_DEFAULT);
            m_printerType =
                    propertyReader.getAsString(IDINI_PRINTER_TYPE,
                            IDINI_PRINTER_TYPE_DEFAULT);
        }
        catch (NullPointerException nullExep)
        {
            m_printerResolution = IDINI_PRINTER_RESOLUTION_DEFAULT;
            m_printerType = "iml3";
        }
        catch (Exception e)
        {
					  logEvent(e);
            ApplicationContext.handleException(e);
        }
        // This getter has no default, so a missing key (or a null reader) lands in the catch and
        // gives 0.
        try
        {
            m_anchorPos =
                    (int) propertyReader.getAsLong(IDINI_PRINTER_ANCHORPOS);
        }
        catch (Exception e)
        {
            m_anchorPos = 0;
        }
        // Absent key gives null, which getShadingDescriptionFile then returns.
        try
        {
            m_shadingDescriptionFile =
                    propertyReader
                            .getAsString(IDINI_SHADING_DESCRIPTION_FILE);
        }
        catch (Exception e)
        {
            m_shadingDescriptionFile = null;
        }
        try
        {
            String resClassLogo = null;
            String resClassFont = null;
            String fontDirectory = null;
            String logoDirectory = null;

            // Without a reader no resource directory is scanned, so the resource vector stays
            // empty and the default font and logo lookups below find nothing.
            if (propertyReader == null)
            {
                m_encoding = IDINI_ENCODING_DEFAULT;
                resClassFont = IDINI_RESOURCE_FONT_DEFAULT;
                m_fontExtension = IDINI_FONT_EXTENSION_DEFAULT;
                resClassLogo = IDINI_RESOURCE_LOGO_DEFAULT;
                m_logoExtension = IDINI_LOGO_EXTENSION_DEFAULT;
            }
            else
            {
                m_encoding =
                        propertyReader.getAsString(IDINI_ENCODING,
                                IDINI_ENCODING_DEFAULT);

                resClassFont =
                        propertyReader.getAsString(IDINI_RESOURCE_FONT,
                                IDINI_RESOURCE_FONT_DEFAULT);
                m_fontExtension =
                        propertyReader.getAsString(IDINI_FONT_EXTENSION,
                                IDINI_FONT_EXTENSION_DEFAULT);
                fontDirectory =
                        propertyReader.getAsString(IDINI_FONT_DIRECTORY,
                                IDINI_FONT_DIRECTORY_DEFAULT);
                logoDirectory =
                        propertyReader.getAsString(IDINI_LOGO_DIRECTORY,
                                IDINI_LOGO_DIRECTORY_DEFAULT);
                resClassLogo =
                        propertyReader.getAsString(IDINI_RESOURCE_LOGO,
                                IDINI_RESOURCE_LOGO_DEFAULT);
                m_logoExtension =
                        propertyReader.getAsString(IDINI_LOGO_EXTENSION,
                                IDINI_LOGO_EXTENSION_DEFAULT);

                // A failed copy is only logged; the resource scan below still runs on whatever is
                // in the temporary directory.
                if (m_isWebStartClient)
                {
                    try
                    {
                        webStartHelper.copyFilesForWebStart(propertyReader);
                    }
                    catch (Exception ex)
                    {
                        debug("File copy for web start failed");
                        logEvent(ex);
                        ApplicationContext.handleException(ex);
                    }

                }

                // Directories are resolved under the web-start temporary directory; fonts are
                // scanned before logos and both land in the same vector, so fonts come first in
                // it.
                debug("Create resource classes for fonts...");
                makeResourceList(resClassFont, webStartHelper.getTempDir()
                        + fontDirectory, m_fontExtension);

                debug("Create resource classes for logos...");
                makeResourceList(resClassLogo, webStartHelper.getTempDir()
                        + logoDirectory, m_logoExtension);

            }

            // The three sets share comment characters and encoding, and all lookups use the null
            // section, so entries outside any section header must be accepted.
            m_printingVarProperties = new PropertySectionSet();
            m_printingVarProperties.setCommentStart("#;!*");
            m_printingVarProperties.setEncoding(m_encoding);
            m_printingVarProperties.setAcceptNullSection(true);

            m_varContextProperties = new PropertySectionSet();
            m_varContextProperties.setCommentStart("#;!*");
            m_varContextProperties.setEncoding(m_encoding);
            m_varContextProperties.setAcceptNullSection(true);

            m_refVarParametersProperties = new PropertySectionSet();
            m_refVarParametersProperties.setCommentStart("#;!*");
            m_refVarParametersProperties.setEncoding(m_encoding);
            m_refVarParametersProperties.setAcceptNullSection(true);

            // The default logo is looked up among the loaded resources and a clone is kept, so
            // changes made to the listed resource do not alter the default.
            TckResImageIML5 res =
                    (TckResImageIML5) findResourceByFileName(IDINI_DEFAULT_LOGO_DEFAULT);

            if (res != null)
                m_defaultLogo = res.clone();

            if (propertyReader == null)
            {
                m_defaultFont =
                        findResourceByFileName(IDINI_DEFAULT_FONT_DEFAULT);
            }
            else
            {
                // Without a defaultFont key the name is "system" plus the configured font
                // extension, for example "system.fon"; the lookup ignores case.
                m_defaultFont =
                        findResourceByFileName(propertyReader.getAsString(
                                IDINI_DEFAULT_FONT,
                                IDINI_DEFAULT_FONT_DEFAULT + m_fontExtension));

                // In web-start mode both ini files are class-path resources; any failure is
                // reported and the maps built below stay empty.
                if (m_isWebStartClient)
                {
                    try
                    {
                        debug("INI: Load aux ini files from jar (WebStart).");
                        InputStream in = null;
                        in =
                                TicketEditor.class
                                        .getResourceAsStream(propertyReader
                                                .getAsString(
                                                        IDINI_FILE_VAR_IMP,
                                                        IDINI_FILE_VAR_IMP_DEFAULT));
                        m_printingVarProperties.readProperty(in);

                        in =
                                TicketEditor.class
                                        .getResourceAsStream(propertyReader
                                                .getAsString(
                                                        IDINI_FILE_VAR_CTXT,
                                                        IDINI_FILE_VAR_CTXT_DEFAULT));
                        m_varContextProperties.readProperty(in);
                        in.close();

                    }
                    catch (Exception ex)
                    {
                        debug("INI:   --> failed");
                        debug(ex.getMessage());
                        ApplicationContext.handleException(ex);

                        debug("End of INI failed Logs");
                    }

                }
                else
                {
                    // Locally both paths are opened as files; a missing file throws and the
                    // generic catch at the end of this block skips everything that follows in it.
                    debug("INI: Load aux ini files locally.");
                    m_printingVarProperties.readProperty(new FileInputStream(
                            propertyReader.getAsString(IDINI_FILE_VAR_IMP,
                                    IDINI_FILE_VAR_IMP_DEFAULT)));
                    m_varContextProperties.readProperty(new FileInputStream(
                            propertyReader.getAsString(IDINI_FILE_VAR_CTXT,
                                    IDINI_FILE_VAR_CTXT_DEFAULT)));
                }

            }

            // Resets usage flags and list positions; every resource keeps a position of -1 except
            // the default font, so the default font must be present whenever any resource was
            // loaded.
            RAZAllResources();

            // Order matters: buildRefVarsMaps fills m_refVars and m_refMessagesAssociated, which
            // buildListOfMeters uses for leaf labels and buildMapOfAvailabledRefMsgForContext
            // walks for examples.
            if (propertyReader != null)
            {
                buildMapOfAvailabledParametersForRefVar();
                buildRefVarsMaps();
                buildCtxtVarMaps();
                buildListOfMeters();
                buildMapOfAvailabledRefMsgForContext();
            }

        }
        catch (ClassNotFoundException e)
        {

            PromptDialog alert =
                    new PromptDialog(getMessageBundle().getMessage(
                            "msgTitle"), new JTextArea(getMessageBundle()
                            .messageFormat(("msgAlertClassNotFound"),
                                    new Object[] {e.getMessage()})),
                            101);
            alert.show();

            debug(e.getMessage());
            ApplicationContext.handleException(e);
            // Raised by makeResourceList when the configured resource class cannot be found; a
            // stand-alone run stops here.
            if (m_bStandAlone)
                System.exit(1);
        }
        catch (Exception e)
        {
        				debug(e.getMessage());
            ApplicationContext.handleException(e);
        }

        // The cut list is reset to every known cut type before initSupport and before
        // upgradeMenuBar builds one radio item per entry.
        m_supports = XmlIO.CUT_TYPE.clone();

        // setCurSupport needs m_contentPanel from initUI, since it sizes the panel and recomputes
        // the printable origin.
        initSupport();

        // Cut 0 is set before the menus exist, so upgradeMenuBar marks the first cut item as
        // selected.
        getCurTicket().setTicketCut(0);
        // Its listener asks for a new width through changeSupportWidth(false) and repaints; the
        // width is then logged.
        JMenuItemEx miWidth =
                new JMenuItemEx("mnuSupW");
        miWidth.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {

                changeSupportWidth(false);
                repaintTicketPanel();
                debug("Menu Support change width to "
                        + m_curSupport.getTicketWidth());
            }
        });

        // The selection tool is loaded before any configured tool so that it is the first button
        // of the group, which selectSelectTool and the pending-changes rule of the tool action
        // rely on.
        try
        {
            m_toolBarOfTool.loadTool(null, "com.lordevik.tt.genSrv.Modules.TicketEditor.UI.SelectTool");
        }
        catch (ModuleLoadException e)
        {

            PromptDialog alert =
                    new PromptDialog(getMessageBundle().getMessage(
                            "msgTitle"), new JTextArea(getMessageBundle()
                            .messageFormat(
                                    ("msgModuleLoadExc"),
                                    new Object[] {e.getMessage()})),
                            101);
            alert.show();
            debug(e.getMessage());
            if (m_bStandAlone)
                System.exit(1);
        }
        catch (Exception ex)
        {
        				debug(ex.getMessage());
            ApplicationContext.handleException(ex);
        }
        // Configured tools are numbered from tool.1; the loop stops at the first missing number,
        // so a gap hides every later tool.
        int i = 1;
        if (propertyReader != null)
        {
            loadIO(propertyReader);

            // Each tool key holds a class name; a tool that fails to load is reported and skipped,
            // and the loop continues with the next number.
            while (true)
            {
                String strRoot = IDINI_TOOL_ROOT + i;
                String strParams;
                try
                {
                    strParams = propertyReader.getAsString(strRoot);
                }
                catch (MissingPropertyException e)
                {
                    break;
                }
                // Each tool reads its own settings under its key, falling back to the main reader
                // for anything it does not find there.
                PropertyReader r = new PropertyReader(propertyReader, strRoot);
                r.setDefaultReader(propertyReader);
                try
                {
                    m_toolBarOfTool.loadTool(r, strParams);
                }
                catch (ModuleLoadException e)
                {

                    PromptDialog alert =
                            new PromptDialog(getMessageBundle().getMessage(
                                    "msgTitle"),
                                    new JTextArea(getMessageBundle()
                                            .messageFormat(("msgModuleLoadExc"),
                                                    new Object[] {e.getMessage()})),
                                    101);
                    alert.show();
                    debug(e.getMessage());
                    if (m_bStandAlone)
                        System.exit(1);
                }
                catch (Exception ex)
                {
                    debug(ex.getMessage());
                    ApplicationContext.handleException(ex);
                }
                i++;
            }
        }

        // Built-in tools are added after the configured ones; the rotate control is a plain button
        // outside the tool group.
        m_toolBarOfTool.initToolForGraphBlock();
        m_toolBarOfTool.initToolForLayoutZone();
        m_toolBarOfTool.initRotateTool();

        // Clicking the first group button wires the selection tool's listeners to the content
        // panel.
        selectSelectTool();
        // Preferred size adds a 100-pixel margin: width 70, resolution 8 and zoom 1 give 660
        // pixels across.
        if (m_curSupport != null)
        {
            m_contentPanel.setDim(new Dimension(
                    (m_curSupport.getTicketWidthWithCutManagement()
                            * m_zoom * m_printerResolution + 100),
                    (m_curSupport.getTicketHeight() * m_zoom
                            * m_printerResolution + 100)));
        }

    }

    /**
     * Reads parameterKind.0, parameterKind.1, ... and stops at the first missing index.
     */
    private void buildMapOfAvailabledParametersForRefVar()
    {
        int i = 0;

        // Indexes start at 0 here, unlike the tool and IO keys which start at 1.
        String currentKey = "parameterKind." + i;

        while (m_printingVarProperties.getSection(null)
                .containsKey(currentKey))
        {
            // Keyed by the index as a string so that the values of "<code>.parameters" entries can
            // be used directly as keys.
            m_parametersAvailable.put(i + "",
                    TicketParametersTypeEnum.buildVectorOfParamsFromString((m_printingVarProperties
                            .getSection(null).getProperty(currentKey, "0"))));
            i++;
            currentKey = "parameterKind." + i;
        }
    }

    /**
     * Pairs contextRefMsg.N with the N-th group-2 context code, then adds an example text for
     * every message named by a "<code>.refMsg" entry.
     */
    private void buildMapOfAvailabledRefMsgForContext()
    {
        int i = 0;
        String currentKey = "contextRefMsg." + i;

        while (m_printingVarProperties.getSection(null)
                .containsKey(currentKey))
        {
            // The message comes from contextRefMsg.N.msg and falls back to a single space.
            m_refMessagesAssociatedToContexts.put(
                    TextEditDialogBox.VAR_GROUP2_CONTEXT_LIST.get(i),
                    m_printingVarProperties.getSection(null)
                            .getProperty(currentKey + ".msg", " "));
            // The example for a context message is the value of contextRefMsg.N itself.
            m_refMessagesExemples.put(m_printingVarProperties.getSection(null)
                    .getProperty(currentKey + ".msg", " "),
                    m_printingVarProperties.getSection(null).getProperty(
                            currentKey, " "));

            i++;
            currentKey = "contextRefMsg." + i;
        }

        // Examples for variable messages come from RefMsgTrad.<message>; a message already added
        // by the loop above is overwritten here.
        java.util.Iterator<String> ite =
                m_refMessagesAssociated.values().iterator();
        String refMsg = null;
        while (ite.hasNext())
        {
            refMsg = ite.next();
            currentKey =
                    "RefMsgTrad."
                            + refMsg;
            // A missing RefMsgTrad entry gives a single space as example.
            m_refMessagesExemples.put(
                    refMsg,
                    m_printingVarProperties.getSection(null).getProperty(
                            currentKey, " "));
        }

    }

    /**
     * Each of the four keys must be present: a missing one reaches StringTokenizer as null, which
     * throws NullPointerException and ends the loading block of init.
     */
    private void buildCtxtVarMaps()
    {
        m_varContextGroup1 =
                initHashSetWithString(m_varContextProperties.getSection(null)
                        .getProperty(
                                "init_typ1"));
        m_varContextGroup2 =
                initHashSetWithString(m_varContextProperties.getSection(null)
                        .getProperty(
                                "init_typ2"));
        m_varIndexableGroup =
                initHashSetWithString(m_varContextProperties.getSection(null)
                        .getProperty(
                                "param_typ"));
        m_varABGroup =
                initHashSetWithString(m_varContextProperties.getSection(null)
                        .getProperty(
                                "AB_display_typ"));

    }

    /**
     * Sorts every key of the variable file's null section into one of three maps by what it
     * contains.
     */
    private void buildRefVarsMaps()
    {
        int pointIndex;
        String translation;
        for (java.util.Iterator<Object> it =
                m_printingVarProperties.getSection(null).keySet().iterator(); it
                .hasNext();)
        {

            String code = (String) it.next();
            // For "A.refMsg" the variable code is "A"; keys containing ".parameters" are handled
            // the same way in the branch below.
            if ((pointIndex = code.indexOf(".refMsg")) != -1)
                m_refMessagesAssociated.put(code.substring(0, pointIndex),
                        m_printingVarProperties.getValue(null, code));
            else if ((pointIndex =
                    code.indexOf(".parameters")) != -1)
                m_parametersAssociatedToRefVar.put(code.substring(0,
                        pointIndex), m_printingVarProperties
                        .getValue(null, code));
            else
            {
                // Every remaining key, including the parameterKind and contextRefMsg entries, is
                // treated as a variable code and translated without raising an error for a missing
                // message.
                translation = getMessage(code, false);
                m_refVars.put(code, (translation == null) ? "---"
                        + getMessage("refVarCodeMissingInTranslation") + "---"
                        : translation);
            }

        }

    }

    /**
     * Builds the meter tree from numbered key levels; a level's full paths are the combinations of
     * one key from each earlier level and one from this level, and only paths that exist as keys
     * get a node with meter leaves.
     */
    private void buildListOfMeters()
    {
        int i = 1;
        String keyList = null;
        m_treeOfMeters =
                new DefaultTreeModel(new DefaultMutableTreeNode(
                        "metersList"));
        // The same JTree is reused by getListOfKeysAsTree; its root stays hidden and leaves are
        // drawn by TreeVarRenderer.
        m_tree = new JTree(m_treeOfMeters);
        m_tree.setRootVisible(false);
        m_tree.setCellRenderer(new TreeVarRenderer());

        // Reads keyLevels.1, keyLevels.2, ... until one is missing; the counter is incremented
        // inside the lookup.
        while (null != (keyList =
                m_varContextProperties.getSection(null).getProperty(
                        IDINI_KEY_LIST + "." + (i++))))
        {
            // Keys pass through a HashSet, so duplicates in a level are dropped and their order is
            // not kept.
            Vector<String> keyVector =
                    new Vector<String>(initHashSetWithString(keyList));

            // A copy is passed because buildKeyCombinationFromList removes levels from the vector
            // it receives; m_metersList itself keeps every level.
            Vector<String> keysCombination =
                    buildKeyCombinationFromList(
                            new Vector<Vector<String>>(m_metersList), keyVector);

            // With levels [A, B] then [X], the paths here are "A.X" and "B.X"; each path whose key
            // exists in the context file gets a node.
            for (String fullKeyPath : keysCombination)
            {
                if (null != (keyList =
                        m_varContextProperties.getSection(null).getProperty(
                                fullKeyPath)))
                {

                    Vector<String> meterList =
                            new Vector<String>(initHashSetWithString(keyList));
                    DefaultMutableTreeNode leaf;

                    // The last path segment becomes the node that holds the meters.
                    String lastKey =
                            fullKeyPath.substring(fullKeyPath.lastIndexOf(".") + 1);
                    String currentKey = lastKey;
                    DefaultMutableTreeNode currentNode =
                            new DefaultMutableTreeNode(currentKey);
                    DefaultMutableTreeNode previousNode =
                            (DefaultMutableTreeNode) m_treeOfMeters.getRoot();
                    // For a multi-level path the walk starts with the first segment and reuses an
                    // existing child with the same name or adds a new one, one segment at a time.
                    if (fullKeyPath.length() > lastKey.length())
                    {
                        currentKey =
                                fullKeyPath.substring(0, fullKeyPath
                                        .indexOf("."));
                        currentNode = new DefaultMutableTreeNode(currentKey);
                        String pathToCurrentKey =
                                fullKeyPath.substring(fullKeyPath.indexOf(".") + 1);
                        DefaultMutableTreeNode nodeInTree = null;
                        // For "A.X", the first pass finds or adds "A" under the root; since the
                        // remaining path "X" is as long as the last key, the next key is the last
                        // one and the loop ends with "A" as parent.
                        while (!currentKey.equals(lastKey))
                        {

                            boolean notFound = true;
                            nodeInTree = null;
                            for (Enumeration children = previousNode.children(); notFound
                                    && children.hasMoreElements();)
                            {
                                nodeInTree =
                                        (DefaultMutableTreeNode) children
                                                .nextElement();
                                notFound =
                                        !((String) nodeInTree.getUserObject())
                                                .equals(currentKey);
                            }

                            // A segment met for the first time is added under the previous node;
                            // otherwise the existing node is reused so paths sharing a prefix
                            // share branches.
                            if (notFound)
                            {
                                previousNode.add(currentNode);
                            }
                            else
                            {
                                currentNode = nodeInTree;
                            }

                            // When the remaining path is exactly as long as the last key only the
                            // last segment is left; otherwise the next segment is cut at the next
                            // dot.
                            currentKey =
                                    (pathToCurrentKey.length() != lastKey
                                            .length()) ? pathToCurrentKey
                                            .substring(0, pathToCurrentKey
                                                    .indexOf(".")) : lastKey;
                            pathToCurrentKey =
                                    pathToCurrentKey
                                            .substring(pathToCurrentKey
                                                    .indexOf(".") + 1);
                            previousNode = currentNode;
                            currentNode =
                                    new DefaultMutableTreeNode(currentKey);

                        }
                    }
                    // The node for the last segment is always added fresh under its parent.
                    previousNode.add(currentNode);
                    // Each meter becomes a leaf that cannot hold children, labelled with its code
                    // and its translation from m_refVars.
                    for (String meter : meterList)
                    {
                        leaf =
                                new DefaultMutableTreeNode(
                                        new RefVarAndTranslation(meter,
                                                getRefVars()
                                                        .get(meter)), false);
                        currentNode.add(leaf);
                    }

                }
            }
            // The level is recorded only after its paths are built, so it becomes an earlier level
            // for the next keyLevels entry.
            m_metersList.add(keyVector);

        }
        // Translation and sorting run once, after the whole tree exists.
        translateNodesInTree((DefaultMutableTreeNode) m_treeOfMeters.getRoot());

    }

    /**
     * Translates each node that has children through the message bundle, then orders its children:
     * leaves by variable code, categories by their translated name.
     */
    private void translateNodesInTree(DefaultMutableTreeNode node)
    {
        // Only nodes with children are translated, so leaves keep their RefVarAndTranslation
        // object.
        if (!node.isLeaf())
            node.setUserObject(getMessageBundle().getMessage(
                    IDI18N_VAR_LIST_NODE.concat((String) node.getUserObject())));

        DefaultMutableTreeNode previousNode = null, currentNode;
        boolean treeNotSorted = false;
        int j = 0;
        // The first pass moves a child in front of a predecessor that sorts after it, after
        // translating that child's own subtree.
        while (j < node.getChildCount())
        {
            currentNode = (DefaultMutableTreeNode) node.getChildAt(j++);
            translateNodesInTree(currentNode);
            if (previousNode != null)
            {
                String prevObj =
                        previousNode.isLeaf() ? ((RefVarAndTranslation) previousNode
                                .getUserObject()).getRef()
                                : (String) previousNode.getUserObject();
                String currentObj =
                        currentNode.isLeaf() ? ((RefVarAndTranslation) currentNode
                                .getUserObject()).getRef() : (String) currentNode
                                .getUserObject();
                // Plain string comparison, so upper case sorts before lower case.
                if (prevObj.compareTo(currentObj) > 0)
                {
                    int indexOfPreviousNode = node.getIndex(previousNode);
                    node.remove(currentNode);
                    node.insert(currentNode, indexOfPreviousNode);
                    treeNotSorted = true;
                }
            }
            previousNode = currentNode;
        }
        // Bubble passes over neighbouring pairs repeat until one pass makes no swap; with children
        // C, A, B the first pass gives A, C, B and the next gives A, B, C.
        while (treeNotSorted)
        {
            treeNotSorted = false;
            for (int i = 0; i < node.getChildCount() - 1; i++)
            {
                DefaultMutableTreeNode firstNode =
                        (DefaultMutableTreeNode) node.getChildAt(i);
                DefaultMutableTreeNode secondNode =
                        (DefaultMutableTreeNode) node.getChildAt(i + 1);

                String firstObj =
                        firstNode.isLeaf() ? ((RefVarAndTranslation) firstNode
                                .getUserObject()).getRef()
                                : (String) firstNode.getUserObject();
                String secondObj =
                        secondNode.isLeaf() ? ((RefVarAndTranslation) secondNode
                                .getUserObject()).getRef()
                                : (String) secondNode.getUserObject();
                if (firstObj.compareTo(secondObj) > 0)
                {
                    int indexOfFirstNode = node.getIndex(firstNode);
                    node.remove(secondNode);
                    node.insert(secondNode, indexOfFirstNode);
                    treeNotSorted = true;
                }
            }
        }
    }

    /**
     * Returns every dotted path made of one key from each earlier level followed by one key of the
     * current level.
     */
    private Vector<String> buildKeyCombinationFromList(
            Vector<Vector<String>> metersList, Vector<String> keyVector)
    {
        // With no earlier level the current keys are the paths themselves.
        if (metersList.isEmpty())
        {
            return keyVector;
        }
        Vector<String> combination = new Vector<String>();
        // Takes the last earlier level, so paths grow from right to left: earlier [[A, B], [X]]
        // and current [1] give "X.1" first, then "A.X.1" and "B.X.1".
        for (String firstKey : metersList.remove(metersList.size() - 1))
        {
            for (String lastKey : keyVector)
            {
                combination.add(firstKey + "." + lastKey);
            }
        }
        // The level removed above makes the recursion end after one call per earlier level.
        return buildKeyCombinationFromList(metersList, combination);

    }

    /**
     * A fresh support is created and passed through setCurSupport so the panel size and printable
     * origin follow it.
     */
    private void initSupport()
    {
        setCurSupport(new Support(this));
    }

    public ITicket getCurTicket()
    {
        return m_curTicket;
    }

    /**
     * A null argument creates a new blank ticket that is not added to m_listTickets; callers such
     * as initAsSubModule register it with addTicket afterwards.
     */
    public void setCurTicket(ITicket tck)
    {
        if (tck == null)
        {
            m_curTicket = new Ticket(this);
            setDefaultWidthForSupport();
            // Graphical and layout configurations use ticket type 0.
            if (isGraphicalTck() || isLayout())
            {
                m_curTicket.setTicketType(0);
            }
        }
        else
        {
            // For an existing ticket its cut is selected in the cut menu, which requires
            // upgradeMenuBar to have filled m_cutTypeList.
            m_curTicket = tck;
            useFullMenuBar(isEnabled());
            setCurrentTicketCut(tck.getTicketCut());
        }
        // Clearing the attribute panel also resets the current tool editor's pending-changes
        // state.
        setAttributePanel(null);

        useFullMenuBar(isEnabled());
        // Tool visibility is recomputed only while the editor is enabled; a disabled editor keeps
        // its buttons as they were.
        if (isEnabled())
        {
            Iterator i = getTools().iterator();
            while (i.hasNext())
            {
                updateToolsAvailable((ITool) i.next(), isEnabled());
            }
        }
        // The guard avoids a division by zero in the millimetre values before a resolution has
        // been read.
        if (m_printerResolution != 0)
        {
            m_lblInfo.setText(((isLayout()) ? getMessage("mnuLayout")
                    : getMessage("msgTckName")
                            + " ["
                            + getMessage((isGraphicalTck()) ? MNU_NEW_COLL_GR
                                    : (getCurTicket()
                                            .isTicketFromLayout()) ? MNU_NEW_FROM_LAYOUT
                                            : MNU_NEW_COLL2L) + "]")
                    + " : " + m_curTicket.getName() + " ; "
                    + getMessage("msgMouseCoord") + " : " + m_mouseCoord.x
                    + ", " + m_mouseCoord.y + " ( " + m_mouseCoord.x
                    / m_printerResolution + " mm, " + m_mouseCoord.y
                    / m_printerResolution + " mm ).");
        }

    }

    /**
     * Shows a tool button only when the editor is enabled and the tool suits the kind of
     * configuration and ticket being edited.
     */
    private void updateToolsAvailable(ITool tool, boolean enabled)
    {
        // The name sets are created on the first call and kept for later calls.
        if (m_toolsForStdTck == null)
        {
            m_toolsForStdTck = new HashSet<String>();
            m_toolsForStdTck.add(ID_TOOLNAME_SELECTION);
            m_toolsForStdTck.add(ID_TOOLNAME_TEXT);
            m_toolsForStdTck.add(ID_TOOLNAME_STEP);
            m_toolsForStdTck.add(ID_TOOLNAME_GRAPHBLOCK);

            m_toolsForLayoutTck = new HashSet<String>();
            m_toolsForLayoutTck.add(ID_TOOLNAME_SELECTION);
            m_toolsForLayoutTck.add(ID_TOOLNAME_TEXT);
            m_toolsForLayoutTck.add(ID_TOOLNAME_LOGO);

            m_toolsNotForGraphTck = new HashSet<String>();
            m_toolsNotForGraphTck.add(ID_TOOLNAME_LAYOUTZONE);
            m_toolsNotForGraphTck.add(ID_TOOLNAME_STEP);

        }

        // All four kind tests go through the parent editor; without one each is false, so no
        // configured tool passes this test.
        boolean visible = enabled;
        // Graphical configurations show any tool outside the layout-zone and step names, layouts
        // any tool but step, and standard configurations use one list for tickets made from a
        // layout and another for the rest.
        visible &=
                ((isGraphicalTck()) && !m_toolsNotForGraphTck.contains(tool
                        .getName()))
                        || ((isLayout()) && !((tool).getName()
                                .equals(ID_TOOLNAME_STEP)))
                        || ((isStandardTckOrLayout())
                                && getCurTicket()
                                        .isTicketFromLayout() && m_toolsForLayoutTck
                                .contains(tool.getName()))
                        || ((isStandardTckOrLayout())
                                && !getCurTicket()
                                        .isTicketFromLayout() && m_toolsForStdTck
                                .contains(tool.getName()));
        // The rotate button stays visible whatever the ticket kind.
        tool.getToggleButton().setVisible(
                visible
                        || (tool.getToggleButton().getActionCommand()
                                .equals("btn.tool.rotate")));

    }

    public Point getMouseCoord()
    {
        return m_mouseCoord;
    }

    public Point getRealMouseCoord()
    {
        return m_realMouseCoord;
    }

    /**
     * Undoes the panel rotation for a point without removing the draw origin; with angle 2 and
     * translations 460 and 620, a point (100, 50) becomes (360, 570).
     */
    public Point computeRealMouseCoord(Point p)
    {
        Point tmp = new Point(p);

        // Angle 0 needs no change, so it has no case.
        switch (m_contentPanel.getAngle())
        {
            // A quarter turn swaps the axes and mirrors the original x against the horizontal
            // translation.
            case 1:
                int tp = tmp.x;
                tmp.x = tmp.y;
                tmp.y = (int) m_contentPanel.getTransX() - tp;
                break;
            case 2:
                tmp.x = (int) m_contentPanel.getTransX() - tmp.x;
                tmp.y = (int) m_contentPanel.getTransY() - tmp.y;
                break;
            case 3:
                tp = tmp.y;
                tmp.y = tmp.x;
                tmp.x = (int) m_contentPanel.getTransY() - tp;
                break;
        }

        return tmp;
    }

    /**
     * Stores the rotation-free point, then the point relative to the printable origin divided by
     * zoom, and passes the raw point to the current ticket.
     */
    public void setMouseCoord(Point p)
    {
        int tmp;
        m_mouseCoord = new Point(p);
        m_realMouseCoord = computeRealMouseCoord(p);
        switch (m_contentPanel.getAngle())
        {
            // Unrotated, with printable origin (46, 30) and zoom 1, a panel point (110, 70) gives
            // (64, 40), shown as 8 mm and 5 mm at resolution 8 because integer division drops
            // fractions.
            case 0:
                m_mouseCoord.x -= m_originPrintableDraw.x;
                m_mouseCoord.y -= m_originPrintableDraw.y;
                break;
            case 1:
                tmp = m_mouseCoord.x;
                m_mouseCoord.x = m_mouseCoord.y - m_originPrintableDraw.x;
                m_mouseCoord.y =
                        (int) m_contentPanel.getTransX() - m_originPrintableDraw.y - tmp;
                break;
            case 2:
                m_mouseCoord.x =
                        (int) m_contentPanel.getTransX() - m_originPrintableDraw.x
                                - m_mouseCoord.x;
                m_mouseCoord.y =
                        (int) m_contentPanel.getTransY() - m_originPrintableDraw.y
                                - m_mouseCoord.y;
                break;
            case 3:
                tmp = m_mouseCoord.y;
                m_mouseCoord.y = m_mouseCoord.x - m_originPrintableDraw.y;
                m_mouseCoord.x =
                        (int) m_contentPanel.getTransY() - m_originPrintableDraw.x - tmp;
                break;
        }
        // Zoom is applied after the origin is removed, so positions are in unzoomed ticket pixels.
        m_mouseCoord.x = m_mouseCoord.x / m_zoom;
        m_mouseCoord.y = m_mouseCoord.y / m_zoom;

        // The ticket receives the raw panel point, not the converted one.
        getCurTicket().setMouseCoord(p);
        m_lblInfo.setText(((isLayout()) ? getMessage("mnuLayout")
                : getMessage("msgTckName")
                        + " ["
                        + getMessage((isGraphicalTck()) ? MNU_NEW_COLL_GR
                                : (getCurTicket()
                                        .isTicketFromLayout()) ? MNU_NEW_FROM_LAYOUT
                                        : MNU_NEW_COLL2L) + "]")
                + " : " + m_curTicket.getName() + " ; "
                + getMessage("msgMouseCoord") + " : " + m_mouseCoord.x + ", "
                + m_mouseCoord.y + " ( " + m_mouseCoord.x
                / m_printerResolution + " mm, " + m_mouseCoord.y
                / m_printerResolution + " mm ).");

    }

    /**
     * Repaints the whole editor as well as the drawing panel, without notifying the parent editor.
     */
    public void repaintMe()
    {
        repaint();
        m_contentPanel.repaint();

    }

    /**
     * Unlike repaintMe, this also tells the parent editor the ticket changed, so it is used after
     * edits.
     */
    public void repaintTicketPanel()
    {
        m_contentPanel.repaint();
        fireTicketModified();
    }

    /**
     * Only the Delete key has an effect; every other code is ignored.
     */
    public void keyAction(int code)
    {
        switch (code)
        {
            case KeyEvent.VK_DELETE:
                m_curTicket.removeAllSelectedComponents();
                repaintTicketPanel();
                break;
        }
    }

    public JPanel getContentPanel()
    {
        return m_contentPanel;
    }

    /**
     * Created on first use with the etched border; initUI and setAttributePanel both go through
     * here.
     */
    public JPanel getAttributePanel()
    {
        if (m_attributePanel == null)
        {
            m_attributePanel = new JPanel(new BorderLayout());
            m_attributePanel.setBorder(m_etchedBorder);
        }
        return m_attributePanel;
    }

    /**
     * A non-null editor puts its tabbed pane in the panel; null shows an empty panel instead.
     */
    public void setAttributePanel(IAttributeEditor ae)
    {
        getAttributePanel().removeAll();
        if (ae != null)
        {
            getAttributePanel().add(BorderLayout.CENTER, ae.getTabbedPane());

        }
        else
        {
            getAttributePanel().add(BorderLayout.CENTER, m_emptyPanel);
            // The current tool's editor, if any, is told it has no pending changes, since its
            // fields are no longer shown.
            if (m_toolBarOfTool.getCurTool() != null
                    && m_toolBarOfTool.getCurTool().getAttributeEditor() != null)
            {
                m_toolBarOfTool.getCurTool().getAttributeEditor()
                        .setPendingChanges(false);
            }
        }
    }

    public Vector<ITckResource> getResourcesAllowedVector()
    {
        return m_resourcesAllowedVector;
    }

    public ITckResource getDefaultFontAllowed()
    {
        return m_defaultFont;
    }

    public ITckResource getDefaultLogoAllowed()
    {
        return m_defaultLogo;
    }

    public PropertySectionSet getPrintingVarProperties()
    {
        return m_printingVarProperties;
    }

    public String getEncoding()
    {
        return m_encoding;
    }

    public int getPrinterResolution()
    {
        return m_printerResolution;
    }

    public float getPrinterStepWidth()
    {
        return 0.34F;
    }

    public String getPrinterType()
    {
        return m_printerType;
    }

    public int getAnchorPos()
    {
        return m_anchorPos;
    }

    public int getZoom()
    {
        return m_zoom;
    }

    public Point getOriginDraw()
    {
        return m_originDraw;
    }

    public Point getOriginPrintableDraw()
    {
        return m_originPrintableDraw;
    }

    /**
     * Clears usage flags and position lists of every resource before a ticket is written;
     * positions go back to -1 except the default font's.
     */
    public void RAZAllResources()
    {
        for (int i = 0; i < getResourcesAllowedVector().size(); i++)
        {
            ITckResource res =
                    getResourcesAllowedVector().elementAt(i);
            res.setUsed(false);
            debug(res.getFileName());
            // The default font keeps its position in the list; this dereferences the default font,
            // so it must exist when resources are present.
            if (!res.getFileName().equals(getDefaultFontAllowed().getFileName()))
                res.setPosList(-1);
            // Each resource's own position list is emptied as well.
            res.RAZPositionList();
        }
    }

    /**
     * Marks the font of each string and the image of each picture in the current ticket as used;
     * other components are only logged.
     */
    public void setResUsedForAllComponents()
    {
        Iterator i = getCurTicket().iterator();
        while (i.hasNext())
        {
            ITckComponent cmp = (ITckComponent) i.next();
            if (cmp instanceof TckString)
                ((TckString) cmp).getResFont().setUsed(true);
            else if (cmp instanceof TckImage)
                ((TckImage) cmp).getResImage().setUsed(true);
            else
                debug("this cmp isn't component with Resource");

        }
    }

    /**
     * Returns all resources sorted by ascending list position, or null when there are none;
     * positions [3, -1, 0] come out as [-1, 0, 3].
     */
    public ITckResource[] orderResByPosList()
    {
        int size = m_resourcesAllowedVector.size();

        if (size > 0)
        {
            // A separate array is sorted so the order of the resource vector itself is not
            // changed.
            ITckResource[] ret = new ITckResource[size];
            for (int i = 0; i < size; i++)
                ret[i] = m_resourcesAllowedVector.elementAt(i);

            // Selection sort on the position in list.
            for (int i = 0; i < size; i++)
            {
                int idxOfMinpos = i;
                for (int j = i; j < size; j++)
                    if (ret[j].getPosList() < ret[idxOfMinpos].getPosList())
                        idxOfMinpos = j;
                ITckResource resTmp = ret[idxOfMinpos];
                ret[idxOfMinpos] = ret[i];
                ret[i] = resTmp;
            }
            debug("orderResource");
            for (int i = 0; i < ret.length; i++)
                debug(ret[i].getFileName() + " pos= " + ret[i].getPosList());

            return ret;
        }

        return null;

    }

    public String getLogoExtension()
    {
        return m_logoExtension;
    }

    public String getFontExtension()
    {
        return m_fontExtension;
    }

    public String getShadingDescriptionFile()
    {
        return m_shadingDescriptionFile;
    }

    /**
     * Returns the first tool whose component class accepts the component; tools come from a hash
     * map, so if two tools accept the same class which one answers is not fixed.
     */
    public ITool getToolForComponent(ITckComponent c)
    {
        try
        {
            for (Iterator i = getTools().iterator(); i.hasNext();)
            {
                ITool tool = (ITool) i.next();
                Class objClass = tool.getComponentClass();
                // Tools without a component class never match.
                if ((objClass != null) && (objClass.isInstance(c)))
                {
                    return tool;
                }
            }
        }
        catch (Exception ex)
        {
        	ApplicationContext.handleException(ex);
        	logEvent(ex);        	
        }

        return null;
    }

    public boolean isFocusVisible()
    {
        return m_bFocus;
    }

    public void setFocusVisible(boolean focus)
    {
        m_bFocus = focus;
    }

    /**
     * Values of the tool bar's button map: configured and built-in tools, but not the rotate
     * button.
     */
    public java.util.Collection getTools()
    {
        return m_toolBarOfTool.getTools();
    }

    /**
     * Creates the ticket's radio item, records it, and makes the ticket current, which also
     * refreshes menus, tools and the status label.
     */
    public void addTicket(ITicket tck)
    {
        JRadioButtonMenuItem miTck = new JRadioButtonMenuItem("");
        // Translation runs before the text is set, so the ticket name replaces any translated
        // label.
        getMessageBundle().translateMenuItem(miTck);
        miTck.setText(tck.getName());
        miTck.addActionListener(new MenuTicketActionAdapter(tck));
        miTck.setSelected(true);

        // Putting the same ticket twice replaces its earlier menu item.
        m_listTickets.put(tck, miTck);
        setCurTicket(tck);
        repaintTicketPanel();

    }

    /**
     * Does nothing when only one ticket is open, so there is always a current ticket in the list.
     */
    public void removeTicket(ITicket tck)
    {
        // After removal the next current ticket is the first one the hash map iterates, not
        // necessarily the one opened before.
        if (m_listTickets.size() > 1)
        {
            debug("Ticket remove : " + tck.toString());
            m_listTickets.remove(tck);
            // Selecting the new ticket's item keeps the radio state in step with the current
            // ticket.
            setCurTicket(m_listTickets.keySet().iterator().next());
            ((JMenuItem) m_listTickets.get(m_curTicket)).setSelected(true);

        }
    }

    /**
     * Empties the ticket list and starts a new blank ticket; the returned count is the number of
     * tickets removed.
     */
    public int removeAllTickets()
    {

        // The keys are copied first so the map is not changed while its key set is being iterated.
        ArrayList<ITicket> ticketList =
                new ArrayList<ITicket>(m_listTickets.keySet());
        ITicket tck = null;
        for (int it = 0; it < ticketList.size(); it++)
        {
            tck = ticketList.get(it);
            m_listTickets.remove(tck);
        }
        // The blank ticket created here is not in m_listTickets until a caller adds it.
        setCurTicket(null);
        return ticketList.size();
    }

    /**
     * Action of a ticket's radio item: makes that ticket current, repaints, and reselects the
     * selection tool.
     */
    class MenuTicketActionAdapter implements ActionListener
    {
        ITicket tck;

        public MenuTicketActionAdapter(ITicket t)
        {
            tck = t;
        }

        public void actionPerformed(ActionEvent evt)
        {
            setCurTicket(tck);
            repaintMe();
            debug("current Ticket is now " + tck.getName());
            selectSelectTool();

        }
    }

    /**
     * Indexes 0 to 6 are the colours set by initUI; any other index is logged and gives colour 0.
     */
    public java.awt.Color getColor(int colorIdx)
    {
        try
        {
            return m_drawingColors[colorIdx];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
        					logEvent(e);
            return m_drawingColors[0];
        }
    }

    public Image getBackgroundImage()
    {
        return m_backgroundImg;
    }

    public void initUI()
    {

        // Colours must be set before ContentPanel is built, because its constructor takes its
        // background from colour 1.
        m_drawingColors[0] = Color.black;
        m_drawingColors[1] = new Color(144, 159, 204);
        m_drawingColors[2] = Color.blue;
        m_drawingColors[3] = Color.red;
        m_drawingColors[4] = Color.orange;
        m_drawingColors[5] = Color.black;
        m_drawingColors[6] = Color.green;

        setLayout(new BorderLayout());

        // Double buffered; the panel is created before the tool bar because ToolBarOfTool attaches
        // tool listeners to it.
        m_contentPanel = new ContentPanel(true);

        m_contentPanel.setVisible(true);
        m_contentPanel.setBorder(m_etchedBorder);

        // The scroll pane follows the preferred size that setDim sets on the content panel.
        m_scrollContentPanel = new JScrollPane(m_contentPanel);

        m_scrollContentPanel.createHorizontalScrollBar();
        m_scrollContentPanel.createVerticalScrollBar();

        m_lblInfo.setPreferredSize(new Dimension(300, 30));
        // createToolBar also creates m_toolBarOfTool, which init later fills with tools.
        m_toolPanel = createToolBar();

        m_northPanel = new JPanel(new BorderLayout());
        m_northPanel.add(m_toolPanel, BorderLayout.SOUTH);

        add(BorderLayout.CENTER, m_scrollContentPanel);
        add(BorderLayout.NORTH, m_northPanel);
        add(BorderLayout.AFTER_LINE_ENDS, getAttributePanel());

        // Only the sub-module path sets this flag before initUI, so only there does the private
        // menu bar appear above the tools.
        if (m_isUsedInModule)
            m_northPanel.add(BorderLayout.NORTH, getMenuBar());
    }

    /**
     * Releases image resources and empties the resource and IO lists before the base class exit
     * runs.
     */
    public void exit()
    {

        // Only resources of the IML5 image type are disposed; others are simply dropped with the
        // vector.
        for (ITckResource res : m_resourcesAllowedVector)
        {
            if (res instanceof TckResImageIML5)
            {
                ((TckResImageIML5) res).dispose();
                res = null;
            }
        }

        m_resourcesAllowedVector.clear();
        m_IOVector.clear();

        super.exit();
    }

    /**
     * The first call runs the full setup against the parent editor; later calls only drop the open
     * tickets and start again with one blank ticket.
     */
    public void initAsSubModule(String configFile, TicketConfigEditor parent)
    {
        // The flag also switches initUI and addMenu to the private menu bar, so it is set before
        // initUI.
        if (!m_isUsedInModule)
        {
            m_isUsedInModule = true;
            m_ticketEditor = parent;
            initUI();
            m_strConfigFile = configFile;
            PropertyReader rdr = null;
            try
            {
                // An unreadable file leaves the reader null, and init then uses defaults
                // throughout.
                rdr = new PropertyReader(m_strConfigFile);
            }
            catch (IOException ex)
            {
                debug(Log.EXCEPTION.getMask(), "Error getting config file for ticketEditor. Default values used.");
                m_initialized = false;
            }

            // Menus are built after init because upgradeMenuBar reads the IO handlers that init
            // loads.
            init(rdr);
            try
            {
                upgradeMenuBar();
            }
            catch (Exception exc)
            {

                ApplicationContext.handleException(exc);
                logEvent(exc);
                m_initialized = false;
            }
        }
        else
        {
            // removeAllTickets leaves a new blank ticket current, which the lines below size and
            // register.
            removeAllTickets();
        }
        // Every start of a sub-module session resets the width to DEFAULT_TICKET_WIDTH.
        setDefaultWidthForSupport();
        // Registering m_curTicket makes it the only listed ticket after a reset.
        addTicket(m_curTicket);
        m_initialized = true;
    }

    /**
     * No effect until a support exists.
     */
    private void setDefaultWidthForSupport()
    {
        if (m_curSupport != null)
        {
            m_curSupport.setTicketWidth(DEFAULT_TICKET_WIDTH);
        }
    }

    /**
     * Creates one resource object of the given class for every file in the directory whose name
     * ends with the extension, and appends them to the shared resource vector.
     */
    void makeResourceList(String resClass, String resDir, String extension)
            throws Exception
    {
        try
        {
            // Matching ignores case and needs at least one character before the extension.
            FilenameFilter filter = new ExtensionFileFilter(extension);
            File fileDir = new File(resDir);
            // File.list gives null when the directory is missing, which makes the loop throw
            // NullPointerException and show the resource alert below.
            String[] fileList = fileDir.list(filter);

            // An empty directory adds nothing.
            for (int i = 0; i < fileList.length; i++)
            {
                debug("loading resource : " + fileList[i]);
                // A class name that cannot be found throws ClassNotFoundException out of this
                // method, which init reports separately.
                Class c = Class.forName(resClass);
                ITckResource tckres = (ITckResource) c.newInstance();
                // Each resource gets the absolute directory path ending with a separator plus its
                // file name.
                tckres.init(
                        fileDir.getAbsolutePath().concat(File.separator),
                        fileList[i]);
                m_resourcesAllowedVector.addElement(tckres);

            }
        }
        catch (NullPointerException e)
        {
            // The alert is shown once for the whole directory; resources created before the
            // failure stay in the vector.
            PromptDialog alert =
                    new PromptDialog(getMessageBundle().getMessage(
                            "msgTitle"),
                            new JLabel(getMessageBundle().getMessage(
                                    "msgAlertResourceList")),
                            101);
            alert.show();

        			logEvent(e);
            if (m_bStandAlone)
                System.exit(1);
        }
    }

    /**
     * Compares names ignoring case and returns the first match, or null when none matches.
     */
    public ITckResource findResourceByFileName(String fileName)
    {
        for (int i = 0; i < m_resourcesAllowedVector.size(); i++)
        {
            if (m_resourcesAllowedVector.elementAt(i).getFileName()
                    .toLowerCase().equals(fileName.toLowerCase()))
                return m_resourcesAllowedVector.elementAt(i);
        }
        return null;
    }

    /**
     * Accepts names ending with the extension in any case: with ".fon", "A.FON" is accepted but
     * ".fon" alone is not.
     */
    class ExtensionFileFilter implements FilenameFilter
    {
        String m_extension;

        public ExtensionFileFilter(String ext)
        {
            // Stored in lower case so accept compares case-insensitively.
            m_extension = ext.toLowerCase();
        }

        public boolean accept(File dir, String name)
        {

            int n = name.length();
            // A name no longer than the extension is rejected before the substring is taken.
            if (n < m_extension.length() + 1)
                return false;
            String ext = name.substring(n - m_extension.length(), n);
            if (ext.toLowerCase().equals(m_extension))
                return true;
            return false;
        }
    }

    /**
     * Drawing surface for the support and current ticket under a quarter-turn rotation; its
     * preferred size is set from outside through setDim.
     */
    class ContentPanel extends JPanel
    {
        private static final long serialVersionUID = 1L;
        private Dimension dim = new Dimension();
        private int m_angle = 0;
        /**
         * Derived from m_angle by setAngle and applied in paintComponent.
         */
        private double m_radAngle = 0;
        private double m_transX = 0;
        private double m_transY = 0;

        public double getRadAngle()
        {
            return m_radAngle;
        }

        public void setTransX(double transX)
        {
            m_transX = transX;
        }

        public void setTransY(double transY)
        {
            m_transY = transY;
        }

        public double getTransX()
        {
            return m_transX;
        }

        public double getTransY()
        {
            return m_transY;
        }

        public int getAngle()
        {
            return m_angle;
        }

        // The angle is a number of quarter turns.
        public void setAngle(int angle)
        {
            m_angle = angle;
            m_radAngle = m_angle * Math.PI / 2;
        }

        /**
         * The background colour comes from the outer editor, so initUI must have filled the
         * colours first.
         */
        public ContentPanel(boolean doubleBuffered)
        {
            super(doubleBuffered);
            // Colour 1 of the outer editor's table.
            setBackground(TicketEditor.this.getColor(1));
            setBorder(null);
        }

        public void setDim(Dimension d)
        {
            dim = d;
        }

        /**
         * Returns the size set by setDim, which the scroll pane uses for its scroll range.
         */
        public Dimension getPreferredSize()
        {
            return dim;
        }

        /**
         * Draws, in order, the tiled background image, the support, and the current ticket, all in
         * rotated ticket space.
         */
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            // Translating before rotating makes the rotation turn around the translated origin,
            // which is how the translations computed by rotateTicket keep the ticket in view.
            g2d.translate(m_transX, m_transY);
            g2d.rotate(m_radAngle);
            if (m_backgroundImg != null)
            {
                // The image is scaled to the ticket height: height 50, resolution 8 and zoom 1
                // give 400 pixels.
                int imgHeight =
                        m_curSupport.getTicketHeight() * m_printerResolution
                                * m_zoom;
                double imgZoom =
                        (imgHeight / (double) m_backgroundImg.getHeight(null));

                // Image.getHeight gives -1 while the image is still loading, which makes the scale
                // negative and skips drawing; the editor as image observer is repainted once
                // loading ends.
                if (imgZoom > 0)
                {
                    int imgWidth = (int) ((double) m_backgroundImg.getWidth(null) * imgZoom);
                    int x = m_originDraw.x;
                    int xMax =
                            x
                                    + m_curSupport
                                            .getTicketWidthWithCutManagement()
                                    * m_printerResolution * m_zoom;
                    // The clip is narrowed to the ticket area so the last tile does not spill past
                    // the ticket, then restored for the support and ticket.
                    Shape oldClip = g2d.getClip();
                    Rectangle2D newClip =
                            oldClip.getBounds().createIntersection(
                                    new Rectangle(x, m_originDraw.y, xMax - x,
                                            imgHeight));
                    g2d.setClip(newClip);
                    // The background image is tiled along the ticket width.
                    while (x < xMax)
                    {
                        g2d.drawImage(m_backgroundImg, x, m_originDraw.y,
                                imgWidth, imgHeight, TicketEditor.this);
                        x += imgWidth;
                    }
                    g2d.setClip(oldClip);
                }
            }

            // The support draws its own background only when no image covers it.
            if (m_curSupport != null)
                m_curSupport.draw(TicketEditor.this, g2d,
                        (m_backgroundImg == null));

            // The ticket is drawn last so its components sit on top of the support.
            m_curTicket.draw(TicketEditor.this, g2d, this);
            g2d.dispose();
        }
    }

    /**
     * Installs a support, sizes the panel from it, and recomputes the printable origin; a negative
     * width means the current support's width is carried over.
     */
    public void setCurSupport(Support sup)
    {
        // When there is no current support the negative width is kept as it is.
        if (sup.getTicketWidth() < 0)
        {
            if (m_curSupport != null)
                sup.setTicketWidth(m_curSupport.getTicketWidth());
            m_curSupport = sup;
            m_contentPanel
                    .setDim(new Dimension(m_curSupport.getTicketWidth()
                            * m_zoom * m_printerResolution + 100,
                            m_curSupport.getTicketHeight() * m_zoom
                                    * m_printerResolution + 100));
        }
        else
        {
            m_curSupport = sup;
            m_contentPanel
                    .setDim(new Dimension(m_curSupport.getTicketWidth()
                            * m_zoom * m_printerResolution + 100,
                            m_curSupport.getTicketHeight() * m_zoom
                                    * m_printerResolution + 100));
        }
        debug("current support changed to " + m_curSupport.toString());

        // Printable origin = draw origin + printable offset × resolution; origin 30, offset 2 and
        // resolution 8 give 46.
        m_originPrintableDraw.x =
                m_originDraw.x + m_curSupport.getTicketPrintableOrgX()
                        * m_printerResolution;
        m_originPrintableDraw.y =
                m_originDraw.y + m_curSupport.getTicketPrintableOrgY()
                        * m_printerResolution;

        repaintTicketPanel();
    }

    public Support getCurSupport()
    {
        return m_curSupport;
    }

    /**
     * Builds the north tool row: delete button on the left, status label in the middle, tool bar
     * on the right.
     */
    JPanel createToolBar()
    {
        JPanel tb = new JPanel(new BorderLayout());
        tb.setBorder(m_etchedBorder);

        // Created before any tool is loaded; it keeps a reference to the content panel to move
        // tool listeners onto it.
        m_toolBarOfTool = new ToolBarOfTool(m_contentPanel);

        m_editTB = new JToolBar(SwingConstants.HORIZONTAL);
        m_editTB.setAlignmentX(-1);
        m_editTB.setFloatable(false);

        // Same action as the Delete key: removes selected components and repaints.
        JButton bt = new JButton("btnDel");
        getMessageBundle().translate(bt);
        bt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_curTicket.removeAllSelectedComponents();
                repaintTicketPanel();
            }
        });
        bt.setMargin(new Insets(1, 1, 1, 1));
        m_editTB.add(bt);

        tb.add(BorderLayout.BEFORE_LINE_BEGINS, m_editTB);
        tb.add(BorderLayout.CENTER, m_lblInfo);
        tb.add(BorderLayout.AFTER_LINE_ENDS, m_toolBarOfTool);

        return tb;

    }

    /**
     * Builds the File, Show, cut-type and encoding menus; loadIO must have run, since import and
     * export entries come from the loaded IO handlers.
     */
    void upgradeMenuBar() throws Exception
    {
        debug("upgradeMenuBar() file");
        {
            JMenu mnuImport = new JMenu(MNU_IMPORT);
            JMenu mnuExport = new JMenu(MNU_EXPORT);

            // Only handlers that provide a menu item for a direction are listed under it.
            for (int i = 0; i < m_IOVector.size(); i++)
            {
                ITckIO tckio = m_IOVector.elementAt(i);
                if (tckio.getInputMenuItem() != null)
                    mnuImport.add(tckio.getInputMenuItem());
                if (tckio.getOutputMenuItem() != null)
                    mnuExport.add(tckio.getOutputMenuItem());
            }
            // The New menu offers a ticket from a layout, a graphical ticket (type 0), a two-line
            // ticket (type 1) and a new layout (type 0 with the editor enabled first).
            JMenu miNew = new JMenu(MNU_NEW);
            JMenuItem miNewFromLayout = new JMenuItem(MNU_NEW_FROM_LAYOUT);
            JMenuItem miNewCollGr = new JMenuItem(MNU_NEW_COLL_GR);
            JMenuItem miNewColl2L = new JMenuItem(MNU_NEW_COLL2L);
            JMenuItem miNewLayout = new JMenuItem(MNU_NEW_LAYOUT);
            miNew.add(miNewFromLayout);
            miNew.add(miNewCollGr);
            miNew.add(miNewColl2L);
            miNew.add(miNewLayout);

            // Needs the parent editor, which supplies the layout list and loads the chosen layout.
            miNewFromLayout.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    List<SimpleConfig> ticketLayoutList =
                            m_ticketEditor.getTicketLayoutList();
                    SimpleConfig choosenLayout = selectLayout(ticketLayoutList);
                    if (choosenLayout != null)
                    {
                        createTicketFromLayout(choosenLayout);
                    }
                }
            });

            // Ticket type 0 is the graphical kind handled by
            // manageInsertionOfRefVarsInGraphicTicket.
            miNewCollGr.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    createNewTicket(0);
                }
            });
            miNewColl2L.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    createNewTicket(1);
                }
            });
            miNewLayout.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The editor is enabled first so the new layout can be edited.
                    if (!isEnabled())
                        setEnabled(true);
                    createNewTicket(0);
                }
            });

            // Closing a ticket does nothing while it is the only one, because removeTicket keeps
            // the last ticket.
            JMenuItemEx miRmv = new JMenuItemEx(MNU_CLOSE);
            miRmv.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    removeTicket(m_curTicket);
                    setAttributePanel(null);
                    repaintMe();
                }
            });


            debug("upgradeMenuBar() edit");

            // Alignment codes passed to the ticket are 0 top, 1 bottom, 2 left and 3 right;
            // centring codes are 0 vertical and 1 horizontal.
            JMenuItemEx miDel = new JMenuItemEx("mnuDel");
            miDel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    m_curTicket.removeAllSelectedComponents();
                }
            });
            JMenu miAlign = new JMenu("mnuAlign");
            miAlign.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {

                }
            });
            JMenuItemEx miAlignTop = new JMenuItemEx("mnuAlignTop");
            miAlign.add(miAlignTop);
            miAlignTop.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    m_curTicket.alignComponents(0);
                }
            });

            JMenuItemEx miAlignBottom = new JMenuItemEx("mnuAlignBottom");
            miAlign.add(miAlignBottom);
            miAlignBottom.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    m_curTicket.alignComponents(1);
                }
            });
            JMenuItemEx miAlignLeft = new JMenuItemEx("mnuAlignLeft");
            miAlign.add(miAlignLeft);
            miAlignLeft.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    m_curTicket.alignComponents(2);
                }
            });

            JMenuItemEx miAlignRight = new JMenuItemEx("mnuAlignRight");
            miAlign.add(miAlignRight);
            miAlignRight.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    m_curTicket.alignComponents(3);
                }
            });
            getMessageBundle().translateMenu(miAlign);
            JMenu miCenter = new JMenu("mnuCenter");
            miAlign.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {

                }
            });

            JMenuItemEx miCenterVerti = new JMenuItemEx("mnuCenterVerti");
            miCenter.add(miCenterVerti);
            miCenterVerti.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (m_curSupport != null)
                    {
                        // Centring only runs when a support exists.
                        m_curTicket.centerComponents(0);

                    }
                }
            });

            JMenuItemEx miCenterHoriz = new JMenuItemEx("mnuCenterHoriz");
            miCenter.add(miCenterHoriz);
            miCenterHoriz.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (m_curSupport != null)
                    {
                        m_curTicket.centerComponents(1);
                    }
                }
            });
            getMessageBundle().translateMenu(miCenter);

            // Passing false places a newly created File menu first in the bar.
            addMenu(MNU_FILE, miNew, false);

            // Close, Import and Export follow New in the File menu, then a separator.
            addMenu(MNU_FILE, miRmv);
            addMenu(MNU_FILE, mnuImport);
            addMenu(MNU_FILE, mnuExport);
            addSeparator(MNU_FILE);

        }

        debug("upgradeMenuBar() Affichage");
        {
            // Starts selected to match the initial value of m_bFocus.
            JCheckBoxMenuItemEx cbFcs = new JCheckBoxMenuItemEx(MNU_FOCUS);
            cbFcs.setSelected(true);
            getMessageBundle().translateMenuItem(cbFcs);
            cbFcs.setText(getMessage(MNU_FOCUS));
            cbFcs.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    JCheckBoxMenuItemEx cb = (JCheckBoxMenuItemEx) e.getSource();
                    if (cb.isSelected())
                        m_bFocus = true;
                    else
                        m_bFocus = false;
                    repaintTicketPanel();
                }
            });
            JMenuItemEx miBackImg = new JMenuItemEx(MNU_CHG_BACK_IMG);
            getMessageBundle().translateMenuItem(miBackImg);
            miBackImg.setText(getMessageBundle().getMessage(MNU_CHG_BACK_IMG));
            // Lets the user pick a JPEG or GIF file as background; cancelling keeps the current
            // image.
            miBackImg.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    DiverseFileFilter bgImgFilter =
                            new DiverseFileFilter(
                                    "jpg",
                                    "Images au format JPEG");
                    JFileChooser imgChooser = new JFileChooser();
                    imgChooser.addChoosableFileFilter(bgImgFilter);
                    bgImgFilter =
                            new DiverseFileFilter("gif",
                                    "Images au format GIF");
                    imgChooser.addChoosableFileFilter(bgImgFilter);
                    // The filter added last, GIF, is the one active when the chooser opens.
                    imgChooser.setFileFilter(bgImgFilter);

                    int retval =
                            imgChooser.showOpenDialog(Main.g_mainFrame);
                    if (retval == JFileChooser.APPROVE_OPTION)
                    {
                        File imgFile = imgChooser.getSelectedFile();
                        if (imgFile != null)
                        {
                            // The image is loaded on demand, so it first shows up once painting
                            // finds its size.
                            m_backgroundImg =
                                    Toolkit.getDefaultToolkit().getImage(
                                            imgFile.getPath());
                            if (m_backgroundImg == null)
                                debug("Could not load image background "
                                        + imgFile.getName());
                            else
                                debug("change image background ; new is "
                                        + imgFile.getName());
                        }
                        else
                        {
                            m_backgroundImg = null;
                            debug("change image background ; new is null");
                        }
                    }
                    repaintTicketPanel();
                }
            });
            addMenu(MNU_SHOW, cbFcs);
            addMenu(MNU_SHOW, miBackImg);

            // One radio item per cut type; the item index is the cut number sent to the ticket,
            // and each change resizes the panel.
            ButtonGroup ticketCutType = new ButtonGroup();
            m_cutTypeList =
                    new Vector<JRadioButtonMenuItemEx>();
            for (int i = 0; i < m_supports.length; i++)
            {
                // Copied to a final local so each listener keeps its own cut number.
                final int sup = i;
                JRadioButtonMenuItemEx miSup =
                        new JRadioButtonMenuItemEx(
                                MNU_CUT_TYPE + "." + m_supports[i]);
                getMessageBundle().translateMenuItem(miSup);

                miSup.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        getCurTicket().setTicketCut(sup);
                        fireTicketSizeChanged();
                    }
                });
                addMenu(MNU_CUT_TYPE, miSup);
                ticketCutType.add(miSup);
                m_cutTypeList.add(miSup);
                // Matches the cut set earlier on the current ticket, which is 0 right after init.
                if (sup == getCurTicket().getTicketCut())
                    miSup.setSelected(true);
            }

            // Encoding items use the digit-type names both as message keys and as visible text;
            // the first one starts selected.
            ButtonGroup ticketDigit = new ButtonGroup();
            m_ticketDigitList = new ArrayList<JRadioButtonMenuItemEx>();
            for (int i = 0; i < XmlIO.DIGIT_TYPE.length; i++)
            {
                final int digit = i;
                JRadioButtonMenuItemEx miDigit =
                        new JRadioButtonMenuItemEx(
                                XmlIO.DIGIT_TYPE[i]);
                getMessageBundle().translateMenuItem(miDigit);
                miDigit.setText(XmlIO.DIGIT_TYPE[i]);

                miDigit.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        getCurTicket().setTicketDigit(digit);
                    }
                });
                addMenu(MNU_TICKET_ENCODING, miDigit);
                m_ticketDigitList.add(miDigit);
                ticketDigit.add(miDigit);
                if (digit == 0)
                    miDigit.setSelected(true);
            }
        }


    }

    /**
     * Selects the radio item for a cut number; the index must be within the cut-type list built by
     * upgradeMenuBar.
     */
    public void setCurrentTicketCut(int sup)
    {
        (m_cutTypeList.get(sup)).setSelected(true);
    }

    /**
     * Shows the layout chooser and returns the chosen layout, or null when none is chosen.
     */
    protected SimpleConfig selectLayout(List<SimpleConfig> ticketLayoutList)
    {
        return TicketLayoutSelector.showSelectorDialog(this,
                getMessageBundle().getMessage("lblSelectlayout"), null,
                ticketLayoutList);
    }

    /**
     * The parent editor loads the layout's prepared configuration, then its current object is
     * tagged with the layout's database id; errors are reported without rethrowing.
     */
    protected void createTicketFromLayout(SimpleConfig choosenLayout)
    {
        try
        {
            TicketPreparedConfig savedPreparedConfig =
                    m_ticketEditor
                            .getLayoutPreparedConfig(choosenLayout);
            m_ticketEditor.loadTicketPreparedConfig(savedPreparedConfig);
            TicketPreparedConfig config =
                m_ticketEditor.getObject();
            // Reads the parent's object after loading, so the id is set on the configuration that
            // now backs the editor.
            config.setCreationLayoutID(savedPreparedConfig.getDbUniqueId());
        }
        catch (Exception ex)
        {
            ApplicationContext.handleException(ex);
            logEvent(ex);
        }

    }

    /**
     * Adds the new ticket first so the width reset and resize apply to it as the current ticket.
     */
    private void createNewTicket(int ticketType)
    {
        Ticket tck = new Ticket(this);
        tck.setTicketType(ticketType);
        addTicket(tck);
        // Called after addTicket, which already made the ticket current.
        setDefaultWidthForSupport();
        fireTicketSizeChanged();
        setAttributePanel(null);
        repaintMe();
        selectSelectTool();
    }

    /**
     * Collects the class names under io.1, io.2, ... and creates the handlers it knows in a fixed
     * order, XmlIO, WbXmlIO, then JpgIO, whatever their order in the file.
     */
    void loadIO(PropertyReader propertyReader)
    {
        Vector<String> strParamsList = new Vector<String>();
        boolean noMoreProperties = false;
        PropertyReader r = null;
        ITckIO tckIO = null;
        if (propertyReader != null)
        {
            int i = 1;
            // Stops at the first missing number, so a gap hides every later entry.
            while (!noMoreProperties)
            {
                String strRoot = IDINI_IO_ROOT + i++;
                try
                {
                    strParamsList.add(propertyReader.getAsString(strRoot));
                }
                catch (MissingPropertyException e)
                {
                    noMoreProperties = true;
                }
            }

            // The io sections are numbered from 1 in the configuration.
            if (strParamsList.contains("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO"))
            {
                // Each handler reads settings under the key of its position: with io.1 = JpgIO and
                // io.2 = XmlIO, XmlIO uses io.2 and is still loaded first.
                r =
                        new PropertyReader(propertyReader, IDINI_IO_ROOT
                                + (strParamsList
                                        .indexOf("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO") + 1));
                r.setDefaultReader(propertyReader);
                tckIO = new XmlIO();
                try
                {
                    tckIO.init(r, this, this);
                    m_IOVector.addElement(tckIO);
                }
                catch (Exception e)
                {
                	debug(e.getMessage());
                }

                // WbXmlIO is created in both branches, so it is loaded whether or not XmlIO is
                // listed.
                if (strParamsList.contains("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO"))
                {
                    r =
                            new PropertyReader(propertyReader, IDINI_IO_ROOT
                                    + (strParamsList
                                            .indexOf("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO") + 1));
                    r.setDefaultReader(propertyReader);
                    WbXmlIO wbXmlIO = new WbXmlIO();
                    try
                    {
                        wbXmlIO.init(r, this, this);
                        m_IOVector.addElement(wbXmlIO);
                    }
                    catch (Exception e)
                    {
                    	debug(e.getMessage());
                    }
                }
            }
            else
            {
                // Only the reader built second, for WbXmlIO's own position, is passed to the
                // handler.
                if (strParamsList.contains("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO"))
                {
                    r =
                            new PropertyReader(propertyReader, IDINI_IO_ROOT
                                    + (strParamsList
                                            .indexOf("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO") + 1));
                    r.setDefaultReader(propertyReader);
                    r =
                            new PropertyReader(propertyReader, IDINI_IO_ROOT
                                    + (strParamsList
                                            .indexOf("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO") + 1));
                    r.setDefaultReader(propertyReader);
                    WbXmlIO wbXmlIO = new WbXmlIO();
                    try
                    {
                        wbXmlIO.init(r, this, this);
                        m_IOVector.addElement(wbXmlIO);
                    }
                    catch (Exception e)
                    {
                    	debug(e.getMessage());
                    }
                }
            }

            // A handler whose init throws is only logged and left out of the vector, so it gets no
            // menu items.
            if (strParamsList.contains("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.JpgIO"))
            {
                r =
                        new PropertyReader(propertyReader, IDINI_IO_ROOT
                                + (strParamsList
                                        .indexOf("com.lordevik.tt.genSrv.Modules.TicketEditor.IO.JpgIO") + 1));
                r.setDefaultReader(propertyReader);
                tckIO = new JpgIO();
                try
                {
                    tckIO.init(r, this, this);
                    m_IOVector.addElement(tckIO);
                }
                catch (Exception e)
                {
                	debug(e.getMessage());
                }
            }
        }
    }

    /**
     * Replaces the clipboard with clones of the selected components of the current ticket.
     */
    void copyToClipboard()
    {

        // A new vector on each call, so copying with nothing selected empties the clipboard.
        clipboard = new Vector<ITckComponent>();
        Iterator i = m_curTicket.iterator();

        while (i.hasNext())
        {
            ITckComponent cmp = (ITckComponent) i.next();
            if (cmp.isSelected())
                clipboard.addElement(cmp.cloneMe());

        }
        repaintTicketPanel();

    }

    /**
     * Same as copy, followed by removing the selected components.
     */
    void cutToClipboard()
    {
        clipboard = new Vector<ITckComponent>();
        Iterator i = m_curTicket.iterator();

        while (i.hasNext())
        {
            ITckComponent cmp = (ITckComponent) i.next();
            if (cmp.isSelected())
                clipboard.addElement(cmp.cloneMe());
        }
        // Clones are taken before removal, so the clipboard keeps copies of what was deleted.
        m_curTicket.removeAllSelectedComponents();
        repaintTicketPanel();

    }

    /**
     * Asks for a new width and resizes the panel; during sub-module setup the default width is
     * used without asking.
     */
    void changeSupportWidth(boolean duringInit)
    {
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(BorderLayout.BEFORE_LINE_BEGINS, new JLabel(getMessageBundle()
                .getMessage("msgAskTckWidth")));
        JTextField widthFld = new JTextField(2);
        contentPane.add(BorderLayout.CENTER, widthFld);

        // Both conditions are needed: outside a module, or after setup, the dialog is shown.
        if ((m_isUsedInModule) && duringInit)
        {
            setDefaultWidthForSupport();
        }
        else
        {
            PromptDialog widthDlg =
                    new PromptDialog(getMessageBundle().getMessage(
                            "msgTitle"), contentPane,
                            3);
            // A cancelled dialog leaves the width unchanged but the panel is still resized below.
            if (widthDlg.show())
            {
                // The field is read in base 10; a non-numeric entry makes parseInt throw
                // NumberFormatException out of this method.
                m_curSupport.setTicketWidth(Integer.parseInt(widthFld.getText(),
                        10));

            }
        }
        // Runs on every path so the panel follows the current width.
        fireTicketSizeChanged();
    }

    /**
     * Resizes the content panel for the current support, cut and angle, updates the rotation
     * translation when the width changed, resets the viewport size and repaints.
     */
    public void fireTicketSizeChanged()
    {
        JViewport vp = m_scrollContentPanel.getViewport();
        // Pixels per ticket unit, used for the translations below.
        int mult = getPrinterResolution() * getZoom();

        if (m_curSupport != null)
        {
            // For a quarter turn (angles 1 and 3) width and height are swapped.
            switch (m_contentPanel.getAngle()){
            // No rotation: the size below is used as is.
            case 0:
                break;
            // Angle 3 updates the vertical translation from the width, then falls through to share
            // the swapped size of angle 1.
            case 3:
                m_contentPanel.setTransY(m_originDraw.getY() * 2 + m_curSupport
                        .getTicketWidth()
                        * mult);
            // Example: height 50, width with cut management 70, zoom 1 and resolution 8 give a
            // panel 500 wide and 660 high.
            case 1:
                m_contentPanel.setDim(new Dimension(m_curSupport
                        .getTicketHeight()
                        * m_zoom * m_printerResolution + 100, m_curSupport
                        .getTicketWidthWithCutManagement()
                        * m_zoom * m_printerResolution + 100));
                m_scrollContentPanel.setViewport(vp);
                vp.setViewSize(m_contentPanel.getSize());
                repaintTicketPanel();
                return;
            // A half turn keeps width and height but needs a horizontal translation that follows
            // the width.
            case 2:
                m_contentPanel.setTransX(m_originDraw.getX() * 2 + m_curSupport
                        .getTicketWidth()
                        * mult);
                break;
            // Angles outside 0..3 leave the size unchanged and only refresh the viewport.
            default :
                m_scrollContentPanel.setViewport(vp);
                vp.setViewSize(m_contentPanel.getSize());
                repaintTicketPanel();
                return;
            }
            // Width includes cut management, height does not; both get a 100-pixel margin.
            m_contentPanel.setDim(new Dimension(m_curSupport
                    .getTicketWidthWithCutManagement()
                    * m_zoom * m_printerResolution + 100, m_curSupport
                    .getTicketHeight()
                    * m_zoom * m_printerResolution + 100));

        }
        
        // Re-setting the viewport and its view size makes the scroll bars follow the new preferred
        // size.
        m_scrollContentPanel.setViewport(vp);
        vp.setViewSize(m_contentPanel.getSize());
        repaintTicketPanel();
    }

    /**
     * Tool bar whose toggle buttons form one group; the shared action moves the chosen tool's
     * mouse, motion and key listeners onto the content panel and shows its attribute editor.
     */
    class ToolBarOfTool extends JToolBar
    {

        private static final long serialVersionUID = 1L;
        /**
         * Button to tool; used by the shared action to find the tool of the clicked button and by
         * getTools.
         */
        private HashMap<JToggleButton, ITool> m_hmTools =
                new HashMap<JToggleButton, ITool>();
        private ITool m_curTool = null;
        /**
         * Group order is insertion order, so the first button added is the one treated as the
         * selection tool.
         */
        private ButtonGroup m_bg = new ButtonGroup();
        private ActionListener m_toolAction;
        private MouseListener m_curMouseListener = null;
        private MouseMotionListener m_curMouseMotionListener = null;
        private KeyListener m_curKeyListener = null;

        private JPanel m_contentPanel;

        /**
         * The panel passed in is the one whose listeners are swapped, kept in this class's own
         * field.
         */
        ToolBarOfTool(JPanel contentPanel)
        {
            super(SwingConstants.HORIZONTAL);
            setFloatable(false);
            m_contentPanel = contentPanel;

            // Switches the listeners of the content panel to those of the chosen tool,
            // unless the current tool still has pending attribute changes.
            m_toolAction = new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // While the current tool's editor has unsaved changes the click is refused:
                    // only the group's first button is marked selected, and the current tool and
                    // its listeners stay as they were.
                    if (m_curTool != null
                            && m_curTool.attributeEditorHasPendingChanges())
                    {
                        (m_bg.getElements().nextElement()).setSelected(true);
                    }
                    else
                    {
                        // The event source is the clicked toggle button, which is a key of
                        // m_hmTools.
                        Object src = evt.getSource();
                        m_curTool = m_hmTools.get(src);
                        // The previous tool's listeners are removed before the new ones are added,
                        // so only one tool reacts to the panel at a time.
                        if (m_curMouseListener != null)
                        {
                            m_contentPanel
                                    .removeMouseListener(m_curMouseListener);
                        }
                        m_curMouseListener = m_curTool.getMouseListener();
                        m_contentPanel.addMouseListener(m_curMouseListener);
                        if (m_curMouseMotionListener != null)
                        {
                            m_contentPanel
                                    .removeMouseMotionListener(m_curMouseMotionListener);
                        }
                        m_curMouseMotionListener =
                                m_curTool.getMouseMotionListener();
                        m_contentPanel
                                .addMouseMotionListener(m_curMouseMotionListener);
                        if (m_curKeyListener != null)
                        {
                            m_contentPanel.removeKeyListener(m_curKeyListener);
                        }
                        m_curKeyListener = m_curTool.getKeyListener();
                        m_contentPanel.addKeyListener(m_curKeyListener);

                        // Visual tools clear the attribute panel; others show their own attribute
                        // editor.
                        if (m_curTool.isVisual())
                        {
                            setAttributePanel(null);
                        }
                        else
                        {
                            setAttributePanel(m_curTool.getAttributeEditor());
                        }
                    }
                }
            };

        }

        /**
         * Creates a tool by class name, initialises it with the given reader, and adds its button
         * to the bar, the group and the map, in that order.
         */
        public void loadTool(PropertyReader rdr, String strClass)
                throws ModuleLoadException
        {
            debug("Loading " + strClass);
            ITool tool = null;
            try
            {
                // Any reflection or init failure is logged and rethrown as ModuleLoadException
                // naming the class, and the tool is not added.
                Class c = Class.forName(strClass);
                tool = (ITool) c.newInstance();
                tool.init(rdr, TicketEditor.this);
                debug("\tTool added : " + tool.toString());

            }
            catch (Exception ex)
            {
            			logEvent(ex);
                throw new ModuleLoadException(strClass, ex);
            }
            // The button is wired only after a successful init.
            JToggleButton btn = tool.getToggleButton();
            add(btn);
            m_bg.add(btn);
            m_hmTools.put(btn, tool);
            btn.addActionListener(m_toolAction);
        }

        /**
         * A plain button outside the group and the map: it rotates the view without changing the
         * current tool.
         */
        public void initRotateTool()
        {
            JButton btn =
                    getMessageBundle().translate(new JButton("btn.tool.rotate"));
            btn.setMargin(new Insets(1, 1, 1, 1));
            add(btn);
            btn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    rotateTicket();
                }
            });

        }

        /**
         * Built-in tool with no reader; an init failure is only logged and the button is still
         * added.
         */
        public void initToolForGraphBlock()
        {
            ITool tool = new GraphBlockTool();
            try
            {
                tool.init(null, TicketEditor.this);
            }
            catch (Exception e)
            {
                debug(Log.EXCEPTION.getMask(), e.getMessage());
            }
            JToggleButton btn = tool.getToggleButton();
            add(btn);

            m_bg.add(btn);
            btn.addActionListener(m_toolAction);

            m_hmTools.put(btn, tool);

        }

        /**
         * Same pattern as the graph block tool.
         */
        public void initToolForLayoutZone()
        {
            ITool tool = new LayoutZoneTool();
            try
            {
                tool.init(null, TicketEditor.this);
            }
            catch (Exception e)
            {
                debug(Log.EXCEPTION.getMask(), e.getMessage());
            }
            JToggleButton btn = tool.getToggleButton();
            add(btn);

            m_bg.add(btn);
            btn.addActionListener(m_toolAction);

            m_hmTools.put(btn, tool);

        }

        /**
         * Null until the first tool button action runs.
         */
        public ITool getCurTool()
        {
            return m_curTool;
        }

        /**
         * A live view of the map's values in hash order.
         */
        public java.util.Collection getTools()
        {
            return m_hmTools.values();
        }

        public void end()
        {
        }
    }

    /**
     * Adds at the end of a menu that may need creating.
     */
    public void addMenu(String strNamePath, JMenuItem item)
    {
        addMenu(strNamePath, item, true);
    }

    /**
     * In sub-module mode, finds the menu for a dotted path in the private bar or creates a
     * top-level menu named after the first path token; otherwise the base class handles it and
     * atEnd is not used.
     */
    public void addMenu(String strNamePath, JMenuItem item, boolean atEnd)
    {

        if (m_isUsedInModule)
        {
            // A null result covers both a missing top menu and a missing submenu on the path.
            JMenu m = getMenuInMenuBar(strNamePath);
            if (m == null)
            {
                // Only the first token of the path names the created menu.
                StringTokenizer stName = new StringTokenizer(strNamePath, ".");
                String strName = stName.nextToken();
                m = new JMenu(strName);
                getMessageBundle().translateMenu(m);

                // atEnd false puts the new menu at index 0 of the bar.
                if (atEnd)
                    getMenuBar().add(m);
                else
                    getMenuBar().add(m, 0);

            }

            getMessageBundle().translateMenuItem(item);
            m.add(item);

        }
        else
        {
            // Outside a module the base class adds the item to its own menus.
            super.addMenu(strNamePath, item);
        }
    }

    /**
     * In sub-module mode a separator is added only when the menu already exists.
     */
    public void addSeparator(String strNamePath)
    {

        if (m_isUsedInModule)
        {
            JMenu m = getMenuInMenuBar(strNamePath);
            if (m != null)
            {
                m.addSeparator();
            }
        }
        else
        {
            super.addSeparator(strNamePath);
        }
    }

    public JMenuBar getMenuBar()
    {
        if (m_menuBar == null)
        {
            m_menuBar = new JMenuBar();
        }
        return m_menuBar;
    }

    /**
     * Resolves a dotted path such as "mnuFile" or "a.b": the first token must equal a top menu's
     * name, the rest is resolved by getSubMenu; returns null when any step fails.
     */
    private JMenu getMenuInMenuBar(String strNamePath)
    {
        JMenu m = null;
        StringTokenizer st = new StringTokenizer(strNamePath, ".");
        // Menus are matched by component name, not by their displayed text.
        String path = st.nextToken();
        for (int i = 0; i < getMenuBar().getMenuCount(); i++)
        {
            m = getMenuBar().getMenu(i);
            // The search ends at the first top menu with that name.
            if (path.equals(m.getName()))
            {
                m = getSubMenu(m, st);
                break;
            }
            else
            {
                m = null;
            }
        }

        return m;
    }

    /**
     * Consumes one token per level, skipping components that are not menus; returns the menu
     * reached when no tokens are left.
     */
    private JMenu getSubMenu(JMenu root, StringTokenizer path)
    {
        if (path.hasMoreTokens())
        {
            String pth = path.nextToken();
            for (Component mnu : root.getMenuComponents())
            {
                if (mnu instanceof JMenu)
                {
                    if (pth.equals(((JMenu) mnu).getName()))
                    {
                        return getSubMenu((JMenu) mnu, path);
                    }
                }
            }
            return null;
        }
        return root;
    }

    /**
     * Tools are updated only when the state really changes after setup; the check reads isEnabled
     * before the base class stores the new value.
     */
    public void setEnabled(boolean enabled)
    {

        if ((isEnabled() != enabled) && isInitialized())
        {

            Iterator i = getTools().iterator();
            while (i.hasNext())
            {
                updateToolsAvailable((ITool) i.next(), enabled);
            }

        }
        // The base class stores the new state before the panels below are updated.
        super.setEnabled(enabled);
        // Before setup ends the panels and menus are left alone and only the mouse flag changes.
        if (isInitialized())
        {
            useFullMenuBar(enabled);

            getAttributePanel().setVisible(enabled);
            setFocusVisible(enabled);
            m_lblInfo.setVisible(enabled);
            m_scrollContentPanel.setEnabled(enabled);
            m_contentPanel.setEnabled(enabled);
            selectSelectTool();
        }

        // Applied on every call, whether or not setup has finished.
        setMouseAllowed(enabled);

    }

    // The selection tool is the first button of the tool group.
    public void selectSelectTool()
    {
        ((JToggleButton) m_toolBarOfTool.m_bg.getElements().nextElement()).doClick(0);

    }

    /**
     * Notifies the parent editor of any ticket change; stand-alone, nothing happens.
     */
    private void fireTicketModified()
    {
        if (m_ticketEditor != null)
        {
            m_ticketEditor.fireTicketChanged();
        }
    }

    /**
     * The pending flag sent to the parent is false when no tool is selected.
     */
    public void fireAttributesModified()
    {
        if (m_ticketEditor != null)
        {
            m_ticketEditor
                    .fireTicketChanged((m_toolBarOfTool.getCurTool() == null) ? false
                            : m_toolBarOfTool.getCurTool()
                                    .attributeEditorHasPendingChanges());

        }
    }

    /**
     * Shows or hides each top menu of the private bar according to the parent editor, and the edit
     * tool bar with it.
     */
    private void useFullMenuBar(boolean enabled)
    {
        for (MenuElement menuElement : getMenuBar().getSubElements())
        {
            // Every top element of the bar is cast to JMenu, so only menus may be added to it.
            updateMenuItem(enabled, (JMenu) menuElement);
        }

        if (m_editTB != null)
        {
            m_editTB.setVisible(enabled);
        }
    }

    // A menu is shown when the parent editor handles it or when one of its children is shown.
    private boolean updateMenuItem(boolean enabled, Component menuElement)
    {
        // Shows a menu item when the parent editor handles it; a menu is also shown when any child
        // is shown, and the return value tells the caller whether this item counts.
        boolean visibleMenuItem = false;
        boolean oneChildVisible = false;

        visibleMenuItem =
                isMenuItemHandledByEditor(menuElement.getName(), enabled);

        if (menuElement instanceof JMenu)
        {
            // A handled menu shows all of its direct children without asking about each one.
            if (visibleMenuItem)
            {
                for (Component subItem : ((JMenu) menuElement)
                        .getMenuComponents())
                {
                    subItem.setVisible(true);
                }
            }
            else
            {
                // Otherwise each child decides for itself and any visible child keeps this menu
                // visible.
                for (Component subItem : ((JMenu) menuElement)
                        .getMenuComponents())
                {
                    oneChildVisible |= updateMenuItem(enabled, subItem);
                }
            }
            visibleMenuItem = visibleMenuItem | oneChildVisible;
        }
        // Unnamed components such as separators stay visible, but that does not count in the
        // returned value, so a separator alone does not keep its menu shown.
        menuElement.setVisible(visibleMenuItem || menuElement.getName() == null);
        return visibleMenuItem;
    }

    public boolean isMouseAllowed()
    {
        return m_mouseAllowed;
    }

    private void setMouseAllowed(boolean mouseAllowed)
    {
        m_mouseAllowed = mouseAllowed;
    }

    /**
     * All debug output of the editor goes through the method-level mask.
     */
    public void debug(String s)
    {
        super.debug(Log.DEBUG_METHOD.getMask(), s);
    }

    /**
     * Delegates to the concrete Ticket class; any other ITicket type fails the cast.
     */
    public boolean isPointValid(Point p)
    {
        return ((Ticket) getCurTicket()).isPointValid(p);
    }

    public Map<String, String> getRefVars()
    {
        return m_refVars;
    }

    /**
     * Returns the example text for a variable code, or the code itself when the entry is missing
     * or empty.
     */
    public String getExampleForRefVar(String comp)
    {
        String example =
                (String) m_printingVarProperties.getSection(null)
                        .get(comp);
        // An empty string counts as missing.
        return ((example != null) && (example.length() > 0)) ? example : comp;
    }

    public String getRefVarTranslationOf(String value)
    {
        return m_refVars.get(value);
    }

    public String getRefMessageTranslation()
    {
        return getMessage("refMsgTranslation");
    }

    /**
     * Splits a semicolon-separated list into a set: "A;;B;A" gives {A, B}, with empty tokens and
     * duplicates dropped and no order kept.
     */
    private HashSet<String> initHashSetWithString(String strList)
    {
        final String SEMI_COLON = ";";

        HashSet<String> result = new HashSet<String>();
        // A null list throws NullPointerException here, so callers must pass an existing value.
        StringTokenizer globTok = new StringTokenizer(strList, SEMI_COLON);
        while (globTok.hasMoreTokens())
        {
            result.add(globTok.nextToken());
        }
        return result;
    }

    /**
     * Group 1 is checked first, so a variable listed in both groups is treated as group 1.
     */
    public int getContextTypeAvailableForTextVariable(String varName)
    {
        if (m_varContextGroup1.contains(varName))
        {
            return VAR_TXT_OBJ_GROUP1_CONTEXT;
        }
        else if (m_varContextGroup2.contains(varName))
        {
            return VAR_TXT_OBJ_GROUP2_CONTEXT;
        }
        else
        {
            return VAR_TXT_OBJ_NO_CONTEXT_AVAILABLE;
        }
    }

    public boolean isIndexAllowedForTextVariable(String varName)
    {
        return m_varIndexableGroup.contains(varName);
    }

    public boolean isLibAndValueAllowedToBeSeparatedForTextVariable(
            String varName)
    {
        return m_varABGroup.contains(varName);
    }

    /**
     * Selects the radio item for the ticket's encoding and notifies the parent; the index must be
     * within the encoding list.
     */
    public void fireTicketEncodingChanged(int digit)
    {
        m_ticketDigitList.get(digit).setSelected(true);
        fireTicketModified();
    }

    public boolean isInitialized()
    {
        return m_initialized;
    }

    /**
     * Configuration kinds reported by the parent editor: 0 standard ticket or layout, 1 graphical,
     * 2 layout.
     */
    public boolean isStandardTckOrLayout()
    {
        return (m_ticketEditor != null) ? (m_ticketEditor.getKindOfConfiguration() == 0)
                : false;
    }

    public boolean isGraphicalTck()
    {
        return (m_ticketEditor != null) ? (m_ticketEditor.getKindOfConfiguration() == 1)
                : false;
    }

    public boolean isLayout()
    {
        return (m_ticketEditor != null) ? (m_ticketEditor.getKindOfConfiguration() == 2)
                : false;
    }

    /**
     * Without a parent editor no menu is handled, so only unnamed menu components remain visible.
     */
    private boolean isMenuItemHandledByEditor(String itemName, boolean enabled)
    {
        return (m_ticketEditor != null) ? (m_ticketEditor
                .isMenuItemHandled(itemName, enabled)) : false;
    }

    public boolean isTicketFromLayout()
    {
        return getCurTicket().isTicketFromLayout();
    }

    public void promptErrorDialog(String message)
    {
        promptDialog(message, 1);

    }

    public Vector<Vector<String>> getListOfKeys()
    {
        return m_metersList;
    }

    public boolean checkIfAreaForMMSisEmpty()
    {
        return m_curTicket.checkIfAreaForMMSisEmpty();
    }

    /**
     * Shows the subtree under the given child of the meter tree in the shared JTree; a later call
     * changes the tree every earlier caller holds.
     */
    public JTree getListOfKeysAsTree(int childToUseAsRoot)
    {
        // The root is the chosen child itself, so the category names under it become the top level
        // of the view.
        m_tree.setModel(new DefaultTreeModel(
                (DefaultMutableTreeNode) m_treeOfMeters.getChild(m_treeOfMeters
                        .getRoot(), childToUseAsRoot)));
        return m_tree;
    }

    /**
     * Leaf value of the meter tree: compared by code, and shown as "code: translation" or the bare
     * code when no translation exists.
     */
    protected class RefVarAndTranslation implements Comparable
    {

        private String m_ref;
        private String m_trans;

        public RefVarAndTranslation(String ref, String trans)
        {
            m_ref = ref;
            m_trans = trans;
        }

        public String getRef()
        {
            return m_ref;
        }

        public String toString()
        {
            // Strings concatenated with concat, so the translation must not be null here, which
            // the check ensures.
            return (m_trans == null) ? m_ref : m_ref.concat(": ").concat(m_trans);
        }

        /**
         * Ordering uses only the code, so two entries with the same code compare equal whatever
         * their translations.
         */
        public int compareTo(Object o)
        {
            return getRef().compareTo(((RefVarAndTranslation) o).getRef());
        }
    }

    public boolean isRefVariableAssociatedWithRefMessage(String refVarName)
    {
        return m_refMessagesAssociated.containsKey(refVarName);
    }

    public String getRefMessageAssociatedWithRefVar(String refVarName)
    {
        return m_refMessagesAssociated.get(refVarName);
    }

    // Shows in italics the variables that come with a reference message.
    class TreeVarRenderer extends DefaultTreeCellRenderer
    {
        private static final long serialVersionUID = 1764143323037303437L;

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus)
        {

            super.getTreeCellRendererComponent(tree, value, sel, expanded,
                    leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            // Leaves whose variable has a reference message are italic; all other nodes are plain.
            setFont(getFont().deriveFont(
                    (node.isLeaf() && isRefVariableAssociatedWithRefMessage(((RefVarAndTranslation) node
                            .getUserObject()).getRef())) ? Font.ITALIC
                            : Font.PLAIN));

            return this;
        }
    }

    /**
     * Two lookups: variable code to parameter kind, then kind to types; null when the variable has
     * no parameters or its kind was not defined.
     */
    public Vector<Integer> getParamListAssociatedWithRefVar(String refVarName)
    {
  return m_parametersAvailable.get(m_parametersAssociatedToRefVar
   .get(refVarName));
    }

    public boolean isRefVariableAssociatedWithParameters(String refVarName)
    {
        return m_parametersAssociatedToRefVar.containsKey(refVarName);
    }

    /**
     * Expands the variable references of a text on a two-line ticket into new blocks placed after
     * the text's block, and returns the text itself when it keeps plain components, otherwise the
     * last string created.
     */
    private TckString manageInsertionOfRefVarsIn2LinesTicket(
            TckString tckObjText)
    {
        // Blocks are created one after another starting from the text's own block, so new lines
        // follow in component order.
        TckBlock2L currentBloc =
                (TckBlock2L) ((Ticket) getCurTicket())
                        .getGraphBlockParentOf(tckObjText);
        // Compared with currentBloc below to tell whether any block has been inserted yet.
        TckBlock2L originBloc = currentBloc;
        Vector<TckObjText> otherComp = new Vector<TckObjText>();

        TckString str = null;
        for (TckObjText comp : tckObjText.getVectorOfCompForVarRef())
        {
            str = null;
            // A variable with a reference message gets a new block holding a message line and a
            // variable line.
            if (isRefVariableAssociatedWithRefMessage(comp.getTextValue()))
            {
                currentBloc =
                        (TckBlock2L) ((Ticket) getCurTicket())
                                .addGraphicBlockAfter(currentBloc);
                // Message line: x 0, y 321, vertical multiplier 1, and line spacing twice the
                // horizontal multiplier.
                str =
                        new TckString(tckObjText.getResFont(), 0, 321,
                                tckObjText.getOrientation(), tckObjText
                                        .getFontOrientation(), 1, tckObjText
                                        .getMultiH(), tckObjText.getMultiH() * 2, tckObjText
                                        .getShadingType(), tckObjText
                                        .getShadingPattern());
                str.addMessage(new TckRefMessage(
                        getRefMessageAssociatedWithRefVar(comp.getTextValue())));
                // Appends a context message for context variables, which sets context "T" when the
                // variable has none.
                checkIfRefMsgForContextIsNeeded(str, comp);
                str.setTicketType(1);

                currentBloc.addTckComponent(str);

                // Variable line: y 223 with vertical multiplier 2, holding the variable component
                // itself.
                str =
                        new TckString(
                                tckObjText.getResFont(),
                                0,
                                223,
                                tckObjText.getOrientation(),
                                tckObjText.getFontOrientation(),
                                2,
                                tckObjText.getMultiH(),
                                tckObjText.getMultiH() * 2,
                                tckObjText.getShadingType(),
                                tckObjText.getShadingPattern());
                str.addMessage(comp);
                str.setTicketType(1);
                currentBloc.addTckComponent(str);
            }

            // Parameter variables get one block per parameter, holding the variable name with "A"
            // and with "B" appended.
            if (isRefVariableAssociatedWithParameters(comp.getTextValue()))
            {

                // When the variable also had a message, its variable line is removed (with its
                // block if that leaves it empty); the message line stays.
                if (str != null)
                    ((Ticket) getCurTicket())
                            .removeComponentAndParentBlockIfEmpty(str);

                TckObjRefVar refVarWithParams = (TckObjRefVar) comp;
                // The list must exist, since isRefVariableAssociatedWithParameters only checks the
                // first lookup.
                for (Integer parameter : getParamListAssociatedWithRefVar(refVarWithParams
                                .getTextValue()))
                {
                    currentBloc =
                            (TckBlock2L) ((Ticket) getCurTicket())
                                    .addGraphicBlockAfter(currentBloc);
                    // The "A" line is at y 223 and the "B" line at y 321, each carrying the
                    // variable's context and the parameter number.
                    str =
                            new TckString(
                                    tckObjText.getResFont(),
                                    0,
                                    223,
                                    tckObjText.getOrientation(),
                                    tckObjText.getFontOrientation(),
                                    2,
                                    tckObjText.getMultiH(),
                                    tckObjText.getMultiH() * 2,
                                    tckObjText.getShadingType(),
                                    tckObjText.getShadingPattern());
                    str.setTicketType(1);
                    str.addMessage(new TckObjRefVar(refVarWithParams
                            .getTextValue()
                            + "A", refVarWithParams.getContext(), parameter
                            .toString()));
                    currentBloc.addTckComponent(str);

                    str =
                            new TckString(
                                    tckObjText.getResFont(),
                                    0,
                                    321,
                                    tckObjText.getOrientation(),
                                    tckObjText.getFontOrientation(),
                                    1,
                                    tckObjText.getMultiH(),
                                    tckObjText.getMultiH() * 2,
                                    tckObjText.getShadingType(),
                                    tckObjText.getShadingPattern());
                    str.setTicketType(1);
                    str.addMessage(new TckObjRefVar(refVarWithParams
                            .getTextValue()
                            + "B", refVarWithParams.getContext(), parameter
                            .toString()));
                    currentBloc.addTckComponent(str);

                }
            }
            else if (!isRefVariableAssociatedWithRefMessage(comp
                    .getTextValue()))
            {

                // Plain components stay in the original text only while no block has been
                // inserted: for [P1, R, P2] where R has a message, P1 stays, R gets a new block
                // and P2 gets another.
                if (originBloc == currentBloc)
                {
                    otherComp.add(comp);
                }
                else
                {
                    // After an insertion, a plain component gets its own block with a copy of the
                    // original text's position, orientation and shading.
                    currentBloc =
                            (TckBlock2L) ((Ticket) getCurTicket())
                                    .addGraphicBlockAfter(currentBloc);

                    str =
                            new TckString(
                                    tckObjText.getResFont(),
                                    tckObjText.x,
                                    tckObjText.y,
                                    tckObjText.getOrientation(),
                                    tckObjText.getFontOrientation(),
                                    tckObjText.getMultiV(),
                                    tckObjText.getMultiH(),
                                    tckObjText.getMultiH() * 2,
                                    tckObjText.getShadingType(),
                                    tckObjText.getShadingPattern());
                    str.setTicketType(1);
                    str.addMessage(comp);
                    currentBloc.addTckComponent(str);
                }
            }

        }

        // The original text keeps only its plain components, or is removed (with its block if
        // empty) when none remain.
        if (otherComp.size() > 0)
        {
            tckObjText.setVectorOfCompForVarRef(otherComp);
            str = tckObjText;
        }
        else
        {
            ((Ticket) getCurTicket())
                    .removeComponentAndParentBlockIfEmpty(tckObjText);
        }
        // Null only when no component produced a string and the original was removed.
        return str;
    }

    /**
     * Context variables of either group get a space and the message for their context appended to
     * the message line.
     */
    private void checkIfRefMsgForContextIsNeeded(TckString str,
            TckObjText comp)
    {
        switch (getContextTypeAvailableForTextVariable(comp.getTextValue()))
        {
            case VAR_TXT_OBJ_GROUP1_CONTEXT:
            case VAR_TXT_OBJ_GROUP2_CONTEXT:
                // Context variables must be TckObjRefVar instances; a missing context becomes "T"
                // before its message is looked up.
                if (((TckObjRefVar) comp).getContext() == null)
                {
                    ((TckObjRefVar) comp).setContext("T");
                }
                // The space separates the variable's message from the context message on the same
                // line.
                str.addMessage(new TckObjText(" "));
                str.addMessage(new TckRefMessage(
                        getRefMessageAssociatedWithContext(((TckObjRefVar) comp)
                                .getContext())));
                break;

            default:
                break;
        }

    }

    /**
     * Null when the context was not paired with a message in the variable file.
     */
    private String getRefMessageAssociatedWithContext(String context)
    {
        return m_refMessagesAssociatedToContexts.get(context);

    }

    /**
     * Chooses the expansion by ticket type: type 1 uses two-line blocks, type 0 the graphical
     * layout; any other type returns the text unchanged.
     */
    public TckString manageInsertionOfRefVars(TckString tckObjText)
    {

        TckString str = tckObjText;

        // The ticket type decides the layout, not the configuration kind.
        switch (getCurTicket().getTicketType())
        {
            case 1:
                str = manageInsertionOfRefVarsIn2LinesTicket(tckObjText);
                break;
            // The variable is offset from the message by 160 along the text direction and 40
            // across it.
            case 0:
                int refVarY, refVarX;
                refVarY = tckObjText.y;
                refVarX = tckObjText.x;

                // The variable is placed beside its message, depending on the text orientation.
                switch (tckObjText.getOrientation())
                {
                    // Orientation 0 with the text at (500, 300) puts the variable at (340, 260);
                    // angles other than the four listed give no offset.
                    case 0:
                        refVarX -= 160;
                        refVarY -= 40;
                        break;
                    case 90:
                        refVarX += 40;
                        refVarY -= 160;
                        break;
                    case 180:
                        refVarX += 160;
                        refVarY += 40;
                        break;
                    case 270:
                        refVarX -= 40;
                        refVarY += 160;
                        break;
                }

                // The offsets are passed as y then x, matching the parameter order of the method.
                str =
                        manageInsertionOfRefVarsInGraphicTicket(tckObjText, refVarY, refVarX);
                break;
        }

        return str;
    }

    /**
     * Same expansion as the two-line version, but lines keep the text's own position and spacing:
     * messages at the text position, variables at the given offset.
     */
    private TckString manageInsertionOfRefVarsInGraphicTicket(
            TckString tckObjText, int refVarY, int refVarX)
    {
        TckGraphicBlock currentBloc =
                ((Ticket) getCurTicket())
                        .getGraphBlockParentOf(tckObjText);
        TckGraphicBlock originBloc = currentBloc;
        Vector<TckObjText> otherComp = new Vector<TckObjText>();

        TckString str = null;
        for (TckObjText comp : tckObjText.getVectorOfCompForVarRef())
        {
            str = null;
            if (isRefVariableAssociatedWithRefMessage(comp.getTextValue()))
            {
                currentBloc =
                        ((Ticket) getCurTicket())
                                .addGraphicBlockAfter(currentBloc);
                // The message line copies every layout value of the original text, including its
                // line spacing.
                str =
                        new TckString(tckObjText.getResFont(), tckObjText.x,
                                tckObjText.y, tckObjText.getOrientation(),
                                tckObjText.getFontOrientation(), tckObjText
                                        .getMultiV(),
                                tckObjText.getMultiH(),
                                tckObjText.getInter(),
                                tckObjText.getShadingType(),
                                tckObjText.getShadingPattern());
                str.addMessage(
                        new TckRefMessage(
                                getRefMessageAssociatedWithRefVar(comp
                                        .getTextValue())));
                checkIfRefMsgForContextIsNeeded(str, comp);

                currentBloc.addTckComponent(str);


                // The variable line differs only in position, using the offset computed by the
                // caller.
                str =
                        new TckString(tckObjText.getResFont(), refVarX,
                                refVarY, tckObjText.getOrientation(), tckObjText
                                        .getFontOrientation(), tckObjText
                                        .getMultiV(),
                                tckObjText.getMultiH(),
                                tckObjText.getInter(),
                                tckObjText.getShadingType(),
                                tckObjText.getShadingPattern());
                str.addMessage(comp);

                currentBloc.addTckComponent(str);

            }

            // For parameter variables the "B" line takes the text position and the "A" line the
            // offset position, the reverse of the two-line layout.
            if (isRefVariableAssociatedWithParameters(comp.getTextValue()))
            {

                // Only the last string made for a message variable, its variable line, is removed;
                // the message line stays.
                if (str != null)
                    ((Ticket) getCurTicket())
                            .removeComponentAndParentBlockIfEmpty(str);

                TckObjRefVar refVarWithParams = (TckObjRefVar) comp;
                for (Integer parameter: getParamListAssociatedWithRefVar(refVarWithParams.getTextValue()))
                {
                    currentBloc =
                        ((Ticket) getCurTicket())
                        .addGraphicBlockAfter(currentBloc);
                    // One new block per parameter, each holding both lines.
                    str =
                        new TckString(tckObjText.getResFont(), tckObjText.x,
                                tckObjText.y, tckObjText.getOrientation(),
                                tckObjText.getFontOrientation(), tckObjText
                                        .getMultiV(),
                                tckObjText.getMultiH(),
                                tckObjText.getInter(),
                                tckObjText.getShadingType(),
                                tckObjText.getShadingPattern());
                    str.addMessage(
                            new TckObjRefVar(refVarWithParams
                                            .getTextValue() + "B", refVarWithParams.getContext(), parameter.toString())
                                            );
                    currentBloc.addTckComponent(str);
                    
                    // The "A" line, placed at the variable offset.
                    str =
                        new TckString(tckObjText.getResFont(), refVarX,
                                refVarY, tckObjText.getOrientation(),
                                tckObjText.getFontOrientation(), tckObjText
                                        .getMultiV(),
                                tckObjText.getMultiH(),
                                tckObjText.getInter(),
                                tckObjText.getShadingType(),
                                tckObjText.getShadingPattern());
                    str.addMessage(new TckObjRefVar(refVarWithParams
                            .getTextValue()
                            + "A", refVarWithParams.getContext(), parameter
                            .toString()));
                    currentBloc.addTckComponent(str);
                }
            }
            else if (!isRefVariableAssociatedWithRefMessage(comp
                    .getTextValue()))
            {

                // As in the two-line version, plain components stay in the original text only
                // until a block has been inserted.
                if (originBloc == currentBloc)
                {
                    otherComp.add(comp);
                }
                else
                {
                    currentBloc =
                            ((Ticket) getCurTicket())
                                    .addGraphicBlockAfter(currentBloc);
                    // Separated plain components use twice the horizontal multiplier as line
                    // spacing instead of the text's own spacing.
                    str =
                            new TckString(tckObjText.getResFont(),
                                    tckObjText.x, tckObjText.y, tckObjText
                                            .getOrientation(), tckObjText
                                            .getFontOrientation(), tckObjText
                                            .getMultiV(), tckObjText
                                            .getMultiH(), tckObjText
                                            .getMultiH() * 2, tckObjText
                                            .getShadingType(), tckObjText
                                            .getShadingPattern());
                    str.addMessage(comp);
                    currentBloc.addTckComponent(str);
                }
            }

        }

        // The original keeps its plain components, or is removed with its block when it has none
        // left.
        if (otherComp.size() > 0)
        {
            tckObjText.setVectorOfCompForVarRef(otherComp);
            str = tckObjText;
        }
        else
        {
            ((Ticket) getCurTicket())
                    .removeComponentAndParentBlockIfEmpty(tckObjText);
        }
        return str;
    }


    /**
     * Delegates the check to the current ticket.
     */
    public boolean checkIfEveryCounterIsInItsGraphBlock()
    {
        return m_curTicket.checkIfEveryCounterIsInItsGraphBlock();
    }

    /**
     * Returns the example text for a reference message, or null when the variable file gave none.
     */
    public String getRefMessageTranslation(String refMsgValue)
    {
        return this.m_refMessagesExemples.get(refMsgValue);
    }
}
