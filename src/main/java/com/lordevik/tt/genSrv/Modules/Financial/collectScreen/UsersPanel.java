/*
 * Builds the stacked list of user rows for a collect. Each user gets one UserLine in a
 * single-column grid, and an add button and label below the grid append rows up to
 * MAX_USER_NUMBER. Rows report edits back through amountChanged and numberChanged, which forward
 * events to the registered UserPanelListener objects. For its ITotalAmountNumber role, the panel
 * sums the amounts and counts of all rows. The lock flags are read when each row is created, so
 * they shape rows added later.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UsersPanel extends JPanel implements ITotalAmountNumber {
	private static final long serialVersionUID = 1L;
	/**
	 * Cap checked in addLine; a sixth row is refused with a warning dialog instead of being added.
	 */
	public static final int MAX_USER_NUMBER = 5;

	private ArrayList<UserLine> m_userLines = null;
	private JPanel m_internalPanel = null;
	private JLabel m_addUserLabel = null;
	private JButton m_addButton = null;
	private OperationPanel m_operationPanel = null;
	private boolean isNumberOfUserChangeable = true; // whether the number of the user can be changed. Used for correction of a collect.
	private boolean isAllLocked = false;
	
	public ArrayList<UserPanelListener> m_listeners = new ArrayList<UserPanelListener>();
	/**
	 * Passed to each new UserLine; this panel only stores it.
	 */
	private boolean m_isFilloutWithNegativeAmount = false;
    /**
     * Lazy cache of user labels keyed by integer, filled from the creation screen on first use and
     * replaced by refreshUserLabel.
     */
    private Map<Integer, String> m_userList = null;

	public UsersPanel(OperationPanel operationPanel) {
		this(operationPanel, false);
	}
	
	public UsersPanel(OperationPanel operationPanel, boolean fillWithNegativeAmount) {
		m_operationPanel = operationPanel;
		m_isFilloutWithNegativeAmount  = fillWithNegativeAmount;

		initialize();
	}
	
	private void initialize() {
		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		
		setLayout(layout);
		setOpaque(false);
		setSize(400, 400);

		// The order sets the layout: the rows grid on top, then the add bar, then spacing. The
		// first addLine also creates m_userLines, so the sum methods, which read the field
		// directly, never see null after construction.
		add(getInternalPanel());
		addLine();
		add(getAddBar());
		add(Box.createVerticalStrut(5));
		add(Box.createVerticalGlue());
	}
	
	private JPanel getAddBar() {
		JPanel addBar = new JPanel();

		addBar.setOpaque(false);
		BoxLayout layout = new BoxLayout(addBar, BoxLayout.X_AXIS);
		addBar.setLayout(layout);

		addBar.add(Box.createHorizontalStrut(10));
		addBar.add(getAddButton());
		addBar.add(Box.createHorizontalStrut(3));
		addBar.add(getAddUserLabel());
		addBar.add(Box.createHorizontalGlue());
		
		return addBar;
	}

	private Component getAddButton() {
		if (m_addButton == null) {
			m_addButton = translate(new JButton("addUser.button"));                 //$NON-NLS-1$
			m_addButton.setOpaque(false);
			m_addButton.setBorder(BorderFactory.createEmptyBorder());
			m_addButton.setPreferredSize(new Dimension(15, 15));
			m_addButton.setMinimumSize(new Dimension(15, 15));
			m_addButton.setMaximumSize(new Dimension(15, 15));

			m_addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addLine();
				}
			});
		}
		return m_addButton;
	}

	private JLabel getAddUserLabel() {
		if (m_addUserLabel == null) {
			m_addUserLabel = new JLabel(translate("addUser"));                      //$NON-NLS-1$
		}
		return m_addUserLabel;
	}
	
	public JPanel getInternalPanel() {
		if (m_internalPanel == null) {
			// Zero rows and one column, so each added UserLine takes a new full-width row.
			m_internalPanel = new JPanel(new GridLayout(0, 1));
			m_internalPanel.setOpaque(false);
		}
		return m_internalPanel;
	}

	public ArrayList<UserLine> getUserLines() {
		if (m_userLines == null) {
			m_userLines = new ArrayList<UserLine>();
		}
		return m_userLines;
	}
	
	public int getNumberOfUser() {
		return getUserLines().size();
	}

	protected void removeUser(UserLine line) {
		m_userLines.remove(line);
		
		// we rename the following lines line number
		for(int i = line.getLineNumber(); i < m_userLines.size(); i++) {
			UserLine uline = m_userLines.get(i);
			uline.setLineNumber(uline.getLineNumber()-1);
		}
		
		getInternalPanel().remove(line);
		m_operationPanel.revalidationOfGlobalContainer();
		// The removed line keeps its old number, so listeners receive the index that was freed (1
		// in the example above).
		lineRemoved(line.getLineNumber());
	}

	protected void addLine() {
		if (getUserLines().size() >= MAX_USER_NUMBER) {
			CreationScreen cs = m_operationPanel.getCreationScreen();
			JOptionPane.showMessageDialog(cs.getContentPane(), translate("maxUserReach"), translate("warning"), JOptionPane.WARNING_MESSAGE);                             //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// Listeners are told before the row exists, so at that moment getNumberOfUser still
		// returns the old count.
		lineAdded();
		// The new row's number is the current size, e.g. 2 when rows 0 and 1 exist, which matches
		// the index it gets on the next line.
		UserLine line = new UserLine(this, getNumberOfUser(), m_isFilloutWithNegativeAmount, isNumberOfUserChangeable, isAllLocked);
		m_userLines.add(line);
		getInternalPanel().add(line);
		m_operationPanel.revalidationOfGlobalContainer();
		I18NUtils.applyOrientationToComponent(this);
	}

	public double getTotalAmount() {
		double amount = 0.0d;

		for(int i = 0; i < m_userLines.size(); i++) {
			// Rows with an empty value are skipped, so an empty panel or all-empty rows give 0.0.
			Number value = (Number)m_userLines.get(i).getAmount().getValue();
			if (value != null) {
				amount += value.doubleValue();
			}
		}
		return amount;	
	}

	public double getTotalNumber() {
		double number = 0.0d;

		for(int i = 0; i < m_userLines.size(); i++) {
			Number value = (Number)m_userLines.get(i).getNumber().getValue();
			if (value != null) {
				number += value.doubleValue();
			}
		}
		return number;	
	}

	public void addUserPanelListener(UserPanelListener listener) {
		m_listeners.add(listener);
	}

	protected void amountChanged(int userNb) {
		Iterator<UserPanelListener> it = m_listeners.iterator();
		while(it.hasNext()) {
			UserPanelListener listener = it.next();
			UserPanelEvent e = new UserPanelEvent();
			// A row number past the end produces no event for any listener.
			if(userNb < m_userLines.size()) {
				UserLine line = (m_userLines.get(userNb));
				e.setUserNumber(userNb);
				e.setAmount((Number)line.getAmount().getUnitValue());
				listener.userPanelAmountChanged(e);
			}
		}
	}
	
	protected void numberChanged(int userNb) {
		Iterator<UserPanelListener> it = m_listeners.iterator();
		while(it.hasNext()) {
			UserPanelListener listener = it.next();
			UserPanelEvent e = new UserPanelEvent();
			if(userNb < m_userLines.size()) {
				UserLine line = (m_userLines.get(userNb));
				e.setUserNumber(userNb);
				e.setNumber((Number)line.getNumber().getValue());
				listener.userPanelNumberChanged(e);
			}
		}
	}
	
	protected void lineAdded() {
		Iterator<UserPanelListener> it = m_listeners.iterator();
		while(it.hasNext()) {
			UserPanelListener listener = it.next();
			listener.userAdded();
		}
	}

	protected void lineRemoved(int userNumber) {
		Iterator<UserPanelListener> it = m_listeners.iterator();
		while(it.hasNext()) {
			UserPanelListener listener = it.next();
			UserPanelEvent e = new UserPanelEvent();
			e.setUserNumber(userNumber);
			listener.userRemoved(e);
		}
	}

	public PKFCurrency getCurrency() {
		return m_operationPanel.getCurrency();
	}

	public String translate(String key) {
		return m_operationPanel.translate(key);
	}

    public JButton translate(JButton key) {
        return m_operationPanel.translate(key);
    }
	
	/**
	 * Only rows that already exist are given the new currency.
	 */
	public void reInitCurrency(PKFCurrency currency) {
		ArrayList<UserLine> list = getUserLines();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).reInitAmount(currency);
		}
	}

	protected Map<Integer, String> getUserList(){
        if(m_userList== null){
            m_userList = m_operationPanel.getCreationScreen().getUserList();
        }
	    return m_userList;
	}

	/**
	 * Replaces the cached map, so later getUserList calls return this one instead of querying the
	 * creation screen.
	 */
	public void refreshUserLabel(Map<Integer, String> list) {
	    m_userList = list;
        for (UserLine line : getUserLines()) {
            line.refresh(m_userList);
        }
    }

	/**
	 * Only hides the add controls and sets the flag for rows created afterwards; existing rows are
	 * untouched, unlike in lockAllFields.
	 */
	public void lockFieldForCorrection() {
		getAddButton().setVisible(false);
		getAddUserLabel().setVisible(false);
		isNumberOfUserChangeable = false;
	}

	public void unlockFieldForCorrection() {
		getAddButton().setVisible(true);
		getAddUserLabel().setVisible(true);
		isNumberOfUserChangeable = true;
	}

	public void lockAllFields() {
		lockFieldForCorrection();
		// Set before the loop; rows added later read it in their constructor.
		isAllLocked = true;
        for (UserLine line : getUserLines()) {
            line.lockFields();
        }
	}
	
	public void unLockAllFields() {
		unlockFieldForCorrection();
		isAllLocked = false;
        for (UserLine line : getUserLines()) {
            line.unLockFields();
        }
	}

}
