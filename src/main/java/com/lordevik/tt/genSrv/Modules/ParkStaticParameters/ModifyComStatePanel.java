/*
 * Swing panel for editing five indicator thresholds: the last-communication delay in hours, and
 * the last coin, note, card and check collection delays in days. The constructor builds one
 * duration editor per indicator, and one listener on all five marks the panel modified and
 * notifies the parent SupervisorPanel. initFieldsValues must supply the indicator objects before
 * applyChanges runs, because applyChanges reads and writes those same objects. applyChanges turns
 * editor durations into whole hours or days, writes each changed value into its indicator's high
 * constant, and passes only the changed indicators to the parent. cancelChanges reloads everything
 * from the parent.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ModifyComStatePanel extends JPanel {
  private static final long serialVersionUID = -7620871552365343300L;
  
  private static final String IDI18N_LASTCOMMSTATE_CONFIGURATION  = "lastCommState.configuration";
  private static final String IDI18N_LASTCOMMSTATE_FRAME_TITLE    = "lastCommState.title";
  private static final String IDI18N_LASTCOMMSTATE_HOURS          = "lastCommState.hours";

  private static final String IDI18N_EXPLICATION_01 = "statusExplication01";
  private static final String IDI18N_EXPLICATION_02 = "statusExplication02";
  
  private static final String IDI18N_LAST_COIN_COL_DAYS  = "lastCoinColState.days";
  private static final String IDI18N_LAST_NOTE_COL_DAYS  = "lastNoteColState.days";
  private static final String IDI18N_LAST_CARD_COL_DAYS  = "lastCardColState.days";
  private static final String IDI18N_LAST_CHECK_COL_DAYS = "lastCheckColState.days";

  /**
   * One id per panel instance, so the pause and resume calls in the error path act on the same
   * waiting action that applyChanges started.
   */
  private final String m_actionId = WaitingActionController.getUniqueActionId();

  private JPanel m_containsAll;
  
  private JPanel                       m_contentsPanel;
  private IndicStateThresholdValues    m_lastComIndic;
  private IndicStateThresholdValues    m_lastCoinColIndic;
  private IndicStateThresholdValues    m_lastNoteColIndic;
  private IndicStateThresholdValues    m_lastCardColIndic;
  private IndicStateThresholdValues    m_lastCheckColIndic;
  private JShortTimeEditor             m_configDeltaCom;
  private JShortTimeEditor             m_configDeltaCoinCol;
  private JShortTimeEditor             m_configDeltaNoteCol;
  private JShortTimeEditor             m_configDeltaCardCol;
  private JShortTimeEditor             m_configDeltaCheckCol;
  /**
   * Set by the editors' listener, cleared by initFieldsValues (non-null map), cancelChanges and a
   * completed applyChanges; applyChanges does nothing while it is false.
   */
  private boolean                      m_modified;
  private SupervisorPanel             m_parent;
  private TranslatableBundle           m_translatableBundle;


  /**
   * The editors are created in getContents before any indicator is known, so they hold no loaded
   * values until initFieldsValues is called.
   */
  public ModifyComStatePanel(TranslatableBundle translatableBundle, SupervisorPanel parent) {
    super();
    m_parent = parent;
    m_translatableBundle = translatableBundle;
    m_contentsPanel   = getContents();
    //part explication
    JPanel explicationPanel = new JPanel(new BorderLayout());
    explicationPanel.setOpaque(false);
    TitledBorder explicationBorder = new TitledBorder("Explication");
    explicationPanel.setBorder(explicationBorder);
    JLabel   explicationLabel01 = new JLabel(m_translatableBundle.getMessage(IDI18N_EXPLICATION_01), SwingConstants.CENTER);
    JLabel   explicationLabel02 = new JLabel(m_translatableBundle.getMessage(IDI18N_EXPLICATION_02), SwingConstants.CENTER);
    // A blank label in SOUTH leaves one line of space between the explanation text and the editors
    // below.
    JLabel   dummy = new JLabel(" ");
    explicationPanel.add(explicationLabel01, BorderLayout.NORTH);
    explicationPanel.add(explicationLabel02, BorderLayout.CENTER);
    explicationPanel.add(dummy, BorderLayout.SOUTH);
    //end explication
    m_containsAll = new JPanel(new BorderLayout());
    m_containsAll.setOpaque(false);
    m_containsAll.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    m_containsAll.add(explicationPanel, BorderLayout.NORTH);
    m_containsAll.add(m_contentsPanel, BorderLayout.CENTER);
    add(m_containsAll);
    setBorder(BorderFactory.createTitledBorder(getMessage(IDI18N_LASTCOMMSTATE_FRAME_TITLE)));
    m_modified = false;
  }


  /**
   * Always returns false. When the panel is unmodified nothing is invoked, so the parent is not
   * contacted.
   */
  public boolean applyChanges() {
    if (m_modified) {
      WaitingActionController.invoke(m_actionId, new IPerformingAction() {
        @Override
        public void performAction() {
          // Durations are converted with integer division, so fractions are dropped: 100000
          // seconds becomes 27 hours for last communication (100000 / 3600 = 27.7), or 1 day for a
          // collection (100000 / 86400 = 1.15).
          final int DAYS_TO_SEC   = 3600 * 24;
          final int HOURS_TO_SEC  = 3600;
          // default values are < 0 for last com
          int newValueCom         = -1;
          int newValueCoinCol     = -1;
          int newValueNoteCol     = -1;
          int newValueCardCol     = -1;
          int newValueCheckCol    = -1;


          try {
            newValueCom        = m_configDeltaCom.getDuration().getSeconds()        / HOURS_TO_SEC;
            newValueCoinCol    = m_configDeltaCoinCol.getDuration().getSeconds()    / DAYS_TO_SEC;
            newValueNoteCol    = m_configDeltaNoteCol.getDuration().getSeconds()    / DAYS_TO_SEC;
            newValueCardCol    = m_configDeltaCardCol.getDuration().getSeconds()    / DAYS_TO_SEC;
            newValueCheckCol   = m_configDeltaCheckCol.getDuration().getSeconds()   / DAYS_TO_SEC;
          } catch (Exception ex) {
            WaitingActionController.pause(m_actionId);
            ApplicationContext.handleException(ex);
            WaitingActionController.resume(m_actionId);
          }
          // A changed value turns the indicator into a flat threshold: both slopes and the low
          // constant are set to 0, and only the high constant carries the new limit. If the value
          // equals the stored one, it is reset to -1 so the indicator is left out of the update.
          if (m_lastComIndic.getHighConstant().intValue() != newValueCom) {
              m_lastComIndic.setLowSlope(0);
              m_lastComIndic.setHighSlope(0);
              m_lastComIndic.setLowConstant(0);
              m_lastComIndic.setHighConstant(newValueCom);
          } else
            newValueCom = -1;
          if (m_lastCoinColIndic.getHighConstant().intValue() != newValueCoinCol) {
            m_lastCoinColIndic.setLowSlope(0);
            m_lastCoinColIndic.setHighSlope(0);
            m_lastCoinColIndic.setLowConstant(0);
            m_lastCoinColIndic.setHighConstant(newValueCoinCol);
          } else
            newValueCoinCol = -1;
          if (m_lastNoteColIndic.getHighConstant().intValue() != newValueNoteCol) {
            m_lastNoteColIndic.setLowSlope(0);
            m_lastNoteColIndic.setHighSlope(0);
            m_lastNoteColIndic.setLowConstant(0);
            m_lastNoteColIndic.setHighConstant(newValueNoteCol);
          } else
            newValueNoteCol = -1;
          if (m_lastCardColIndic.getHighConstant().intValue() != newValueCardCol) {
            m_lastCardColIndic.setLowSlope(0);
            m_lastCardColIndic.setHighSlope(0);
            m_lastCardColIndic.setLowConstant(0);
            m_lastCardColIndic.setHighConstant(newValueCardCol);
          } else
            newValueCardCol = -1;
          if (m_lastCheckColIndic.getHighConstant().intValue() != newValueCheckCol) {
            m_lastCheckColIndic.setLowSlope(0);
            m_lastCheckColIndic.setHighSlope(0);
            m_lastCheckColIndic.setLowConstant(0);
            m_lastCheckColIndic.setHighConstant(newValueCheckCol);
          } else
            newValueCheckCol = -1;
          // Integer.parseInt throws NumberFormatException if the member id is not a plain decimal
          // integer.
          final Integer elementId = Integer.parseInt(m_parent.getMember().getId());
          // Only the size of this map is used, to set the capacity of the map sent to the parent.
          // The values put below come from the panel's own indicator fields.
          final Map<IndicValueId, IndicStateThresholdValues> indicThresholdsValues = m_parent.getAllIndicThresholdValues(elementId, true, false);
          final Map<IndicValueId, IndicStateThresholdValues> thresholdsValues = new HashMap<IndicValueId, IndicStateThresholdValues>(indicThresholdsValues.size());
          // put modified values
          if (newValueCom != -1) {
            m_lastComIndic.setElementId(elementId);
            thresholdsValues.put(IndicValueId.LAST_COMM, m_lastComIndic);
          }
          if (newValueCoinCol != -1) {
            m_lastCoinColIndic.setElementId(elementId);
            thresholdsValues.put(IndicValueId.LAST_COIN_COL, m_lastCoinColIndic);
          }
          if (newValueNoteCol != -1) {
            m_lastNoteColIndic.setElementId(elementId);
            thresholdsValues.put(IndicValueId.LAST_NOTE_COL, m_lastNoteColIndic);
          }
          if (newValueCardCol != -1) {
            m_lastCardColIndic.setElementId(elementId);
            thresholdsValues.put(IndicValueId.LAST_CARD_COL, m_lastCardColIndic);
          }
          if (newValueCheckCol != -1) {
            m_lastCheckColIndic.setElementId(elementId);
            thresholdsValues.put(IndicValueId.LAST_CHECK_COL, m_lastCheckColIndic);
          }
          // The parent is called only when at least one threshold differs from its loaded value.
          // The modified flag is cleared either way.
          if (!thresholdsValues.isEmpty()) {
            m_parent.updateIndicStateThresholdValues(thresholdsValues);
            m_parent.getHost().debug("actionPerformed: thresholds modified");
          }
          m_modified = false;
        }
      }, "WAC_applyIndicCom");
    }
    return false;
  }

  
  /**
   * Uses the same query as applyChanges: the member id is parsed, and the flags are true and
   * false. The flag is cleared here as well, because initFieldsValues skips its own reset when the
   * parent returns a null map.
   */
  public void cancelChanges() {
    initFieldsValues(m_parent.getAllIndicThresholdValues(Integer.parseInt(m_parent.getMember().getId()), true, false));
    m_modified = false;
  }


  private JPanel getContents() {
    m_configDeltaCom        = new JShortTimeEditor(2);
    m_configDeltaCoinCol    = new JShortTimeEditor(8);
    m_configDeltaNoteCol    = new JShortTimeEditor(8);
    m_configDeltaCardCol    = new JShortTimeEditor(8);
    m_configDeltaCheckCol   = new JShortTimeEditor(8);
    // One listener instance is shared by all five editors, so a change in any of them marks the
    // whole panel modified and tells the parent to refresh its own state.
    DateListener d = new DateListener() {
      @Override
      public void dateChanged() {
        m_modified = true;
        m_parent.propagateChanges();
      }
    };
    m_configDeltaCom.addDateListener(d);
    m_configDeltaCoinCol.addDateListener(d);
    m_configDeltaNoteCol.addDateListener(d);
    m_configDeltaCardCol.addDateListener(d);
    m_configDeltaCheckCol.addDateListener(d);
    // Fields appear in the order they are added: the hours editor for communication first, then
    // the four day editors for coin, note, card and check collections.
    LabeledComponentPanel lastIndicPanel  = new LabeledComponentPanel(m_translatableBundle, IDI18N_LASTCOMMSTATE_CONFIGURATION);
    lastIndicPanel.useSeparator(true);
    lastIndicPanel.setOpaque(false);
    lastIndicPanel.addField(IDI18N_LASTCOMMSTATE_HOURS, m_configDeltaCom);
    lastIndicPanel.addField(IDI18N_LAST_COIN_COL_DAYS, m_configDeltaCoinCol);
    lastIndicPanel.addField(IDI18N_LAST_NOTE_COL_DAYS, m_configDeltaNoteCol);
    lastIndicPanel.addField(IDI18N_LAST_CARD_COL_DAYS, m_configDeltaCardCol);
    lastIndicPanel.addField(IDI18N_LAST_CHECK_COL_DAYS, m_configDeltaCheckCol);
    return lastIndicPanel;
  }


  private String getMessage(String s) {
    return m_translatableBundle.getMessage(s);
  }


  /**
   * Lets the parent ask whether applyChanges has pending edits to send.
   */
  public boolean hasBeenModified() {
    return m_modified;
  }


  /**
   * A null map is ignored entirely: editors, indicator fields and the modified flag keep their
   * previous state. Entries with any other value id are skipped. If two entries share a value id,
   * the one iterated last wins. The indicator object from the map is kept by reference, so a later
   * applyChanges modifies that same instance.
   */
  public void initFieldsValues(Map<IndicValueId, IndicStateThresholdValues> indicThresholdsValues) {
	  
	  if(indicThresholdsValues!=null){  
	
	    for (IndicStateThresholdValues currentIndic : indicThresholdsValues.values()) {
	      final IndicValueId valueId = currentIndic.getValueId();
	
	      if (valueId == IndicValueId.LAST_COMM) {
	        m_lastComIndic = currentIndic;
	        // The stored high constant is in hours for this indicator, so 2 becomes a 7200-second
	        // duration.
	        m_configDeltaCom.setValue(new Duration(m_lastComIndic.getHighConstant().intValue() * 3600));
	      } else if (valueId == IndicValueId.LAST_COIN_COL) {
	        m_lastCoinColIndic = currentIndic;
	        // Collection constants are in days, so 3 becomes 3 × 24 × 3600 = 259200 seconds.
	        // applyChanges divides by the same factor, so an unedited value compares equal and is
	        // not sent.
	        m_configDeltaCoinCol.setValue(new Duration(m_lastCoinColIndic.getHighConstant().intValue() * 24 * 3600));
	      } else if (valueId == IndicValueId.LAST_NOTE_COL) {
	        m_lastNoteColIndic = currentIndic;
	        m_configDeltaNoteCol.setValue(new Duration(m_lastNoteColIndic.getHighConstant().intValue() * 24 * 3600));
	      } else if (valueId == IndicValueId.LAST_CARD_COL) {
	        m_lastCardColIndic = currentIndic;
	        m_configDeltaCardCol.setValue(new Duration(m_lastCardColIndic.getHighConstant().intValue() * 24 * 3600));
	      } else if (valueId == IndicValueId.LAST_CHECK_COL) {
	        m_lastCheckColIndic = currentIndic;
	        m_configDeltaCheckCol.setValue(new Duration(m_lastCheckColIndic.getHighConstant().intValue() * 24 * 3600));
	      }
	    }
	    // Reset after loading, so values set into the editors here do not count as user edits.
	    m_modified = false;
 
	  }  
  }
}
