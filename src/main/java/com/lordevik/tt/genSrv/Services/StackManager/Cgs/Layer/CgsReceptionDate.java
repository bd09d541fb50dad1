/*
 * Serializable reception timestamp that copies the Date on construction and on every read, so the
 * stored value cannot be changed from outside.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.io.Serializable;
import java.util.Date;

public class CgsReceptionDate
    implements Serializable
{
    private static final long serialVersionUID = -1195622236384810867L;
    
    final private Date mDate;
    
    public CgsReceptionDate(Date date)
    {
        mDate = new Date(date.getTime());
    }

    public Date getDate()
    {
        return (Date) mDate.clone();
    }
}
