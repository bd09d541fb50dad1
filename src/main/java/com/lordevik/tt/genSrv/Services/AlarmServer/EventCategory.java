package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category;

import java.awt.Color;
import java.io.Serializable;

/**
 * Defines the properties associated to an alarm category. Alarm category defines
 * a group of alarm sharing the same type hierarchy (but may have different
 * types), with their duration, severity, ack category and color .
 */
public class EventCategory implements Category, Serializable, Comparable<EventCategory> {

    private static final long serialVersionUID = -5830558252996378735L;

    private int m_categoryId;

    private int m_duration;

    private SeverityColor m_severityColor;

    private Class<? extends IIntEvent> m_class;

    /**
     * Ids 20 and 40 are status categories, and 21 and 41 their cancel variants; see
     * isStatusCategory and isCancelCategory.
     */
    private static final int DEFAULT = 20;

    private static final int FAILURE = 40;

    private static final int DEFAULT_CANCEL = 21;

    private static final int FAILURE_CANCEL = 41;

    /**
     * -1 marks a category not yet fully loaded; isDefined tests elementId >= 0.
     */
    private static final int DEFAULT_ELEMENT_ID = -1;

    private int m_elementId = DEFAULT_ELEMENT_ID;

    private int m_catClassId;

    EventCategory() {
        // package-private constructor
    }

    /**
     * Returns the class defining events of this category.
     *
     * @return The class defining events of this category.
     */
    public Class<? extends IIntEvent> getCategoryClass() {
        return m_class;
    }

    /**
     * Returns constant <code>Color</code> object representing the severity
     * color.
     *
     * @return The constant <code>Color</code> object.
     */
    public Color getColor() {
        // Returns null until setColorAndSeverity is called; getRGBColor would then throw
        // NullPointerException.
        return m_severityColor;
    }

    /**
     * Returns the severity color as type compliant with HTML/CSS stylesheets.
     *
     * @return The 'RRGGBB' String color representation.
     */
    public String getRGBColor() {
        return colorToStrColor(m_severityColor);
    }

    /**
     * Returns the duration in seconds.
     *
     * @return The duration in seconds.
     */
    public int getDuration() {
        return m_duration;
    }

    /**
     * Returns the category severity.
     *
     * @return The category severity or -1 if no severity was defined.
     */
    public int getSeverity() {
        return m_severityColor == null ? -1 : m_severityColor.getSeverity();
    }

    /**
     * Returns the category identifier. (PKF_AS_EVENT_TYPE_LKP.EVENT_CATEGORY_ID
     * field)
     *
     * @return The category identifier.
     */
    public int getCategoryId() {
        return m_categoryId;
    }

    /**
     * Set the category class for the category defined by this object. This
     * shall only be called once!
     *
     * @param c
     *            class.
     */
    void setCategoryClass(Class<? extends IIntEvent> c) {
        m_class = c;
    }

    /**
     * Set the color and severity for the category defined by this object.
     *
     * @param strColor
     *            color.
     * @param severity
     *            numeric severity.
     */
    public void setColorAndSeverity(String strColor, int severity) {
        // SeverityColor is an inner class, so it holds a reference to this category and is
        // serialized with it.
        m_severityColor = new SeverityColor(strColorToColor(strColor), severity);
    }

    /**
     * Set the duration for the category defined by this object.
     *
     * @param duration
     *            Time in seconds.
     */
    public void setDuration(int duration) {
        m_duration = duration;
    }

    /**
     * Set the category identifier to be used for the category defined by this
     * object.
     *
     * @param categoryId
     *            numeric reference.
     */
    public void setCategoryId(int categoryId) {
        m_categoryId = categoryId;
    }

    /**
     * This method returns a <code>Color</code> object corresponding to an
     * HTML/CSS color string.
     *
     * @param strColor
     *            String representing a color in the following format: 'RRGGBB'
     *            where 'RR' is the hexadecimal coding of the red value, 'GG' the
     *            green, and 'BB' the blue.
     * @return The <code>Color</code> representation of given color.
     */
    protected Color strColorToColor(final String strColor) {
        // Expects at least six hex digits with no leading '#'. Example: "FF8000" gives red 255,
        // green 128, blue 0; shorter strings throw StringIndexOutOfBoundsException.
        final int nRed = Integer.parseInt(strColor.substring(0, 2), 16);
        final int nGreen = Integer.parseInt(strColor.substring(2, 4), 16);
        final int nBlue = Integer.parseInt(strColor.substring(4, 6), 16);

        return new Color(nRed, nGreen, nBlue);
    }

    /**
     * This method transforms a color as <code>Color</code> object to an
     * HTML/CSS color string.
     *
     * @param color
     *            The awt.Color object to transform for HTML display.
     * @return The String formatted as follow: 'RRGGBB' where 'RR' is the
     *         hexadecimal coding of the red value, 'GG' the green, and 'BB' the
     *         blue.
     */
    private String colorToStrColor(final Color color) {
        final StringBuffer sbColor = new StringBuffer(Integer.toHexString(color
                .getRed()));

        // Each component is padded to two digits after it is appended. Example: red 10, green 0,
        // blue 255 give "a", "0a", "0a0", "0a00", "0a00ff"; the output is lower case.
        if (sbColor.length() == 1)
            sbColor.insert(0, "0");

        sbColor.append(Integer.toHexString(color.getGreen()));

        if (sbColor.length() == 3)
            sbColor.insert(2, "0");

        sbColor.append(Integer.toHexString(color.getBlue()));

        if (sbColor.length() == 5)
            sbColor.insert(4, "0");

        return sbColor.toString();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(EventCategory o) {
        int diff;
        // A category with no severity counts as -1, so it sorts below any defined severity.
        final int severityDiff = getSeverity() - o.getSeverity();

        if (severityDiff != 0) {
            // Doubling makes a severity difference always weigh more than the -1/0/1 id tiebreak,
            // and overflow is possible only for extreme severities.
            diff = 2 * severityDiff;

        } else {
            final int idDiff = getCategoryId() - o.getCategoryId();

            if (idDiff > 0) {
                diff = 1;

            } else if (idDiff < 0) {
                diff = -1;

            } else {
                diff = 0;

            }

        }
        return diff;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        final StringBuffer bf = new StringBuffer();

        bf.append("Id:").append(getCategoryId());
        bf.append(" Color:").append(getColor());
        bf.append(" Severity:").append(getSeverity());
        bf.append(" Duration:").append(getDuration());

        return bf.toString();
    }

    /**
     * Purpose of this internal class is to hold one severity for one awt.Color
     * instance. This is an inner class because there shall <b>not</b> exist a
     * valid use case of creating such object otherwise than using the
     * <code>EventCategory</code> class. Thus its constructor is private.
     */
    public class SeverityColor extends Color implements Comparable<SeverityColor>, Serializable {

        private static final long serialVersionUID = 3788732499643338730L;

        int m_sever;

        private SeverityColor(Color col, int severity) {
            super(col.getRGB());
            m_sever = severity;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
        public int compareTo(SeverityColor o) {
            // Reversed order: a higher severity sorts first. EventCategory.compareTo sorts the
            // other way, lower severity first.
            return o.getSeverity() - m_sever;
            // note: not like m_sever - o.getSeverity(), because we shall
            // reverse the sort order
        }

        /**
         * Returns the severity i.e. a positive numeric, higher means more
         * prioritary.
         *
         * @return Severity value.
         */
        public int getSeverity() {
            return m_sever;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#toString()
         */
        public String toString() {
            final StringBuffer sbColor = new StringBuffer(Integer
                    .toHexString(super.getRed()));

            if (sbColor.length() == 1)
                sbColor.insert(0, "0");

            sbColor.append(Integer.toHexString(super.getGreen()));

            if (sbColor.length() == 3)
                sbColor.insert(2, "0");

            sbColor.append(Integer.toHexString(super.getBlue()));

            if (sbColor.length() == 5)
                sbColor.insert(4, "0");

            return sbColor.toString();
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof EventCategory)) {
            return false;
        } else {
            // Equality is by category id alone, consistent with hashCode; color, severity and
            // duration are ignored.
            return m_categoryId == ((EventCategory) obj).getCategoryId();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return m_categoryId;
    }

    /**
     * Return true if event category is calculated, ie it is a CANCEL of event
     * status
     *
     * @return true if it is a cancel category
     */
    public boolean isCancelCategory() {
        if ((m_categoryId == DEFAULT_CANCEL) || (m_categoryId == FAILURE_CANCEL))
            return true;
        else
            return false;
    }

    /**
     * Gets whether this category is an primary event category (connection,
     * status, ...)
     *
     * @return is status category
     */
    public boolean isStatusCategory() {
        if ((m_categoryId == DEFAULT) || (m_categoryId == FAILURE)
                || isCancelCategory()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return the Element table (e.g. PKF_AS_EVENTS_HIST) id used for the
     * category.
     *
     * @return Element Table id.
     */
    public int getElementId() {
        return m_elementId;
    }

    public void setElementId(int elementId) {
        this.m_elementId = elementId;
    }

    /**
     * Get the category class table identifier. (from PKF_AS_EVENT_CLASS_LKP
     * table)
     *
     * @return The category class identifier.
     */
    public int getCategoryClassId() {
        return m_catClassId;
    }

    /**
     * Set the category class identifier from DB mapping.
     *
     * @param catClassId
     *            The catClassId for this category.
     */
    protected void setCategoryClassId(int catClassId) {
        this.m_catClassId = catClassId;
    }

    /**
     * Returns completion of this object, i.e. true if event category is fully
     * loaded from DB.
     *
     * @return true if event category is fully loaded from DB.
     */
    public boolean isDefined() {
        // Stays false until setElementId is given a non-negative id.
        return (m_elementId >= 0);
    }

}
