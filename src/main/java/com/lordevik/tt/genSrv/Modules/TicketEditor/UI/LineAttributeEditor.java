package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
* TicketEditor Application Line Attribute editor panel inside the app. The object black box.
* 
*/
public class LineAttributeEditor extends AbstractAttributeEditor {


	private AbstractTool m_parentTool;

	// Attributes fields.
	public JTextField m_fldEndX;
	public JTextField m_fldEndY;
	private BoundedNumericJTextField m_fldThickness;
	private JTextField m_fldMask;

	private FieldComponentPanel m_flds;  // Field panel.
	private TranslatableBundle m_msgBundle;
	private ITckComponent m_obj ; // Associated object.
	private boolean m_bHVOnly;

	/**
	 * Creates a new line attribute editor. Call setObject to get fields to be updated.
	 * @param parentTool     AbstractTool parent tool that holds this editor window
	 * @param isHVOnly       boolean true if only horizontal and vertical lines
	 */
	public LineAttributeEditor (AbstractTool parentTool, boolean isHVOnly) {

		super(parentTool);

		// Save parent tool.
		m_parentTool = parentTool;
		m_msgBundle = super.getMessageBundle();

		// Create text fields panel.
		// Get field component panel.

		m_flds = getFieldComponent();
		m_bHVOnly = isHVOnly;

		// Create designated field components.
		JPanel panelEnd = new JPanel();
		panelEnd.setLayout(new BoxLayout(panelEnd, BoxLayout.X_AXIS));			
		m_fldEndX = new JTextField("100", 3);
		m_fldEndX.addKeyListener(m_keyTypedListener);
		m_fldEndY = new JTextField("200", 3);
		m_fldEndY.addKeyListener(m_keyTypedListener);
		panelEnd.add(new JLabel("X : "));
		panelEnd.add(m_fldEndX);
		panelEnd.add(new JLabel("Y : "));
		panelEnd.add("Before",m_fldEndY);
		//Add field to component field
		m_flds.addField("endFld" , panelEnd);
		
		// Default mask of four hex digits; the commit keeps at most the first four characters.
		m_fldMask = new JTextField("FFFF", 4);
		m_fldMask.addKeyListener(m_keyTypedListener);
        m_flds.addField("maskFld", m_fldMask);
		
		m_fldThickness = new BoundedNumericJTextField("1", 1);
		// Thickness is limited to 1 or 2.
		m_fldThickness.setValidityRange(1, 2); //[1,2]
		m_fldThickness.addKeyListener(m_keyTypedListener);
        m_flds.addField("thicknessFld", m_fldThickness);

		if (isHVOnly) {
			m_flds.add("North", new JLabel(m_msgBundle.getMessage("advertHVOnly")));
		}
	}

	/**
	 *  Apply changes made.
	 */
	public void applyActionPerformed(ActionEvent evt) {

		updateObject(); // commit changes.

	}

	/**
	 * Cancel changes made.
	 */
	public void cancelActionPerformed(ActionEvent evt) {
		parseObject(); // revert to original parameters.
	}

	/**
	 * Set the object that is associated with this editor.
	 * @param obj  Object object to edit
	 */
	public void setObject(Object obj) { 
		super.setObject(obj);
		m_obj = (ITckComponent)obj;
		parseObject(); // revert to original parameters.
	}

	/**
	 * Parse the object to be edited and write the contents to the fields.
	 */
	public void parseObject() {

		m_fldOrgX.setText(String.valueOf( m_obj.getOrigin().x ));
		m_fldOrgY.setText(String.valueOf( m_obj.getOrigin().y ));
		m_fldEndX.setText(String.valueOf( ((TckLine)m_obj).getOrigin2().x ));
		m_fldEndY.setText(String.valueOf( ((TckLine)m_obj).getOrigin2().y ));
		m_fldMask.setText(((TckLine)m_obj).getMask());
		// Unlike the other editors this does not clear pending changes after reloading the fields.
		m_fldThickness.setText(String.valueOf( ((TckLine)m_obj).getThickness() ));
	}

	/**
	 * Commits the parsed fields into the line object.
	 */
	public void updateObject() {

		// Commit user selected values into main object		
		try {

			Point org = new Point(Integer.parseInt(m_fldOrgX.getText(),10),
					Integer.parseInt(m_fldOrgY.getText(),10));
			Point dest = new Point(Integer.parseInt(m_fldEndX.getText(),10),
					Integer.parseInt(m_fldEndY.getText(),10));

			// Origin is applied before the end point and thickness are checked, so a bad thickness
			// still leaves the new corners on the line.
			m_obj.setOrigin(org.x, org.y);

			if (m_bHVOnly) {
				// With HV-only, a diagonal end point is snapped onto the axis with the larger
				// change; ties snap to horizontal. Example: from (0,0) to (3,10), x changes by 3
				// and y by 10, so x is set to 0 and the end becomes (0,10).
				if (org.x!=dest.x && org.y!=dest.y) { //neither horizontal nor vertical

					if (Math.abs(dest.x-org.x) < Math.abs(dest.y-org.y)) { //Vertical preferred
						dest.x = org.x; 
					} else { //Horizontal preferred
						dest.y = org.y;
					}
				}
			} 
			((TckLine)m_obj).setOrigin2(dest.x, dest.y);

			int thick = Integer.parseInt(m_fldThickness.getText(),10);
			((TckLine)m_obj).setThickness(thick);
			((TckLine)m_obj).setMask(m_fldMask.getText().substring(0,Math.min(4,m_fldMask.getText().length())));

		}
		catch ( Exception ex ) {

			ApplicationContext.handleException( ex );
			m_parentTool.getEditorContext().logEvent( ex ) ;

		}

		// Re init interface with last accepted values
		parseObject();

		// Push current changes to screen
		m_parentTool.getEditorContext().repaintMe();
	}

	/**
	* Moves object dynamically (e.g. KeyPressed actions)
	*/
	public void moveObject() {
		// Key moves can arrive before any object is set.
		if (m_obj==null) return;
   	    m_fldOrgX.setText(String.valueOf( m_obj.getOrigin().x ));
	    m_fldOrgY.setText(String.valueOf( m_obj.getOrigin().y ));
	    m_fldEndX.setText(String.valueOf( ((TckLine)m_obj).getOrigin2().x ));
	    m_fldEndY.setText(String.valueOf( ((TckLine)m_obj).getOrigin2().y ));
	}
	

}
