package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionFilter;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.gui.common.AlphaNumericTextField;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourGeneric;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

/*
 * This panel allows MONO Intervention Type selection for <GENERIC FUNCTIONAL HOROS> tours.
 */
public class GenericTourHorosPanel extends AbstractTourHorosPanel {

  private static final long serialVersionUID = 3834311739268740408L;


  /**
   * Generic tours only accept interventions without a circuit; null interventions are rejected.
   */
  private static class GenIntervFilter implements InterventionFilter {

    public boolean accept(final Intervention interv) {

      boolean res = false;
      if (interv != null) {
        res = interv.getCircuitType() == Circuit_type_e.NO_CIRCUIT;
      }
      return res;
    }
  }

  /**
   *  Constructs the panel, using the PkfDBData database.
   *  @param parent JDialog parent of this panel
   *  @param dbData Database used in this panel
   *  @param tourAction the action specifying what to do with the tour into which this panel is included
   *  @param bundle a translatable bundle containing messages used in this panel
   */
 
  public GenericTourHorosPanel(final JDialog parent, final PkfDBData dbData, final int tourAction,
      final TranslatableBundle bundle) {
    
    super(parent, dbData, tourAction, bundle, new GenIntervFilter());
    initUI();
  }

  /**
   *  Constructs the panel, using the PkfDBData database, and fills it from the given tour.
   *  @param parent JDialog parent of this panel
   *  @param dbData Database used in this panel
   *  @param tourAction the action specifying what to do with the tour into which this panel is included
   *  @param tour tour used to update the name of the tour and Horos
   *  @param bundle a translatable bundle containing messages used in this panel
   */
  public GenericTourHorosPanel(final JDialog parent, final PkfDBData dbData, final int tourAction,
      final Tour tour, final TranslatableBundle bundle) {

    // The tour is applied only after initUI has built the name field and listener, which
    // updateData relies on.
    this(parent, dbData, tourAction, bundle);
    updateData(tour);

  }

  /**
   * Builds the components and the layout of the panel.
   */
  public void initUI() {

    final int max = TourMgr.getInstance().getMaxLengthTourName();
    _txtTourName = new AlphaNumericTextField(max);
    _txtTourName.setFont(new Font("Dialog", Font.PLAIN, 11));
    // The field length is capped by the tour manager's maximum tour name length.
    _txtTourName.setText("");

    _labIntervTypes.setFont(new Font("Dialog", Font.PLAIN, 11));
    // Clears the automatic selection of the first item made when the base constructor filled the
    // combo, so the user must pick a type.
    _cbIntervTypes.setSelectedItem(null);
    _cbIntervTypes.addItemListener(new ItemListener() {

      // In visualisation mode (action 2) the map is left untouched, so selecting the tour's type
      // there records nothing.
      public void itemStateChanged(final ItemEvent evt) {
        // if the action on the item takes place in a visualisation context, then we do not build the "_mapIntervTypeWithHoros"
        // because it is useless.
        if (_tourAction != 2) {

          final Intervention interv = (Intervention) evt.getItem();
          if (evt.getStateChange() == ItemEvent.SELECTED) {
            // The map always holds at most one entry: each new selection replaces the previous
            // one, and a null selection leaves it empty.
            _mapIntervTypeWithHoros.clear();
            if(interv != null) {
              final List horoGeneric = new ArrayList(1);
              // A generic tour gets the single generic horo rather than a user-chosen Finato list.
              horoGeneric.add(Horo.FINATO_HORO_GENERIC);
              // create an associaltion between the intervention selected
              // and the generic Horo nmeed for a generic tour.
              _mapIntervTypeWithHoros.put(interv.getName(), horoGeneric);
            }
          }
        }
      }
    });

    final GridBagLayout layout = new GridBagLayout();
    this.setLayout(layout);
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    layout.setConstraints(_labIntervTypes, gbc);
    this.add(_labIntervTypes);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 0, 5, 0);
    layout.setConstraints(_cbIntervTypes, gbc);
    this.add(_cbIntervTypes);
  }

  /**
   *  Updates the data in the page.
   *  @param tourToDisplay tour used to update the name of the tour and horos
   */
  @Override
  protected void updateData(final Tour tourToDisplay) {
    // Mapping between an InterventionType and an horo, is done from the tour only during Edit (1) and Visu (2) actions
    if (_tourAction == 1 || _tourAction == 2) {
      // the tour being a Generic Info Tour, there is only one interventionType
      final Intervention interv = ((TourGeneric)tourToDisplay).getInterventionType();
      // When the tour's intervention type is not among the offered interventions, the user is told
      // with the type name from the tour's first group; the name is still shown and the combo gets
      // a null selection.
      if (interv == null) {
        // Info about inventionType
        UserLogger.LOGGER.userPopError(new StringBuilder(String.valueOf(getBundleMsg("intervType")))
            .append(" ")
            .append(((TourGeneric) tourToDisplay).getIntervTypeGroups()[0].getIntervetionName())
            .append(" ").append(getBundleMsg("interv_type_lost")).toString());
      }

      final String name = ((TourGeneric) tourToDisplay).getName();
      _txtTourName.setText(name);

      // Edit keeps both controls editable; visualisation shows the same data but locks the combo
      // and the name field.
      switch (_tourAction) {
      case 1:
        // Selecting here fires the item listener, which fills the map with the tour's type in edit
        // mode.
        _cbIntervTypes.setSelectedItem(interv);
        break;

      case 2:
        _cbIntervTypes.setSelectedItem(interv);
        _cbIntervTypes.setEnabled(false);
        _txtTourName.setEnabled(false);
        break;

      default:
        ;
      }
    }
  }

  /**
   *  Resets data in the page. Fixes name of tour.
   */
  protected void resetData() {

    // Clearing the selection fires no SELECTED event, so the map keeps its last entry.
    _txtTourName.setText("");
    _cbIntervTypes.setSelectedItem(null);
  }

  /**
   *  Removes the Model and the name of the tour from this Horos Selection Panel.
   *  @param panNameAndModel this panel contained in the Horo Selection Panel, giving
   *  the tour name and the tour model.
   */
  public void removeTourNameComponents(final JPanel panNameAndModel) {

    panNameAndModel.remove(_labTourName);
    panNameAndModel.remove(_txtTourName);
  }

  /**
   *  Adds the Model and the name of the tour for this Horos Selection Panel.
   *  @param panNameAndModel this panel contained in the Horo Selection Panel, giving
   *  the tour name and the tour model.
   */
  public void addTourNameComponents(final JPanel panNameAndModel) {

    // The given panel must use a GridBagLayout, or the cast fails.
    final GridBagLayout layoutNameAndModel = (GridBagLayout) panNameAndModel.getLayout();
    final GridBagConstraints gbcNameAndModel = new GridBagConstraints();
    gbcNameAndModel.weightx = 1.0;
    gbcNameAndModel.weighty = 1.0;
    gbcNameAndModel.fill = GridBagConstraints.BOTH;

    // displays the tour name label and field
    gbcNameAndModel.insets = new Insets(5, 5, 0, 5);
    gbcNameAndModel.gridx = 0;
    gbcNameAndModel.gridy = 0;
    layoutNameAndModel.setConstraints(_labTourName, gbcNameAndModel);
    // The label is added with explicit constraints, and the field with the constraints registered
    // just before; both sit on the first row of the given panel.
    panNameAndModel.add(_labTourName, gbcNameAndModel);

    gbcNameAndModel.gridx = 1;
    gbcNameAndModel.gridy = 0;
    gbcNameAndModel.insets = new Insets(5, 5, 0, 5);
    layoutNameAndModel.setConstraints(_txtTourName, gbcNameAndModel);
    panNameAndModel.add(_txtTourName);
  }
}
