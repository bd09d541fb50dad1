/*
 * Supplies a currency amount field as the editor of a single value and returns the typed amount as
 * that value.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedAmountJTextField;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Component;
import java.util.List;

/**
 * Currency amount component for SingleValueType
 */
public class CurrencySingleValueComponent extends SingleValueComponent {

    BoundedAmountJTextField valueField;

    public CurrencySingleValueComponent(SingleValueType type,
            RemoteConfiguratorHostContext host) {
        super(type, host);
        // The currency is fixed to EUR here rather than taken from the type, and the field is 10
        // columns wide.
        this.valueField = new BoundedAmountJTextField(PKFCurrency.getInstance("EUR"));
        this.valueField.setColumns(10);
    }

    @Override
    public OnTheFlySingleValue getSingleValue() {
        OnTheFlySingleValue value = new OnTheFlySingleValue();
        value.setType(this.m_type);
        // The field's amount, not its raw text, is stored as the value.
        value.setValue(this.valueField.getAmount());
        return value;
    }

    @Override
    public boolean isValid(List<String> errors) {
        // Only an empty field fails, with a fixed English message rather than a bundle lookup; any
        // non-empty text passes here.
        if (this.valueField.getText().length() < 1) {
            errors.add("String not completed.");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Component getEditor() {
        // The same field instance is returned on every call.
        return this.valueField;
    }

}
