/*
 * Builds a vertically stacked Swing panel for card reloading. The panel holds a reload row with a
 * count field and an amount field, a collapsible section of per-user real-time parking lines, a
 * separator, and a debit number row. Every field is created lazily by its getter. Each field's
 * document listener writes the parsed value into the creation screen's model and then calls
 * fireInputChanges. The user panel listener keeps the model's real-time parking entries in step
 * with added and removed lines, and asks the operation panel to mirror those lines elsewhere.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelListener;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigInteger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.NumberFormatter;

public class CardsJPanel extends JPanel {

    /** Version Id for serialization.  */
    private static final long serialVersionUID = 1L;

	/**
	 * Border colour shared by the count, amount and debit number fields.
	 */
	private static final Color m_fieldsColor = new Color(163, 199, 238);

	/**
	 * Source of the currency, translations and creation screen; every lazy getter depends on it,
	 * so it must be set before any of them runs.
	 */
	private OperationPanel m_operationPanel = null;
	private CollapsePanel m_strPanel = null;
	private JPanel m_reloadPanel = null;
	private JLabel m_title = null;
	private UsersPanel m_strUserPanel = null;
	private JFormattedTextField m_number = null;
	private DecimalCurrencyFormatedTextField m_amount = null;
	private JPanel m_debitNumberPanel = null;
	private JFormattedTextField m_debitNumber = null;
 
	/**
	 * Constructeur de la classe <code>CardsJPanel</code>
	 */
	public CardsJPanel(OperationPanel op) {
		// Assigned before initialize() because building the sub-panels calls translate and
		// getCreationScreen through this reference.
		m_operationPanel = op;
		initialize();
	}

	private void initialize() {
		// The add order below fixes the top-to-bottom order: reload row, parking section, 3-pixel
		// gap, separator, debit row.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(getReloadPanel());
		add(getStrPanel());
		add(Box.createVerticalStrut(3));
		add(new JSeparator());
		add(getDebitNumberPanel());
	}
 

	/**
	 * Lazily builds the collapsible section; its header and its body share the single UsersPanel
	 * returned by getrealTimeParkingUserPanel.
	 */
	private CollapsePanel getStrPanel() {
		if (m_strPanel == null) {

			AmountNumberHeader strHeader = new AmountNumberHeader(getOperationPanel(), translate("realTimeParking"), true, getrealTimeParkingUserPanel());
			strHeader.setNegativeAmount(true);
			// Registers the header as a listener of the same user panel it summarises, so user
			// panel events reach the header as well as the model listener.
			getrealTimeParkingUserPanel().addUserPanelListener(strHeader);

			m_strPanel = new CollapsePanel(strHeader, getrealTimeParkingUserPanel(), false);
		}
		return m_strPanel;
	}

	/**
	 * Returns the m_strUserPanel.
	 * 
	 * @return UsersPanel
	 */
	public UsersPanel getrealTimeParkingUserPanel() {
		// Creates the user panel once and wires its events to the model; later calls return the
		// same instance.
		if (m_strUserPanel == null) {
			m_strUserPanel = new UsersPanel(getOperationPanel(), true);
			// One model entry is added when the panel is first built, one more on each userAdded,
			// and one is removed on each userRemoved, so the entry count tracks those events.
			getCreationScreen().getModele().addUserForRealTimeParking(new AmountNumber());
			m_strUserPanel.addUserPanelListener(new UserPanelListener() {
				public void userPanelAmountChanged(UserPanelEvent e) {
					// Looks up the model entry by the event's user number and stores the amount
					// narrowed to long.
					AmountNumber an = getCreationScreen().getModele().getuserDetailForRealTimeParking(e.getUserNumber());
					an.setAmount(e.getAmount().longValue());
					getCreationScreen().fireInputChanges();
				}

				public void userPanelNumberChanged(UserPanelEvent e) {
					AmountNumber an = getCreationScreen().getModele().getuserDetailForRealTimeParking(e.getUserNumber());
					an.setNumber(e.getNumber().longValue());
					getCreationScreen().fireInputChanges();
				}

				public void userAdded() {
					getCreationScreen().getModele().addUserForRealTimeParking(new AmountNumber());
					// Asks the operation panel to add a matching line to its other panels, so they
					// keep the same line count as this one.
					m_operationPanel.addLineToOtherPanelThanRealTimePanel();
					getCreationScreen().fireInputChanges();
				}

				public void userRemoved(final UserPanelEvent e) {
					// Removes by the event's user number, both from the model and from the
					// operation panel's other panels, before listeners are notified.
					getCreationScreen().getModele().removeUserForRealTimeParking(e.getUserNumber());
					m_operationPanel.removeLineFromOtherPanelThanReloading(e.getUserNumber());
					getCreationScreen().fireInputChanges();
				}
			});
		}
		return m_strUserPanel;
	}

	/**
	 * Lays out the reload row on one GridBag row: title in columns 0–1, count in 2, a blank spacer
	 * in 3, amount in 4.
	 */
	private JPanel getReloadPanel() {
		if (m_reloadPanel == null) {

			m_reloadPanel = new JPanel();
			m_reloadPanel.setLayout(new GridBagLayout());
			m_reloadPanel.setOpaque(false);

			GridBagConstraints gbcUserLabel = new GridBagConstraints();
			gbcUserLabel.gridx = 0;
			gbcUserLabel.gridy = 0;
			gbcUserLabel.gridheight = 1;
			gbcUserLabel.gridwidth = 2;
			// The title cell is the only one in this row with a horizontal weight, so it absorbs
			// all extra width and pushes the count and amount fields to the right.
			gbcUserLabel.weightx = 2;
			gbcUserLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcUserLabel.insets = new Insets(5, 3, 10, 0);
			
			GridBagConstraints gbcNumber = new GridBagConstraints();
			gbcNumber.gridx = 2;
			gbcNumber.gridy = 0;
			gbcNumber.gridheight = 1;
			gbcNumber.gridwidth = 1;
			gbcNumber.fill = GridBagConstraints.NONE;
			gbcNumber.insets = new Insets(5, 5, 10, 5);

			GridBagConstraints gbcSpace = new GridBagConstraints();
			gbcSpace.gridx = 3;
			gbcSpace.gridy = 0;
			gbcSpace.gridheight = 1;
			gbcSpace.gridwidth = 1;
			gbcSpace.fill = GridBagConstraints.NONE;
			gbcSpace.insets = new Insets(5, 3, 10, 0);
			
			GridBagConstraints gbcAmount = new GridBagConstraints();
			gbcAmount.gridx = 4;
			gbcAmount.gridy = 0;
			gbcAmount.gridheight = 1;
			gbcAmount.gridwidth = 1;
			gbcAmount.fill = GridBagConstraints.NONE;
			gbcAmount.insets = new Insets(5, 5, 10, 5);

			m_reloadPanel.add(getTitle(), gbcUserLabel);
			m_reloadPanel.add(getNumber(), gbcNumber);
			// A single-space label gives a fixed gap between the count and amount fields.
			m_reloadPanel.add(new JLabel(" "),gbcSpace);			
			m_reloadPanel.add(getAmount(), gbcAmount);
		}
		return m_reloadPanel;
	}

	private javax.swing.JLabel getTitle() {
		if (m_title == null) {
			m_title = new javax.swing.JLabel(translate("CardReloading"));
			m_title.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return m_title;
	}

	/**
	 * Gives the associated OperationPanel.
	 * 
	 * @return the OperationPanel
	 */
	private OperationPanel getOperationPanel() {
		return m_operationPanel;
	}

	/**
	 * Gives the associated CreationScreen.
	 * 
	 * @return the CreationScreen
	 */
	private CreationScreen getCreationScreen() {
		// Not cached; it is fetched through the operation panel on every call.
		return m_operationPanel.getCreationScreen();
	}

	/**
	 * Builds the debit row: title, then glue that takes the spare width (weightx 1), then the
	 * field, then a fixed 118-pixel strut in the last column.
	 */
	public JPanel getDebitNumberPanel() {
		if (m_debitNumberPanel == null) {

			m_debitNumberPanel = new JPanel();
			m_debitNumberPanel.setLayout(new GridBagLayout());
			m_debitNumberPanel.setOpaque(false);

			GridBagConstraints gbctitle = new GridBagConstraints();
			gbctitle.gridx = 0;
			gbctitle.gridy = 0;
			gbctitle.gridheight = 1;
			gbctitle.gridwidth = 1;
			gbctitle.fill = GridBagConstraints.NONE;
			gbctitle.insets = new Insets(5, 3, 10, 0);
			
			GridBagConstraints gbcglue = new GridBagConstraints();
			gbcglue.gridx = 1;
			gbcglue.gridy = 0;
			gbcglue.gridheight = 1;
			gbcglue.gridwidth = 1;
			gbcglue.weightx = 1;
			gbcglue.fill = GridBagConstraints.HORIZONTAL;
			gbcglue.insets = new Insets(5, 3, 10, 0);
			
			GridBagConstraints gbcNumber = new GridBagConstraints();
			gbcNumber.gridx = 2;
			gbcNumber.gridy = 0;
			gbcNumber.gridheight = 1;
			gbcNumber.gridwidth = 1;
			gbcNumber.fill = GridBagConstraints.NONE;
			gbcNumber.insets = new Insets(5, 5, 10, 5);

			GridBagConstraints gbcstrut = new GridBagConstraints();
			gbcstrut.gridx = 3;
			gbcstrut.gridy = 0;
			gbcstrut.gridheight = 1;
			gbcstrut.gridwidth = 1;
			gbcstrut.fill = GridBagConstraints.NONE;

			JLabel title = new javax.swing.JLabel(translate("cardDebitNumber"));
			title.setHorizontalAlignment(SwingConstants.LEADING);

			m_debitNumberPanel.add(title, gbctitle);
			m_debitNumberPanel.add(Box.createHorizontalGlue(), gbcglue);
			m_debitNumberPanel.add(getDebitNumber(), gbcNumber);
			m_debitNumberPanel.add(Box.createHorizontalStrut(118),gbcstrut);		
		}
		return m_debitNumberPanel;
	}
	
	protected JFormattedTextField getDebitNumber() {
		if (m_debitNumber == null) {
			m_debitNumber = new DecimalCurrencyFormatedTextField(true, 10, false);
			((DecimalCurrencyFormatedTextField) m_debitNumber).setErrorCollector(ErrorCollector.getInstance());
			// The model holds an int, so a value outside the int range is refused at commit and
			// the field goes back to its last value; Double bounds keep decimal input as before.
			((NumberFormatter) m_debitNumber.getFormatter()).setMinimum(Double.valueOf(Integer.MIN_VALUE));
			((NumberFormatter) m_debitNumber.getFormatter()).setMaximum(Double.valueOf(Integer.MAX_VALUE));
			// Same border colour and 100×20 preferred size as the other two fields, so the rows
			// line up.
			m_debitNumber.setBorder(javax.swing.BorderFactory.createLineBorder(getFieldsColor()));
			m_debitNumber.setPreferredSize(new Dimension(100, 20));
			m_debitNumber.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {

				public void changedUpdate(javax.swing.event.DocumentEvent e) {
					// Reads the formatted value rather than the raw text; while getValue() is null
					// the model keeps its previous debit number and no change is fired.
					if (m_debitNumber.getValue() != null) {
						Number debitNumber = (Number) m_debitNumber.getValue();
						// Narrowed to int; the formatter's bounds keep the value within the int range.
						getCreationScreen().getModele().setDebitNumber(debitNumber.intValue());
						getCreationScreen().fireInputChanges();
					}
				}

				// Same handling as changedUpdate: every document event type pushes the current
				// value to the model.
				public void insertUpdate(DocumentEvent e) {
					if (m_debitNumber.getValue() != null) {
						Number debitNumber = (Number) m_debitNumber.getValue();
						getCreationScreen().getModele().setDebitNumber(debitNumber.intValue());
						getCreationScreen().fireInputChanges();
					}
				}

				public void removeUpdate(DocumentEvent e) {
					if (m_debitNumber.getValue() != null) {
						Number debitNumber = (Number) m_debitNumber.getValue();
						getCreationScreen().getModele().setDebitNumber(debitNumber.intValue());
						getCreationScreen().fireInputChanges();
					}
				}
			});
		}
		return m_debitNumber;
	}	
	
	public DecimalCurrencyFormatedTextField getAmount() {
		if (m_amount == null) {
			// The amount field starts with the operation panel's currency at creation time.
			m_amount = new DecimalCurrencyFormatedTextField(getOperationPanel().getCurrency(), false, 10, true);
			m_amount.setErrorCollector(ErrorCollector.getInstance());
			m_amount.setBorder(javax.swing.BorderFactory.createLineBorder(getFieldsColor()));
			m_amount.setPreferredSize(new Dimension(100, 20));
			m_amount.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {

				public void changedUpdate(javax.swing.event.DocumentEvent e) {
					// The unit value is turned into a BigInteger through its string form, so a
					// unit value of 1250 is stored as BigInteger 1250.
					if (m_amount.getUnitValue() != null) {
						Number amount = (Number) m_amount.getUnitValue();
						getCreationScreen().getModele().setReloadAmount(new BigInteger(amount.toString()));
						getCreationScreen().fireInputChanges();
					}
				}

				public void insertUpdate(DocumentEvent e) {
					if (m_amount.getUnitValue() != null) {
						Number amount = (Number) m_amount.getUnitValue();
						getCreationScreen().getModele().setReloadAmount(new BigInteger(amount.toString()));
						getCreationScreen().fireInputChanges();
					}
				}

				public void removeUpdate(DocumentEvent e) {
					if (m_amount.getUnitValue() != null) {
						Number amount = (Number) m_amount.getUnitValue();
						getCreationScreen().getModele().setReloadAmount(new BigInteger(amount.toString()));
						getCreationScreen().fireInputChanges();
					}
				}
			});
		}

		// Runs on every call, not only the first. If the operation panel's currency is a different
		// object from the field's, the field is switched to it. Calls such as lockAllFields
		// therefore also resync the currency.
		if (m_amount.getCurrency() != getOperationPanel().getCurrency()) {
			m_amount.setCurrencyUsed(getOperationPanel().getCurrency());
		}
		return m_amount;
	}

	public JFormattedTextField getNumber() {
		if (m_number == null) {
			// The count field is built the same way as the debit field but with 5 instead of 10 as
			// the second argument.
			m_number = new DecimalCurrencyFormatedTextField(true, 5, false);
			((DecimalCurrencyFormatedTextField) m_number).setErrorCollector(ErrorCollector.getInstance());
			m_number.setBorder(javax.swing.BorderFactory.createLineBorder(getFieldsColor()));
			m_number.setPreferredSize(new Dimension(100, 20));
			m_number.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {

				public void changedUpdate(javax.swing.event.DocumentEvent e) {
					if (m_number.getValue() != null) {
						Number num = (Number) m_number.getValue();
						// The value is narrowed with intValue() before it is stored as the reload
						// number.
						getCreationScreen().getModele().setReloadNumber(num.intValue());
						getCreationScreen().fireInputChanges();
					}
				}

				public void insertUpdate(DocumentEvent e) {
					if (m_number.getValue() != null) {
						Number num = (Number) m_number.getValue();
						getCreationScreen().getModele().setReloadNumber(num.intValue());
						getCreationScreen().fireInputChanges();
					}
				}

				public void removeUpdate(DocumentEvent e) {
					if (m_number.getValue() != null) {
						Number num = (Number) m_number.getValue();
						getCreationScreen().getModele().setReloadNumber(num.intValue());
						getCreationScreen().fireInputChanges();
					}
				}
			});
		}
		return m_number;
	}

	private String translate(String key) {
		// Translation is delegated to the operation panel, which is why it must be set before the
		// labels are built.
		return getOperationPanel().translate(key);
	}

	public void addPanelListener(final CollapsePanelListener listener) {
		// Attaching a listener builds the collapsible section if it does not exist yet.
		getStrPanel().addPanelListener(listener);
	}

	public void removePanelListener(final CollapsePanelListener listener) {
		getStrPanel().removePanelListener(listener);
	}

	/**
	 * Returns the m_fieldsColor.
	 * 
	 * @return Color
	 */
	private static Color getFieldsColor() {
		return m_fieldsColor;
	}

	/**
	 * Lock Field
	 */
	public void lockFieldForCorrection() {
		// Correction locking reaches only the parking user lines; the reload count, amount and
		// debit number stay editable.
		getrealTimeParkingUserPanel().lockFieldForCorrection();
	}

	/**
	 * UnLock Field
	 */
	public void unlockFieldForCorrection() {
		getrealTimeParkingUserPanel().unlockFieldForCorrection();
	}

	/**
	 * Lock Field
	 */
	public void lockAllFields() {
		// Full locking covers the user lines and all three fields; each getter creates its field
		// if needed before disabling it.
		getrealTimeParkingUserPanel().lockAllFields();
		getNumber().setEnabled(false);
		getAmount().setEnabled(false);
		getDebitNumber().setEnabled(false);
	}

	/**
	 * UnLock Field
	 */
	public void unLockAllFields() {
		// Mirrors lockAllFields, re-enabling the same four targets.
		getrealTimeParkingUserPanel().unLockAllFields();
		getNumber().setEnabled(true);
		getAmount().setEnabled(true);
		getDebitNumber().setEnabled(true);
	}

	/**
	 * Currency reinit
	 */
	public void reInitCurrency(PKFCurrency currency) {
		// getAmount() first resyncs the field to the operation panel's currency, and then this
		// line applies the given currency. A later getAmount() call switches back to the operation
		// panel's currency if the two differ.
		getAmount().setCurrencyUsed(currency);
	}

}
