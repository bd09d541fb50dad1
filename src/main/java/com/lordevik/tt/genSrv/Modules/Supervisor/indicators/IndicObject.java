/*
 * Sortable table cell value that pairs an indicator reading with its IndicState; ordering looks
 * only at the value.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

public class IndicObject<T extends Comparable<? super T>> implements  Comparable<IndicObject<T>>{
    private T m_value;
    private IndicState m_state;
    
    /**
     * The no-argument form leaves both value and state null.
     */
    public IndicObject() {}
    
    public IndicObject(T value, IndicState state) {
        m_value = value;
        m_state = state;
    }
    public void setState(IndicState state) {
        m_state = state;
    }
    
    public void setValue(T value) {
        m_value = value;
    }
    
    public IndicState getState() {
        return m_state;
    }
    
    public T getValue() {
        return m_value;
    }

    /**
     * A null value sorts first; two null values compare as equal.
     */
    public int compareTo(IndicObject<T> o) {
        if (m_value == null)
            return o.getValue() == null ? 0 : -1;
        // State is ignored, so equal values with different states compare as 0; values 3 and 7
        // give a negative result.
        return o.getValue()==null?1:m_value.compareTo(o.getValue());
    }
    
    @Override
    public String toString() {
        // A missing value yields null, not the string "null".
        if (m_value == null)
            return null;
        return m_value.toString();
    }
    
    @Override
    public IndicObject<T> clone() {
        // Shallow copy: the value object is shared, so getFiduciaryAmount can reset the copy's
        // state without changing the source indicator.
        return new IndicObject<T>(getValue(), getState());
    }
}
