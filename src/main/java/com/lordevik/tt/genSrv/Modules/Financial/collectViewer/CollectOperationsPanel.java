package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel that displays the operations done when performing a collect (park,
 * reload,...).
 */
public class CollectOperationsPanel extends JPanel {
  private static final long   serialVersionUID     = 1L;
  /** Key for the "parking" operation. */
  private static final String OP_TYPE_PARKING      = "optype.parking";
  /** Key for the "reloading" operation. */
  private static final String OP_TYPE_RELOADING    = "optype.debit2reload";
  /** Key for the "total regulation" operation. */
  private static final String OP_TYPE_REGULATION   = "optype.totalRegulation";
  /** Key for the "fine" operation. */
  private static final String OP_TYPE_FINE         = "optype.fine";
  /** Key for the "refunding" operation. */
  private static final String OP_TYPE_REFUNDING    = "optype.remb";
  /** Key for the "recover caution" operation. */
  private static final String OP_TYPE_REC_CAUTION  = "optype.recovercaution";
  /** Key for the "amount" label. */
  private static final String I18N_AMOUNT          = "detail.amount";
  /** Key for the "number" label. */
  private static final String I18N_NUMBER          = "detail.number";
  /** Translatable bundle to get translated text. */
  private static TranslatableBundle m_bundle;
  /** Constraints to place components on the panel. */
  private GridBagConstraints        m_gbc;
  /** The collected data. */
  private CollectCore               m_collect;
  /** The current collected data. */
  private CollectCore               m_currentCollect;
  /** List of operations done when collecting. */
  private ArrayList<String>         m_operation;
  /** List of numbers depending on the considered operation. */
  private ArrayList<String>         m_number;
  /** List of amounts depending on the considered operation. */
  private ArrayList<Long>           m_amount;
  /** The total amount of the collect. */
  private long                      m_totalAmount;
  /**
   * List of boolean specifying if the operation is shown as expanded of collapsed
   * in the panel.
   */
  private HashMap<String, Boolean>  m_operationLabelOnly;
  /** Intermediate array to display the amount in the panel. */
  private ArrayList<BigInteger>     arrayAmount;
  /** Intermediate array to display the numbers in the panel. */
  private ArrayList<Integer>        arrayNumber;
  /** Label used to display "number" in the panel (translated). */
  private JLabel                    m_numberLabel;
  /** Label used to display "amount" in the panel (translated). */
  private JLabel                    m_amountLabel;
  /** Parent panel. */
  private CollectViewerPanel        m_parent;
  /** List of user groups. */
  private Map<Integer, String>      m_userGroups   = new HashMap<>();
  /** Currency used to display data. */
  private PKFCurrency               m_currency;

  /**
   * Creates a panel displaying the collects' operations.
   * 
   * @param iCollect the collected data
   * @param parent the parent panel
   */
  public CollectOperationsPanel(final Collect iCollect, final CollectViewerPanel parent) {
    // The parent must be stored before initUserGroups, which reaches the applet through it.
    m_parent = parent;
    // On any failure the groups stay as the empty map from the field initializer, so createLine
    // falls back to the bundle's "filter.user.N" labels.
    initUserGroups();
    setLayout(new GridBagLayout());
    setCollectCore(iCollect);
    // The bundle is static, so each new panel replaces the one shared by all instances; buildPanel
    // reads it, so it must be set before initGUI or updateData.
    m_bundle = new TranslatableBundle(FinancialModuleApplet.class);
    // Built after setCollectCore, so nothing that runs during construction may read the
    // expanded/collapsed map.
    m_operationLabelOnly = new HashMap<>();
  }

  /**
   * Initializes the list of user groups (data download).
   */
  private void initUserGroups() {
    try {
      m_userGroups =
          m_parent.getModuleApplet().getAccessibleUserGroupsForUser(m_parent.getModuleApplet().getUser());
    }
    catch (Exception e) {
      m_parent.getModuleApplet().debug("Error while getting the user groups!", Log.EXCEPTION, this);
    }
  }

  /**
   * Initializes the layout to display the collect operations (parking, caution
   * recovered, reloading) on the panel.
   */
  public void initGUI() {
    // Every collapsible type starts collapsed; createLine unboxes this map's value, so a type
    // missing here would throw.
    m_operationLabelOnly.put(OP_TYPE_PARKING, true);
    m_operationLabelOnly.put(OP_TYPE_REC_CAUTION, true);
    m_operationLabelOnly.put(OP_TYPE_RELOADING, true);
    buildPanel();
  }

  /**
   * Retrieves a CollectCore from a Collect object.
   * 
   * @param icollect the collect to retrieve
   */
  private void setCollectCore(final Collect icollect) {
    if (icollect instanceof ACollect) {
      // Both fields point to the same core; a Collect that is not an ACollect leaves the previous
      // core and currency in place.
      m_currentCollect = m_collect = ((ACollect) icollect).getCollectCore();
      if (m_currentCollect != null) {
        m_currency = m_currentCollect.getCurrency();
      }
    }
  }

  /**
   * Builds the content of the panel: one line per operation, followed by the
   * total amount.
   */
  private void buildPanel() {
    // Lists and total are rebuilt on every call, because an expand or collapse triggers a full
    // rebuild and the total must not accumulate across rebuilds.
    m_operation = new ArrayList<>();
    m_number = new ArrayList<>();
    m_amount = new ArrayList<>();
    m_totalAmount = 0;
    removeAll();
    setBackground(Color.WHITE);

    // Labels
    m_amountLabel = new AntialiasedJLabel(m_bundle.getMessage(I18N_AMOUNT));
    m_amountLabel.setFont(m_parent.getTicketFont());
    // Top-Right: m_amountLabel
    m_gbc = new GridBagConstraints();
    m_gbc.gridy = 0;
    m_gbc.gridx = 2;
    // Before the label is laid out its size is usually zero, so these top and bottom insets are
    // normally zero.
    m_gbc.insets = new Insets(m_amountLabel.getSize().height, 10, m_amountLabel.getSize().height, 10);
    m_gbc.anchor = GridBagConstraints.EAST;
    add(m_amountLabel, m_gbc);
    m_gbc.insets.right = 10;

    try {
      // A stored total means the per-operation detail is skipped and only the total line is shown.
      if (m_collect.getTotalAmount() == null) {
        // Add the ordered operations name to the array first:
        m_operation.add(m_bundle.getMessage(OP_TYPE_FINE));
        m_operation.add(m_bundle.getMessage(OP_TYPE_REFUNDING));
        m_operation.add(m_bundle.getMessage(OP_TYPE_REGULATION));
        m_operation.add(OP_TYPE_PARKING);
        m_operation.add(OP_TYPE_RELOADING);
        m_operation.add(OP_TYPE_REC_CAUTION);

        // Fines
        m_totalAmount += m_currentCollect.getFineAmount().doubleValue();
        m_amount.add(m_currentCollect.getFineAmount().longValue());
        m_number.add(String.valueOf(m_currentCollect.getFineNumber()));

        // Refunding
        m_totalAmount += m_currentCollect.getRembAmount().doubleValue();
        m_amount.add(m_currentCollect.getRembAmount().longValue());
        m_number.add(String.valueOf(m_currentCollect.getRembNumber()));

        // Label number (to be located first)
        m_numberLabel = new AntialiasedJLabel(m_bundle.getMessage(I18N_NUMBER));
        m_numberLabel.setFont(m_amountLabel.getFont());
        // From column 2 this moves to column 1, putting "number" to the left of "amount".
        m_gbc.gridx--;
        add(m_numberLabel, m_gbc);
        m_gbc.insets.right = 10;

        // This loop works only for simple (not collapsable) operations.
        for (int operationIndex = 0; operationIndex < m_number.size(); operationIndex++) {
          JLabel tempLabel = new AntialiasedJLabel(m_operation.get(operationIndex) + " :");
          tempLabel.setFont(m_parent.getTicketFont());

          m_gbc.gridy++;
          m_gbc.insets = new Insets(2, 10, 2, 10);

          m_gbc.gridx = 0;
          m_gbc.anchor = GridBagConstraints.WEST;
          add(tempLabel, m_gbc);

          m_gbc.anchor = GridBagConstraints.EAST;
          m_gbc.gridx++;
          JLabel numberLabel = new AntialiasedJLabel(m_number.get(operationIndex));
          numberLabel.setFont(m_parent.getTicketFont());
          add(numberLabel, m_gbc);

          m_gbc.gridx++;
          m_gbc.insets.right = 10;
          JLabel amountLabel =
              new AntialiasedJLabel(new CurrencyAmount(m_currency, m_amount.get(operationIndex), true).toString());
          amountLabel.setFont(m_parent.getTicketFont());
          add(amountLabel, m_gbc);
          m_gbc.insets.right = 10;
        } // loop

        // arrayAmount and arrayNumber are the hidden input of createLine and must be set just
        // before each call.
        arrayAmount = m_currentCollect.getReloadingAmount();
        arrayNumber = m_currentCollect.getReloadingNumber();
        // Reloading
        createLine(OP_TYPE_RELOADING);

        // Recover caution if cards collect
        if (m_currentCollect.getParent() instanceof ACardsCollect) {
          ArrayList<BigInteger> temp = m_currentCollect.getRecoverAmount();
          // Recover amounts are negated so they reduce the total. For example, a recovered 500 is
          // shown as -500.
          arrayAmount = new ArrayList<>(temp.size());
          for (int i = 0; i < temp.size(); i++) {
            arrayAmount.add(temp.get(i).negate());
          }
          arrayNumber = m_currentCollect.getRecoverNumber();
          createLine(OP_TYPE_REC_CAUTION);
        }

        arrayAmount = m_currentCollect.getAmount();
        arrayNumber = m_currentCollect.getTicketNumber();
        // Parking
        createLine(OP_TYPE_PARKING);
      }
      else {
        m_totalAmount = m_currentCollect.getTotalAmount().longValue();
      }
    }
    catch (Exception e) {
      // Any failure, such as a null amount, leaves the rows built so far, and the total is still
      // drawn from whatever was summed.
      e.printStackTrace();
    }

    // The total comes last because createLine adds each section's sum to m_totalAmount.
    addTotalCash();
    
    // The components were replaced, so the layout has to be recomputed and repainted.
    repaint();
    revalidate();

  }

  /**
   * Add the lines for parking, reloading and card recover caution.
   * 
   * @param opType the type of operation to display
   */
  private void createLine(final String opType) {
    int sumNumber = 0;
    long sumAmount = 0;
    CollapsePanel collapse = null;

    GridBagConstraints g = new GridBagConstraints();
    // With either list null the section is left out entirely and adds nothing to the total.
    if ((arrayAmount != null) && (arrayNumber != null)) {
      JPanel park = new JPanel(new GridBagLayout());
      park.setBackground(new Color(255, 255, 200));
      g.gridy = 0;
      g.anchor = GridBagConstraints.WEST;
      g.insets = new Insets(2, 10, 2, 10);

      // Main line
      JLabel label =
          new AntialiasedJLabel(m_bundle.getMessage(opType) + " :");
      label.setFont(m_parent.getTicketFont());

      // Add the details
      for (int i = 0; i < arrayAmount.size(); i++) {

        int number = arrayNumber.get(i);

        // Entries with a zero count or a zero amount are hidden and not summed.
        if ((number != 0) && !BigInteger.ZERO.equals(arrayAmount.get(i))) {
          long amount = arrayAmount.get(i).longValue();
          sumNumber += number;
          sumAmount += amount;
          g.gridx = 0;
          g.anchor = GridBagConstraints.WEST;
          // Detail labels are indented by half the width of the "number" header, plus 3, halved.
          // For example, a width of 57 gives (57+3)/2 = 30.
          g.insets.left = (m_numberLabel.getPreferredSize().width + 3) / 2;

          Object userObj;
          String userLabel = "";
          // The index i doubles as the user-group key; if it is absent or empty, the label comes
          // from the bundle key "filter.user.(i+1)".
          if ((m_userGroups.size() != 0) && ((userObj = m_userGroups.get(i)) != null) &&
              ((userLabel = String.valueOf(userObj)).length() > 0)) {
            AntialiasedJLabel antialiasedlabel = new AntialiasedJLabel(userLabel + " :");
            antialiasedlabel.setFont(m_parent.getTicketFont());
            park.add(antialiasedlabel, g);
          }
          else {
            AntialiasedJLabel antialiasedlabel2 =
                new AntialiasedJLabel(m_bundle.getMessage("filter.user." + (i + 1)) + " :");
            antialiasedlabel2.setFont(m_parent.getTicketFont());
            park.add(antialiasedlabel2, g);
          }

          g.insets.left = m_numberLabel.getPreferredSize().width;
          g.anchor = GridBagConstraints.EAST;
          g.gridx++;
          JLabel numberLabel = new AntialiasedJLabel(String.valueOf(number));
          numberLabel.setFont(m_parent.getTicketFont());
          park.add(numberLabel, g);
          g.gridx++;
          g.insets.left = 10;

          JLabel amountLabel = new AntialiasedJLabel(new CurrencyAmount(m_currency, amount, true).toString());
          amountLabel.setFont(m_parent.getTicketFont());
          park.add(amountLabel, g);
          g.gridy++;
        }
      } // loop

      // Add the main line from the collapse panel
      m_gbc.gridy++;
      m_gbc.insets = new Insets(2, 10, 2, 10);
      m_gbc.gridx = 0;

      // Collapsed: label (or collapse panel) followed by the sums
      if (m_operationLabelOnly.get(opType)) {
        m_gbc.gridwidth = 1;
        m_gbc.fill = GridBagConstraints.NONE;
        m_gbc.anchor = GridBagConstraints.WEST;
        // A collapse control appears only when both sums are non-zero; otherwise a plain label is
        // used and no listener is attached.
        if ((sumNumber != 0) && (sumAmount != 0)) {
          collapse = new CollapsePanel(label, park, false);
          add(collapse, m_gbc);
        }
        else {
          add(label, m_gbc);
        }

        // Number
        m_gbc.anchor = GridBagConstraints.EAST;
        m_gbc.gridx++;
        JLabel numberLabel = new AntialiasedJLabel(String.valueOf(sumNumber));
        numberLabel.setFont(m_parent.getTicketFont());
        add(numberLabel, m_gbc);

        // Amount
        m_gbc.gridx++;
        m_gbc.insets.right = 10;
        JLabel amountLabel = new AntialiasedJLabel(new CurrencyAmount(m_currency, sumAmount, true).toString());
        amountLabel.setFont(m_parent.getTicketFont());
        add(amountLabel, m_gbc);
        m_gbc.insets.right = 10; // reset for the CollapsePanel
      }
      else {

        // for the collapse panel the insets might have to be different !
        m_gbc.gridwidth = 4;
        m_gbc.insets.right = 0;
        m_gbc.fill = GridBagConstraints.HORIZONTAL;
        collapse = new CollapsePanel(label, park, true);
        add(collapse, m_gbc);
        m_gbc.gridwidth = 1;
        m_gbc.fill = GridBagConstraints.NONE;
        m_gbc.anchor = GridBagConstraints.EAST;
      }

      // The sum is counted toward the total whether the section is collapsed or expanded.
      m_totalAmount += sumAmount;
      if (collapse != null) {
        // The index comes from the fixed insertion order in buildPanel; reordering m_operation
        // breaks this mapping.
        switch (m_operation.indexOf(opType)) {
          case 3:
            collapse.addPanelListener(new CollapsePanelListener() {
              @Override
              public void expanded(CollapsePanelEvent e) {
                collapsePanelExpanded(OP_TYPE_PARKING);
              }

              @Override
              public void collapsed(CollapsePanelEvent e) {
                collapsePanelCollapsed(OP_TYPE_PARKING);
              }
            });
            break;

          case 4:
            collapse.addPanelListener(new CollapsePanelListener() {
              @Override
              public void expanded(CollapsePanelEvent e) {
                collapsePanelExpanded(OP_TYPE_RELOADING);
              }

              @Override
              public void collapsed(CollapsePanelEvent e) {
                collapsePanelCollapsed(OP_TYPE_RELOADING);
              }

            });
            break;

          case 5:
            collapse.addPanelListener(new CollapsePanelListener() {
              @Override
              public void expanded(CollapsePanelEvent e) {
                collapsePanelExpanded(OP_TYPE_REC_CAUTION);
              }

              @Override
              public void collapsed(CollapsePanelEvent e) {
                collapsePanelCollapsed(OP_TYPE_REC_CAUTION);
              }
            });
            break;

          default:
            break;
        } // switch
      }
    }
  }

  /**
   * Update the data when the panel is expanded.
   * 
   * @param opType the type of operation to display
   */
  private void collapsePanelExpanded(final String opType) {
    m_operationLabelOnly.remove(opType);
    // This rebuilds the whole panel, and with it a new CollapsePanel in the new state.
    m_operationLabelOnly.put(opType, false);
    buildPanel();
  }

  /**
   * Update the data when the panel is collapsed.
   * 
   * @param opType the type of operation to display
   */
  private void collapsePanelCollapsed(final String opType) {
    m_operationLabelOnly.remove(opType);
    m_operationLabelOnly.put(opType, true);
    buildPanel();
  }

  /**
   * Adds total amount value.
   */
  private void addTotalCash() {

    JLabel totalLabel =
        new AntialiasedJLabel(new CurrencyAmount(m_currency, m_totalAmount, true).toString());
    totalLabel.setFont(m_parent.getTicketFont());
    // bottom-left : separator
    m_gbc.insets.right = 10;
    m_gbc.gridy++;
    m_gbc.gridx = 0;
    // The separator spans the three columns of label, number and amount.
    m_gbc.gridwidth = 3;
    m_gbc.fill = GridBagConstraints.HORIZONTAL;
    add(new JSeparator(), m_gbc);

    // bottom-left : totalLabel
    m_gbc.gridy++;
    m_gbc.fill = GridBagConstraints.NONE;
    m_gbc.anchor = GridBagConstraints.EAST;
    add(totalLabel, m_gbc);

  }

  /**
   * Updates display after receiving collect data.
   * 
   * @param iCollect the collect data to update
   */
  public void updateData(final Collect iCollect) {
    setCollectCore(iCollect);
    buildPanel();
  }
}
