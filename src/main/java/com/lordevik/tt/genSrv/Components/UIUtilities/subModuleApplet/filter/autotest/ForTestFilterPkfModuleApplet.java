package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.filter.FiltersManager;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.ServiceManager.AdvancedRemoteService;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Class to force an applet pkf for testing the filter module
 */
public class ForTestFilterPkfModuleApplet extends PkfModuleApplet implements IFiltersManager {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = -9136870363993112632L;

    private static final String ID_LABEL = "ForTest-FilterPkfModuleApplet";

    private static final Dimension MINIMUM_SIZE = new Dimension(300, 200);

    /** The default profil pour le filtre */
    public static final String DEFAULT_PROFIL_NAME = new String("Default");

    /** The object to use as default profil */
    public static final Object[] DEFAULT_PROFIL = { 0, DEFAULT_PROFIL_NAME };

    private JFrame frame;

    /** For test => the user name */
    public String m_user;

    /** For test => the default profil to use */
    public String m_defaultProfil;

    /** For test => the user profil key */
    public String m_userProfilKey;

    /** For test => All user profils list */
    public Map<String, Object> m_userProfil;

    /** For test => allow saving in user profil */
    private boolean m_enableSaving = true;

    /**
     * Constructor to force an applet pkf for testing the filter module
     */
    public ForTestFilterPkfModuleApplet() {
        this.initForTest();
    }

    /**
     * initialise the applet and display it into a JFRame as Main
     * @throws Exception if fails
     */
    public void initWithFrame() throws Exception {
        // Layout and frame are set only after the parent init has run.
        super.init();
        setLayout(new BorderLayout());

        frame = new JFrame();
        // The applet itself becomes the frame content, so exit() must dispose of the frame too.
        frame.setContentPane(this);
        frame.pack();
        frame.setVisible(true);
        // Closing the frame ends the whole JVM, so this suits only a standalone run.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setMinimumSize(MINIMUM_SIZE);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    /**
     * {@inheritDoc}
     */
    public void exit() {
        // frame stays null unless initWithFrame was called.
        if (frame != null) {
            frame.dispose();
        }
        super.exit();
    }

    /**
     * Disable the Module configuration Dialog
     */
    public boolean hasModalConfigFrame() {
        return false;
    }

    /**
     * For test => fixed user
     * @return the user
     */
    public int getUser() {
        return 1;
    }

    /**
     * Called to store user data.
     * @param k
     *            the key for the data.
     * @param o
     *            the value to store.
     * @return the given value, or an empty map if saving is disabled.
     */
    public Object putUP(Object k, Object o) {
        // The key is ignored and nothing is stored; the value only comes back unless saving is
        // disabled.
        Object ret = o;
        if (!this.m_enableSaving) {
            ret = new HashMap<Object, Object>();
        }
        return ret;
    }

    /**
     * Called to retreive user data.
     * @param k
     *            the key for the data to be retreived.
     * @param o
     *            the default value.
     * @return the "For Test" user profils, whatever the key.
     */
    public Object getUP(Object k, Object o) {
        // Replace user profil with the "For Test" value
        return this.m_userProfil;
    }

    public void debug(Exception e, LogLevel gravity, Object caller) {
        String st = AdvancedRemoteService.getStringStackTrace(e);
        this.debug("Exception => " + st, gravity, caller);
    }

    public void debug(String message, LogLevel gravity, Object caller) {
        ApplicationContext.debug(gravity.getMask(), ID_LABEL + "::" + message);
    }

    /**
     * Init the test spec
     */
    private void initForTest() {
        this.m_user = new String("Basic");
        this.m_defaultProfil = DEFAULT_PROFIL_NAME;
        this.m_userProfilKey = new String("ForTestKeyProfil");

        // m_userProfil must exist before initUserProfilForTest fills it.
        this.m_userProfil = new HashMap<String, Object>();
        this.initUserProfilForTest();
    }

    /**
     * init the user profil (from the For Test Spec)
     */
    private void initUserProfilForTest() {
        Object[] profil = null;
        // Put default profil
        this.m_userProfil.put(DEFAULT_PROFIL_NAME, DEFAULT_PROFIL);

        // Add user profils
        profil = new Object[2];
        profil[0] = 1;
        profil[1] = new String("First-Profil");
        this.m_userProfil.put("First-Profil", profil);
    }

    /**
     * {@inheritDoc}
     */
    public void applyProfile(Component actionHolder, String sProfileName) {
    }

    /**
     * {@inheritDoc}
     */
    public void createFilter(Component actionHolder, String sProfileName) {
    }

    /**
     * {@inheritDoc}
     */
    public void saveProfile(Component actionHolder, String oldProfileName, String newProfileName,
            boolean bThisIsDefaultProfile) throws Exception {
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getDefinedProfilesNames() {
        List<String> profilNames = new ArrayList<String>();
        // Order follows the HashMap key set, so it is not fixed.
        profilNames.addAll(this.m_userProfil.keySet());
        return profilNames;
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultProfile() {
        return this.m_defaultProfil;
    }

    /**
     * {@inheritDoc}
     */
    public String getUserProfileKey() {
        return this.m_userProfilKey;
    }

    /**
     * {@inheritDoc}
     */
    public FiltersManager getFiltersManager() {
        // Callers of this test applet get no filter manager and must cope with null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ColumnViewUserProfile getCvUP() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setCvUP(ColumnViewUserProfile newCvUserProfile) {
    }

    /**
     * {@inheritDoc}
     */
    public void addListnersOnTables() {
    }

    /**
     * {@inheritDoc}
     */
    public void handleException(Exception e) {
    }

    /**
     * {@inheritDoc}
     */
    public void applyScenario(String scenarioName) {
    }

    /**
     * {@inheritDoc}
     */
    public void saveScenario(String newScenarioName) {
    }

    /**
     * For test => when disabled, putUP returns an empty map instead of the value
     * @param enable
     *            if false block all modification in the user profil
     */
    public void setEnableSaving(boolean enable) {
        this.m_enableSaving = enable;
    }

    /**
     * @return the list of defined user profil
     */
    public List<Object> getForTestDefinedProfil() {
        List<Object> profils = new ArrayList<Object>();
        // Values come in HashMap order, not insertion order.
        profils.addAll(this.m_userProfil.values());
        return profils;
    }

}
