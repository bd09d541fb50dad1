package com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer;

import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.AntialiasedJLabel;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.ChannelLineDetail;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CollectViewerPanel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Shows cash channel lines in the main grid and the recycled and encashed quantities in a separate
 * collapsible panel placed to the right.
 */
public class ChanelListPanelSeparate extends AbstractPaymentPanel {

	/** Unique identifier for serialisation */
	private static final long serialVersionUID = 1L;

	/** Cash recycling details panel: total currency recycling by currency type */
	private HashMap<String,Long> cashInChanels;
	
	/** Cash recycling details panel: list of chanel lines to display */
	private ArrayList<ChannelLineDetail> m_chanels;
	
	/** Cash recycling details panel: total currency recycling */
	private JLabel m_totalCash;
	
	/**
	 * Constructor. <br/>
	 * Create a table to compute the channels totals for a detailed display 
	 * @param chanels the list of all the chanels to display
	 */
	public ChanelListPanelSeparate(String title,Collection<Channel> chanels){
		super(title);
		// All the chanels are built into a table for later computing
		m_chanels = buildChanelTable(chanels);
	}
	
	/**
	 * Create the channels list from the chanels collection
	 * @param chanels the channels <code>Collection</code> from the collects details object
	 * @return an <code>ArrayList</code> containing all the channels using a <code>ChannelLineDetail</code>
	 */
	private ArrayList<ChannelLineDetail> buildChanelTable(Collection<Channel> chanels){
		ArrayList<ChannelLineDetail> chanelsLines = new ArrayList<ChannelLineDetail>();
		int index = 0;
		Iterator<Channel> it = chanels.iterator();
		while(it.hasNext()){
			Channel currentChan = it.next();

			// skip the channels without unit value
			if (currentChan.getChannelUnitValue().intValue() > 0 )
			{
				chanelsLines.add(index++, new ChannelLineDetail(currentChan));
			}
		}
		return chanelsLines;
	}
	
	@Override
	void fillPanel(JPanel displayPanel,GridBagConstraints gbc){
		// The flow panel has its own constraints so its rows advance separately from the main
		// grid; both advance one row per channel line so they stay aligned.
		GridBagConstraints gbcFlow = new GridBagConstraints();
		gbcFlow.insets = new Insets(2,3,2,10);
		gbcFlow.gridx = 0;
		gbcFlow.gridy = 0;
		gbcFlow.anchor = GridBagConstraints.LINE_END;
		
		//Build the table of values for each currency
		cashInChanels = new HashMap<String,Long>();
		
		final JPanel flowPanel = new JPanel(new GridBagLayout());
		flowPanel.setOpaque(false);
		CollapsePanel collapse = new CollapsePanel(new JLabel(""), flowPanel);
		// The quantity panel starts collapsed.
		collapse.collapse();		

		// header line of the channel details
		ChannelLineDetail detailHeader = new ChannelLineDetail(
				this.getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashValue"),
				this.getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashInserted"),
				this.getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashRefund"),
				this.getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashRecycled"),
				this.getTranslatableBundle().getMessage("columnHead_collectsDetailsgetCashEncashed"),
				this.getTranslatableBundle().getMessage("columnHead_collectsDetailsgetTotal"));
	
		JLabel label = detailHeader.getQuantityRecycled(); 
		label.setFont(m_valuesFont);
		flowPanel.add(label, gbcFlow);
		gbcFlow.gridx ++;
		gbcFlow.insets.left =10;
	
		
		label = detailHeader.getQuantityEncashed(); 
		label.setFont(m_valuesFont);
		flowPanel.add(label, gbcFlow);
		
		// Only top and bottom are reset; left stays at 10 for the later columns of the flow panel.
		gbcFlow.insets.top = 2;
		gbcFlow.insets.bottom = 2;
		
		gbc.gridy ++;
		gbc.insets.left = 3;
		gbc.insets.right = 10;
		label = detailHeader.getColumn1(); 
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		gbc.gridx ++;
		gbc.insets.left=10;
		gbc.insets.right = 10;
		label = detailHeader.getColumn2();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		gbc.gridx ++;
		gbc.insets.left=10;
		gbc.insets.right = 10;
		label = detailHeader.getColumn3();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		gbc.gridx ++;
		label = detailHeader.getColumn4();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		gbc.gridy ++;
		gbc.gridx = 1;
		displayPanel.add(Box.createVerticalStrut(10), gbc);
		
		gbcFlow.gridy ++;
		gbcFlow.gridx = 0;
		flowPanel.add(Box.createVerticalStrut(10),gbcFlow);
		
		for (ChannelLineDetail chanelLine : m_chanels){
			addDetailLine(displayPanel, chanelLine, flowPanel, gbc, gbcFlow);

			String chanCurrency = chanelLine.getCurrency().getIsoCode();
			// if the currency already exists, add to the value of the recycled money in the channel
			if (cashInChanels.containsKey(chanCurrency)){
				cashInChanels.put(chanCurrency, cashInChanels.remove(chanCurrency) + chanelLine.getMoneyInChan());
			}
			// first time the currency is seen, add it to the table
			else{
				cashInChanels.put(chanCurrency, chanelLine.getMoneyInChan());
			}
		}
			
		// separate the total value of the recycled money in the panel
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 4;
		gbc.gridx = 1;
		gbc.gridy++;
		
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		displayPanel.add(new JSeparator(), gbc);
		gbc.gridy++;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		
		refreshTotalCash();
		displayPanel.add(m_totalCash, gbc);
		
		// gridwidth is still 4 here, so the collapsible panel goes in column 5, starting at row 0,
		// to the right of the table.
		gbc.gridx = gbc.gridwidth + 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(0,0,0,0);
		gbc.anchor = GridBagConstraints.PAGE_START;
		displayPanel.add(collapse,gbc);				
	}
	
	/**
	 * Get the <code>TranslatableBundle</code> of the parent panel 
	 * @return the <code>TranslatableBundle</code> of the parent panel 
	 */
	private TranslatableBundle getTranslatableBundle (){
		return CollectViewerPanel.getTranslatableBundle();
	}
	
	/**
	 * Add a line to the channel details table
	 * @param chanelLine the line to add
	 */
	private void addDetailLine(JPanel displayPanel,ChannelLineDetail chanelLine,JPanel flowPanel,GridBagConstraints gbc,GridBagConstraints gbcFlow){
		gbc.gridy ++;
		// Every detail line starts again at column 1 and at the first flow-panel column, one row
		// lower in each grid.
		gbc.gridx = 1;
		
		gbcFlow.gridy ++;
		gbcFlow.gridx = 0;
		
		gbc.anchor = GridBagConstraints.LINE_END;
		gbc.insets.left = 3;
		gbc.insets.right=10;
		
		JLabel label = chanelLine.getColumn1();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		label = chanelLine.getQuantityRecycled();
		label.setFont(m_valuesFont);
		flowPanel.add(label,gbcFlow);
		
		gbc.gridx ++;
		gbcFlow.gridx ++;
		
		gbc.insets.left = 10;
		label = chanelLine.getColumn2();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		label = chanelLine.getQuantityEncashed();
		label.setFont(m_valuesFont);
		flowPanel.add(label,gbcFlow);
		
		gbc.gridx ++;
		label = chanelLine.getColumn3();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
		
		gbc.gridx ++;
		label = chanelLine.getColumn4();
		label.setFont(m_valuesFont);
		displayPanel.add(label, gbc);
	}

	/**
	 * Refresh the cash details
	 */
	private void refreshTotalCash(){
		
		//loop through all the currencies
		Iterator<String> it = cashInChanels.keySet().iterator();
		StringBuffer labelStr = new StringBuffer();
		while (it.hasNext())
		{
			String pkCurrency = it.next();
			// Currency totals are joined with "  -  " in HashMap iteration order, which is not
			// guaranteed to be stable.
			labelStr.append(new CurrencyAmount(PKFCurrency.getInstance(pkCurrency), cashInChanels.get(pkCurrency).longValue(), true));
			if (it.hasNext()){
				labelStr.append("  -  ");
			}
		}
				
		// The label is created on first use, because the constructor does not create it.
		if (m_totalCash==null){
			m_totalCash = new AntialiasedJLabel("");
		}
		m_totalCash.setText(labelStr.toString());
		
		m_totalCash.setFont(m_titleFont);
		
	}
}
