/*
 * Swing panel for editing the APDU id and product version of a datagram, with one row per value
 * holding a combo box, a "Test All"/"Continue" button and a stop button. Every control reports to
 * one shared listener, which tells controls apart by event source and by the test button's text,
 * and forwards each request to the IAPDUToolBoxHost. The host pushes state back through
 * setContext, setAPDUId, setProductVersion and the stop methods. The id list shown comes from the
 * property "apduIdList.frib5" or "apduIdList.frib6", picked by the context or by the selected
 * product version. Static helpers overwrite the id byte in a frame and test whether an APDU's
 * product version is 0.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class APDUToolBoxGUI extends JPanel
{
	/**
	 * Starts at -1 so that the first setContext call, whatever its value, is never skipped by its
	 * change check.
	 */
	private static final long serialVersionUID = -1996204489306488228L;
	
	private IAPDUToolBoxHost m_host;
	
	
	private JPanel apduIdPanel;
	private JButton apduIdButton;
	private JComboBox apduIdCombo; 
	private List m_f5APDUIdHexaList;
	private List m_f6APDUIdHexaList;
	private ActionListener m_listener;
	
	private JPanel encVersionPanel;
	private JComboBox productVersionCombo;
	private JButton prodVersButton;
	private Vector prodVersList;
	private int m_prodVersArray[];
	private int m_context = -1;
	
	private JButton stopAPDUIdtestButton;
	private JButton stopProdVersTestButton;
	
	/**
	 * True while the combo shows the frib5 id list; setAPDUId uses it to decide which list a value
	 * must belong to.
	 */
	private boolean m_frib5;
	
	public APDUToolBoxGUI(IAPDUToolBoxHost host, PropertyReader pr)
	{
		super();
		
		setPreferredSize(new Dimension(162, 125));
        setMaximumSize(getPreferredSize());
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        
        m_host = host;
        initAPDUIdlists(pr);
        initListeners();
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        JLabel title = new JLabel("APDU edition :");
        // CENTER_ALIGNMENT is 0.5, so the title is aligned at 0.8.
        title.setAlignmentX(JLabel.CENTER_ALIGNMENT*1.6f);
        add(title);
        
        apduIdPanel = new JPanel();
        apduIdPanel.setLayout(new BoxLayout(apduIdPanel, BoxLayout.Y_AXIS));
        
        JLabel apduIdLabel = new JLabel("APDU Id");
        apduIdLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        apduIdPanel.add(apduIdLabel);
        
        JPanel innerPanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        apduIdCombo = new JComboBox(m_f5APDUIdHexaList.toArray());
        apduIdCombo.addActionListener(m_listener);
        innerPanel1.add(apduIdCombo);
        
        apduIdButton = new JButton("Test All");
        apduIdButton.setMargin(new Insets(1,2,1,2));
        apduIdButton.addActionListener(m_listener);
        innerPanel1.add(apduIdButton);
        
        stopAPDUIdtestButton = new JButton("stop");
        stopAPDUIdtestButton.setMargin(new Insets(1,2,1,2));
        stopAPDUIdtestButton.setEnabled(false);
        stopAPDUIdtestButton.addActionListener(m_listener);
        innerPanel1.add(stopAPDUIdtestButton);
        
        apduIdPanel.add(innerPanel1);
        
        add(apduIdPanel);
        
        encVersionPanel = new JPanel();
        encVersionPanel.setLayout(new BoxLayout(encVersionPanel, BoxLayout.Y_AXIS));
        
        JLabel encVersLabel = new JLabel("Product version");
        encVersLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        encVersionPanel.add(encVersLabel);
        
        JPanel innerPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        prodVersList = new Vector();
	    for(int prodVers=0; prodVers<=9; prodVers++)
	    {
	    	prodVersList.add(prodVers);
	    }
	    
	    
	    m_prodVersArray = new int[prodVersList.size()];
	    for(int i=0; i<m_prodVersArray.length; i++)
	    {
	    	// The list holds boxed Integers, so the cast unboxes them; the array becomes 0 to 9
	    	// and is what Test All sends to the host.
	    	m_prodVersArray[i]=(int) prodVersList.get(i);
	    }
	    
	    
	    productVersionCombo = new JComboBox(prodVersList);
	    productVersionCombo.addActionListener(m_listener);
	    innerPanel2.add(productVersionCombo);
	    
	    prodVersButton = new JButton("Test All");
	    prodVersButton.setMargin(new Insets(1,2,1,2));
	    prodVersButton.addActionListener(m_listener);
	    innerPanel2.add(prodVersButton);
	    
	    stopProdVersTestButton = new JButton("stop");
	    stopProdVersTestButton.setMargin(new Insets(1,2,1,2));
	    stopProdVersTestButton.setEnabled(false);
	    innerPanel2.add(stopProdVersTestButton);
	    stopProdVersTestButton.addActionListener(m_listener);
	    
	    encVersionPanel.add(innerPanel2);
	    
	    add(encVersionPanel);
	    
	    // The combo already holds the frib5 ids from its construction, but this call is what sets
	    // m_frib5 and m_context to match that list.
	    setContext(3);
	}
	
	private void initListeners()
	{
		m_listener = new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Object src = e.getSource();
				if(src == apduIdCombo)
				{
					// The selection is null after removeAllItems or after setAPDUId clears it, and
					// nothing is sent to the host then.
					String hexaId = (String) apduIdCombo.getSelectedItem();
					if(hexaId != null)
					{
						PkgAPDUId apduId = PkgAPDUId.getInstance(MiscMethods.getByteFromHexString(hexaId));
						m_host.notifyChangeAPDUIdReq(apduId);
					}	
				}
				else if(src == apduIdButton && apduIdButton.getText()=="Test All" )
				{
					apduIdButton.setText("Continue");
					stopAPDUIdtestButton.setEnabled(true);
					stopTestAllProdVers();
					m_host.notifyTestAllAPDUIdReq(getCurrentIds());
				}
				else if(src == apduIdButton && apduIdButton.getText()=="Continue" )
				{
					m_host.notifyContinueTestAPDUIdReq();
				}
				else if(src == productVersionCombo)
				{
					int prodVers =  (int) productVersionCombo.getSelectedItem();
					
					// product version 0 selects the frib5 id list (context 3), any other the frib6 list (context 4)
					if( prodVersButton.getText()=="Test All")
					{
						if(prodVers == 0 && m_context != 3 )
						{
							setApduIdComboForFrib5();
							m_context = 3;
						}
						else if(prodVers != 0 && m_context != 4 )
						{
							setApduIdComboForFrib6();
							m_context = 4;
						}
					}
					
					m_host.notifyChangeProductVersionReq(prodVers);
				}
				else if(src == prodVersButton && prodVersButton.getText()=="Test All" )
				{
					prodVersButton.setText("Continue");
					stopProdVersTestButton.setEnabled(true);
					stopTestAllAPDUId();
					m_host.notifyTestAllProductVersionReq(m_prodVersArray);
				}
				else if(src == prodVersButton && prodVersButton.getText()=="Continue" )
				{
					m_host.notifyContinueTestProductVersionsReq();
				}
				else if(src == stopAPDUIdtestButton )
				{
					stopTestAllAPDUId();
				}
				else if(src == stopProdVersTestButton )
				{
					stopTestAllProdVers();
				}
			}
			
		};
	}
	
	private PkgAPDUId[] getCurrentIds()
	{
		// Every id in the combo's current list is converted, so the test covers frib5 or frib6 ids
		// depending on which list is shown.
		PkgAPDUId[] res = new PkgAPDUId[apduIdCombo.getItemCount()];
		for(int i=0; i<res.length; i++)
		{
			String hexaId = (String) apduIdCombo.getItemAt(i);
			res[i] = PkgAPDUId.getInstance(MiscMethods.getByteFromHexString(hexaId));
		}
		return(res);
	}
	
	/**
	 * Each property is parsed into Integers by DatagramContextHelpProvider.initList, and each
	 * Integer is stored as the hex string of its low byte. For example, 0x1A5 becomes the string
	 * for 0xA5. If either property is missing, the exception goes to
	 * ApplicationContext.handleException and neither list field is assigned.
	 */
	private void initAPDUIdlists(PropertyReader pr)
	{
		String apduIdStringLists[] = { "" , ""};
		try
		{
			apduIdStringLists[0] = pr.getAsString("apduIdList.frib5");
			apduIdStringLists[1] = pr.getAsString("apduIdList.frib6");
			
			List apduIdHexaList[] = new List[2];
			for(int i=0; i<2; i++)
			{
				apduIdHexaList[i] = new LinkedList();
				List apduIdList = DatagramContextHelpProvider.initList(apduIdStringLists[i]);
				Iterator it = apduIdList.iterator();
				while ( it.hasNext() )
				{
					Integer id = (Integer) it.next();
					apduIdHexaList[i].add(MiscMethods.getHexString(id.byteValue()));
				}
			}
			
			m_f5APDUIdHexaList = apduIdHexaList[0];
			m_f6APDUIdHexaList = apduIdHexaList[1];
		}
		catch (MissingPropertyException e)
		{
			ApplicationContext.handleException(e, 2);
		}
	}
	
	
	/**
	 * Replaces the byte at the frame's current position with the low byte of the id, reloads the
	 * buffer from the changed array and rewinds it to 0. The caller must place the position on the
	 * id byte, and the id's value must be an Integer or the cast fails.
	 */
	public static ProtocolBuffer changeAPDUIdFromFrame(ProtocolBuffer frame, PkgAPDUId apduId)
	{
		Integer i = (Integer) apduId.getValue();
		byte b = i.byteValue();
		byte data[] = frame.getBytes();
		data[frame.getPos()] = b;
		frame.initUp(data);
		frame.setPos(0);
		return(frame);
	}
	
	public static boolean isFrib5APDU(PkgAPDU apdu)
	{
		PkgEncodingVersion encVers = (PkgEncodingVersion) apdu.getEncodingVersion();
		return((encVers.getProdVersion())==0);
	}

	/**
	 * Acts only when the context changes. Contexts 2 and 4 load the frib6 ids and 1 and 3 the
	 * frib5 ids; any other value keeps the current list. Contexts 3 and 4 show the product version
	 * combo and its test button, and context 0 disables id editing. The stop buttons are left
	 * unchanged.
	 */
	public void setContext(int context)
	{
		if(context != m_context)
		{
			m_context = context;
			// Both combos are detached during the refill, so the selection changes caused by
			// removeAllItems and addItem are not sent to the host as user requests.
			apduIdCombo.removeActionListener(m_listener);
			productVersionCombo.removeActionListener(m_listener);
			// contexts 4 and 2 use the frib6 id list, 3 and 1 the frib5 id list
			if(context == 4 || context == 2)
			{
				setApduIdComboForFrib6();
			}
			else if (context == 3 || context == 1)
			{
				setApduIdComboForFrib5();
			}
			apduIdCombo.addActionListener(m_listener);
			productVersionCombo.addActionListener(m_listener);
			
			if(context == 4 || context == 3)
			{
				productVersionCombo.setVisible(true);
				prodVersButton.setVisible(true);
			}
			else
			{
				productVersionCombo.setVisible(false);
				prodVersButton.setVisible(false);
			}
			
			// APDU id edition is disabled in context 0
			if(context == 0)
			{
				apduIdCombo.setEnabled(false);
				apduIdButton.setEnabled(false);
			}
			else
			{
				apduIdCombo.setEnabled(true);
				apduIdButton.setEnabled(true);
			}
		}
	}
	
	private void setApduIdComboForFrib5()
	{
		m_frib5=true;
		apduIdCombo.removeAllItems();
		Iterator it = m_f5APDUIdHexaList.iterator();
		while(it.hasNext())
		{
			apduIdCombo.addItem(it.next());
		}
	}
	
	private void setApduIdComboForFrib6()
	{
		m_frib5=false;
		apduIdCombo.removeAllItems();
		Iterator it = m_f6APDUIdHexaList.iterator();
		while(it.hasNext())
		{
			apduIdCombo.addItem(it.next());
		}
	}
	
	/**
	 * Only the upper bound is clamped: with 5 items, index 7 selects item 4. With an empty combo
	 * the result is -1, which clears the selection.
	 */
	public void setAPDUIdIndex(int index)
	{
		apduIdCombo.setSelectedIndex(Math.min(index, apduIdCombo.getItemCount() - 1));
	}
	
	public void setProductVersionIndex(int index)
	{
		productVersionCombo.setSelectedIndex(Math.min(index, productVersionCombo.getItemCount() - 1));
	}
	
	/**
	 * A value outside 0 to 9, such as 12, is appended to the combo before it is selected, but
	 * m_prodVersArray still covers only 0 to 9. The selection fires the listener, so the host is
	 * notified and the id list may switch.
	 */
	public void setProductVersion(int val)
	{
		Integer prodVers = val;
		if(!prodVersList.contains(prodVers))
		{
			productVersionCombo.addItem(prodVers);	
		}		
		productVersionCombo.setSelectedItem(prodVers);
	}
	
	public void setAPDUId(int val)
	{
		// Only the low byte is kept, so 0x1A5 is checked as 0xA5 against the list that m_frib5
		// marks as shown.
		Integer i = val;
		byte b = i.byteValue();
		String s = MiscMethods.getHexString(b);
		boolean validId = true;
		if(m_frib5)
		{
			if(!m_f5APDUIdHexaList.contains(s))
			{
				validId = false;
			}
		}
		else
		{
			if(!m_f6APDUIdHexaList.contains(s))
			{
				validId = false;
			}
		}
		// This compares references, so a matching string that is a different object is selected
		// again.
		if(validId && apduIdCombo.getSelectedItem() != s)
		{
			apduIdCombo.setSelectedItem(s);
		}
		else if (!validId)
		{
			// An id that is not in the shown list clears the selection, and the listener then
			// sends nothing.
			apduIdCombo.setSelectedItem(null);
		}
	}
	
	/**
	 * Puts the id row back in its idle state so that the next press starts a new Test All; the
	 * same method runs when a product version test starts.
	 */
	public void stopTestAllAPDUId()
	{
		stopAPDUIdtestButton.setEnabled(false);
		apduIdButton.setText("Test All");
	}
	
	public void stopTestAllProdVers()
	{
		stopProdVersTestButton.setEnabled(false);
		prodVersButton.setText("Test All");
	}
	
}
