/*
 * Builds the note parameter screen on the NOTEPARAMS table, following the same steps as the coin
 * screen: base init, table selection, then two integer fields for the warning and full contents
 * columns, each accepting 0 to 9000, placed in one labeled panel on the content panel.
 */
package com.lordevik.tt.genSrv.Modules.Parameters.Example;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.InputFields.IntegerInputField;
import com.lordevik.tt.genSrv.Modules.Parameters.ParameterModule;
import com.lordevik.tt.genSrv.Modules.Parameters.Parameters;

public class Notes extends ParameterModule
{
    protected IntegerInputField m_warnContents;
    protected IntegerInputField m_fullContents;

    public void init( Parameters parent )
    {
        super.init(parent);
        // The table must be set before the fields are created, since each field is bound to a
        // column of NotesRepository.Params.
        setTable( NotesRepository.Params.NAME );
        LabeledComponentPanel p = new LabeledComponentPanel(this,"msgVaultTitle");
        m_warnContents = new IntegerInputField(this,p,"lblWarnContents",NotesRepository.Params.WARNING_CONTENTS.getField());
        m_warnContents.setAllowedRange(0,9000);
        m_fullContents = new IntegerInputField(this,p,"lblFullContents",NotesRepository.Params.FULL_CONTENTS.getField());
        m_fullContents.setAllowedRange(0,9000);
        m_contentPanel.add(p);
    }
}
