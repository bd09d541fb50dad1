/*
 * Wraps a JPVMask text field as a single-value component whose value is the field's raw text.
 * getEditor hands the field to the host for layout, getSingleValue reports its text under the
 * component's type, and isValid requires at least one character.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.awt.Component;
import java.util.List;

import pv.jfcx.JPVMask;

public class MaskedStringSingleValueComponent extends SingleValueComponent {
	/**
	 * This initializer runs before any subclass constructor body, so an override of getMask must
	 * not depend on the subclass's own fields.
	 */
	JPVMask stringField = new JPVMask(getMask(), true);

	public MaskedStringSingleValueComponent(SingleValueType type, RemoteConfiguratorHostContext host) {
		super(type, host);
	}
	
	String getMask(){
		return "********";
	}
	
	String getValue() {
		return stringField.getText();
	}

	@Override
	public OnTheFlySingleValue getSingleValue() {
		OnTheFlySingleValue value = new OnTheFlySingleValue();
		value.setType(m_type);
		value.setValue(getValue());
		return value;
	}

	@Override
	public boolean isValid(List<String> errors) {
		// Checks only that the text is non-empty. It does not check the content against the mask.
		if (stringField.getText().length() < 1){
			errors.add("String not completed.");
			return false;
		}
		return true;
	}

	@Override
	public Component getEditor() {
		return stringField;
	}

}
