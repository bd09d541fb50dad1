package com.lordevik.tt.cmmtool.process;

/**
 * Holds information relative to a given step/status of a CMM Process
 *
 */
public class ProcessStep {

    private int m_value;

    private String m_note;

    /**
     * The value orders steps; a monitor ignores a step whose value is lower than its current one.
     */
    public ProcessStep(String note, int value) {
        super();
        m_value = value;
        m_note = note;
    }

    public String getNote() {
        return m_note;
    }

    public int getValue() {
        return m_value;
    }

    public String toString() {
        return "ProcessStep " + m_value + " : " + m_note;
    }
}
