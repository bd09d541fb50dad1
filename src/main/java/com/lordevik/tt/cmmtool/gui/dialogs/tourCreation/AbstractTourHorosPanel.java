package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionFilter;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.gui.common.AlphaNumericTextField;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Abstract representation for the Horo selection panel.
 * This class provides the main method to drive the Horo Selection Panel.
 * It is an abstraction because it hides some technical strategies
 * (Finato based strategy or Intervention based strategy).<br>
 * It is also the container of the data used or modified by the Horo Panel. 
 */
public abstract class AbstractTourHorosPanel extends JPanel {

  /**
   * Renders Intervention items by their name instead of their toString; any other value keeps the
   * text set by the base renderer.
   */
  static class IntervRenderer extends BasicComboBoxRenderer implements ListCellRenderer<Object> {

    private static final long serialVersionUID = 3761970449605015093L;

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
        final boolean isSelected, final boolean cellHasFocus) {

      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // The base call must come first so colours and the default text are set before the text is
      // replaced for Intervention items.
      if (value != null && value instanceof Intervention) {
        final Intervention interv = (Intervention) value;
        this.setText(interv.getName());
      }
      return this;
    }
  }

  protected TranslatableBundle _bundle;
  protected JComboBox _cbIntervTypes;
  protected HashMap _mapIntervTypeWithHoros;

  /** The JDialog parent of this panel */
  protected JDialog _parentDlg;
  protected JLabel _labIntervTypes;
  protected JLabel _labTourName;

  /** The database used with this panel*/
  protected PkfDBData _dbData;
  protected Intervention[] m_interventions;

  /** the text field containing the name of the tour */
  protected AlphaNumericTextField _txtTourName;

  /** the action specifying what to do with the tour into which this panel is included */
  protected int _tourAction;

  /** indicates if any Intervention Type or any Finato belonging to combos and list in the panel was not found in the DB */
  protected boolean _foundHoroNotInDb;

  /** indicates if any Intervention Type or any Finato belonging to combos and list in the panel was not found in the DB */
  protected boolean _foundInterTypeUnknow;

  /**
   *  Constructs a horos selection panel, with a database and a translatable bundle.
   *  @param parent JDialog parent of this panel
   *  @param dbData Database used in this panel
   *  @param tourAction action specifying what to do with the tour into which this panel is included
   *  @param bundle bundle containing the panel messages and titles
   *  @param intervFilter filter for the interventions proposed in panel
   */
  public AbstractTourHorosPanel(final JDialog parent, final PkfDBData dbData, final int tourAction,
      final TranslatableBundle bundle, final InterventionFilter intervFilter) {

    _dbData = dbData;
    _tourAction = tourAction;
    _parentDlg = parent;
    _bundle = bundle;

    // The combo only ever offers the interventions that pass the filter given by the subclass, in
    // the order returned by the manager.
    m_interventions = InterventionManager.getInterventions(intervFilter);

    // The tooltip is placed 300 pixels above the combo's top edge, so the multi-line command list
    // does not cover the combo itself.
    _cbIntervTypes = new JComboBox() {
      @Override
      public Point getToolTipLocation(MouseEvent e){
          return new Point(0,-300);
      }
    };
    _cbIntervTypes.setRenderer(new IntervRenderer());
    // The tooltip follows the current selection and is cleared when nothing or a non-Intervention
    // item is selected.
    _cbIntervTypes.addActionListener( new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
         final JComboBox combo = (JComboBox) e.getSource();
         final Object item = combo.getSelectedItem();
         if(item != null && item instanceof Intervention) {
           combo.setToolTipText(createToolTipText((Intervention) item));
         } else {
           combo.setToolTipText(null);
         }
        }
    });

    // Items are added before any selection is forced; adding the first item to an empty JComboBox
    // selects it, so subclasses reset the selection afterwards.
    for (int i = 0; i < m_interventions.length; i++) {
      _cbIntervTypes.addItem(m_interventions[i]);
    }
    _cbIntervTypes.setFont(new Font("Dialog", Font.PLAIN, 11));
    _labIntervTypes = new JLabel(getBundleMsg("interv_type_lab"));
    _labIntervTypes.setFont(new Font("Dialog", Font.PLAIN, 11));

    _labTourName = new JLabel(getBundleMsg("tour_name_lab"));
    _labTourName.setFont(new Font("Dialog", Font.PLAIN, 11));

    // Keys are intervention names and values are lists of horos; subclasses fill it and callers
    // read it through getMapIntervTypesWithHoros.
    _mapIntervTypeWithHoros = new HashMap();
  }


  /**
   *  Returns a message from the message bundle of this panel.
   *  @param key key of the message
   *  @return the message matching to the key in the bundle. If no bundle exists, returns the key
   */
  protected String getBundleMsg(String key) {
    // With no bundle the key itself is shown, so labels never end up null.
    if (_bundle != null) {
      key = _bundle.getMessage(key);
    }
    return key;
  }

  /**
   *  Updates the data in the page
   *  @param tour tour used to update the name of the tour and horos
   */
  protected abstract void updateData(final Tour tour);

  /**
   *  Resets data in the page. Fixes name of tour.
   */
  protected abstract void resetData();

  /**
   *  Returns the map with the horos for every intervention type.
   *  the format of the map is : (String interventionName, List listOfFinato).
   */
  public HashMap getMapIntervTypesWithHoros() {
    // The live map is returned, so callers see later changes and can modify the panel's state.
    return _mapIntervTypeWithHoros;
  }

  /**
   *  Returns the text field of the tour name
   *  @return the text field of the tour name
   */
  public AlphaNumericTextField getTxtTourName() {
    return _txtTourName;
  }

  /**
   *  Removes the Model and the name of the tour from this Horos Selection Panel.
   *  @param panNameAndModel this panel contained in the Horo Selection Panel, giving
   *  the tour name and the tour model.
   */
  public abstract void removeTourNameComponents(final JPanel panNameAndModel);
  /**
   *  Adds the Model and the name of the tour for this Horos Selection Panel.
   *  @param panNameAndModel this panel contained in the Horo Selection Panel, giving
   *  the tour name and the tour model.
   */
  public abstract void addTourNameComponents(final JPanel panNameAndModel);

  public boolean isFoundHoroNotInDb() {
    return _foundHoroNotInDb;
  }
  
  /**
   * Indicates whether any Intervention Type or any Finato belonging to combos and list in the panel was not found in the DB.
   * @return true if an unknown intervention type was found
   */
  public boolean isUnknownInterventionTypes() {
    return _foundInterTypeUnknow;
  }


  public JComboBox getCbIntervTypes() {
    return _cbIntervTypes;
  }

  /**
   * Builds an HTML tooltip: the tour name, the circuit kind when ordered or free, then one line
   * per command.
   */
  private static String createToolTipText(final Intervention interv) {

    final Command[] cmds = interv.getCmdSelection();
    final StringBuffer sbf = new StringBuffer("<html>");
    sbf.append("| Tourn\u00e9e ")
       .append(interv.getName())
       .append("<br>");
    final Circuit_type_e ct = interv.getCircuitType();
    if(ct == Circuit_type_e.ORDERED_CIRCUIT) {
      sbf.append("| circuit ordonn").append("\u00e9").append("<br>");
    }
    else if(ct == Circuit_type_e.FREE_CIRCUIT) {
      sbf.append("| circuit non ordonn").append("\u00e9").append("<br>");
    }

    sbf.append("| Liste des consignes : <br>");

    // A null or empty command array leaves only the list header before the closing tag.
    if (cmds != null && cmds.length > 0) {
      for (int c = 0; c < cmds.length; c++) {
        sbf.append("| - ").append(cmds[c].getDisplayName()).append("<br>");
      }
      // get rid of the last "<br>"
      if (cmds.length != 0) {
        // Removes the trailing "<br>" (4 characters) of the last command line; the check is always
        // true inside this branch.
        sbf.setLength(sbf.length() - 4);
      }
    }
    sbf.append("</html>");
     
    return sbf.toString();
  }
}
