/*
 * Base for one tariff-table entry: each subclass supplies its encoded buffer, its byte size and a
 * check that it may sit at a given index.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.List;

public abstract class Tariff implements Serializable, IValidableTariffElement
{
    private static final long serialVersionUID = -1621942305936686165L;
    
    public abstract ProtocolBuffer getProtocolBuffer();
    
    public abstract int getSize();
    
    public abstract boolean isValidIndex(int index, List<String> problems);
    
}
