/*
 * Reports the remaining ticket count of a device under status type TICKET_STOCK, through
 * ICcfPrinterStatus.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfPrinterStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/** Number of tickets left in the printer of a device. */
public class PrinterStatusObject extends StatusObject implements ICcfPrinterStatus
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until setTickets is called; zero is a real count, distinct from unset.
     */
    private Integer m_tickets;

    public PrinterStatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.TICKET_STOCK;
    }

    public Integer getTickets()
    {
        return m_tickets;
    }

    public void setTickets(Integer tickets)
    {
        m_tickets = tickets;
    }

    public String getDescription()
    {
        // A fixed label; the count appears only in toString.
        return "PrinterStatusObject";
    }

    public String toString()
    {
        // A stock of 120 adds " tickets=120" after the superclass text.
        return super.toString() + " tickets=" + m_tickets;
    }
}
