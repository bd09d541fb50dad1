package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest;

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
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * ForTestPkfModuleApplet est un applet servant a faire les tests, pour palier
 * a l'absence d'erreur de compilation que peut provoquer un PkfModuleApplet
 * Cette classe doit etre faite a la main si on veut faire les test, certaine
 * methodes, ou attribut, bien qu'etre au final exactement identiques a ceux du
 * PkfModuleApplet ne sont pas identique a ce dernier (utilisation elementaire
 * pour que les tests passe au niveau compilation).
 */
public class ForTestPkfModuleApplet extends PkfModuleApplet implements
        IFiltersManager {

    /**
     * Naturellement générée par Java, inutile pour les tests.
     */
    private static final long serialVersionUID = -9136870363993112632L;

    /**
     * Etiquette
     */
    private static final String ID_LABEL = "ForTest-PkfModuleApplet";

    /**
     * Taille minimum de cette instance de PkfModuleApplet
     */
    private static final Dimension MINIMUM_SIZE = new Dimension(300, 200);

    /**
     * Instance de JFrame qui depend de cette instance.
     */
    private JFrame frame;

    /**
     * Nom utilisateur (utilisateur courant sous lequel les tests sont lances).
     */
    public String m_user;

    /**
     * Nom du profil utilisateur par défaut.
     */
    public String m_defaultProfil;

    /**
     * La clef qui sert a référncer un ensemble de profils.
     */
    public String m_userProfilKey;

    /**
     * Map contenant les profils (la clef par laquelle on peut récupérer cette
     * instance est m_userProfilKey).
     */
    public Map<String, Object> m_userProfil;

    /**
     * Constructeur.
     */
    public ForTestPkfModuleApplet() {
        // Fields are filled before any caller can use them; getDefinedProfilesNames and
        // getForTestDefinedProfil would throw on a null map otherwise.
        initForTest();
    }

    /**
     * Must run after construction; super.init comes first so the applet is initialised before it
     * becomes the frame content.
     */
    public void initWithFrame() throws Exception {
        super.init();
        setLayout(new BorderLayout());
        frame = new JFrame();
        // The applet is the frame's whole content pane, so pack sizes the frame from the applet.
        frame.setContentPane(this);
        frame.pack();
        frame.setVisible(true);
        // Closing this frame ends the whole JVM, including any running test.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setMinimumSize(MINIMUM_SIZE);
        // Maximised state is requested after the frame is shown and given its minimum size of 300
        // by 200.
        frame.setExtendedState(Frame.MAXIMIZED_BOTH);

    }

    /**
     * Fermeture de cette classe.
     */
    public void exit() {
        // The frame exists only after initWithFrame, so exit also works on an applet that was
        // never shown.
        if (frame != null)
            frame.dispose();
        super.exit();
    }

    /**
     * It is possible to redefines the title and the frame decoration by implementing
     * hasModalConfigFrame.
     * @return a boolean define if the applet is configurated in a modal frame.
     */
    public boolean hasModalConfigFrame() {
        // Always false, so no modal configuration frame is assumed.
        return false;
    }

    /**
     * Met a jour le profil utilisateur.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#applyProfile(java.awt.Component,
     * java.lang.String)
     */
    public void applyProfile(Component actionHolder, String sProfileName) {

    }

    /**
     * Creation d'un filtre.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#createFilter(java.awt.Component,
     * java.lang.String)
     */
    public void createFilter(Component actionHolder, String sProfileName) {

    }

    /**
     * Sauvegarde d'un profil.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#saveProfile(java.awt.Component,
     * java.lang.String, java.lang.String, boolean)
     */
    public void saveProfile(Component actionHolder, String oldProfileName, String newProfileName,
            boolean bThisIsDefaultProfile) throws Exception {

    }

    /**
     * Retourne les noms des profils definis.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#getDefinedProfilesNames()
     */
    public List<String> getDefinedProfilesNames() {
        // A new list is returned so callers can change it without touching the profile map.
        final List<String> profilNames = new ArrayList<String>();
        profilNames.addAll(m_userProfil.keySet());
        return profilNames;
    }

    /**
     * Retourne une reference sur l'utilisateur.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#getUser()
     */
    public int getUser() {
        // Always the fixed user reference 1, independent of m_user.
        return 1;
    }

    /**
     * Retourne le nom du profil par defaut.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#getDefaultProfile()
     */
    public String getDefaultProfile() {
        return this.m_defaultProfil;
    }

    /**
     * Retourne la cle du profil utilisateur.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#getUserProfileKey()
     */
    public String getUserProfileKey() {
        return m_userProfilKey;
    }

    /**
     * Always null; callers under test must not depend on a filters manager.
     */
    public FiltersManager getFiltersManager() {
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#addListnersOnTables()
     */
    public void addListnersOnTables() {
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#getCvUP()
     */
    public ColumnViewUserProfile getCvUP() {
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#handleException(java.lang.Exception)
     */
    public void handleException(Exception e) {
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#setCvUP(com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile)
     */
    public void setCvUP(ColumnViewUserProfile newCvUserProfile) {
    }

    /**
     * Retourne un lecteur de proprietes declarant une seule vue.
     */
    public PropertyReader getPropertyReader() {
        Properties properties = new Properties();
        // Exactly one view, key view.1, naming the chart container view class; a new reader is
        // built on every call.
        properties.put("view.1", "com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ChartContainerView");
        return new PropertyReader(properties);
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#applyScenario(java.lang.String)
     */
    public void applyScenario(String scenarioName) {

    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#saveScenario(java.lang.String)
     */
    public void saveScenario(String newScenarioName) {

    }

    /**
     * Retourne les profils definis pour les tests.
     */
    public List<Object> getForTestDefinedProfil() {
        // Returns a copy of the profile values; empty until profiles are put into m_userProfil
        // directly.
        final List<Object> profils = new ArrayList<Object>();
        profils.addAll(m_userProfil.values());
        return profils;
    }

    /**
     * Initialise cette instance pour la tester.
     */
    private void initForTest() {
        // new String gives distinct instances, so code comparing by identity rather than equals
        // will not match literal constants.
        m_user = new String("Basic");
        m_defaultProfil = new String("Default");
        m_userProfilKey = new String("ForTestKeyProfil");
        // The map starts empty, so the profile name list is empty until a test fills it.
        m_userProfil = new HashMap<String, Object>();
    }

    /**
     * Stores nothing: it echoes back the given value and the key is ignored.
     */
    public Object putUP(Object k, Object o) {
        return o;
    }

    /**
     * Ignores both arguments and always returns the whole profile map.
     */
    public Object getUP(Object k, Object o) {
        return this.m_userProfil;
    }

    /**
     * Process an error.
     * @param e the exception.
     * @param gravity the level of gravity.
     * @param caller the caller.
     */
    public void debug(Exception e, LogLevel gravity, Object caller) {
        // The exception is flattened into its stack trace text and sent through the message
        // overload with the same level.
        debug("Exception => " + AdvancedRemoteService.getStringStackTrace(e),
                gravity, caller);
    }

    /**
     * Process a message.
     * @param message the message to be displayed.
     * @param gravity the level of gravity.
     * @param caller the source of the message.
     */
    public void debug(String message, LogLevel gravity, Object caller) {
        // Messages are prefixed with this applet's label and logged under the level's mask; caller
        // is not used.
        ApplicationContext.debug(gravity.getMask(), ID_LABEL + "::" + message);
    }

}
