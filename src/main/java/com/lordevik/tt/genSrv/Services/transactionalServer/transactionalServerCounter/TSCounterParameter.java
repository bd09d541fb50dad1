/*
 * Identifies a counter provider by name and instance and carries its counters. The counters are
 * keyed first by park instance, then by counter name, with one IntCounter per name.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.io.Serializable;
import java.util.Map;

public class TSCounterParameter implements Serializable{


    private static final long serialVersionUID = 1L;
    private String m_providerName;
    private Integer m_instance;
    
    private Map<Integer,Map<String,IntCounter>> m_counters;    // counters processed 
    //Integer = park instance
    
    public TSCounterParameter(String counterName, Integer instance, Map<Integer,Map<String,IntCounter>> counters) {
        // The constructor's counterName argument is what getProviderName returns.
        m_providerName=counterName;
        m_instance=instance;
        m_counters = counters;
    }

    public String getProviderName() {

        return m_providerName;
    }
    /**
     * Returns the map passed to the constructor itself. Changes made through it show up in this
     * object.
     */
    public Map<Integer,Map<String,IntCounter>> getCounters(){
        return m_counters;
    }
    
    public Integer getInstance(){
        return m_instance;
    }

}
