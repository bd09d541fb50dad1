/*
 * Read-only view of a result summary: its element count and transfer date.
 */
package com.lordevik.tt.genSrv.Services.financial;

import java.util.Date;

public interface IResultSummary
{
    public Integer getNumberOfElements();

    public Date getTransferDate();
}
