/*
 * Edits one string single value in a 20-column text field labelled through getLabel.
 * getSingleValue copies the current text into a value of the given type. isValid rejects only
 * empty text.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.util.List;

import javax.swing.JTextField;

public class StringSingleValueEditor extends SingleValueEditor
{
	private static final long	serialVersionUID	= -963643754407985731L;
	/**
	 * Field initializers run after the super constructor and before the constructor body, so the
	 * field exists when addDirectField is called.
	 */
	JTextField stringField = new JTextField(20);

	public  StringSingleValueEditor(SingleValueType type, RemoteConfiguratorHostContext host)
	{
		super(type, host);
		addDirectField(getLabel(), stringField);
	}

	public OnTheFlySingleValue getSingleValue()
	{
		OnTheFlySingleValue value = new OnTheFlySingleValue();
		value.setType(m_type);
		value.setValue(stringField.getText());
		return value;
	}

	public boolean isValid(List<String> errors)
	{
		// Only empty text fails; any non-empty text passes, including text made only of spaces.
		if (stringField.getText().length() < 1)
		{
			errors.add("String not completed."); // TODO: internationalize
			return false;
		}
		return true;
	}
	
}
