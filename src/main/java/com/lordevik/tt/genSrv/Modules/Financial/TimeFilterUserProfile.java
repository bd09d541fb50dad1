/*
 * Holds a time filter's saved state: the inherited active flag plus a start and an end date,
 * stored as given. The no-argument form is inactive, with both dates set to the moment of
 * creation.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import java.util.Date;

public class TimeFilterUserProfile extends AbstractUserProfile {

    private static final long serialVersionUID = 3256722879311065141L;
    private Date m_dateTo;
    private Date m_dateFrom;

    public TimeFilterUserProfile(){
        this(false, new Date(), new Date());
    }

    public TimeFilterUserProfile(boolean isActive, Date dateFrom, Date dateTo){
        super(isActive);
        m_dateFrom = dateFrom;
        m_dateTo   = dateTo;
    }

    public Date getDateFrom(){
        return m_dateFrom;
    }

    public Date getDateTo(){
        return m_dateTo;
    }

    public void setDateTo(Date dateTo){
        m_dateTo = dateTo;
    }

    public void setDateFrom(Date dateFrom){
        m_dateFrom = dateFrom;
    }

}
