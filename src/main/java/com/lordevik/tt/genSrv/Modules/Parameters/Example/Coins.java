/*
 * Builds the coin parameter screen bound to the COINPARAMS table: after the base module is
 * initialised and the table set, two integer fields for the warning and full weight columns, each
 * limited to 0 to 100, go into one labeled panel added to the content panel.
 */
package com.lordevik.tt.genSrv.Modules.Parameters.Example;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.InputFields.IntegerInputField;
import com.lordevik.tt.genSrv.Modules.Parameters.ParameterModule;
import com.lordevik.tt.genSrv.Modules.Parameters.Parameters;

public class Coins extends ParameterModule
{
    protected IntegerInputField m_warnWt;
    protected IntegerInputField m_fullWt;

    public void init( Parameters parent )
    {
        super.init(parent);
        setTable( CoinsRepository.Params.NAME );
        LabeledComponentPanel p = new LabeledComponentPanel(this,"msgVaultTitle");
        // The panel p is passed so the field registers itself inside that labeled box, and the
        // column comes from CoinsRepository so the input maps to WARNINGWEIGHT.
        m_warnWt = new IntegerInputField(this,p,"lblWarnWt",CoinsRepository.Params.WARNING_WEIGHT.getField());
        m_warnWt.setAllowedRange(0,100);
        m_fullWt = new IntegerInputField(this,p,"lblFullWt",CoinsRepository.Params.FULL_WEIGHT.getField());
        m_fullWt.setAllowedRange(0,100);
        m_contentPanel.add(p);
    }
}
