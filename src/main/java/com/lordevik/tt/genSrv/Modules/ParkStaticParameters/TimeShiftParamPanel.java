package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Panel for editing / viewing time shift parameters. It
 * includes combo box + text field for time zone version
 */
public class TimeShiftParamPanel extends AbstractParameterPerParkPanel {

    private static final long serialVersionUID = 3834593222734133042L;

    private static final String ID_LABEL = "timeShiftParam";

    // will return timeShiftParam.title
    private static final String I18N_TITLE = "title";
    private static final String I18N_LABEL = "label"; // will return timeShiftParam.label
    private static final String I18N_TIME_ZONE_VERSION = "version"; // will return
                                                                    // timeShiftParam.version

    private static final String I18N_OLD_VERSION_USE_OLD =
        "timeShiftParam.old_version.use_old";
    private static final String I18N_OLD_VERSION_USE_NEW =
        "timeShiftParam.old_version.use_new";
    private static final String I18N_OLD_VERSION_TITLE =
        "timeShiftParam.old_version.title";
    private static final String I18N_OLD_VERSION_MESSAGE =
        "timeShiftParam.old_version.message";
    private static final int TIME_ZONE_VERSION_LEN = 8;
    private static final String TIME_ZONE_FILE_EXT = "zip";

    private boolean m_accessRight = true;

    /** Combo box for time zones */
    private JComboBox m_comboBox;

    /** Text field for time zones version */
    private JTextField m_jtTimeZoneVersion;

    /** button to import time zone */
    private JButton m_jbTimeZoneImport;

    /** Hash map used for maintaining a copy of all time shifts, indexed on park ID */
    private Map<Integer, TimeShift> m_parkIdToTimeShift;

    /** Currently being edited time shift */
    private TimeShift m_currentTimeShift;

    /** Current time zone version */
    private String m_timeZoneVersion;

    /** All the time zone names supported by the VM used */
    private String[] m_availableTzId;

    /** Time zone file */
    private File m_timeZoneFile;

    /**
     * Constructor
     */
    public TimeShiftParamPanel() {
        m_availableTzId = TimeZone.getAvailableIDs();
        m_timeZoneFile = null;
    }

    /**
     * Get the global cache
     * @return the global cache
     */
    protected GlobalCache getGlobalCache() {
        return m_viewer.getGlobalCache();
    }

    /**
     * Method from interface {@link IPanel}: init the panel, called only once
     */
    public void initView(AbstractAttributesViewer viewer,
                         TranslatableBundle messageBundle, ModuleApplet parent) {
        m_viewer = viewer;
        m_bundle = messageBundle;
        m_parent = (ParkEditor) parent;
        
        setLayout(new FlowLayout(FlowLayout.LEADING));
        setOpaque(false);
            
        // get the time shifts
        try {
            m_parkIdToTimeShift = getGlobalCache().getTimeShifts();
        } catch (Exception e) {
            m_viewer.getDebug().debug("Error while viewing time shift preferences",
                                      Log.EXCEPTION, this);
            m_viewer.getDebug().debug(e, Log.EXCEPTION, this);
            e.printStackTrace();
            // Without the map the view is left unbuilt, so later calls that use the combo box or
            // the map would fail.
            return;
        }
            
        Vector<String> ids = new Vector<>(m_availableTzId.length);
        for (int i = 0; i < m_availableTzId.length; i++) {
            String currentId = m_availableTzId[i];
                
            // only add ids that have standard formats
            if (!currentId.startsWith("Etc") && !currentId.startsWith("UTC") &&
                !currentId.startsWith("GMT") && currentId.length() != 3) {
                ids.add(currentId);
            }
        }
            
        // sort the names of the time zones
        Collections.sort(ids);
            
        // creates a combo box containing all time zones supported
        // by the VM
        m_comboBox = new JComboBox(ids);
        // If the default zone is one of the filtered IDs, it is not in the list and the selection
        // stays unchanged.
        m_comboBox.setSelectedItem(TimeZone.getDefault().getID());

        // Build panel for views
        JPanel jpTimeZoneList = new JPanel();
        jpTimeZoneList.setOpaque(false);
        jpTimeZoneList.add(new JLabel(getMessage(I18N_LABEL)));
        jpTimeZoneList.add(m_comboBox);

        // flag the panel as modified when a time zone is selected
        m_comboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        m_viewer.propagateChange();
                        m_hasBeenModified = true;
                    }
                }
            });

        // Text field for time zone version control
        m_jtTimeZoneVersion = new JTextField(TIME_ZONE_VERSION_LEN);
        m_jtTimeZoneVersion.setHorizontalAlignment(JTextField.CENTER);
        m_jtTimeZoneVersion.setEditable(false);
        
        m_jbTimeZoneImport = m_bundle.translate(new JButton("timeShiftParam.import"));
        m_jbTimeZoneImport.addActionListener(new ActionHandler(m_bundle,
                                                               "timeShiftParam.import") {
            
                /** Serial ID */
                private static final long serialVersionUID = 1L;
            
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    importTimeZone();
                }
            });

        // Build panel for views
        JPanel jpTimeZoneVersion = new JPanel();
        jpTimeZoneVersion.setOpaque(false);
        jpTimeZoneVersion.add(m_jbTimeZoneImport);
        jpTimeZoneVersion.add(m_jtTimeZoneVersion);
        jpTimeZoneVersion.add(buildHelpButton("timeShiftParam.help.ico",
                                              "timeShiftParam.title",
                                              "timeShiftParam.help"));
        
        // the import button is only enabled with the matching access right
        m_accessRight = m_parent.checkAccessFor(15);
        m_jbTimeZoneImport.setEnabled(m_accessRight);
        
        // Build the jpanel list
        FieldComponentPanel panel = new FieldComponentPanel();
        panel.setOpaque(false);
        panel.addLabeledField(new JLabel(getMessage(I18N_LABEL)),
                              m_comboBox);
        panel.addLabeledField(new JLabel(getMessage(I18N_TIME_ZONE_VERSION)),
                                        jpTimeZoneVersion);
        
        // Build panel here
        setOpaque(false);
        TitledBorder titledBorder = BorderFactory.createTitledBorder(getMessage(I18N_TITLE));
        setBorder(titledBorder);
        add(panel);
    }

    /**
     * Get a static message (for this panel, because it is not an attribute)
     * @param key I8N key
     * @return message
     */
    String getMessage(String key) {
        return m_bundle.getMessage(ID_LABEL + "." + key);
    }

    /**
     * Method from interface {@link IPanel}: update the panel
     */
    public void view(Park member, boolean newMember) {
        m_park = member;
        m_timeZoneFile = null;
        m_currentTimeShift = m_parkIdToTimeShift.get(member.getUniqueDeviceId());
        if (m_currentTimeShift == null) {
            // no shift: creates a new empty shift
            m_currentTimeShift = new TimeShift(member.getUniqueDeviceId());
            // A new shift is flagged as modified so it gets saved even if the user changes
            // nothing.
            m_comboBox.setSelectedItem(m_currentTimeShift.getTimeZoneId());
            m_hasBeenModified = true;
        }
        else {
            m_comboBox.setSelectedItem(m_currentTimeShift.getTimeZoneId());
            m_hasBeenModified = false;
        }
        
        try {
            // This result overrides the modified flag set above: a missing version flags the
            // panel, and a known version clears the flag, even for a new shift.
            m_timeZoneVersion = getGlobalCache().getParkTimeZoneVersion(member.getUniqueDeviceId());
            if (m_timeZoneVersion == null) {
                m_jtTimeZoneVersion.setText("");
                m_hasBeenModified = true;
            } else {
                m_jtTimeZoneVersion.setText(m_timeZoneVersion);
                m_hasBeenModified = false;
            }
        } catch (Exception ex) {
            m_viewer.getDebug().debug("Error while viewing time zone value",
                                      Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
            m_timeZoneVersion = null;
            m_jtTimeZoneVersion.setText("");
        }
    }

    /**
     * Method from interface {@link IPanel}: get the static label
     * @see com.lordevik.tt.genSrv.Components.ComponentPanel.IPanel#getLabel()
     */
    public String getLabel() {
        return ID_LABEL;
    }

    /**
     * No attribute class related: the panel works directly on the park
     * @see com.lordevik.tt.genSrv.Components.AttributesViewer.AbstractPanel#getAttributeClass()
     */
    public Class<?> getAttributeClass() {
        return null;
    }

    /**
     * No attributes: the panel works directly on the park
     * @see com.lordevik.tt.genSrv.Components.AttributesViewer.AbstractPanel#getAttribute()
     */
    public IAttributes getAttribute() {
        return null;
    }

    /**
     * Check if the time zone file of the given version has to be sent to the server
     * @return true if the version is not yet known by the server
     */
    protected boolean isFileSent(JTextField jtTimeZoneVersion) {
        //this method is called from importButton's action listener. importButton
        //has been disabled and enabled as of with setEnabled method. if the
        //button is disabled, importButton's action listener can not be triggered.
        //we don't need to examine access right here. 
        
        String timeZoneVersion = jtTimeZoneVersion.getText();
        
        Object[] status;
        try {
            status = getGlobalCache().getTimeZoneStatus(timeZoneVersion);
        } catch (Exception ex) {
            // On a lookup failure the field goes back to the version last viewed or saved, undoing
            // the imported text.
            jtTimeZoneVersion.setText(m_timeZoneVersion);
            m_viewer.getDebug().debug("Error while looking up time zone information",
                                      Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
            return false;
        }
        
        String maxVersion = (String) status[0];
        Boolean knownVersion = (Boolean) status[1];
        
        //check if the remote tz version is the latest
        try {
            // A missing server maximum skips the newer-version prompt. If the user picks the newer
            // version the text is replaced and false is returned, because the server already holds
            // that version and no file needs sending.
            if ((maxVersion != null) && (compareTimeZoneVersions(timeZoneVersion, maxVersion) < 0)) {
                //the remote version isn't the latest, ask if change needed
                // ... if yes change the text and return false
                // ... if no keep the version returned from file name
                boolean rep = askForNewer(maxVersion);
                if (rep) {
                    timeZoneVersion = maxVersion;
                    jtTimeZoneVersion.setText(timeZoneVersion);
                    return false;
                }
            }
        } catch (BadTimeZoneVersionException ex) {
            m_viewer.getDebug().debug("Error while looking up time zone information",
                    Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
            return false;
        }
        
        // return true if the timeZoneVersion doesn't exist and false otherwise
        if (knownVersion) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Display a y/n question about using an older version of the time zones
     * @param maxVersion latest version found on server
     * @return yes(true)/no(false)
     */
    protected boolean askForNewer(String maxVersion) {
        //use the newest / use the oldest
        return JOptionPane.showOptionDialog(this,
                                            m_bundle.messageFormat(I18N_OLD_VERSION_MESSAGE,
                                                                   maxVersion),
                                            m_bundle.getMessage(I18N_OLD_VERSION_TITLE),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.WARNING_MESSAGE,
                                            null,
                                            new String[] {
                                                m_bundle.getMessage(I18N_OLD_VERSION_USE_NEW),
                                                m_bundle.getMessage(I18N_OLD_VERSION_USE_OLD)
                                            },
                                            null) == JOptionPane.YES_OPTION;
    }
    
    /**
     * Method from interface {@link IPanel}: apply changes made to this panel
     * @param actionId action id
     * @return true if changes have been applied, false otherwise
     */
    public boolean applyChanges(String actionId) {
        m_currentTimeShift.setTimeZoneId((String) m_comboBox.getSelectedItem());
        m_timeZoneVersion = m_jtTimeZoneVersion.getText();
        
        try {
            // store the time shift
            getGlobalCache().saveTimeShift(m_currentTimeShift);
            // The local map is updated only after the cache save succeeds, so a failed save leaves
            // the earlier copy here.
            m_parkIdToTimeShift.put(m_currentTimeShift.getParkId(),
                                    m_currentTimeShift);
            
            // An empty version is never sent, so a park without a version only saves its time
            // shift.
            if (!(m_timeZoneVersion.equals(""))) {
                // send the imported file along with the version, if any
                FileCapsule fc = null;
                
                if (m_timeZoneFile != null) {
                    // The file is attached under the version name; without an imported file only
                    // the version string is sent.
                    fc = new BasicFileCapsule(null);
                    fc.addFile(m_timeZoneFile, m_timeZoneVersion);
                }
                
                getGlobalCache().saveParkTimeZoneVersion(m_park,
                                                         m_timeZoneVersion,
                                                         fc);
            }
        } catch (OldDataException ode) {
            // pause action
            WaitingActionController.pause(actionId);
    
            PollingWarningMess.getInstance().showMessageDialog(this);
            
            WaitingActionController.resume(actionId);
            
            return false;
        } catch (Exception ex) {
            m_viewer.getDebug().debug("Error while applying time shift preferences",
                                      Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
            return false;
        }
        // Reached only when the changes have been saved.
        return true;
    }

    /**
     * Enable or disable the combo box and the import button (the latter only with access right)
     * @param enabled true to enable
     */
    public void setEnabled(boolean enabled) {
        m_comboBox.setEnabled(enabled);
        // Enabling the panel never enables import without the access right.
        m_jbTimeZoneImport.setEnabled(enabled && m_accessRight);
    }
    
    /**
     * Method from interface {@link IPanel}: revert to the stored values of the park
     * @see com.lordevik.tt.genSrv.Components.ComponentPanel.IPanel#cancelChanges()
     */
    public void cancelChanges() {
        // Reloading from the map and cache throws away unsaved edits, and a newly created shift is
        // created again.
        view(m_park, false);
    }

    /**
     * Method from interface {@link IPanel}: panels do not have icon (null value)
     * @see com.lordevik.tt.genSrv.Components.ComponentPanel.IPanel#getIcon()
     */
    public Icon getIcon() {
        return null;
    }

    /**
     * Method from interface {@link IPanel}: check if the panel has been modified
     * @see com.lordevik.tt.genSrv.Components.ComponentPanel.IPanel#hasBeenModified()
     */
    public boolean hasBeenModified() {
        return m_hasBeenModified;
    }

    /**
     * Method from interface {@link IPanel}: not used (always true)
     * @see com.lordevik.tt.genSrv.Components.ComponentPanel.IPanel#checkData()
     */
    public boolean checkData() {
        return true;
    }
   
    /**
     * Build an Help button
     * @param icoI18NKey icon ID
     * @param titleI18NKey title text ID
     * @param textI18NKey text ID
     * @return button
     */
    private JComponent buildHelpButton(final String icoI18NKey, final String titleI18NKey,
                                        final String textI18NKey) {
        Icon helpIcon = m_bundle.getImage(icoI18NKey);
        JLabel buttonHelp = new JLabel(helpIcon);
        buttonHelp.setToolTipText(m_bundle.getMessage(textI18NKey));
        buttonHelp.setOpaque(false);
        buttonHelp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        buttonHelp.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    JOptionPane.showMessageDialog(null, m_bundle.getMessage(textI18NKey),
                                                  m_bundle.getMessage(titleI18NKey),
                                                  JOptionPane.INFORMATION_MESSAGE);
                }
            });
        return buttonHelp;
    }

    /**
     * Local action performed when a time zone file must be imported
     */
    private void importTimeZone() {
        // The file from an earlier import is dropped first, so a cancelled or failed import leaves
        // no file to upload.
        m_timeZoneFile = null;
        
        JFileChooser jfc = new JFileChooser(".");
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfc.setLocale(m_bundle.getLocale());
        
        // simple filter for displaying only zip files
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setFileFilter(new FileFilter() {
                        public boolean accept(File f) {
                            if (f.isDirectory()) {
                                return true;
                            }
                            String extension = null;
                            String s = f.getName();
                            int i = s.lastIndexOf('.');
                            
                            // The dot must be neither the first nor the last character, so ".zip"
                            // and "name." have no extension and are hidden.
                            if (i > 0 && i < s.length() - 1) {
                                extension = s.substring(i + 1).toLowerCase();
                            }
                            
                            if (extension != null && extension.equals(TIME_ZONE_FILE_EXT)) {
                                return true;
                            }
                            
                            return false;
                        }
                        
                        // get the description of the filter
                        public String getDescription() {
                            return m_bundle
                                .getMessage("timeShiftParam.import_file_desc");
                        }
                    });
        
        int ret = jfc.showOpenDialog(m_parent);
        // Only cancel is checked here; an error result falls through to the null check on the
        // selected file.
        if (ret == JFileChooser.CANCEL_OPTION) {
            return;
        }
        File timeZoneFile = jfc.getSelectedFile();
        if (timeZoneFile == null) {
            return;
        }
        String tz;
        try {
            tz = getTimeZoneVersion(timeZoneFile);
        } catch (Exception e) {
            m_parent.debug(e.getMessage());
            JOptionPane.showMessageDialog(m_parent.getParentModule(),
                                          m_bundle.getMessage("timeShiftParam.err.format"),
                                          m_bundle.getMessage("timeShiftParam.title"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if (!isValidTimeZoneVersion(tz)) {
            JOptionPane.showMessageDialog(m_parent.getParentModule(),
                    m_bundle.getMessage("timeShiftParam.err.format"),
                    m_bundle.getMessage("timeShiftParam.title"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        try {
            // Determine if the time zones listed in the zip are sufficient to
            // support the service. Flag a warning if they're not, but continue
            // anyway.
            Set<String> requiredTimeZones = getGlobalCache().getTimeZoneNames(m_park);
            // The version is put into the pattern unquoted; it has already passed
            // isValidTimeZoneVersion, so it holds only digits and letters. Case is ignored because
            // the version was upper-cased while the entries keep their own case.
            Pattern versionPattern = Pattern.compile("/?" + tz + "/(.*)", Pattern.CASE_INSENSITIVE);
            ZipFile zipFile = new ZipFile(timeZoneFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                String entryName = entry.getName();
            
                Matcher m = versionPattern.matcher(entryName);
            
                if (m.matches()) {
                    // It's a version entry
                    String entryTimeZone = m.group(1);
                    // Each zone found under the version folder is crossed off; whatever remains
                    // afterwards is missing from the archive. This removes from the set returned
                    // by the cache.
                    requiredTimeZones.remove(entryTimeZone);
                }
            }
        
            zipFile.close();
            
            // Missing zones only raise a warning; the import still goes on with this version.
            if (!requiredTimeZones.isEmpty()) {
                StringBuilder joinedVersionList = new StringBuilder();
                
                Iterator<String> iter = requiredTimeZones.iterator();
                joinedVersionList.append(iter.next());
                
                while (iter.hasNext()) {
                    joinedVersionList.append(", ");
                    joinedVersionList.append(iter.next());
                }

                JOptionPane.showMessageDialog(m_parent.getParentModule(),
                                              m_bundle.messageFormat("timeShiftParam.err.missingZones",
                                                                     joinedVersionList.toString()),
                                              m_bundle.getMessage("timeShiftParam.title"),
                                              JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception e) {
            m_parent.debug(e.getMessage());
        }

        m_jtTimeZoneVersion.setText(tz);
        // The file is kept for upload only when the server does not already know this version;
        // otherwise a save sends the version alone.
        if (isFileSent(m_jtTimeZoneVersion)) {
            m_timeZoneFile = timeZoneFile;
        }
        
        m_hasBeenModified = true;
    }

    /**
     * Get the time zone version from the time zone file
     * @param f file
     * @return version
     * @throws IOException failure to read file
     * @throws BadZipException could not find a version entry
     */
    private String getTimeZoneVersion(File f) throws IOException, BadZipException {
        try (ZipInputStream z = new ZipInputStream(new FileInputStream(f))) {
            ZipEntry entry;
            String[] components;
        
            while (true) {
                entry = z.getNextEntry();
            
                // A null entry means the archive ran out before yielding a name, including an
                // empty archive, so it is reported as a bad zip rather than an empty version.
                if (entry == null) {
                    // The file has no entries
                    throw new BadZipException();
                }
            
                String name = entry.getName();
                // Only the first entry's first path segment names the version, so archive order
                // matters; a leading "/" gives an empty first segment and no valid version.
                components = name.split("/");
            
                if (components.length == 0) {
                    // The name yields no path component - not a valid entry
                    continue;
                }
            
                // Found a valid entry
                break;
            }
        
            // For time zones, the version is at the start of the file name, so the entry name is a
            // path like "061V018a/JERUSALEM".
            return components[0].toUpperCase();
        }
    }

    /**
     * Ensure that the version identifier of a time zone is valid - it must conform to the pattern
     * "061V018a".
     * @param v the time zone version
     * @return true if it's a valid version
     */
    public static boolean isValidTimeZoneVersion(String v) {
        try {
            // Just use the comparison function to determine if it's a valid version number
            compareTimeZoneVersions(v, v);
        } catch (BadTimeZoneVersionException e) {
            return false;
        }

        return true;
    }
    
    /**
     * Compare two time zone version identifiers
     * @param v1 first version
     * @param v2 second version
     * @return -1 if v1 < v2;  0 if v1 = v2; +1 if v1 > v2
     * @throws BadTimeZoneVersionException a time zone is not a valid version number
     */
    public static int compareTimeZoneVersions(String v1, String v2)
        throws BadTimeZoneVersionException {
        
        // The three groups are major (3 digits), minor (3 digits) and one revision letter;
        // "061V018a" parses to 61, 18 and 'a'. The whole string must match, so a trailing path or
        // whitespace is rejected.
        Pattern version = Pattern.compile("(\\d{3})[vV](\\d{3})([a-zA-Z])");
        
        Matcher m1 = version.matcher(v1);
        
        if (!m1.matches()) {
            throw new BadTimeZoneVersionException(v1);
        }
        
        int v1Major = Integer.parseInt(m1.group(1));
        int v1Minor = Integer.parseInt(m1.group(2));
        // The revision is lowered so "061V018A" and "061V018a" compare equal; revisions then order
        // alphabetically.
        char v1Revision = Character.toLowerCase(m1.group(3).charAt(0));

        Matcher m2 = version.matcher(v2);
        
        if (!m2.matches()) {
            throw new BadTimeZoneVersionException(v2);
        }
        
        int v2Major = Integer.parseInt(m2.group(1));
        int v2Minor = Integer.parseInt(m2.group(2));
        char v2Revision = Character.toLowerCase(m2.group(3).charAt(0));

        // Compare the two versions
        if (v1Major < v2Major) {
            return -1;
        } else if (v1Major > v2Major) {
            return 1;
        } else if (v1Minor < v2Minor) {
            return -1;
        } else if (v1Minor > v2Minor) {
            return 1;
        } else if (v1Revision < v2Revision) {
            return -1;
        } else if (v1Revision > v2Revision) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        return getMessage(I18N_TITLE);
    }
}
