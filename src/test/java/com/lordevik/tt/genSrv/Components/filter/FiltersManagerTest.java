/*
 * Runs FiltersManager against a Holder panel that records the names passed to applyProfile and
 * saveProfile. Before the manager is built, the test seeds an empty message bundle and sets a new
 * login context in Main. It also replaces MainFrame's private module container with a proxy that
 * answers getCurrentScenarioID with S1. The Holder lists S1 as its only defined profile, so the
 * scenario name matches an existing profile.
 */
package com.lordevik.tt.genSrv.Components.filter;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.container.IPKFContainer;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Outside expert mode the profile named after the current scenario is applied, and a later change
 * is saved under that name.
 */
public class FiltersManagerTest {

    /**
     * Last name passed to applyProfile; null until the manager applies one.
     */
    private String m_applied;
    /**
     * Last new name passed to saveProfile; null until a save happens.
     */
    private String m_saved;

    @Test
    public void scenarioProfileIsAppliedOutsideExpertMode() throws Exception {
        seedEmptyMessages(FiltersManager.class);
        // The static login is replaced before the manager reads it.
        Main.g_login = new SelririaLoginContext();
        Field container = MainFrame.class.getDeclaredField("g_moduleContainer");
        container.setAccessible(true);
        // Dynamic proxy: getCurrentScenarioID returns S1, and every other container method returns
        // null.
        container.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IPKFContainer.class },
            (proxy, method, args) -> method.getName().equals("getCurrentScenarioID") ? "S1" : null));
        // Holder is an inner class, so the names it records land in this test's fields.
        FiltersManager manager = new FiltersManager(new Holder(), null, null, null);
        manager.getCommonFilterPanel();

        manager.applyDefaultProfile();
        // Queues an empty task and waits for it, so that anything applyDefaultProfile posted to
        // the event thread has run before m_applied is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("S1", m_applied);

        manager.notifyProfileHasChanged();
        // The change is saved with the applied scenario name as the new profile name.
        assertEquals("S1", m_saved);
    }

    /** The tree ships no message file for FiltersManager: an empty one is put in the bundle cache. */
    @SuppressWarnings("unchecked")
    private static void seedEmptyMessages(Class<?> c) throws Exception {
        Field field = TranslatableBundle.class.getDeclaredField("g_bundles");
        field.setAccessible(true);
        Constructor<?> bundle = Class.forName(TranslatableBundle.class.getName() + "$Bundle")
            .getDeclaredConstructor(HashMap.class, ResourceBundle.class);
        bundle.setAccessible(true);
        Map<Locale, Object> byLocale = new HashMap<Locale, Object>();
        Locale locale = Locale.getDefault();
        // The empty bundle is stored under the default locale's language and country, with the
        // variant app, keyed below by the class name followed by Messages.
        byLocale.put(new Locale(locale.getLanguage(), locale.getCountry(), "app"), bundle.newInstance(new HashMap<Object, Object>(), new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[0][];
            }
        }));
        ((Map<String, Object>) field.get(null)).put(c.getName() + "Messages", byLocale);
    }

    /**
     * Stub IFiltersManager: only applyProfile and saveProfile record anything, and
     * getDefinedProfilesNames gives a list holding S1. The other methods do nothing or return
     * null.
     */
    private class Holder extends JPanel implements IFiltersManager {
        public void applyProfile(Component actionHolder, String profileName) {
            m_applied = profileName;
        }

        public void createFilter(Component actionHolder, String profileName) {
        }

        public void saveProfile(Component actionHolder, String oldProfileName, String newProfileName, boolean bNoPrompter) {
            m_saved = newProfileName;
        }

        public List<String> getDefinedProfilesNames() {
            // A new list on each call, so changes the manager makes do not carry over to later
            // calls.
            return new ArrayList<String>(Arrays.asList("S1"));
        }

        public String getDefaultProfile() {
            return null;
        }

        public String getUserProfileKey() {
            return null;
        }

        public IFiltersManagerSaver getFiltersManager() {
            return null;
        }

        public void setCvUP(ColumnViewUserProfile cvUP) {
        }

        public void addListnersOnTables() {
        }

        public void handleException(Exception ex) {
        }
    }
}
