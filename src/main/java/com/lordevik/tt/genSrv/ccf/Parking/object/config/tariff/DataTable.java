package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.List;

/**
 * Data table of an F6b tariff: the reserved section that follows the tariff tables. The server
 * sends it empty.
 */
public class DataTable implements Serializable, IValidableTariffElement
{
    private static final long serialVersionUID = 1L;

    /** @return the size in bytes of the table */
    public int getDataTableSize()
    {
        // A fresh buffer is built on every call, so the size always follows whatever
        // getProtocolBuffer writes.
        return getProtocolBuffer().getSize();
    }

    public ProtocolBuffer getProtocolBuffer()
    {
        return new ProtocolBuffer("");
    }

    public boolean isValid(List<String> problems)
    {
        return true;
    }

    /** Retourne une chaine decrivant cette DataTable */
    public String getCompleteDescription()
    {
        return "\nTable des donnees: vide\n";
    }

    @Override
    public int hashCode()
    {
        // The table holds no state. Any two instances of exactly the same class are equal and
        // share a hash.
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && obj.getClass() == getClass();
    }
}
