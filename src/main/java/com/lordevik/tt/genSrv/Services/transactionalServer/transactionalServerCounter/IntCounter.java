/*
 * A mutable, serializable int counter. It can sit in a map and be bumped in place, so every holder
 * of the same instance sees each increment without putting it back.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.io.Serializable;

public class IntCounter implements Serializable{
	private static final long serialVersionUID = -4555011719624346565L;
	private int m_val=0;
    public IntCounter(int val){
        m_val = val;
    }
    public void incValue(){
        m_val++;
    }
    /**
     * inc may be negative. The int sum wraps silently on overflow.
     */
    public void incValue(int inc){
        m_val+=inc;
    }
    public void setValue(int val){
        m_val = val;
    }
    public int getIntValue(){
        return m_val;
    }
    public String toString(){
        return Integer.toString(m_val);
    }
}
