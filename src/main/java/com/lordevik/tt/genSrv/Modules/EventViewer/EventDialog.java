/*
 * Modal dialog that shows one EventDetail at a time from the list given to its constructor, and
 * keeps in step with the row selection of the source table. The constructor builds the widgets in
 * initFrame, makes sure a row is selected, and fills the labels and text areas through
 * refresh(index). The Next and Previous buttons move the table selection and m_indexCurrent
 * together, bounded by m_indexMax. The stack-trace check box sets m_bDisplayStackTrace and redraws
 * the current event. initFrame must run before any refresh, because refresh uses the check box
 * that initFrame creates.
 */
package com.lordevik.tt.genSrv.Modules.EventViewer;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

class EventDialog extends JDialog
{
  /** The parent module */
  ModuleApplet m_parent;

  /** the list of event detail */
  Vector m_dataLog;
  
  /** header title border */
  TitledBorder m_lblHeaderTxt = new TitledBorder("");
  
  /** the max index of the table */
  int m_indexMax;
  /** current index */
  int m_indexCurrent;
  
  /** display the stack trace of error */
  boolean m_bDisplayStackTrace = false;
  
  /** Date */
  JLabel m_lblDate = new JLabel();
  /** Time */
  JLabel m_lblTime = new JLabel();
  /** User */
  JLabel m_lblUser = new JLabel();
  /** Host */
  JLabel m_lblHost = new JLabel();
  /** Id */
  JLabel m_lblId = new JLabel();
  /** Source */
  JLabel m_lblSource = new JLabel();
  /** Thread */
  JLabel m_lblThread = new JLabel();
  /** Type */
  JLabel m_lblType = new JLabel();
  /** Text detail */
  JTextArea m_txtDetail = new JTextArea(5, 85);
  /** Throwable detail */
  JTextArea m_txtThowDetail = new JTextArea(5, 85);
  /** check box to display stack trace */
  JCheckBox m_chkStatckTrace = null;

  /** table that contains all LogEvent Details
   */
  JTable m_table;
  
    
//------------------------------------------------------------------------
 /**
   * The constructor
   * @param parent The parent module
   * @param table the source table
   * @param dataLog the list of event details
   */
//------------------------------------------------------------------------
  EventDialog(ModuleApplet parent, JTable table, Vector dataLog)
	{
		// Modal dialog owned by the main frame, with its title read from the parent module's
		// messages.
		super(Main.g_mainFrame, parent.getMessage("msgEvTitle"), true) ;
    m_table = table;
		m_parent = parent;
		m_dataLog=dataLog;
		// Snapshot of the list size, taken once; Next uses it as its upper bound.
		m_indexMax=dataLog.size();
		// Must come before refresh, which calls setEnabled on m_chkStatckTrace; that field stays
		// null until initFrame builds it.
		initFrame();
		
		// With no selection, row 0 is selected so refresh gets a usable index; this assumes the
		// table has at least one row.
		if (m_table.getSelectedRow() == -1)
		{
		  m_table.setRowSelectionInterval(0,0); 
		}
		// The table row number is used directly as an index into m_dataLog, so row order must
		// match list order.
		refresh(m_table.getSelectedRow()) ;
		pack();
	}
	
  /**
   * Init the frame 
   */
	
	void initFrame()
	{	
		getContentPane().setLayout(new BorderLayout());

		Box panelNorth = Box.createVerticalBox();
		panelNorth.add(Box.createVerticalGlue()) ;
		Icon img = m_parent.getImage("imgEventViewer");
	  HeaderComponentPanel headerPan = new HeaderComponentPanel(img, 2,2,5);
	  // General fields (date, time, user, computer) and event fields (id, source, thread, type)
	  // each go in their own panel inside the header; each label is registered under a message
	  // key.
	  FieldComponentPanel fieldPanGen = new FieldComponentPanel(m_parent); 
	  fieldPanGen.addField("msgEvDate", m_lblDate);
	  fieldPanGen.addField("msgEvTime", m_lblTime);
	  fieldPanGen.addField("msgEvUser", m_lblUser);
	  fieldPanGen.addField("msgEvComputer", m_lblHost);
    headerPan.add(fieldPanGen);
    FieldComponentPanel fieldPanEvt = new FieldComponentPanel(m_parent); 
	  fieldPanEvt.addField("msgEvtId", m_lblId);
    fieldPanEvt.addField("msgEvSource", m_lblSource);
    fieldPanEvt.addField("msgEvThread", m_lblThread);
    fieldPanEvt.addField("msgEvType", m_lblType);
    headerPan.add(fieldPanEvt);
    
  	panelNorth.add(headerPan) ;

    // One lowered bevel border is shared by both scroll panes.
    Border bv = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    m_txtDetail.setEditable(false);
    JScrollPane panScrollText = new JScrollPane(m_txtDetail);
    panScrollText.setBorder(bv) ;
    panelNorth.add(panScrollText);

    m_txtThowDetail.setEditable(false);
    JScrollPane panScrollThrowDetail = new JScrollPane(m_txtThowDetail);
    panScrollThrowDetail.setBorder(bv) ;
    
    panelNorth.add(panScrollThrowDetail);

    JPanel panchk = new JPanel(new FlowLayout(FlowLayout.LEFT));    
    // The check box label is given as a message key and passed through the parent's translate.
    m_chkStatckTrace = m_parent.translate(new JCheckBox("msgStackTrace"));
    m_chkStatckTrace.setSelected(false);
    // Stores the new state, then redraws the current event so the throwable text is rebuilt with
    // or without the stack.
    m_chkStatckTrace.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        JCheckBox cb = (JCheckBox) e.getSource();
        m_bDisplayStackTrace = cb.isSelected();
        refresh();
      }
      });
    panchk.add(m_chkStatckTrace);
    panelNorth.add(panchk);
    
    
		JPanel panButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));    
		JButton btnClose = m_parent.translate(new JButton("btnClose"));
    btnClose.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e)
           {
        	   EventDialog.this.dispose();
           }
           });
    panButton.add(btnClose);
    JButton btnNext = m_parent.translate(new JButton("btnNext"));
    btnNext.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e)
           {
        	 // Moves only while a later row exists; e.g. with m_indexMax 10 and index 9 nothing
        	 // happens. The table selection moves first, so the highlight and the dialog show the
        	 // same row.
        	 if (m_indexCurrent<m_indexMax-1)
        	 {
           	   m_table.setRowSelectionInterval(m_indexCurrent+1,m_indexCurrent+1); 
      	       refresh(m_indexCurrent+1) ;
        	 }
           }
           });
    panButton.add(btnNext);
    
    JButton btPrevious = m_parent.translate(new JButton("btnPrevious"));
    btPrevious.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e)
           {
        	 // Stops at the first row; at index 0 the click does nothing.
        	 if (m_indexCurrent>0)
        	 {
             m_table.setRowSelectionInterval(m_indexCurrent-1,m_indexCurrent-1); 
             refresh(m_indexCurrent-1);
        	 }
           }
           });
    panButton.add(btPrevious);
    
    JPanel pan=new JPanel();
    pan.add(panelNorth);
    JTabbedPane tabPan = new JTabbedPane();
    tabPan.addTab(m_parent.getMessage("msgEvTabTitle"),pan);
	  
    JPanel panBorder = new JPanel();
    panBorder.setBorder(new EmptyBorder(2,2,2,2));
    panBorder.add(tabPan);

		// Uses the string-constraint form of add, which places the buttons along the bottom and
		// the tabbed content in the center.
		getContentPane().add("South",panButton);
		getContentPane().add("Center", panBorder);
		
		pack();
	}
	
	//------------------------------------------------------------------------
  /**
   * Refresh value
   */
//------------------------------------------------------------------------
  void refresh()
	{
		// Redraws the event that is already shown; the check box listener and the
		// throwable-clearing branch both call it.
		refresh(m_indexCurrent);
	}
	
	//------------------------------------------------------------------------
  /**
   * Refresh value
   * @param index index to refresh
   */
//------------------------------------------------------------------------
  void refresh(int index)
	{
		// The index is stored first so that Next, Previous and refresh() work from it. Callers
		// must pass an index from 0 to size-1, since elementAt does no clamping.
		m_indexCurrent=index;
		EventDetail evDetail = (EventDetail) m_dataLog.elementAt(index);
		m_lblDate.setText(evDetail.getDateFormated());
		m_lblTime.setText(evDetail.getTimeFormated());
		m_lblUser.setText(evDetail.getUser());
		m_lblHost.setText(evDetail.getHostName());
		m_lblId.setText(evDetail.getId().toString());		
		m_lblSource.setText(evDetail.getSource());
		// The type label comes from the message key "msgType" plus the numeric type, e.g. type 2
		// looks up "msgType2".
		m_lblType.setText(m_parent.getMessage("msgType"+evDetail.getType().intValue()));
		m_lblHeaderTxt.setTitle(evDetail.getHeaderText());
		m_txtDetail.setText(evDetail.getText());
    m_lblThread.setText(evDetail.getThreadName());
    // With a throwable, the area and the check box are enabled and the text is fetched with or
    // without the stack, as the flag says.
    if (evDetail.hasThrowable())
    {
      m_txtThowDetail.setEnabled(true);
      m_chkStatckTrace.setEnabled(true);
      String strStack = evDetail.getThrowable(m_bDisplayStackTrace);
      m_txtThowDetail.setText(strStack);
    }
    else
    {
      m_txtThowDetail.setEnabled(false);
      m_chkStatckTrace.setEnabled(false);
      // True whenever the area still holds text. It is cleared, then refresh() runs once more;
      // that second pass finds the area empty and does not recurse again.
      if (m_txtThowDetail.getText().compareTo("")>0)
      {
        m_txtThowDetail.setText("");
        this.refresh();
      }
    }
    // Lays out and repaints again, since the new texts can change label sizes.
    validate();
		repaint();
	}

}
