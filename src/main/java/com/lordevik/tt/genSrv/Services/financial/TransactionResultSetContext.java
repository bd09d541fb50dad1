/*
 * Binds AbstractResultSetContext to Object elements and adds nothing but a serialization version
 * id.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext;

public class TransactionResultSetContext extends
        AbstractResultSetContext<Object>
{

    /**
     * Serial version id used for serialization.
     */
    private static final long serialVersionUID = 1933454930996947034L;

}
