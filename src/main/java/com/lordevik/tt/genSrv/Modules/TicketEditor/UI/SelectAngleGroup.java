package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * class to manage a button group with buttons which represent a orientation of  <br>
 *
 */
public class SelectAngleGroup extends JComponent {
	private static final long serialVersionUID = 6115004517901837910L;
	private TranslatableBundle            m_msgBundle;
	private int                           m_curValue;
	private int                           m_step;
	private ButtonGroup                   m_bGroup     = new ButtonGroup();
	private JPanel                        m_panelGroup = new JPanel();
	private JToggleButton[]               m_btnOrient;

	/***********************************************************************************************
	 * Constructor
	 * @param nbOfRotation  : number of positions on the button group <br>
	 * @param absTool       : bounder absTool for this group <br>
	 * @param buttonPrefix  : prefix of the name of the buttons handled by this group 
	 */
	public SelectAngleGroup(int nbOfRotation, AbstractTool absTool, String buttonPrefix) {
		super();
		// Angle step between buttons, e.g. 4 rotations give 90, with buttons named prefix0,
		// prefix90, prefix180 and prefix270. Integer division truncates when 360 is not a
		// multiple, and a count of 0 throws ArithmeticException.
		m_step = 360/nbOfRotation;
		m_msgBundle = absTool.getMessageBundle();
		m_btnOrient = new JToggleButton[nbOfRotation];
		m_panelGroup.setLayout(new BoxLayout(m_panelGroup, BoxLayout.X_AXIS));
		for (int i=0; i < nbOfRotation; i++) {
			m_btnOrient[i] = createOrientButton(i*m_step, buttonPrefix);
			m_bGroup.add(m_btnOrient[i]);
			m_panelGroup.add(m_btnOrient[i]);
		}
	}
	/***********************************************************************************************
	 * Constructor
	 * @param nbOfRotation     : number of positions on the button group <br>
	 * @param absTool          : bounder absTool for this group <br>
	 * @param buttonPrefix     : prefix of the name of the buttons handled by this group <br>
	 * @param controler        : group of buttons wich controls the button orient group : each
	 *                           button of this group defines the buttons orient which must be enable
	 * @param controlOperation : string array which contains the definition of transfer control <br>
	 *                           the size of this array is the same as the number of button in the 
	 *                           controler group
	 */
	public SelectAngleGroup(int nbOfRotation,
							AbstractTool absTool,
							String buttonPrefix,
							SelectAngleGroup controler,
							String[] controlOperation) {
		this(nbOfRotation, absTool, buttonPrefix);
		// The controller must have at least nbOfRotation buttons, and controlOperation at least
		// nbOfRotation entries.
		JToggleButton[] controlerBtnGrp = controler.getBtnArray();
		for (int i=0; i < nbOfRotation; i++) {
			int[] op = stringToIntArray(controlOperation[i]);
			// The listener goes on the controller's button but belongs to this group, so a click
			// there sets this group's value to i times this group's step and notifies this group's
			// listeners.
			controlerBtnGrp[i].addActionListener(new ControlOrientButtonActionListener(i*m_step,op));
		}
	}

	/***********************************************************************************************
	 * button creation for button group
	 */
	private JToggleButton createOrientButton(int orient, String th_buttonPrefix) {
		JToggleButton tb;
		tb = m_msgBundle.translate(new JToggleButton(th_buttonPrefix+orient));
		tb.setMargin(new Insets(1, 1, 1, 1));
		tb.addActionListener(new OrientButtonActionListener(orient));
		return tb;
	}

	/***********************************************************************************************
	 * class innerclass : action listener for buttons
	 *  
	 */
	class OrientButtonActionListener implements ActionListener {
		int _val;
		
		public OrientButtonActionListener(int orient) {
			super();
			_val = orient;
		}
		
		public void actionPerformed (ActionEvent evt) {
			m_curValue = _val;
			fireActionPerformed(evt.getActionCommand());
		}
	}
	
	/***********************************************************************************************
	 * class innerclass : action listener for buttons wich control the action of a group
	 *  
	 */
	
	class ControlOrientButtonActionListener extends OrientButtonActionListener {
		int[] ctrl;
		
		public ControlOrientButtonActionListener(int orient, int[] ctrl) {
			super(orient);
			this.ctrl = ctrl;
		}

		public void actionPerformed (ActionEvent evt) {
			super.actionPerformed(evt);
			// Every button is disabled first, so only the indices listed for the controller button
			// stay usable.
			for (int i=0; i < m_btnOrient.length; i++) {
				m_btnOrient[i].setEnabled(false);
			}
			// Each listed button is clicked in turn; in the button group the last one clicked
			// stays selected and its angle becomes the current value.
			for (int i=0; i < ctrl.length; i++) {
				m_btnOrient[ctrl[i]].setEnabled(true);
				m_btnOrient[ctrl[i]].doClick();
			}
		}
	}

	
	/***********************************************************************************************
	 * methode to transform a string of int parameters in a int array of int
	 * note : the separator is a comma ','
	 * 
	 * @param str : string which contains integer with a separator
	 * @return integer array
	 */
	int[] stringToIntArray(String str) {
   		int a = 0;
   		int idx = countInt(str);
   		if (idx > 0) {
   			int[] retI = new int[idx];
   			// Numbers are taken from the end, so the array comes out reversed: "1,3" gives {3,1}.
   			// A comma at position 0 is not treated as a separator.
   			while ((idx = str.lastIndexOf(",")) > 0) {
   				retI[a++] = Integer.parseInt(str.substring(idx+1),10);
   				str = str.substring(0,idx);
   			}
   			retI[a++] = Integer.parseInt(str,10);
   			return retI;
   		}
   		// A null string makes countInt return -1, so the result is null.
   		return null;
	}

	
	/***********************************************************************************************
	 * methode to count the int parameters in a string.
	 * note : the separator is a comma ','
	 * 
	 * @param str : string which contains integer with a separator
	 * @return number of integers, -1 if the string is null
	 */
	int countInt(String str) {
	    int a,idx;      
	    if (str != null) {
	    	a = 1;
	    	// Counts separators from the right, so "0,2,3" gives 3; an empty string still counts
	    	// as one number.
	    	while ((idx = str.lastIndexOf(",")) > 0) {
	    		str = str.substring(0,idx);
	    		a++;
	    	}
	    	return a;
	    }
		return -1;
	}

	
	/***********************************************************************************************
	 * Methode to get the panel component from a group
	 * @return JPanel : Panel which contains component of this group
	 */
	public JPanel getPanel() {
		return m_panelGroup;
	}

	
	/***********************************************************************************************
	 * Methode to set the current selected value of this group
	 * @param orient : elected value
	 */
	public void setValue(int orient) {
		m_curValue = orient;
		// The angle is reduced to a button index, e.g. 450 with step 90 gives index 1. The click
		// then sets the value to that button's angle (90), replacing the raw argument.
		m_btnOrient[orient%360/m_step].doClick();
	}

	
	/***********************************************************************************************
	 * Methode to get the current selected value of this group
	 * @return : selected value
	 */
	public int getValue() {
		return m_curValue;
	}

	
	/***********************************************************************************************
	 * Methode to get the buttons array associate to this group
	 * @return JToggleButton[] : button array
	 */
	public JToggleButton[] getBtnArray() {
		return m_btnOrient;
	}

	
	/***********************************************************************************************
	 * Specify the listener to notify when an "action" occurs on this group.
	 */
	public synchronized void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	
    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.
     */
	protected void fireActionPerformed(String actionCommand) {
		Object[] listeners = listenerList.getListenerList();
		int  modifiers = 0;
		// Modifier keys are carried over from the event being dispatched, so listeners see the
		// same modifiers as the original click.
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if(currentEvent instanceof InputEvent){
            modifiers = ((InputEvent)currentEvent).getModifiers();
        }
        else if(currentEvent instanceof ActionEvent){
            modifiers = ((ActionEvent)currentEvent).getModifiers();
        }
		// A null action command is replaced with an empty string.
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand != null ? actionCommand : "",
										EventQueue.getMostRecentEventTime(), modifiers);
		
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ActionListener.class) {
				((ActionListener)listeners[i+1]).actionPerformed(e);
			}
		}
	}

	
	/***********************************************************************************************
	 * Methode to set the enable state of this group of button
	 * @param enable : enable state
	 */
	public void setEnable(boolean enable) {
		// Any exception while toggling the buttons is ignored, leaving the remaining buttons
		// unchanged.
		try {
			Enumeration e = m_bGroup.getElements();
			while (e.hasMoreElements()) {
				JComponent c = (JComponent)e.nextElement();
				c.setEnabled(enable);
			}

		}
		catch(Exception exc) {
			
		}	
	}

}
