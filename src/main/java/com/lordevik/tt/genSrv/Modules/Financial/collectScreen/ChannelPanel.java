package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * This class shows the possible manual dispatch in channels
 */
public class ChannelPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Text for displaying the header
	 */
	private JLabel m_labelValue = null;
	/**
	 * Text to enter the quantity
	 */
	private JLabel m_labelQuantity = null;
	/**
	 * Text to display the total
	 */
	private JLabel m_labelTotal = null;

	/**
	 * The parent of this panel
	 */
	private Channels m_parent = null;

	/**
	 * The channel existing in the collect
	 */
	private ArrayList<ChannelLine> m_listOfChannel = null;
	/**
	 * Shows if the number of channel is editable or not
	 */
	private boolean m_isNumberOfChannnelChangeable = true;
	/**
	 * Set if all the panel is locked or not
	 */
	private boolean m_allLocked = false;

	/**
	 * Maximum of channels 
	 */
	private static final int MAX_CHANNEL_NUMBER = 14;

	/**
	 * Create the panel for the channels
	 * @param parent: the parent of this panel ( channels)
	 * @param isNumberOfChannnelChangeable : if the channel is modifiable or not
	 * @param isAllLocked : if all the elements are locked or not ( unmodifiable)
	 */
	public ChannelPanel(Channels parent,boolean isNumberOfChannnelChangeable,boolean isAllLocked){
		m_parent = parent;
		m_isNumberOfChannnelChangeable = isNumberOfChannnelChangeable;
		m_allLocked = isAllLocked;
		initializeChannelPanel();
	}

	/**
	 * Set if the number of channel is changeable or not
	 * @param isNumberOfChannnelChangeable : true if the number of component is changeable
	 */
	protected void setNumberOfChannnelChangeable(boolean isNumberOfChannnelChangeable) {
		m_isNumberOfChannnelChangeable = isNumberOfChannnelChangeable;
		// Every line takes the new editability flag, and the lock is reapplied right away.
		if(m_listOfChannel.size()!= 0) {
			for(ChannelLine line : m_listOfChannel)	{
				line.setLocked(m_isNumberOfChannnelChangeable);
				line.lockField();		
			}
		}
	}
	
	/**
	 * Initialize the panel and dispos all components
	 */
	private void initializeChannelPanel() {
		// Also called again by resetChannelDispatch after removeAll, which rebuilds the headers
		// and a fresh first line.
		setLayout(new GridBagLayout());
		// GridBagConstraint for the label of value
		GridBagConstraints gbcLabelValue = new GridBagConstraints();
		gbcLabelValue.gridx = 1;
		gbcLabelValue.gridy = 0;
		gbcLabelValue.gridheight = 1;
		gbcLabelValue.gridwidth = 2;
		gbcLabelValue.weightx = 1;
		gbcLabelValue.fill = GridBagConstraints.HORIZONTAL;
		// GridBagConstraint for the label of quantity
		GridBagConstraints gbcLabelQuantity = new GridBagConstraints();
		gbcLabelQuantity.gridx = 3;
		gbcLabelQuantity.gridy = 0;
		gbcLabelQuantity.gridheight = 1;
		gbcLabelQuantity.gridwidth = 1;
		gbcLabelQuantity.weightx = 1;
		gbcLabelQuantity.anchor = GridBagConstraints.NORTH;
		gbcLabelQuantity.fill = GridBagConstraints.HORIZONTAL;
		// GridBagConstraint for the label of total
		GridBagConstraints gbcLabelTotal = new GridBagConstraints();
		gbcLabelTotal.gridx = 4;
		gbcLabelTotal.gridy = 0;
		gbcLabelTotal.gridheight = 1;
		gbcLabelTotal.gridwidth = 1;
		gbcLabelTotal.weightx = 1;
		gbcLabelTotal.anchor = GridBagConstraints.NORTH;
		gbcLabelTotal.fill = GridBagConstraints.HORIZONTAL;
		// GridBagConstraint for the channel panel
		GridBagConstraints gbcChannelPanel = new GridBagConstraints();
		gbcChannelPanel.gridx = 0;
		gbcChannelPanel.gridy = 1;
		gbcChannelPanel.gridheight = 1;
		gbcChannelPanel.weightx = 1;
		gbcChannelPanel.gridwidth = GridBagConstraints.REMAINDER;
		gbcChannelPanel.fill = GridBagConstraints.BOTH;

		// create the dispatch label 
		m_labelValue = new JLabel(translate("faceValue"),SwingConstants.CENTER);
		m_labelValue.setFont(m_labelValue.getFont().deriveFont(Font.BOLD));
		// create the dispatch label 2
		m_labelQuantity = new JLabel(translate("quantity"),SwingConstants.CENTER);
		m_labelQuantity.setFont(m_labelQuantity.getFont().deriveFont(Font.BOLD));
		// create the dispatch label 3
		m_labelTotal = new JLabel(translate("total"),SwingConstants.CENTER);
		m_labelTotal.setFont(m_labelTotal.getFont().deriveFont(Font.BOLD));
		// add the first elements to the panel
		add(m_labelValue, gbcLabelValue);
		add(m_labelQuantity, gbcLabelQuantity);
		add(m_labelTotal, gbcLabelTotal);
		// The first line has no remove icon, so at least one line always remains after
		// initialization.
		addFirstChannel();
	}
	/**
	 * Set if the channel line is available or not
	 * @param available: if the line is available or not
	 */
	public void setAvailable(boolean available) {
		if(!available){
			// Disabling clears both the lines and the model channels, then rebuilds one empty
			// line. Any entered dispatch is lost.
			resetChannelDispatch();
		}
		// Only line 0 is toggled. After a reset it is the only line.
		m_listOfChannel.get(0).setAvailable(available);
		repaint();
	}
	/**
	 * Reset the channel dispatch
	 */
	private void resetChannelDispatch() {
		m_listOfChannel.clear();
		removeAll();
		getModele().getChannels().clear();
		initializeChannelPanel();
	}

	/**
	 * Add the first channel line, displayed without the remove icon.
	 */
	public void addFirstChannel() {
		addChannel(false);
	}

	/**
	 * Add a channel to the panel
	 * @param displayIcon
	 */
	public void addChannel(boolean displayIcon) {
		// create an array list for the size
		if (m_listOfChannel == null) {
			m_listOfChannel = new ArrayList<ChannelLine>();
		}
		// Reaching MAX_CHANNEL_NUMBER (14) shows a warning and adds neither a model channel nor a
		// line.
		if (m_listOfChannel.size() >= MAX_CHANNEL_NUMBER) {
			JOptionPane.showMessageDialog(getChannels().getCreationScreen().getContentPane(),
					translate("maxChannelReach"), translate("warning"), JOptionPane.WARNING_MESSAGE);
		} else {
			// The model channel is added before the ChannelLine is built, because the line's
			// constructor writes to getChannel(lineNumber).
			getModele().addChannel(new ChannelDetail(getModele().getCurrency()));
			// create the channel line (first index 1 because row 0 holds the header labels)
			ChannelLine channel = new ChannelLine(this, 1,m_listOfChannel.size(),displayIcon,m_isNumberOfChannnelChangeable,m_allLocked);
			m_listOfChannel.add(channel);
			validate();
			getChannels().validate();
			I18NUtils.applyOrientationToComponent(this);
		}
	}


	/**
	 * Remove one channel from the panel
	 * @param index : the number of the channel to be removed ( it is the position in the panel)
	 */
	public void removeChanel(int index) {
		// The list and model are removed at the same index, so they stay aligned.
		ChannelLine lineToRemove = m_listOfChannel.remove(index);
		getModele().removeChannel(index);
		lineToRemove.removeLine();
		// Each later line is pulled out of the grid and re-added one row higher, with a line
		// number that matches its new list index.
		for (int i = index; i < m_listOfChannel.size(); i++) {
			int newLineNumber = i;
			ChannelLine line = m_listOfChannel.get(i);
			line.removeLine();
			line.setLineNumber(newLineNumber);
			line.addLine();
		}
		validate();
		getChannels().validate();
	}
	/**
	 * Get the parent of this channel ( the channels panel)
	 * @return the parent 
	 */
	public Channels getChannels(){
		return m_parent;
	}
	/**
	 * get the model 
	 * @return the model for this collect
	 */
	public CollectModel getModele() 	{
		return m_parent.getModele();
	}

	/**
	 * Update the channel so that the total of the collect for this channel is correct
	 */
	public void updateChannel()	{
		ChannelLine firstLine = m_listOfChannel.get(0);
		long totalAmount = getModele().computeTotalAmountForChannel();
		// Line 0 is set to the whole collect total as a unit value with quantity 1, so its total
		// equals the collect total.
		firstLine.getValueForValue().setUnitValue(totalAmount);
		firstLine.getValueForquantity().setValue(1L);
		firstLine.getCurrency().setSelectedItem( getModele().getCurrency());
	}

	/**
	 * Translate the key with the parent translation
	 * @param key
	 * @return
	 */
	public String translate(String key) {
		return getChannels().translate(key);
	}
	/**
	 * Translate the button with the parent translation
	 * @return
	 */
	public JButton translate(JButton button) {
		return getChannels().translate(button);
	}
	/**
	 * Get the number of channel that exists. 
	 * @return the number of channel. 1 means only the total channel.
	 */
	public int getNumberOfChannel() {
		// The count always matches the model's channel count, since add and remove change both
		// together.
		return m_listOfChannel.size();
	}
	/**
	 * Get the channel line at the ith position
	 * @param i: the position of the line ( rank)
	 * @return the channel line to this position
	 */
	protected ChannelLine getChannelAt(int i) {
		return 	m_listOfChannel.get(i);
	}
	/**
	 * Lock all the fields of the panel
	 */
	protected void lockAll() {
		m_allLocked = true;
		for(ChannelLine column : m_listOfChannel){
			column.lockAllFields();
		}
	}
	/**
	 * Unlock all the fields of the panel. It is the
	 * default state.
	 */
	protected void unlockAll() {
		m_allLocked = false;
		for(ChannelLine column : m_listOfChannel){
			column.unlockAllFields();
		}
	}
}
