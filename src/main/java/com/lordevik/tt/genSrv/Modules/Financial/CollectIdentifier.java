/*
 * Identifies one collect, or a grouped run of collects, by number, together with the colour of its
 * state. getCollectNumber renders that as a ColoredString. Ordering looks only at the first
 * number, while equality compares all four fields, so two identifiers can compare as 0 without
 * being equal.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Color;

public class CollectIdentifier implements Comparable<CollectIdentifier> {

    private boolean m_grouped = false;

    private int m_lastCollectNumber;

    private int m_firstCollectNumber;

    private Color m_stateColor;

    /**
     * A single collect: the first and last numbers are the same and the identifier is not grouped.
     */
    public CollectIdentifier(int collectNumber, Color stateColor) {
        this.m_firstCollectNumber = collectNumber;
        this.m_lastCollectNumber = collectNumber;
        this.m_grouped = false;
        this.m_stateColor = stateColor;
    }

    /**
     * Note the parameter order, which puts the last number before the first.
     */
    public CollectIdentifier(boolean grouped, int lastCollectNumber, int collectNumber, Color stateColor) {
        this.m_grouped = grouped;
        this.m_lastCollectNumber = lastCollectNumber;
        this.m_firstCollectNumber = collectNumber;
        this.m_stateColor = stateColor;
    }

    /**
     * The text is toString: a grouped identifier with first 3 and last 7 gives "3 - 7", and an
     * ungrouped one gives only the last number, e.g. "7".
     */
    public ColoredString getCollectNumber() {
        return new ColoredString(this.toString(), m_stateColor);
    }

    /**
     * Compares the boxed first numbers only; the grouped flag, the last number and the colour
     * never affect the order.
     */
    @Override
    public int compareTo(CollectIdentifier o) {
        return this.getFirstCollectNumber().compareTo(o.getFirstCollectNumber());
    }

    public Integer getFirstCollectNumber() {
        return m_firstCollectNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof CollectIdentifier)) {
            return false;
        }
        CollectIdentifier collectIdentifier = (CollectIdentifier) obj;
        return this.m_grouped == collectIdentifier.m_grouped && this.m_lastCollectNumber == collectIdentifier.m_lastCollectNumber
                && this.m_firstCollectNumber == collectIdentifier.m_firstCollectNumber
                && (m_stateColor == null ? collectIdentifier.m_stateColor == null : m_stateColor.equals(collectIdentifier.m_stateColor));
    }

    @Override
    public String toString() {
        return m_grouped ? m_firstCollectNumber + " - " + m_lastCollectNumber : String.valueOf(m_lastCollectNumber);
    }
}
