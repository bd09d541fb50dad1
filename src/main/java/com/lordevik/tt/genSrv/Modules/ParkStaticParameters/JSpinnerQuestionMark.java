/*
 * Spinner bound to a SpinnerNumberModelQuestionMark that shows its value in a plain editor field.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class JSpinnerQuestionMark extends JSpinner {
	private static final long serialVersionUID = 1L;

	public JSpinnerQuestionMark(SpinnerNumberModelQuestionMark spinnerNumberModelQuestionMark) {
		super(spinnerNumberModelQuestionMark);
	}

	   /**
	    * JSpinner's constructor calls this method. The DefaultEditor text field is not editable,
	    * so values change only through the arrows.
	    */
	   protected JComponent createEditor(SpinnerModel model) {
		      return new JSpinner.DefaultEditor(this);
		    }
	   
}
