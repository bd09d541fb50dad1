/*
 * Edits one integer single value through a bounded numeric text field and returns it as an
 * OnTheFlySingleValue of the given type.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.util.List;

public class IntegerSingleValueEditor extends SingleValueEditor {
	
	private static final long serialVersionUID = 7786692006554643863L;
	BoundedNumericJTextField integerField = new BoundedNumericJTextField(9);

	public IntegerSingleValueEditor(SingleValueType type, RemoteConfiguratorHostContext host) {
		super(type, host);
		// Sets the allowed range to the full int range, so any int the field accepts can be parsed
		// by Integer.valueOf.
		integerField.setValidityRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
		super.addDirectField(getLabel(), integerField);
	}

	@Override
	public OnTheFlySingleValue getSingleValue() {
		OnTheFlySingleValue value = new OnTheFlySingleValue();
		value.setType(m_type);
		// Empty text becomes 0. Otherwise Integer.valueOf parses the text and throws
		// NumberFormatException if it is not an int.
		if (integerField.getText().equals("")) {
			value.setValue(0);
		} else {
			value.setValue(Integer.valueOf(integerField.getText()));
		}
		return value;
	}

	@Override
	public boolean isValid(List<String> errors) {
		// Checks only that some text was entered. It does not check the content, which is left to
		// the bounded field.
		if (integerField.getDocument().getLength() < 1){
			errors.add("Numeric value not entered.");
			return false;
		}
		return true;
	}

}
