/*
 * Builds and drives a Swing editor for a prepared config that holds a label, a list type (1 for
 * authorized amounts, 2 for forbidden) and a list of amounts. implInitUI creates the widgets once;
 * implSetObject then copies a config into the type radios and the element list, and applyChanges
 * writes the type, a label prefixed with that type and the amounts back into the same config. The
 * element list is the shared state: the add buttons insert into it in ascending order, without
 * duplicates and up to thirty entries, and each element's remove button takes itself out. Every
 * change rebuilds the visible element panel and fires input changes, and switching the list type
 * empties the list.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AuthorizedAmountsListPreparedConfig;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps one AmountElement per listed amount; m_amountListType mirrors the selected radio and
 * decides which add panel and add button are active.
 */
public class AuthorizedAmountsListConfigEditor
   extends	ConfigEditor<AuthorizedAmountsListPreparedConfig>
{
	//-----------------------------------------------------------------------------------------------------
	private static final int		MAX_AMOUNTS_IN_LIST = 30;
	//-----------------------------------------------------------------------------------------------------
	private boolean					m_enabled = true;

	private ButtonGroupPanel		m_listTypePanel;
	private JRadioButton			m_authorizedRadio, m_forbiddenRadio;

	/**
	 * Holds the amounts in display order; inserts through the add buttons keep it ascending if it
	 * was ascending before, and implSetObject rebuilds it from the config.
	 */
	private List <AmountElement> 	m_amountsElementsList;

	// 1 = authorized amounts list, 2 = forbidden amounts list
	private int 					m_amountListType;
	//-----------------------------------------------------------------------------------------------------
	// JPANEL
	private LabeledComponentPanel	m_amountsElementsPanel;

	/**
	 * Holder whose only child is swapped between the authorized and forbidden add panels by
	 * onTypeChange.
	 */
	private JPanel					m_addPanel;		
	private JPanel					m_addAuthorizedAmountsPanel;

	private JButton					m_addAuthorizedAmountsButton;
	private JSpinner				m_authorizedAmount;

	private JPanel					m_addForbiddenAmountsPanel;

	private JButton					m_addForbiddenAmountsButton;
	private JSpinner				m_forbiddenAmount;
	
	//=====================================================================================================
	// Methods
	//-----------------------------------------------------------------------------------------------------
	protected JComponent	implInitUI()
	{
		JPanel				panel;
		JPanel				tempPanel;
		JScrollPane			scroll;
		
		panel = new JPanel(new BorderLayout());
		
		// -----------------------------------------------------------------------------------------------
		tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));
		panel.add(tempPanel, BorderLayout.NORTH);
		
		m_listTypePanel = new ButtonGroupPanel();
		m_listTypePanel.setBorder(new TitledBorder( getMessage("amountsList.type"))); 

		m_authorizedRadio = getMessageBundle().translate(new JRadioButton("amountsList.authorized", true));
		m_forbiddenRadio = getMessageBundle().translate(new JRadioButton("amountsList.forbidden", false));

		// Matches the radio created as selected above, so the editor starts in authorized mode
		// before any config is set.
		m_amountListType = 1;
		
		m_listTypePanel.add(m_authorizedRadio);
		m_listTypePanel.add(m_forbiddenRadio);
		tempPanel.add(m_listTypePanel);
		
		// Any radio click re-reads the selection; only a real type change, detected in
		// activatePanels, clears the list, but input changes are fired either way.
		m_listTypePanel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				activatePanels();
				fireInputChanges();
			}
		});
		
		// ADD panel for AUTHORIZED amounts
		m_addAuthorizedAmountsPanel = new JPanel();
		m_addAuthorizedAmountsPanel.setOpaque(false);
		m_addAuthorizedAmountsPanel.add(new JLabel(getMessage("amountsList.authorized")));
		
		// The spinner runs from 0.00 to 999.99 in steps of 1.0 and shows two decimals; the
		// forbidden spinner uses the same bounds.
		m_authorizedAmount = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 999.99, 1.0));
		m_authorizedAmount.setEditor(new JSpinner.NumberEditor(m_authorizedAmount, "0.00"));
		m_authorizedAmount.addChangeListener(new MyChangeListener());
		m_addAuthorizedAmountsPanel.add(m_authorizedAmount);
		
		m_addAuthorizedAmountsButton = getMessageBundle().translate(new JButton("button.add"));
		m_addAuthorizedAmountsPanel.add(m_addAuthorizedAmountsButton);
		
		// The listener keeps its own spinner, so each add button reads only the spinner on its own
		// panel.
		m_addAuthorizedAmountsButton.addActionListener(new AddElementActionListener(m_authorizedAmount));
		
		// ADD panel for FORBIDDEN amounts
		m_addForbiddenAmountsPanel = new JPanel();
		m_addForbiddenAmountsPanel.setOpaque(false);
		m_addForbiddenAmountsPanel.add(new JLabel(getMessage("amountsList.forbidden")));
		
		m_forbiddenAmount = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 999.99, 1.0));
		m_forbiddenAmount.setEditor(new JSpinner.NumberEditor(m_forbiddenAmount, "0.00"));
		m_forbiddenAmount.addChangeListener(new MyChangeListener());
		m_addForbiddenAmountsPanel.add(m_forbiddenAmount);
		
		m_addForbiddenAmountsButton = getMessageBundle().translate(new JButton("button.add"));
		m_addForbiddenAmountsPanel.add(m_addForbiddenAmountsButton);
		
		m_addForbiddenAmountsButton.addActionListener(new AddElementActionListener(m_forbiddenAmount));
		
		// Default base panel
		m_addPanel = new JPanel();
		// Left empty here; onTypeChange fills it with the add panel for the current type.
		tempPanel.add(m_addPanel);
		
		// Elements
		m_amountsElementsList = new ArrayList<AmountElement>();
		
		m_amountsElementsPanel = new LabeledComponentPanel();
	
		scroll = new JScrollPane(m_amountsElementsPanel);
		// A small preferred size keeps the list compact; further entries are reached by scrolling.
		scroll.setPreferredSize(new Dimension(120, 120));
		
		panel.add(scroll, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Loads a config, mapping type 0 to 1 and keeping any other value. onTypeChange runs first
	 * because it swaps in the right add panel and clears the list; only then are the config values
	 * copied in, in their stored order with no sorting or duplicate check, and the radios, buttons
	 * and element panel are refreshed.
	 */
	protected void implSetObject(AuthorizedAmountsListPreparedConfig config)
	{
		// TYPE (0 falls back to authorized)
		m_amountListType = config.getType() == 0 ? 1 : config.getType();
		
		// NAME
		setName(config.getLabel());

		// The radio must be selected before onTypeChange, which picks the add panel from the
		// current selection.
		refreshTypePanel();
		onTypeChange();

		m_amountsElementsList.clear();
		
		// Copy all values from config
		List<Double> elements = config.getValues();

		if(elements != null && elements.size() != 0)
		{
			for(int i = 0; i < elements.size(); ++i)
			{
				// Each stored Double is turned into a primitive through RoundedConversion before
				// it becomes an element with its own remove button.
				AmountElement amountElement = new AmountElement(RoundedConversion.DoubleTodouble(elements.get(i)));
				m_amountsElementsList.add(amountElement);
			}
		}
		
		refreshTypePanel();
		// Applies the current editor mode to the new remove buttons and to both add buttons.
		activateButtons(m_enabled);
		refreshElementsPanel();
	}
	
	protected void	implCheckData()
	{
		// Besides the name check, an empty amount list is reported as an input error; the list
		// type itself is not checked.
		checkName();
		
		if(m_amountsElementsList.size() == 0)
			addError(new InputError(getMessage("error.noAmountsInList")));
	}
	//-----------------------------------------------------------------------------------------------------
	protected void implSetEditorMode(int mask)
	{
		super.implSetEditorMode(mask);
		
		// Only mask 1 enables editing; any other mask disables the type radios, element panel,
		// spinners and add buttons below.
		m_enabled = mask == 1;

		m_listTypePanel.setEnabled(m_enabled);

		m_amountsElementsPanel.setEnabled(m_enabled);

		m_addAuthorizedAmountsButton.setEnabled(m_enabled);
		m_authorizedAmount.setEnabled(m_enabled);
		m_addForbiddenAmountsButton.setEnabled(m_enabled);
		m_forbiddenAmount.setEnabled(m_enabled);
		
		// Re-syncs the type with the radio selection; if it differs, onTypeChange swaps the add
		// panel and clears the list.
		activatePanels();		
	}
	
	/**
	 * Writes the editor state into the config returned by getObject; when that is null nothing is
	 * written.
	 */
	public void	applyChanges()
	{
		AuthorizedAmountsListPreparedConfig	config;
		
		config = getObject();
		if (null == config)
		{
			return;
		}

		// The label carries the list type as a prefix: type 2 with the name "Limits" gives
		// "#2#Limits".
		config.setLabel("#" + m_amountListType + "#" + getName());
		config.setLabelChanged(isTextModified());
		
		// Authorized or forbidden amounts list.
		config.setType(m_amountListType);

		// Copy altered window list to list
		List<Double> list = new ArrayList<Double>();

		// Amounts are copied in display order into a new list, so the config never holds the
		// editor's own element list.
		for(int i = 0; i < m_amountsElementsList.size(); ++i)
		{
			list.add(m_amountsElementsList.get(i).getAmount());
		}

		config.setValues(list);
	}
	
	//=====================================================================================================
	// PRIVATE
	//-----------------------------------------------------------------------------------------------------
	private void activatePanels()
	{
		// Derives the type from the radio selection; with neither radio selected the type stays as
		// it was, and onTypeChange runs only when the type actually changes, so clicking the
		// already selected radio keeps the list.
		int oldType = m_amountListType;
		
		if(m_listTypePanel.getSelected().contains(m_authorizedRadio))
		{
			m_amountListType = 1;
		}
		else if(m_listTypePanel.getSelected().contains(m_forbiddenRadio))
		{
			m_amountListType = 2;
		}
	
		if(oldType != m_amountListType)
		{
			onTypeChange();
		}
	}

	//-----------------------------------------------------------------------------------------------------
	/**
	 * When the typ has changed, the panel with the add button must be exchanged,
	 * the elements panel must be reset and the panel refreshed with the associated panel.
	 */
	private void onTypeChange()
	{
		// Replace add panel.
		m_addPanel.removeAll();
		
		// Reads the selection even while the radio panel is disabled, so the matching add panel is
		// still shown in read-only mode.
		if (m_listTypePanel.getSelectedEvenIfDisabled().contains(m_authorizedRadio))
		{
			m_addPanel.add(m_addAuthorizedAmountsPanel);
		}
		else if (m_listTypePanel.getSelectedEvenIfDisabled().contains(m_forbiddenRadio))
		{
			m_addPanel.add(m_addForbiddenAmountsPanel);
		}
		
		// Enable add button depending on list type
		if(m_amountListType == 1)
		{
			// Sets the add button of the new type enabled, since the list is about to be emptied
			// and cannot be at its limit.
			m_addAuthorizedAmountsButton.setEnabled(true);
		}
		else if(m_amountListType == 2)
		{
			m_addForbiddenAmountsButton.setEnabled(true);
		}
		
		// Refresh add panel
		m_addPanel.repaint();
		
		// Reset element list and refresh the elements panel.
		resetElementList();
		
		// The list was just cleared, so this leaves the element panel empty; switching type
		// therefore discards all entered amounts.
		refreshElementsPanel();
	}
	
	//-----------------------------------------------------------------------------------------------------
	private void resetElementList()
	{
		m_amountsElementsList.clear();
	}
	
	//-----------------------------------------------------------------------------------------------------
	private void refreshTypePanel()
	{
		// Pushes m_amountListType into the radios; any value other than 1 or 2 leaves the
		// selection unchanged.
		if(m_amountListType == 1)
		{
			m_listTypePanel.setSelected(m_authorizedRadio);
		}
		else if(m_amountListType == 2)
		{
			m_listTypePanel.setSelected(m_forbiddenRadio);
		}
	}
	
	//-----------------------------------------------------------------------------------------------------
	private void refreshElementsPanel()
	{
		// Rebuilds the panel from the list on every call, so it always shows the list in its
		// current order.
		m_amountsElementsPanel.removeAll();
		
		for(AmountElement amountElement : m_amountsElementsList)
		{
			m_amountsElementsPanel.add(amountElement.getAmountElementPanel());
		}
	}
	
	//-----------------------------------------------------------------------------------------------------
	//  A change Listener for the amount spinners
	public class MyChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			// Spinner edits only mark the input as changed; the value is read when an add button
			// is pressed.
			fireInputChanges();
		}
	}

	//-----------------------------------------------------------------------------------------------------
	private void activateButtons(boolean activate)
	{
		for(AmountElement amountElement : m_amountsElementsList)
		{
			// Sets every remove button and both add buttons to the given state; spinners and
			// radios are left as they are.
			amountElement.activateButton(activate);
		}

		m_addAuthorizedAmountsButton.setEnabled(activate);
		m_addForbiddenAmountsButton.setEnabled(activate);
	}
	
	//=====================================================================================================
	// Private inner class
	//-----------------------------------------------------------------------------------------------------
	private class AmountElement
	{
		/**
		 * One listed amount with its row panel; the label text is fixed when the panel is built,
		 * so setAmount does not change what is shown.
		 */
		private double			m_amount;
		private	JPanel			m_amountElementPanel;
		private	JButton			m_removeButton;
		
		public AmountElement(double amount)
		{
			m_amount = amount;
			
			// The row is built once here from toString, so it shows the amount passed to the
			// constructor.
			createPanel();
		}

		public void activateButton(boolean activate)
		{
			m_removeButton.setEnabled(activate);
		}
		
		private void createPanel()
		{
			// Create panel with amount/empty space and button
			m_amountElementPanel = new JPanel();
			m_amountElementPanel.setOpaque(false);
			m_amountElementPanel.add(new JLabel(toString()));

			m_removeButton = getMessageBundle().translate(new JButton("button.remove"));
			// Each remove button takes out exactly this element object; since AmountElement does
			// not override equals, the list finds it by identity.
			m_removeButton.addActionListener(new RemoveButtonListener());
			
			m_amountElementPanel.add(m_removeButton);
		}
		
		//-------------------------------------------------------------------------------------------------
		public JPanel getAmountElementPanel()
		{
			return m_amountElementPanel;
		}
		
		//-------------------------------------------------------------------------------------------------
		public String toString()
		{
			StringBuffer  buff = new StringBuffer();
			
			// Uses the default locale and forces at least two decimals: 5.0 shows as "5.00" plus
			// two trailing spaces in an English locale, the spaces separating it from the button.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumFractionDigits(2);

			buff.append(nf.format(m_amount) + "  ");
			
			return buff.toString();
		}
		
		//=================================================================================================
		// Private inner class
		//-------------------------------------------------------------------------------------------------
		private class RemoveButtonListener implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				// AmountElement.this is the element that owns this listener.
				removeAmountElement(AmountElement.this);
			}
		}
		
		//-------------------------------------------------------------------------------------------------
		private void removeAmountElement(AmountElement removeElement)
		{
			// After a removal the list is below the limit, so the add button of the current type
			// is enabled again.
			m_amountsElementsList.remove(removeElement);
			
			// Enable add button depending on list type
			if(m_amountListType == 1)
			{
				m_addAuthorizedAmountsButton.setEnabled(true);
			}
			else if(m_amountListType == 2)
			{
				m_addForbiddenAmountsButton.setEnabled(true);
			}
			
			refreshElementsPanel();
			fireInputChanges();
		}

		//-------------------------------------------------------------------------------------------------
		public double getAmount()
		{
			return m_amount;
		}
		
		//-------------------------------------------------------------------------------------------------
		public void setAmount(double amount)
		{
			m_amount = amount;
		}
	}
	
	//=====================================================================================================
	// Private inner class
	//-----------------------------------------------------------------------------------------------------
	private final class AddElementActionListener implements ActionListener
	{
		/**
		 * The spinner this listener reads when its add button is pressed.
		 */
		JSpinner m_amount;

		public AddElementActionListener(JSpinner amount)
		{
			m_amount = amount;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			Double value = null;
			
			if(m_amount != null)
			{
				try
				{
					// The number model holds Doubles; if the cast fails, an error dialog is shown
					// and nothing is added.
					value = (Double) m_amount.getValue();
				}
				catch(Exception e2)
				{
					//display an error
					displayErrorMessage("error.valueIsNotValid");

					return;
				}
			}
			
			// The value passes through RoundedConversion before insertion, so duplicates are
			// compared on the converted amount.
			AmountElement amountElement = new AmountElement(RoundedConversion.DoubleTodouble(value));
			
			insertAmountElement(amountElement);
		}
	}

	//=====================================================================================================
	// PRIVATE
	//-----------------------------------------------------------------------------------------------------
	//Allow to display an error message
	private void displayErrorMessage(String messageKey)
	{
		PromptDialog promptDlg;   
		
		// Both title and body are looked up through getMessage, so callers pass message keys, not
		// text.
		promptDlg = new PromptDialog(getMessage("error.boxTitle"), getMessage(messageKey), 0);
		promptDlg.show();
	}
	
	//-----------------------------------------------------------------------------------------------------
	private void insertAmountElement(AmountElement insertElement)
	{
		// Adds an element only when the list holds fewer than MAX_AMOUNTS_IN_LIST entries and no
		// entry has the same amount; otherwise the list stays as is, but the panel is still
		// rebuilt and an input change fired.
		double	amountToBeInserted = insertElement.getAmount();
		boolean	alreadyExist       = false;
		
		// Check if limit was reached.
		if(m_amountsElementsList.size() < MAX_AMOUNTS_IN_LIST)
		{
			// Check if value already exists
			for(AmountElement amountElement : m_amountsElementsList)
			{
				double amount = amountElement.getAmount();
				
				// Doubles are compared exactly, so only amounts that convert to the very same
				// value count as duplicates.
				if(amountToBeInserted == amount)
				{
					alreadyExist = true;
					break;
				}
			}

			if(!alreadyExist)
			{
				double amount = insertElement.getAmount();
				int listSize  = m_amountsElementsList.size();

				List<AmountElement> tempList = new ArrayList <AmountElement> ();
				
				// Finds the first entry larger than the new amount; everything from there on is
				// moved aside so the new element can be appended in its sorted place.
				for(int i = 0; i < listSize; ++i)
				{
					double amountInList = m_amountsElementsList.get(i).getAmount();
					
					if(amount < amountInList)
					{
						//we project temporary, all remaining amount elements...
						for(int j = i; j < listSize; ++j)
						{
							// Removing at index i each time moves the tail one element at a time:
							// with [1, 5, 9] and 3 inserted, i is 1, so 5 and then 9 go to
							// tempList and the list becomes [1].
							tempList.add(m_amountsElementsList.get(i));
							m_amountsElementsList.remove(i);
						}
						
						//we insert the amount element
						break;
					}
				}
				// The new element follows the smaller entries and the saved tail comes after it,
				// giving [1, 3, 5, 9]; when no entry is larger the element is simply appended.
				m_amountsElementsList.add(insertElement);
				 //...and we insert now, the remaining amount elements sorted
				if(tempList.size() != 0)
				{
					for(int i = 0; i < tempList.size(); ++i)
						m_amountsElementsList.add(tempList.get(i));
				}
			}

			// Reaching exactly the limit disables the current add button until a removal or a type
			// change enables it again.
			if(m_amountsElementsList.size() == MAX_AMOUNTS_IN_LIST)
			{
				// Disable add button if maximum number is reached.
				if(m_amountListType == 1)
				{
					m_addAuthorizedAmountsButton.setEnabled(false);
				}
				else if(m_amountListType == 2)
				{
					m_addForbiddenAmountsButton.setEnabled(false);
				}
			}
		}
		
		refreshElementsPanel();

		fireInputChanges();
	}
}
