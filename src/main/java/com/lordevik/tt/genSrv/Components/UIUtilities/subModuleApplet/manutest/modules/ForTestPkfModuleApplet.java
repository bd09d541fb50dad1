package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.modules;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.FiltersManager;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.ServiceManager.AdvancedRemoteService;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;

public class ForTestPkfModuleApplet extends PkfModuleApplet
        implements IFiltersManager
{
    private static final long serialVersionUID = -9136870363993112632L;
    private static final String ID_LABEL = "ForTest-PkfModuleApplet";
    private static final String DEFAULT_CONFIG_FILE = "forTestPkfModuleApplet.ini";
    private static final Dimension MINIMUM_SIZE = new Dimension(600, 400);
    public static final String DEFAULT_PROFIL_NAME = new String("ForTest-Default");
    /**
     * A profile is `{Integer, String}`, the same shape that `ForTestFilterFactory` reads. The
     * default profile is 0 with its own name.
     */
    public static final Object[] DEFAULT_PROFIL = new Object[] {
                                                                0,
                                                                DEFAULT_PROFIL_NAME };

    private javax.swing.JFrame frame;

    public String m_user;
    public String m_defaultProfil;
    public String m_userProfilKey;
    public Map<String, Object> m_userProfil;
    public Properties m_properties;
    private boolean m_enableSaving = true;

    public ForTestPkfModuleApplet()
    {
        // Fills the user, the profiles and the fallback properties before anything reads them.
        initForTest();
    }

    public void initWithFrame() throws Exception
    {
        super.init();
        setLayout(new BorderLayout());
        frame = new javax.swing.JFrame();
        frame.setContentPane(this);
        // `pack` runs before the frame is shown, so its layout is sized first. The 800x600 size
        // below then becomes the size used when the frame is restored from its maximized state.
        frame.pack();
        frame.setVisible(true);
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.setMinimumSize(MINIMUM_SIZE);
        frame.setSize(new Dimension(800, 600));
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    public void exit()
    {
        // `frame` is null when `initWithFrame` was never called.
        if (frame != null)
        {
            frame.dispose();
        }
        super.exit();
    }

    public boolean hasModalConfigFrame()
    {
        return false;
    }

    public int getUser()
    {
        return 1;
    }

    /**
     * Nothing is stored, and the key is ignored. For example, `putUP(k, p)` returns `p`, or a new
     * empty `HashMap` after `setEnableSaving(false)`.
     */
    public Object putUP(Object k, Object o)
    {
        Object ret = o; // By default, just return the given object
        if (!m_enableSaving)
        {
            ret = new HashMap(); // If saving disable, return an empty map
        }
        return ret;
    }

    public Object getUP(Object k, Object o)
    {
        // Both arguments are ignored; every call returns the same map of profile name to profile
        // array.
        return m_userProfil;
    }

    public PropertyReader getPropertyReader()
    {
        PropertyReader reader = null;
        debug("Loading configFile[" + DEFAULT_CONFIG_FILE + "] in progress ...",
                                    Log.DEBUG_METHOD,
                                    this);
        try
        {
            reader = new PropertyReader(DEFAULT_CONFIG_FILE);
            debug("ConfigFile[" + DEFAULT_CONFIG_FILE + "] was loaded.",
                                        Log.DEBUG,
                                        this);
        }
        catch (IOException ioe)
        {
            debug(ioe, Log.EXCEPTION, this);
            // Falls back to the in-memory view list when the ini file cannot be read.
            reader = new PropertyReader(m_properties);
            debug("Default properties was loaded.", Log.WARNING, this);
        }

        return reader;
    }

    public void debug(Exception e, LogLevel gravity, Object caller)
    {
        // Sends the full stack trace text through the message overload, so it gets the same
        // prefix.
        debug("Exception => " + AdvancedRemoteService.getStringStackTrace(e),
                             gravity,
                             caller);
    }

    public void debug(String message, LogLevel gravity, Object caller)
    {
        // The level's mask goes to `ApplicationContext`, and the message is prefixed with
        // `ID_LABEL`, giving text such as "ForTest-PkfModuleApplet::ConfigFile[...] was loaded.".
        ApplicationContext.debug(gravity.getMask(),
                                 ID_LABEL + "::" + message);
    }

    public void applyProfile(Component actionHolder, String sProfileName)
    {
    }

    public void createFilter(Component actionHolder, String sProfileName)
    {
    }

    public void saveProfile(Component actionHolder, String oldProfileName,
            String newProfileName, boolean bThisIsDefaultProfile) throws Exception
    {
    }

    public List getDefinedProfilesNames()
    {
        // Returns the profile names in `HashMap` order, which is not guaranteed, so callers should
        // not depend on the default profile coming first.
        List profilNames = new ArrayList();
        profilNames.addAll(m_userProfil.keySet());
        return profilNames;
    }

    public String getDefaultProfile()
    {
        return m_defaultProfil;
    }

    public String getUserProfileKey()
    {
        return m_userProfilKey;
    }

    public void addListnersOnTables(){}
    public void handleException(Exception e){}


    public FiltersManager getFiltersManager()
    {
        return null;
    }

    public ColumnViewUserProfile getCvUP()
    {
        return null;
    }

    public void setCvUP(ColumnViewUserProfile newCvUserProfile)
    {
    }

    public void setEnableSaving(boolean enable)
    {
        m_enableSaving = enable;
    }

    public List getForTestDefinedProfil()
    {
        List profils = new ArrayList();
        // Returns the `Object[]` profile values themselves, so changing an element alters the
        // stored profile.
        profils.addAll(m_userProfil.values());
        return profils;
    }

    private void initForTest()
    {
        m_user = new String("Basic");
        m_defaultProfil = DEFAULT_PROFIL_NAME;
        m_userProfilKey = new String("ForTest-KeyProfil");
        m_userProfil = new HashMap();
        initUserProfilForTest();
        m_properties = new Properties();
        initPropertiesForTest();
    }

    private void initUserProfilForTest()
    {
        Object[] profil = null;
        // This stores the shared static array, so every instance sees the same default profile
        // object.
        m_userProfil.put(DEFAULT_PROFIL_NAME, DEFAULT_PROFIL);
        profil = new Object[2];
        profil[0] = 1;
        profil[1] = new String("ForTest-First");
        m_userProfil.put("ForTest-First", profil);
    }

    private void initPropertiesForTest()
    {
        // These properties take effect only when the config file cannot be loaded. The keys
        // `view.1` to `view.3` give the class names of the row, group and chart test views.
        m_properties.setProperty("view.1",
                                 "com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.ForTestRowContainerView");
        m_properties.setProperty("view.2",
                                 "com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.ForTestGroupContainerView");
        m_properties.setProperty("view.3",
                                 "com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.ForTestChartContainerView");
    }

	public void applyScenario(String scenarioName) {
	}

	public void saveScenario(String newScenarioName) {
	}

}
