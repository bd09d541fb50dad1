package com.lordevik.tt.genSrv.tools.Common.numberChooser;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Component for choosing an integer between a minimum and a maximum. A change of the value fires
 * a "value" property change.
 */
public class NumberChooser extends JPanel {

	private static final long serialVersionUID = -3395047925342711203L;

	private SpinnerNumberModel m_model;

	private int m_value;

	/**
	 * @param min minimum value
	 * @param max maximum value
	 * @param value initial value
	 */
	public NumberChooser(int min, int max, int value) {
		super(new BorderLayout());
		// The value is clamped first because SpinnerNumberModel rejects an initial value outside
		// min..max. For example, min 1, max 10 and value 15 give 10.
		m_value = Math.max(min, Math.min(max, value));
		m_model = new SpinnerNumberModel(m_value, min, max, 1);
		add(new JSpinner(m_model), BorderLayout.CENTER);
		m_model.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The old value is captured so listeners receive both old and new. Equal values
				// fire no event.
				int old = m_value;
				m_value = m_model.getNumber().intValue();
				firePropertyChange("value", old, m_value);
			}
		});
	}

	public int getValue() {
		return m_value;
	}
}
