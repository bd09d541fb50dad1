package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * TicketEditor Application LayoutZone Attribute editor panel inside the app. The object black box.
 */
@SuppressWarnings("serial")
public class LayoutZoneAttributeEditor extends AbstractAttributeEditor implements ItemListener {

    
	private AbstractTool m_parentTool;
	
	// Attributes fields.
	public JTextField m_fldEndX;
	public JTextField m_fldEndY;
    
    private FieldComponentPanel m_flds;  // Field panel.
    private ITckComponent m_obj; // Associated object.

	private JPanel m_componentPanel;
	private JRadioButton m_stringBox;
	private JRadioButton m_logoBox;
	
	/**
	 * Creates a new layout zone attribute editor. Call setObject to get fields to be updated.
	 * @param parentTool     AbstractTool parent tool that holds this editor window
	 */
	public LayoutZoneAttributeEditor (AbstractTool parentTool) {

	    // Save parent tool.
		super(parentTool); 
		m_parentTool = parentTool;
	  
	 	// Create text fields panel.
        m_flds = getFieldComponent();
         
        // Create designated field components.
		JPanel panelEnd = new JPanel();
		panelEnd.setLayout(new BoxLayout(panelEnd, BoxLayout.X_AXIS));			
		// Placeholder corner values; setObject overwrites them from the object.
		m_fldEndX = new JTextField("100", 3);
		m_fldEndX.addKeyListener(m_keyTypedListener);
		m_fldEndY = new JTextField("200", 3);
		m_fldEndY.addKeyListener(m_keyTypedListener);
		panelEnd.add(new JLabel("X : "));
		panelEnd.add(m_fldEndX);
		panelEnd.add(new JLabel("Y : "));
		panelEnd.add("Before",m_fldEndY);
		//Add fields to the fields panel
        m_flds.addField("endFld", panelEnd);   
		
     	m_componentPanel = new JPanel(new GridLayout(0,2));
     	
     	m_stringBox = getMessageBundle().translate(new JRadioButton("btnStringComponent"));
     	m_logoBox = getMessageBundle().translate(new JRadioButton("btnLogoComponent"));
     	
	
        m_componentPanel.add(m_stringBox);
     	m_componentPanel.add(m_logoBox);
    		   
     	// The group makes the two choices mutually exclusive, so exactly one associated class is
     	// set on commit.
     	ButtonGroup group = new ButtonGroup();
     	group.add(m_stringBox);
     	group.add(m_logoBox);

     	// Listeners are attached before the default selection, so selecting the string choice
     	// below also raises the pending-changes flag; parseObject clears it again.
     	m_logoBox.addItemListener(this);
     	m_stringBox.addItemListener(this);
     	 
     	m_stringBox.setSelected(true);
     	
        m_flds.addField("associatedComponent", m_componentPanel);     	
	}
	
	/**
	 *  Apply changes made.
	 */
	public void applyActionPerformed(ActionEvent evt) {
		updateObject(); // update object
	}

	/**
	 * Cancel changes made.
	 */
	public void cancelActionPerformed(ActionEvent evt) { 	
	  	parseObject(); // Set dialog text fields with the object data
	}

    /**
     * Set the object that is associated with this editor.
     * @param obj  Layout zone object to edit
     */
    public void setObject(Object obj) { 
        super.setObject(obj);
        m_obj = (ITckComponent) obj;
    	parseObject(); // Set dialog text fields with the object data
    }

	/**
	 * Parse the object to be edited and write the contents to the fields.
	 */
	public void parseObject() {
	    m_fldOrgX.setText(String.valueOf( m_obj.getOrigin().x )); // Top left corner
	    m_fldOrgY.setText(String.valueOf( m_obj.getOrigin().y ));
		m_fldEndX.setText(String.valueOf(((TckLayoutZone)m_obj).getOrigin2().x)); // Bottom right corner
		m_fldEndY.setText(String.valueOf(((TckLayoutZone)m_obj).getOrigin2().y));
		
		// A class other than TckString or TckImage leaves both buttons cleared, and a later commit
		// then keeps the object's existing class.
		m_stringBox.setSelected(((TckLayoutZone)m_obj).getAssociatedClass() == TckString.class);
		m_logoBox.setSelected(((TckLayoutZone)m_obj).getAssociatedClass() == TckImage.class);
		setPendingChanges(false);        	
	}

	/**
	 * Commits the parsed fields into the layout zone object.
	 */
	public void updateObject() {
		// Commit user selected values into main object		
		try {
			// Origin is written before the second corner; a parse failure in the end fields leaves
			// the new origin applied with the old end.
			m_obj.setOrigin (Integer.parseInt(m_fldOrgX.getText(),10), Integer.parseInt(m_fldOrgY.getText(),10)); // Top left corner
			((TckLayoutZone)m_obj).setOrigin2(Integer.parseInt(m_fldEndX.getText(),10), Integer.parseInt(m_fldEndY.getText(),10)); // Bottom right corner

			if(m_stringBox.isSelected())
				((TckLayoutZone)m_obj).setAssociatedClass(TckString.class);
			
			if(m_logoBox.isSelected())
				((TckLayoutZone)m_obj).setAssociatedClass(TckImage.class);
					        
		}
		catch ( Exception ex ) {
		  
            ApplicationContext.handleException( ex );
    	    m_parentTool.getEditorContext().logEvent( ex ) ;
		}

		// Re-check graphical blocks for changes
        ((Ticket)m_parentTool.getEditorContext().getCurTicket()).parseGraphBlocsForChanges();
        
		// Re init interface with last accepted values
		parseObject();
    
		// Push current changes to screen
		m_parentTool.getEditorContext().repaintMe();
	}
	
	/**
	* Moves object dynamically (e.g. KeyPressed actions)
	*/
	public void moveObject() {
		if (m_obj==null) return;
   	    m_fldOrgX.setText(String.valueOf( m_obj.getOrigin().x ));
	    m_fldOrgY.setText(String.valueOf( m_obj.getOrigin().y ));
	    m_fldEndX.setText(String.valueOf( ((TckLayoutZone)m_obj).getOrigin2().x ));
	    m_fldEndY.setText(String.valueOf( ((TckLayoutZone)m_obj).getOrigin2().y ));
	}

	/** 
	 * Called when the state of an item listened to changes.
	 */
	public void itemStateChanged(ItemEvent e) {
	    // Fires for both the deselected and the selected button, so one switch sets the flag
	    // twice, which is harmless.
	    setPendingChanges(true);
	}	
	
}
