/*
 * Panel for a normal tour, where the user picks one intervention type and one sector. Each change
 * of either combo rebuilds the superclass map, so it holds the chosen intervention's name with the
 * horos of the chosen sector. The superclass gets a filter that accepts only non-null
 * interventions with a circuit. The constructor that takes a tour runs initUI before updateData,
 * which fills the combos and the name from the tour. In action 2 the fields are disabled and the
 * map is not rebuilt.
 */
package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionFilter;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.gui.common.AlphaNumericTextField;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.tour.TourNormal;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * This panel allows MONO Intervention Type and MONO sector selection for <NORMAL> tours: the
 * tour collects every horo of the sector.
 */
public class NormalTourHorosPanel extends AbstractTourHorosPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Normal tours only accept interventions with a circuit; null interventions are rejected.
   */
  private static class NormalIntervFilter implements InterventionFilter {

    public boolean accept(final Intervention interv) {
      return interv != null && interv.getCircuitType() != Circuit_type_e.NO_CIRCUIT;
    }
  }

  /**
   * getCurrentSector casts the selection to String, so the sector vector from the database must
   * hold Strings.
   */
  private JComboBox _cbSectors;

  private JLabel _labSector;

  public NormalTourHorosPanel(final JDialog parent, final PkfDBData dbData, final int tourAction,
      final TranslatableBundle bundle) {

    // initUI uses _cbIntervTypes and _labIntervTypes, which this class does not create, so it runs
    // after the superclass constructor.
    super(parent, dbData, tourAction, bundle, new NormalIntervFilter());
    initUI();
  }

  public NormalTourHorosPanel(final JDialog parent, final PkfDBData dbData, final int tourAction,
      final Tour tour, final TranslatableBundle bundle) {

    // updateData sets the components that initUI built, so it can only run after this call.
    this(parent, dbData, tourAction, bundle);
    updateData(tour);
  }

  /**
   * Builds the components and the layout of the panel.
   */
  public void initUI() {

    _txtTourName = new AlphaNumericTextField(TourMgr.getInstance().getMaxLengthTourName());
    _txtTourName.setFont(new Font("Dialog", Font.PLAIN, 11));
    _txtTourName.setText("");

    Vector sectors = _dbData.getSectors();
    // A null sector list gives an empty combo instead of a failure.
    _cbSectors = new JComboBox(sectors == null ? new Vector() : sectors);
    _cbSectors.setFont(new Font("Dialog", Font.PLAIN, 11));
    _labSector = new JLabel(getBundleMsg("sector_lab"));
    _labSector.setFont(new Font("Dialog", Font.PLAIN, 11));

    // the user must pick the type and the sector
    _cbIntervTypes.setSelectedItem(null);
    // A combo built on a non-empty Vector selects its first item, so this clears it; the listeners
    // are added afterwards, so this reset does not run updateMap.
    _cbSectors.setSelectedItem(null);
    ItemListener listener = new ItemListener() {
      public void itemStateChanged(final ItemEvent evt) {
        // in visualisation the map is useless
        if (_tourAction != 2) {
          updateMap();
        }
      }
    };
    _cbIntervTypes.addItemListener(listener);
    _cbSectors.addItemListener(listener);

    final GridBagLayout layout = new GridBagLayout();
    this.setLayout(layout);
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.gridx = 0;
    gbc.gridy = 0;
    this.add(_labIntervTypes, gbc);
    gbc.gridx = 1;
    this.add(_cbIntervTypes, gbc);
    gbc.gridx = 0;
    gbc.gridy = 1;
    this.add(_labSector, gbc);
    gbc.gridx = 1;
    this.add(_cbSectors, gbc);
  }

  /**
   * The map holds one entry, the selected intervention with the horos of the selected sector,
   * once both are selected.
   */
  private void updateMap() {
    // Clearing first leaves the map empty whenever one selection is missing, for example after
    // resetData.
    _mapIntervTypeWithHoros.clear();
    final Intervention interv = (Intervention) _cbIntervTypes.getSelectedItem();
    final String sector = getCurrentSector();
    if (interv != null && sector != null) {
      final List horos = _dbData.getFinatosOfSector(sector);
      if (horos != null) {
        // Entries are keyed by intervention name; a null horo list leaves the map empty.
        _mapIntervTypeWithHoros.put(interv.getName(), horos);
      }
    }
  }

  /**
   * @return the selected sector, null if none
   */
  public String getCurrentSector() {
    return (String) _cbSectors.getSelectedItem();
  }

  @Override
  protected void updateData(final Tour tourToDisplay) {
    // the data are taken from the tour only during Edit (1) and Visu (2) actions
    if (_tourAction == 1 || _tourAction == 2) {
      // The cast requires a TourNormal whenever the action is 1 or 2.
      final TourNormal tour = (TourNormal) tourToDisplay;
      final Intervention interv = tour.getInterventionType();
      // A lost intervention type is named from the tour's first group in the pop-up, and the type
      // combo is then set to null below.
      if (interv == null) {
        UserLogger.LOGGER.userPopError(getBundleMsg("intervType") + " "
            + tour.getIntervTypeGroups()[0].getIntervetionName() + " "
            + getBundleMsg("interv_type_lost"));
      }
      // The flag is set for a sector missing from the database, but the fields are still filled.
      if (!_dbData.isSectorInData(tour.getSector())) {
        _foundHoroNotInDb = true;
      }
      _txtTourName.setText(tour.getName());
      // In action 1 these selections fire the listener, so the map is rebuilt from the tour's type
      // and sector.
      _cbIntervTypes.setSelectedItem(interv);
      // A non-editable JComboBox ignores an item that is not in its list, so a sector missing from
      // the database leaves the previous selection.
      _cbSectors.setSelectedItem(tour.getSector());
      if (_tourAction == 2) {
        _cbIntervTypes.setEnabled(false);
        _cbSectors.setEnabled(false);
        _txtTourName.setEnabled(false);
      }
    }
  }

  protected void resetData() {
    _txtTourName.setText("");
    // Clearing the selections fires the listeners, which empty the map except in action 2.
    _cbIntervTypes.setSelectedItem(null);
    _cbSectors.setSelectedItem(null);
  }

  public void removeTourNameComponents(final JPanel panNameAndModel) {
    panNameAndModel.remove(_labTourName);
    panNameAndModel.remove(_txtTourName);
  }

  public void addTourNameComponents(final JPanel panNameAndModel) {
    // The name label and field go on row 0, the label in column 0 and the field in column 1, with
    // no bottom inset.
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 0, 5);
    gbc.gridx = 0;
    gbc.gridy = 0;
    panNameAndModel.add(_labTourName, gbc);
    gbc.gridx = 1;
    panNameAndModel.add(_txtTourName, gbc);
  }
}
