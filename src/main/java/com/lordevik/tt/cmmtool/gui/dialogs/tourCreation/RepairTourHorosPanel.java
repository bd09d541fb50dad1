/*
 * Lets the user build the finato list of a repair tour by pairing each finato with an intervention
 * type that has a circuit. A source list is filled from one sector, one zone or a .txt file in the
 * finato directory, and a version choice can narrow it. Entries then move from the source list to
 * the target list, or are typed in one at a time. Every add or removal updates both the target
 * list model and the inherited _mapIntervTypeWithHoros, which maps an intervention name to its
 * Long finatos. updateData loads an existing tour and resetData empties everything.
 */
package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionFilter;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.dictionary.TextToJavaDictionary;
import com.lordevik.tt.cmmtool.gui.common.AlphaNumericTextField;
import com.lordevik.tt.cmmtool.gui.common.DefaultListModel;
import com.lordevik.tt.cmmtool.gui.common.TextFieldFilter;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.tour.TourRepair;
import com.lordevik.tt.cmmtool.translator.TextToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.CpVersionMatcher;
import com.lordevik.tt.cmmtool.utils.InterfaceVersionManager;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RepairTourHorosPanel extends AbstractTourHorosPanel {

  // accepts only interventions having a circuit
  private static class RepairIntervFilter implements InterventionFilter {
    /**
     * Rejects null and any intervention whose circuit type is NO_CIRCUIT. The constructor hands
     * this filter to the superclass.
     */
    public boolean accept(Intervention intervType) {
      boolean res = false;
      if (intervType != null) {
        res = intervType.getCircuitType() != Circuit_type_e.NO_CIRCUIT;
      }
      return res;
    }
  }

  private static final long serialVersionUID = 3257569494808540726L;

  /* Fields */
  // logger
  private static final Logger LOG = Logger.getLogger(RepairTourHorosPanel.class.getName());

  // models
  private IntervTypeHoroListModel _tgModelHoros;
  
  /**
   * Holds finatos as formatted strings. After each refresh it holds none that the target model
   * already contains, because refreshSrcListWithHoros skips those.
   */
  private DefaultListModel _srcModelHoros;

  // Graphiques attributes
  private JComboBox _cbSectors;

  /**
   * The sector, zone and file combos exclude one another: selecting one clears the other two, so
   * at most one of them drives the source list.
   */
  private JComboBox _cbZones;

  private JComboBox _cbFiles;

  /**
   * Holds the version names plus the all_versions entry. Any other choice sends every source
   * refresh through getHorosOfVersions.
   */
  private JComboBox _cbVersions;

  private JButton _btnAddFromSrc;  
  
  private JButton _btnRemoveFromTg;

  private JTextField _txtFinato;

  private JButton _btnAddFinato;

  private JList _jLstTgHoros;

  private JList _jLstSrcHoros;
  
  /**
   * Holds the unfiltered, sorted finatos of the last file read. When a file is the selected
   * source, the remove action reuses this list and applies the version filter again itself.
   */
  private List _lstHorosFile;

  /**
   * Constructor.
   * 
   * @param parent the parent
   * @param dbData the db data
   * @param tourAction the tour action
   * @param bundle the bundle
   */
  public RepairTourHorosPanel(JDialog parent, PkfDBData dbData, int tourAction, TranslatableBundle bundle) {
    // initUI runs only after the superclass constructor has completed, so anything that
    // constructor sets up is available to it.
    super(parent, dbData, tourAction, bundle, new RepairIntervFilter());
    initUI();
  }

  /**
   * Constructor displaying the given tour.
   * 
   * @param parent the parent
   * @param dbData the db data
   * @param tourAction the tour action
   * @param tour the tour
   * @param bundle the bundle
   */
  public RepairTourHorosPanel(JDialog parent, PkfDBData dbData, int tourAction, Tour tour, TranslatableBundle bundle) {
    // Delegating first builds every component. updateData then fills the target list and map from
    // the tour and, for action 2, disables the inputs.
    this(parent, dbData, tourAction, bundle);
    // update graphic attributes
    updateData(tour);
  }

  /**
   * Creates every component, wires the intervention-type listener and lays everything out in a
   * GridBagLayout. The filter combos go in columns 0 to 2, the intervention type and add buttons
   * in column 4, and the target list in column 6 with the remove button under it. The init helpers
   * must run before the layout code, because it adds the components they create.
   */
  private void initUI() {

    _labIntervTypes.setFont(new Font("Dialog", Font.BOLD, 11));

    // The tour name field is built with the tour manager's maximum name length.
    int max = TourMgr.getInstance().getMaxLengthTourName();
    _txtTourName = new AlphaNumericTextField(max);
    _txtTourName.setFont(new Font("Dialog", Font.PLAIN, 11));
    _txtTourName.setText("");

    JLabel labZone = new JLabel(getBundleMsg("zone_lab"));
    labZone.setFont(new Font("Dialog", Font.PLAIN, 11));
    initZones();

    JLabel labSector = new JLabel(getBundleMsg("sector_lab"));
    labSector.setFont(new Font("Dialog", Font.PLAIN, 11));
    initSectors();

    JLabel labFiles = new JLabel(getBundleMsg("files_lab"));
    labFiles.setFont(new Font("Dialog", Font.PLAIN, 11));
    initFiles();

    JLabel labVersions = new JLabel(getBundleMsg("versions_lab"));
    labVersions.setFont(new Font("Dialog", Font.PLAIN, 11));
    initVersions();
    
    // Must come before the scroll panes below, which wrap the two JLists created here.
    initListModels();

    JScrollPane scrollTgHoros = new JScrollPane(_jLstTgHoros);
    scrollTgHoros.setPreferredSize(new Dimension(100, 150));

    JScrollPane scrollSrcHoros = new JScrollPane(_jLstSrcHoros);
    scrollSrcHoros.setPreferredSize(new Dimension(100, 100));

    JLabel labFinato = new JLabel(getBundleMsg("horo_lab"));
    labFinato.setFont(new Font("Dialog", Font.PLAIN, 11));
    initFinatoTextField();

    _cbIntervTypes.setSelectedItem(null);
    // Choosing a type only enables buttons whose other condition already holds. The
    // add-from-source button also needs a source selection, and the add-finato button needs
    // exactly 8 typed characters. Nothing is disabled here when the type changes.
    _cbIntervTypes.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        Object item = evt.getItem();
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          if (item != null) {
            if (_jLstSrcHoros.getSelectedIndices().length > 0) {
              _btnAddFromSrc.setEnabled(true);
            }
            if (_txtFinato.getText().length() == 8) {
              _btnAddFinato.setEnabled(true);
            }
          }
        }
      }
    });

    JLabel labHorosSelection = new JLabel(getBundleMsg("horos_selection"));
    labHorosSelection.setFont(new Font("Dialog", Font.BOLD, 11));

    JLabel labHorosChoosen = new JLabel(getBundleMsg("couple_realized"));
    labHorosChoosen.setFont(new Font("Dialog", Font.BOLD, 11));

    GridBagLayout layout = new GridBagLayout();
    setLayout(layout);
    GridBagConstraints gbc = new GridBagConstraints();

    // The same constraints object is reused for every component. Each block sets only the fields
    // it needs and inherits the rest, such as weightx and weighty of 1.0 for all components.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 4;
    gbc.insets = new Insets(5, 5, 5, 10);
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(labHorosSelection, gbc);
    add(labHorosSelection);

    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.gridwidth = 4;
    gbc.insets = new Insets(5, 5, 20, 10);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(scrollSrcHoros, gbc);
    add(scrollSrcHoros);

    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 5, 0, 5);
    layout.setConstraints(labSector, gbc);
    add(labSector);

    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 5, 5, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(_cbSectors, gbc);
    add(_cbSectors);

    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 5, 0, 5);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(labZone, gbc);
    add(labZone);

    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 0, 5, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(_cbZones, gbc);
    add(_cbZones);

    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 5, 0, 5);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(labFiles, gbc);
    add(labFiles);

    gbc.gridx = 2;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 0, 5, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(_cbFiles, gbc);
    add(_cbFiles);

    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 5, 0, 5);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(labVersions, gbc);
    add(labVersions);

    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(5, 0, 5, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(_cbVersions, gbc);
    add(_cbVersions);

    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(labFinato, gbc);
    add(labFinato);

    gbc.gridx = 1;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(5, 0, 5, 10);
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(_txtFinato, gbc);
    add(_txtFinato);

    gbc.gridx = 4;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 5, 5, 10);
    gbc.fill = GridBagConstraints.BOTH;
    layout.setConstraints(_labIntervTypes, gbc);
    add(_labIntervTypes);

    gbc.gridx = 4;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5, 5, 5, 10);
    gbc.fill = GridBagConstraints.BOTH;
    layout.setConstraints(_cbIntervTypes, gbc);
    add(_cbIntervTypes);

    gbc.gridx = 4;
    gbc.gridy = 5;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(5, 5, 10, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(_btnAddFromSrc, gbc);
    add(_btnAddFromSrc);

    gbc.gridx = 4;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(5, 5, 5, 10);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(_btnAddFinato, gbc);
    add(_btnAddFinato);

    gbc.gridx = 6;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = new Insets(10, 5, 0, 5);
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(labHorosChoosen, gbc);
    add(labHorosChoosen);

    gbc.gridx = 6;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    // The target list spans six rows so it sits beside all the filter rows. gridheight is set back
    // to 1 for the remove button below.
    gbc.gridheight = 6;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.fill = GridBagConstraints.BOTH;
    layout.setConstraints(scrollTgHoros, gbc);
    add(scrollTgHoros);

    gbc.gridx = 6;
    gbc.gridy = 7;
    gbc.gridheight = 1;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(_btnRemoveFromTg, gbc);
    add(_btnRemoveFromTg);
    
  }

  /**
   * Lists the .txt files of the directory named by pc.path.filesFinato. When that path is not a
   * directory, the combo gets an empty array and is disabled.
   */
  private void initFiles() {
    
    String[] files = (String[]) null;
    File finatoDir = new File(Common.getAsStringP("pc.path.filesFinato"));
    if (finatoDir.isDirectory()) {
      files = finatoDir.list(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          return name.endsWith(".txt");
        }
      });
    }
    else {
      files = new String[0];
    }
    
    _cbFiles = new JComboBox<>(files);
    _cbFiles.setSelectedItem(null);
    if (files == null || files.length == 0) {
      _cbFiles.setEnabled(false);
    }
    _lstHorosFile = new ArrayList<>();
    // A real file selection clears sector and zone first. setSelectedItem(null) fires only
    // DESELECTED events, which the other listeners ignore, so they run no refresh before the file
    // is read.
    _cbFiles.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        String item = (String) evt.getItem();
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          if (item != null) {
            // reset selection in sector & zone
            _cbSectors.setSelectedItem(null);
            _cbZones.setSelectedItem(null);
            refreshWithFile((String) _cbFiles.getSelectedItem());
          }
          else {
            _lstHorosFile = null;
          }
        }
      }
    });
    
  }

  /**
   * Reads the finatos listed in a file of the finato directory.
   * 
   * @param file the file
   * 
   * @return the sorted finatos found in the data base
   */
  private List getHorosFromFile(String file) {

    // A HashSet drops duplicate numbers in the file. For a file listing 42, 42 and 7, the result
    // after sorting is [7, 42].
    HashSet finatosSet = new HashSet();
    
    // open file
    try {

      // The file is parsed through the dictionary-based text translator, and the result is treated
      // as an array of strings, one per candidate finato.
      TextToJavaTranslator t2jT = new TextToJavaTranslator();
      t2jT.setDictionary(new TextToJavaDictionary());
      String[] finatos = (String[]) t2jT.translateFile(
          new File(  Common.getAsStringP("pc.path.filesFinato") + File.separatorChar + file));
      boolean isBadChar = false;
      // get the numbers
      for (int j = 0; j < finatos.length; j++) {
        
        try {
          // An entry that is not a valid long sets isBadChar instead of aborting, so the remaining
          // entries are still read.
          Long lgFinato = new Long(finatos[j]);
          // Long.compareTo returns -1, 0 or 1, so this test keeps values up to 99999999. For
          // example, 123456789 compares as 1 and is flagged, while 1234 goes on to the database
          // check.
          if (lgFinato.compareTo(new Long("99999999")) != 1) {
            if (_dbData.isFinatoInData(lgFinato)) {
              finatosSet.add(lgFinato);
            }
            else {
              // One warning dialog is shown for each finato missing from the database. Such
              // finatos are left out of the result.
              JOptionPane.showMessageDialog(_parentDlg, 
                  Horo.setFinatoOn8Char(lgFinato.toString()) + " " 
                  + getBundleMsg("finato_not_in_db"), 
                  _parentDlg.getTitle(), JOptionPane.WARNING_MESSAGE);
            }
          }
          else {
            isBadChar = true;
          }
        }
        catch (NumberFormatException e) {
          isBadChar = true;
        }
      }
      // Bad entries are reported in a single dialog after the loop, whatever their count.
      if (isBadChar) {
        JOptionPane.showMessageDialog(_parentDlg, getBundleMsg("bad_char_in_file"), 
            _parentDlg.getTitle(), JOptionPane.WARNING_MESSAGE);
      }
    }
    catch (InvalidDictionaryException e) {
      JOptionPane.showMessageDialog(_parentDlg, getBundleMsg("pb_access_file"),
          _parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
      // send a trace
      LOG.log(Level.WARNING, "Invalid dictionary to get content of the file " + file, e);
    }
    catch (InvalidDataException e) {
      // couldn't get rows
      // send a trace
      LOG.log(Level.WARNING, "Invalid data when getting content of the file " + file, e);
    }
    // Sorting uses Long's natural order, so finatos come back in ascending order.
    List res = new ArrayList(finatosSet);
    Collections.sort(res);
    return res;
  }

  /**
   * Appends all_versions to the version names when it is missing, then selects it so no version
   * filter applies at start.
   */
  private void initVersions() {

    List versionsLst = CpVersionMatcher.getInstance(false).getVersionsNameLst();
    if (versionsLst != null && !versionsLst.isEmpty()
        && !versionsLst.contains(getBundleMsg("all_versions"))) {
      versionsLst.add(getBundleMsg("all_versions"));
    }
    
    _cbVersions = new JComboBox<>(versionsLst.toArray(new String[versionsLst.size()]));
    _cbVersions.setSelectedItem(getBundleMsg("all_versions"));
    _cbVersions.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        String item = (String) evt.getItem();
        // A version change refreshes only when a sector, zone or enabled file is selected. It
        // checks them in that order, the same precedence the remove action uses.
        if (evt.getStateChange() == ItemEvent.SELECTED
            && item != null
            && (_cbSectors.getSelectedItem() != null
              || _cbZones.getSelectedItem() != null 
              || _cbFiles.isEnabled() && _cbFiles.getSelectedItem() != null)) {
          
          if (_cbSectors.getSelectedItem() != null) {
            refreshWithSector((String) _cbSectors.getSelectedItem());
          }
          else if (_cbZones.getSelectedItem() != null) {
            refreshWithZone((String) _cbZones.getSelectedItem());
          }
          else if (_cbFiles.isEnabled() && _cbFiles.getSelectedItem() != null) {
            refreshWithFile((String)_cbFiles.getSelectedItem());
          }
          if (_cbIntervTypes.getSelectedItem() != null) {
            _btnAddFromSrc.setEnabled(true);
          }
        }
      }
    });

  }

  /**
   * The all_zones entry is appended after the database zones. refreshWithZone recognises it and
   * loads the finatos of every zone.
   */
  private void initZones() {

    Vector allZones = _dbData.getZones();
    allZones.add(getBundleMsg("all_zones"));
    _cbZones = new JComboBox<>(allZones);
    _cbZones.setFont(new Font("Dialog", Font.PLAIN, 11));
    _cbZones.setSelectedItem(null);
    _cbZones.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        String item = (String) evt.getItem();
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          if (item != null) {
            // Clearing sector and file fires only DESELECTED events, so their listeners do nothing
            // and the zone alone fills the source list.
            _cbSectors.setSelectedItem(null);
            _cbFiles.setSelectedItem(null);
            refreshWithZone(item);
          }
        }
      }
    });

  }

  /**
   * Mirrors initZones. all_sectors is appended last, and refreshWithSector treats it as every
   * sector.
   */
  private void initSectors() {

    Vector allSectors = _dbData.getSectors();
    allSectors.add(getBundleMsg("all_sectors"));
    _cbSectors = new JComboBox<>(allSectors);
    _cbSectors.setFont(new Font("Dialog", Font.PLAIN, 11));
    _cbSectors.setSelectedItem(null);
    _cbSectors.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        String item = (String) evt.getItem();
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          if (item != null) {
            _cbZones.setSelectedItem(null);
            _cbFiles.setSelectedItem(null);
            refreshWithSector(item);
          }
        }
      }
    });

  }

  /**
   * Fills the source list with the finatos of a file.
   * 
   * @param file the file
   */
  private void refreshWithFile(String file) {
    // get horos
    _lstHorosFile = getHorosFromFile(file);
    
    // horosVersion starts as the full file list and is replaced by the version subset only when a
    // specific version is chosen. _lstHorosFile itself stays unfiltered.
    Collection horosVersion = _lstHorosFile;
    // check version
    if (!_lstHorosFile.isEmpty()) {
      String version = (String)_cbVersions.getSelectedItem();
      if (version != null && !version.equals(getBundleMsg("all_versions"))) {
        horosVersion = PkfDBData.getPkfDBData().
            getHorosOfVersions(horosVersion, InterfaceVersionManager.getVersionNumber(version));
      }
      if (_cbIntervTypes.getSelectedItem() != null) {
        _btnAddFromSrc.setEnabled(true);
      }
    }
    else {
      // An empty file still falls through to the refresh below, which empties the source list.
      JOptionPane.showMessageDialog(_parentDlg, getBundleMsg("no_finato_in_file"), 
          _parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
    
    refreshSrcListWithHoros(_srcModelHoros, _tgModelHoros, horosVersion);
    
  }

  /**
   * Fills the source list with the finatos of a sector.
   * 
   * @param sector the sector
   */
  private void refreshWithSector(String sector) {

    // all_sectors selects the finatos of every sector. The version filter then narrows them unless
    // all_versions is chosen.
    Collection horos = null;
    if (sector.equals(getBundleMsg("all_sectors"))) {
      horos = _dbData.getAllFinatosFromSectors();
    }
    else {
      horos = _dbData.getFinatosOfSector(sector);
    }
    // check version
    String version = (String) _cbVersions.getSelectedItem();
    if (version != null && !version.equals(getBundleMsg("all_versions"))) {
      horos = PkfDBData.getPkfDBData().
          getHorosOfVersions(horos, InterfaceVersionManager.getVersionNumber(version));
    }

    refreshSrcListWithHoros(_srcModelHoros, _tgModelHoros, horos);

    
  }

  /**
   * Fills the source list with the finatos of a zone.
   * 
   * @param zone the zone
   */
  private void refreshWithZone(String zone) {

    // Follows the same steps as refreshWithSector, then also enables the add-from-source button
    // when an intervention type is chosen.
    Collection horos = null;
    if (zone.equals(getBundleMsg("all_zones"))) {
      horos = _dbData.getAllFinatosFromZones();
    }
    else {
      horos = _dbData.getFinatosOfZone(zone);
    }
    // check version
    String version = (String) _cbVersions.getSelectedItem();
    if (version != null && !version.equals(getBundleMsg("all_versions"))) {
      horos = PkfDBData.getPkfDBData().
          getHorosOfVersions(horos, InterfaceVersionManager.getVersionNumber(version));
    }
    
    refreshSrcListWithHoros(_srcModelHoros, _tgModelHoros, horos);

    if (_cbIntervTypes.getSelectedItem() != null) {
      _btnAddFromSrc.setEnabled(true);
    }
    
  }

  /**
   * Adds a finato with the selected intervention type to the target list.
   * 
   * @param finato the finato
   * 
   * @return true if the finato was added
   */
  private boolean addFinatoToTargetList(Long finato) {
    // Reads the chosen intervention type. The add-finato button that leads here is enabled only
    // while a type is selected.
    Intervention interv = (Intervention) _cbIntervTypes.getSelectedItem();
    String strFinato = Horo.setFinatoOn8Char(finato.toString());
    IntervTypeHoroListData couple = new IntervTypeHoroListData(interv.getName(), strFinato);
    if (!(_tgModelHoros.containsHoroFinato(_txtFinato.getText()))) {
      // check if i can add thos elements
      if (isVersionSameAsCurrent(strFinato)) {
        _tgModelHoros.addElement(couple);
        // add this element to the tabMap
        // search the lstHoros associated to this name
        List horosTg = (List) _mapIntervTypeWithHoros.get(interv.getName());
        // Map entries are keyed by intervention name and hold Long finatos. The first finato for a
        // name creates its list.
        if (horosTg != null) {
          horosTg.add(finato);
        }
        else {
          List lstHoros = new ArrayList();
          lstHoros.add(finato);
          _mapIntervTypeWithHoros.put(interv.getName(), lstHoros);
        }
        // true tells the caller to clear the text field and remove the finato from the source
        // list.
        return true;
      }
      else {
        JOptionPane.showMessageDialog(_parentDlg, strFinato + " " +
            getBundleMsg("cpSoft_not_compatible"), 
            _parentDlg.getTitle(), 
            JOptionPane.ERROR_MESSAGE);
      }
    }
    else {
      JOptionPane.showMessageDialog(_parentDlg, getBundleMsg("finato_already_exists"),
          _parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
    return false;
  }

  /**
   * Builds the manual entry field and its add button. The button is enabled only while the field
   * holds exactly 8 characters and an intervention type is chosen.
   */
  private void initFinatoTextField() {

    _btnAddFinato = _bundle.translate(new JButton("add_finato_button"));
    _btnAddFinato.setEnabled(false);
    _btnAddFinato.setFont(new Font("Dialog", Font.PLAIN, 11));
    _txtFinato = new JTextField("", 8);

    _btnAddFinato.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {

        // 00000000 is rejected before the database lookup. new Long then parses the digits and
        // drops leading zeros, so 00001234 becomes 1234.
        if (_txtFinato.getText().length() == 8 && !_txtFinato.getText().equals("00000000")) {
          Long finato = new Long(_txtFinato.getText());
          // search if this horo exists
          if (_dbData.isFinatoInData(finato)) {
            // can add on target couple list
            if (addFinatoToTargetList(finato)) {
              // reset fields
              _txtFinato.setText("");
              // The source list stores formatted strings, so the Long is formatted again before it
              // is looked up and removed there.
              String horoDisplayed = Horo.setFinatoOn8Char(finato.toString());
              // update list of remain finatos for this sector/zone
              if (_srcModelHoros.contains(horoDisplayed)) {
                _srcModelHoros.removeElement(horoDisplayed);
              }

            }
          }
          else {
            JOptionPane.showMessageDialog(_parentDlg, getBundleMsg("finato_not_exists"),
                _parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
          }
        }
        else {
          JOptionPane.showMessageDialog(_parentDlg, getBundleMsg("finato_incorrect"),
              _parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
        }

      }
    });

    // The document is replaced before the listener is attached, because a listener on the old
    // document would never fire.
    _txtFinato.setDocument(new TextFieldFilter("0123456789", 8));
    _txtFinato.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        if (_txtFinato.getText().length() == 8
            && _cbIntervTypes.getSelectedItem() != null) {
          _btnAddFinato.setEnabled(true);
        }
        else {
          _btnAddFinato.setEnabled(false);
        }
      }

      // Any removal disables the button, because the length must be exactly 8. setText removes and
      // then inserts, so a new 8-character value is re-enabled by insertUpdate.
      public void removeUpdate(DocumentEvent e) {
        _btnAddFinato.setEnabled(false);
      }

      public void changedUpdate(DocumentEvent e) {}
    });

  }

  /**
   * Reuses the models if they exist, emptying them, and always creates new JLists over them. It
   * then wires both lists and the add and remove buttons.
   */
  private void initListModels() {
    if (_tgModelHoros == null) {
      _tgModelHoros = new IntervTypeHoroListModel();
    }
    else {
      _tgModelHoros.removeAllElements();
    }
    _jLstTgHoros = new JList(_tgModelHoros);
    _jLstTgHoros.setFont(new Font("Dialog", Font.PLAIN, 11));

    if (_srcModelHoros == null) {
      _srcModelHoros = new DefaultListModel();
    }
    else {
      _srcModelHoros.removeAllElements();
    }
    _jLstSrcHoros = new JList(_srcModelHoros);
    _jLstSrcHoros.setFont(new Font("Dialog", Font.PLAIN, 11));

    // Source list
    // Listener on selection listener
    _jLstSrcHoros.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // The add button follows the source selection only once the selection settles, and only
        // while a type is chosen.
        if (!e.getValueIsAdjusting()
            && _cbIntervTypes.getSelectedItem() != null) {
          _btnAddFromSrc.setEnabled(true);
        }
        else {
          _btnAddFromSrc.setEnabled(false);
        }
      }
    });

    // Target list
    
    // list
    _jLstTgHoros.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Removal is never enabled for tour action 2, where updateData disables every input.
        if (!e.getValueIsAdjusting()
            && _tourAction != 2) {
          _btnRemoveFromTg.setEnabled(true);
        }
        else {
          _btnRemoveFromTg.setEnabled(false);
        }
      }
    });

    // Action button remove in target list
    _btnRemoveFromTg = new JButton(getBundleMsg("removed_selection"));
    _btnRemoveFromTg.setFont(new Font("Dialog", Font.PLAIN, 11));
    _btnRemoveFromTg.setEnabled(false);
    _btnRemoveFromTg.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        
        // getSelectedValues returns the selected IntervTypeHoroListData couples, and Arrays.asList
        // wraps them for iteration.
        List lstCouplesRemoved = Arrays.asList(_jLstTgHoros.getSelectedValues());
        Collection srcHoros = null;
        // The current source is rebuilt with the same precedence as the version listener: sector,
        // then zone, then file. With none selected, srcHoros stays null and the source list ends
        // up empty.
        if (_cbSectors.getSelectedItem() != null) {
          if (_cbSectors.getSelectedItem().equals(getBundleMsg("all_sectors"))) {
            srcHoros = _dbData.getAllFinatosFromSectors();
          }
          else {
            srcHoros = _dbData.getFinatosOfSector((String) _cbSectors.getSelectedItem());
          }
         }
        else if (_cbZones.getSelectedItem() != null) {
          if (_cbZones.getSelectedItem().equals(getBundleMsg("all_zones"))) {
            srcHoros = _dbData.getAllFinatosFromZones();
          }
          else {
            srcHoros = _dbData.getFinatosOfZone((String) _cbZones.getSelectedItem());
          }
        }
        else if (_cbFiles.getSelectedItem() != null) {
          srcHoros = _lstHorosFile;
        }
        // The version filter is applied again, so the refreshed source list matches what the
        // filter combos show.
        String version = (String) _cbVersions.getSelectedItem();
        if (version != null && !version.equals(getBundleMsg("all_versions"))) {
          srcHoros = PkfDBData.getPkfDBData().
              getHorosOfVersions(srcHoros, InterfaceVersionManager.getVersionNumber(version));
        }
        Iterator iter = lstCouplesRemoved.iterator();
        while (iter.hasNext()) {
          IntervTypeHoroListData coupleRemoved 
            = (IntervTypeHoroListData) iter.next();
          // remove from the list
          _tgModelHoros.removeElement(coupleRemoved);
          // remove from the maptab
          Intervention interv = InterventionManager.getIntervention(coupleRemoved.getIntervType());
          // Each couple is removed from its intervention's list in the map. parseLong turns the
          // displayed string back into the stored Long, so 00001234 becomes 1234.
          List horosTg = (List) _mapIntervTypeWithHoros.get(interv.getName());
          horosTg.remove(new Long(Long.parseLong(coupleRemoved.getHoroFinato())));
          // A list that becomes empty is dropped, so the map only holds names with at least one
          // finato.
          if (horosTg.size() < 1) {
            _mapIntervTypeWithHoros.remove(interv.getName());
          }
          if (_mapIntervTypeWithHoros.size() == 0) {
            _btnRemoveFromTg.setEnabled(false);
          }
        }
        // Refreshing after the loop puts removed finatos back in the source list when they belong
        // to the current source, since the target list no longer holds them.
        refreshSrcListWithHoros(_srcModelHoros, _tgModelHoros, srcHoros);
      }
    });

    // Button add in target list
    _btnAddFromSrc = _bundle.translate(new JButton("target_button"));
    _btnAddFromSrc.setFont(new Font("Dialog", Font.PLAIN, 11));
    _btnAddFromSrc.setEnabled(false);
    _btnAddFromSrc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // get all the selected horos
        
        List finatosAdded = Arrays.asList(_jLstSrcHoros.getSelectedValues());
        // get the selected intervType
        Intervention interv = (Intervention) _cbIntervTypes.getSelectedItem();
        // Each selected source string is checked against the version of the first target entry.
        // One that differs is reported and skipped, while the rest are still added.
        Iterator iter = finatosAdded.iterator();
        while (iter.hasNext()) {
          String finatoAdded = (String) iter.next();
          IntervTypeHoroListData couple = new IntervTypeHoroListData(
              interv.getName(),
              Horo.setFinatoOn8Char(finatoAdded));
          // With an empty target list the first finato passes and becomes entry 0, so later
          // finatos in the same batch are compared with it.
          if (isVersionSameAsCurrent(finatoAdded)) {
            _tgModelHoros.addElement(couple);
            // remove from the src list
            _srcModelHoros.removeElement(finatoAdded);
            // add this element to the map
            List horosTg = (List) _mapIntervTypeWithHoros.get(interv.getName());
            if (horosTg != null) {
              // The source string is parsed back to a Long for the map, matching the Long values
              // stored by the other add paths.
              horosTg.add(new Long(finatoAdded));
            }
            else {
              horosTg = new ArrayList();
              horosTg.add(new Long(finatoAdded));
              _mapIntervTypeWithHoros.put(interv.getName(), horosTg);
            }
          }
          else {
            JOptionPane.showMessageDialog(_parentDlg,
                finatoAdded + " "
                    + getBundleMsg("cpSoft_not_compatible"), _parentDlg.getTitle(),
                JOptionPane.ERROR_MESSAGE);
          }
        }
        // Enables removal once the target list has any entry, even when no row is selected yet.
        if (_tgModelHoros.getSize() > 0) {
          _btnRemoveFromTg.setEnabled(true);
        }
      }
    });

  }

  /**
   * Fills the panel with the content of a tour.
   * 
   * @param tourToDisplay the tour
   */
  @Override
  protected void updateData(Tour tourToDisplay) {

    // Only actions 1 and 2 load the tour's groups. The not-in-database flag is cleared first so
    // the summary popup reflects this load only.
    _foundHoroNotInDb = false;
    if (_tourAction == 1 || _tourAction == 2) {
      // The tour must be a TourRepair here, or the cast throws a ClassCastException.
      InterventionGroup[] groups = ((TourRepair) tourToDisplay).getInterventionTypeWithHoros();
      for (int i = 0; i < groups.length; i++) {

        Long[] horos = groups[i].getHorosArray();
        List horosSet = new ArrayList(horos.length);

        // the instance of the intervention
        Intervention interv = groups[i].getIntervType();
        // A group without a resolved intervention falls back to its stored name, which keys both
        // the list entries and the map.
        String intervTypName;
        if (interv != null) {
          intervTypName = interv.getName();
        }
        else {
          intervTypName = groups[i].getIntervetionName();
        }

        // for action 1, the horos of an unknown intervention type are dropped
        boolean found = true;
        // For action 1, a group whose intervention is unknown is reported and skipped entirely.
        // found stays false, so the loop below never runs for it.
        if (_tourAction == 1) {
          found = (interv != null);
          if (!found) {
            StringBuffer strHoros = new StringBuffer(100);
            int count = 0;
            for (int j = 0; j < horos.length; j++) {
              strHoros.append("/").append(Horo.setFinatoOn8Char(horos[j].toString()));
              // Post-increment makes this test true when count reaches 11, so a line break follows
              // every 12th finato and count restarts at zero.
              if (count++ > 10) {
                strHoros.append('\n');
                count = 0;
              }
            }
            UserLogger.LOGGER.userPopError(getBundleMsg("intervType") 
                + " "
                + intervTypName 
                + " "
                + getBundleMsg("interv_type_lost")
                + " pour les finatos : "
                + strHoros.toString());
            _foundInterTypeUnknow = true;
          }
        }
        for (int j = 0; (j < horos.length) && found; j++) {
          boolean isInDb = _dbData.isFinatoInData(horos[j]);
          // For action 1, only finatos still in the database are kept. For action 2, every finato
          // is kept whatever the database says, and found is always true then.
          if ( (found && isInDb 
                && _tourAction == 1 
                || _tourAction == 2)) {
            horosSet.add(horos[j]);
            _tgModelHoros.addElement(new IntervTypeHoroListData(
                intervTypName,
                Horo.setFinatoOn8Char(horos[j].toString())));
          }           
          else if (!isInDb && _tourAction == 1) {   
            // the horo is no long in the db, should be removed
            UserLogger.LOGGER.userError(getBundleMsg("horo") 
                + " " 
                + Horo.setFinatoOn8Char(horos[j].toString()) 
                + " " 
                + getBundleMsg("not_anymore_in_db") 
                + " : " + Horo.setFinatoOn8Char(horos[j].toString()) 
                + "/" + intervTypName);
            // The flag makes one summary popup appear after all groups are processed, in addition
            // to the per-finato error.
            _foundHoroNotInDb = true;
          }
        }
        
        // A group whose finatos were all dropped gets no map entry, matching the remove action's
        // rule of no empty lists.
        if (found && !horosSet.isEmpty()) {
          _mapIntervTypeWithHoros.put(intervTypName, horosSet);
        }
        
      }
      // check the errors
      if (_foundHoroNotInDb) {
        UserLogger.LOGGER.userPopError(getBundleMsg("found_horos_not_in_db"));
      }
      if (_foundInterTypeUnknow) {
        UserLogger.LOGGER.userPopError(getBundleMsg("found_unknown_interv_types"));
      }
      String name = ((TourRepair) tourToDisplay).getName();
      _txtTourName.setText(name);
      
    }

    // For action 2, every input, both lists and the name field are disabled, so the tour can only
    // be viewed.
    if (_tourAction == 2) {
      _cbIntervTypes.setEnabled(false);
      _cbSectors.setEnabled(false);
      _cbZones.setEnabled(false);
      _cbFiles.setEnabled(false);
      _cbVersions.setEnabled(false);
      _btnAddFromSrc.setEnabled(false);
      _btnRemoveFromTg.setEnabled(false);
      _btnAddFinato.setEnabled(false);
      _txtFinato.setEnabled(false);
      _txtTourName.setEnabled(false);
      _jLstTgHoros.setEnabled(false);
      _jLstSrcHoros.setEnabled(false);
    }
  }

  /**
   * This method check if finato added
   * has the same version that the one added in the target list.
   * 
   * @param finatoAdded the finato added
   * 
   * @return true if the versions match or the target list is empty
   */
  private boolean isVersionSameAsCurrent(String finatoAdded) {
    // return true
    // if the list is empty
    // or if the finato has the same version that
    // the one in the target list
    if (_tgModelHoros.getSize() > 0) {
      // The first target entry sets the version for the whole list. Every finato added through
      // this panel's add actions passes this check against it.
      IntervTypeHoroListData firstCouple = 
        (IntervTypeHoroListData) _tgModelHoros.getElementAt(0);
      // Both finatos are looked up in the database to read their version numbers. For example, a
      // first entry of version 3 and a new finato of version 4 returns false.
      Horo firstHoro = _dbData.getHoroOfFinato(new Long(firstCouple.getHoroFinato()));
      int currentVersion = firstHoro.getVersionNumber();
      Horo currentHoro = _dbData.getHoroOfFinato(new Long(finatoAdded));
      int version = currentHoro.getVersionNumber();
      if (currentVersion == version) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return true;
    }
  }

  /**
   * Fills the source list with the horos not already in the target list.
   * 
   * @param srcList the source list model
   * @param tgList the target list model
   * @param srcHoros the horos to display
   */
  private void refreshSrcListWithHoros(
      DefaultListModel srcList, IntervTypeHoroListModel tgList, Collection srcHoros) {
    
    // The list is cleared first, so a null collection leaves it empty.
    srcList.removeAllElements();
    if (srcHoros != null) {
      Iterator iter = srcHoros.iterator();
      while (iter.hasNext()) {
        Long horo = (Long) iter.next();
        // build a string horo with 8 characters
        String strHoro = Horo.setFinatoOn8Char(horo.toString());

        // search if this horo is already choosen in the target list
        // if possible do not add it to the source list
        if (!tgList.containsHoroFinato(strHoro)) {
          srcList.addElement(strHoro);
        }  
      }
    }

  }

  /**
   * Getter method for the target list model.
   * 
   * @return the target list model
   */
  public IntervTypeHoroListModel getTgModelHoros() {
    // Returns the live target model held by this panel, so callers see later changes to it.
    return _tgModelHoros;
  }

  /**
   * Clears sector, zone and file before resetting the version combo. Any SELECTED event from that
   * reset then finds no source selected and refreshes nothing. The map is cleared too, so it stays
   * in step with the emptied target list.
   */
  @Override
  protected void resetData() {

    _txtTourName.setText("");
    _tgModelHoros.removeAllElements();
    _srcModelHoros.removeAllElements();

    _cbSectors.setSelectedItem(null);
    _cbZones.setSelectedItem(null);
    _cbFiles.setSelectedItem(null);
    _cbIntervTypes.setSelectedItem(null);
    _cbVersions.setSelectedItem(getBundleMsg("all_versions"));
    _txtFinato.setText("");
    _btnAddFinato.setEnabled(false);
    _btnAddFromSrc.setEnabled(false);
    _btnRemoveFromTg.setEnabled(false);

    // reset the map
    _mapIntervTypeWithHoros.clear();
  }
  
  /**
   * Removes the two name components that addTourNameComponents places in the panel.
   */
  @Override
  public void removeTourNameComponents(JPanel panNameAndModel) {
    panNameAndModel.remove(_labTourName);
    panNameAndModel.remove(_txtTourName);
  }
  
  /**
   * Create components in the top part of the dialog.
   * 
   * @param panNameAndModel the panel receiving the components
   */
  @Override
  public void addTourNameComponents(JPanel panNameAndModel) {
    
    // The cast requires the panel to use a GridBagLayout. The label goes to cell (0,0) and the
    // name field to cell (1,0).
    GridBagLayout layoutNameAndModel = (GridBagLayout) panNameAndModel.getLayout();
    GridBagConstraints gbcNameAndModel = new GridBagConstraints();
    gbcNameAndModel.weightx = 1.0;
    gbcNameAndModel.weighty = 1.0;
    gbcNameAndModel.fill = GridBagConstraints.BOTH;
    gbcNameAndModel.insets = new Insets(5, 5, 0, 5);
    gbcNameAndModel.gridx = 0;
    gbcNameAndModel.gridy = 0;
    layoutNameAndModel.setConstraints(_labTourName, gbcNameAndModel);
    panNameAndModel.add(_labTourName, gbcNameAndModel);

    gbcNameAndModel.gridx = 1;
    gbcNameAndModel.gridy = 0;
    gbcNameAndModel.insets = new Insets(5, 5, 0, 5);
    layoutNameAndModel.setConstraints(_txtTourName, gbcNameAndModel);
    // The field is added without constraints, but setConstraints above has already registered them
    // with the layout.
    panNameAndModel.add(_txtTourName);
    
  }
}
