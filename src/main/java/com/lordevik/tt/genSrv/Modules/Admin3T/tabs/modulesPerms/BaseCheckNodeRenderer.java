/*
 * Common base renderer for this tree. It bolds the inherited label font and layers this class's
 * message bundle over the inherited one.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.InheritedBaseCheckNodeRenderer;

import java.awt.Font;

class BaseCheckNodeRenderer
    extends InheritedBaseCheckNodeRenderer
{
    public BaseCheckNodeRenderer()
    {
        setLabelFont( m_label.getFont().deriveFont( Font.BOLD ) );
    }
    @Override
    protected TranslatableBundle getBundle() {
        return new TranslatableBundle( super.getBundle(), BaseCheckNodeRenderer.class );
    }
}
