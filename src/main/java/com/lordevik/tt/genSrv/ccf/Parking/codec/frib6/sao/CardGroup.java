package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

import java.io.Serializable;

/**
 * Plain serializable pair of an SAO id and a label; the constructor stores both as given, with no
 * range or null check.
 */
public class CardGroup implements Serializable
{
    private static final long   serialVersionUID = -649554594196718312L;
    /**
     * Upper bound on card groups; nothing in this class checks m_saoId or any count against it.
     */
    public static final int     MAX_CARD_GROUP   = 8;
    private int                 m_saoId;                                 //Identity id
    private String              m_label;                                  //description

    /**
     * Constructor
     * @param saoid the <code>int</code> SaoId
     * @param label the <code>String</code> label 
     */
    public CardGroup(int saoid, String label) {
        super();
        this.m_saoId = saoid;
        this.m_label = label;
    }

    /**
     * Return m_label 
     * @return m_label
     */
    public String getlabel() {
        return m_label;
    }

    /**
     * Set the m_label 
     * @param label the <code>String</code> label to set
     */
    public void setlabel(String label) {
        this.m_label = label;
    }

    /**
     * Return m_saoId 
     * @return m_saoId
     */
    public int getsaoId() {
        return m_saoId;
    }

    /**
     * Set the m_saoId 
     * @param sao_id the <code>int</code> m_saoId to set
     */
    public void setsaoId(int sao_id) {
        this.m_saoId = sao_id;
    }
}
