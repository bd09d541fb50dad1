package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class ChannelListPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private HashMap<String, Long>		cashInChanels;
	private ArrayList<ChannelLineDetail>		m_channelLines; // It is used as a temp structure before gui is rendered.
	private JLabel				m_totalCash;
	private JPanel				m_displayPanel;	// panel on which chanel is displayed for user
	private GridBagConstraints	gbc;
	private Font 				m_ticketFont;
	private TranslatableBundle m_translatableBundle;

	public ChannelListPanel(Font font, TranslatableBundle translatableBundle) {
		m_ticketFont = font;
		m_translatableBundle = translatableBundle;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/**
	 * Build the gui.
	 * 
	 * @param channels
	 */
	public void buildGui(Collection<Channel> channels) {
		buildChanelTable(channels);
		buildGUI();
	}

	/**
	 * Build the list of the channels of the collect used by ChannelListPanel.
	 */
	private void buildChanelTable(Collection<Channel> channels) {

		m_channelLines = new ArrayList<ChannelLineDetail>();
		
		int				index = 0; // pointer on element of channel+display tables

		// for each channel having a unit value, except dummy channels (such
		//      as one bunch changing), we add it in the table from which
		//      the displayPanel is built

		Iterator<Channel> it = channels.iterator();
		while(it.hasNext()) {
			Channel currentChan = it.next();
			// Channels with a unit value of 0 or less are left out, so their cash never reaches
			// the totals.
			if (currentChan.getChannelUnitValue().intValue() > 0) {
				// we add it if it has a unit value > 0, otherwise, it is a
				//      changing channel, that has no display by definition,
				//      so we don't add it in the panel
				m_channelLines.add(index++, (new ChannelLineDetail(currentChan)));
			}
		}
	}
	/**
	 * This methode builds the gui that display the channel lines and theirs values.
	 */
	private void buildGUI() { 
		// Clears earlier content and totals so a rebuild does not stack a second table.
		this.removeAll();
		cashInChanels = new HashMap<String, Long>();
		
		// the panel containing the info about the collect
		m_displayPanel = new JPanel(new GridBagLayout());
		m_displayPanel.setBackground(Color.WHITE);

		// Add the header of the JPanel detailing the channels in the collect
		ChannelLineDetail detailHeader =
			new ChannelLineDetail(
                getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashValue"), //$NON-NLS-1$
                getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashNumber"), //$NON-NLS-1$
                getTranslatableBundle().getMessage("columnHead_collectsDetailsgetTotal") //$NON-NLS-1$
                );

		// create the layout object to add componenents to the Panel
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 10, 2, 10);
		gbc.anchor = GridBagConstraints.LINE_END;

		// add the names of the columns

		gbc.gridy = 0;
		gbc.gridx = 1;

		// Column 1 keeps a narrow left inset; the other columns use 10 on both sides.
		gbc.insets.left = 3;
		gbc.insets.right = 10;
		JLabel label = detailHeader.getColumn1();
		label.setFont(m_ticketFont);
		m_displayPanel.add(label, gbc);
		gbc.gridx++;

		gbc.insets.left = 10;
		gbc.insets.right = 10;
		label = detailHeader.getColumn2();
		label.setFont(m_ticketFont);
		m_displayPanel.add(label, gbc);
		gbc.gridx++;

		// Only columns 1, 2 and 4 are shown; the refund, recycled and encashed labels are left out
		// of this table.
		label = detailHeader.getColumn4();
		label.setFont(m_ticketFont);
		m_displayPanel.add(label, gbc);
		gbc.gridx++;

		gbc.gridy++;
		gbc.gridx = 1;
		m_displayPanel.add(Box.createVerticalStrut(10), gbc);
		
		// get back on the next line to write the cardinality of the collect elem

		gbc.gridy++;
    ChannelLineDetail chanelLine;

		Iterator<ChannelLineDetail> it = m_channelLines.iterator();
		while(it.hasNext()) {
			chanelLine = it.next();

			addDetailLine(chanelLine);
			// sum the cash per currency
			String chanCurrency = chanelLine.getCurrency().getIsoCode();
			// Totals are kept per ISO currency code, so mixed currencies are never summed
			// together.
			if(cashInChanels.containsKey(chanCurrency))
				cashInChanels.put(chanCurrency, cashInChanels.remove(chanCurrency)+chanelLine.getMoneyInChan()); 
			else {
				cashInChanels.put(chanCurrency,chanelLine.getMoneyInChan());
			}
		}
		// The separator spans four cells starting at column 1, below all the detail rows.
		gbc.gridwidth = 4;
		gbc.gridx = 1; 
		gbc.fill = GridBagConstraints.HORIZONTAL;
		m_displayPanel.add(new JSeparator(), gbc);
	
		gbc.gridy++;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		refreshTotalCash();
		m_displayPanel.add(m_totalCash, gbc);
		add(m_displayPanel);

		repaint();
		revalidate();
	}

	// adds the labels of one channel line to the display panel
	private void addDetailLine(ChannelLineDetail chanelLine) {
		gbc.gridx = 0;

		int jump = gbc.gridy;
		
		gbc.anchor = GridBagConstraints.LINE_END;

		gbc.gridx++;
		gbc.insets.left = 3;
		gbc.insets.right = 10;
		JLabel label = chanelLine.getColumn1();
		label.setFont(m_ticketFont);
		m_displayPanel.add(label, gbc);
		gbc.gridx++;

		gbc.insets.left = 10;
		gbc.insets.left = 10;

		label = chanelLine.getColumn2();
		label.setFont(m_ticketFont);
		m_displayPanel.add(label, gbc);
		gbc.gridx++;

		label = chanelLine.getColumn4();
		label.setFont(m_ticketFont);
		m_displayPanel.add(label, gbc);
		
		// Moves to the next row; the caller relies on gbc.gridy pointing past the last line.
		gbc.gridy = jump+1;
	}

	private void refreshTotalCash() {
		StringBuffer labelStr = new StringBuffer();
		 
		Iterator<String> it = cashInChanels.keySet().iterator();
		while(it.hasNext()) {
			String pkCurrency = it.next();
			// HashMap order decides the order of currencies, which is not fixed; totals are joined
			// with "  -  ".
			labelStr.append(new CurrencyAmount(PKFCurrency.getInstance(pkCurrency), cashInChanels.get(pkCurrency), true));
			if(it.hasNext()) {
				labelStr.append("  -  ");
			}
		}
		if(m_totalCash==null) {
			m_totalCash = new AntialiasedJLabel("");
		}
		m_totalCash.setText(labelStr.toString());
		m_totalCash.setFont(m_ticketFont);
	}
	
	public TranslatableBundle getTranslatableBundle() {
	    return m_translatableBundle;
    }
}
