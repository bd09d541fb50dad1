package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import javax.swing.SpinnerNumberModel;

/**
 * Spinner model that handles a missing initial value (replaces the null value by '?').
 *
 */
public class SpinnerNumberModelQuestionMark extends SpinnerNumberModel {
	
	private static final long serialVersionUID = 1L;

	protected static final String QUESTION_MARK = "?";
	
	/**
	 * True when the model was created without a value.
	 * In this case the model returns the '?' character until the value is changed.
	 */
	private boolean m_isInitialValueNull =false;

	private boolean m_changed;
	
	// constructor
	public SpinnerNumberModelQuestionMark(Integer value, int minimum, int maximum, int stepSize) {
		// The value starts at the minimum so the parent model is valid, and the real value is set
		// afterwards when one is given.
		super(minimum, minimum, maximum, stepSize);
		if(value != null){
			setValue(value.intValue());
		} else {
			m_isInitialValueNull = true;
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.SpinnerNumberModel#getValue()
	 */
	@Override
	public Object getValue() {
		Object value = super.getValue();
		// The placeholder is shown until a step is requested. Setting a value directly leaves it
		// shown, and requesting a step counts as a change even if the value is never applied.
		if(m_isInitialValueNull && !m_changed) {
			value = QUESTION_MARK;
		}
		return value;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.SpinnerNumberModel#getNextValue()
	 */
	@Override
	public Object getNextValue() {
		m_changed = true;
		return super.getNextValue();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.SpinnerNumberModel#getPreviousValue()
	 */
	@Override
	public Object getPreviousValue() {
		m_changed = true;
		return super.getPreviousValue();
	}


}
