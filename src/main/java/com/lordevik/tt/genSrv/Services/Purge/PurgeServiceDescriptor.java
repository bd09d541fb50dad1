/*
 * Serializable record tying a purge service identifier to its descriptor and its list of purgers;
 * the identifier and list are fixed at construction, while the descriptor can be replaced later,
 * and getInformation renders all three as one summary line.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import java.io.Serializable;
import java.util.Iterator;

public class PurgeServiceDescriptor implements Serializable 
{

    static final long serialVersionUID = -3855631185782366403L;

    private String m_ident;

    private IPurgeDescriptor m_descr;

    /**
     * Must be non-null for getInformation, which reads its size and iterates over it.
     */
    private PurgerList m_purgerList = null;

    // =========================================================
    // Constructor
    // =========================================================
    public PurgeServiceDescriptor(String ident, IPurgeDescriptor descr,
            PurgerList typeList) {
        m_descr = descr;
        m_ident = ident;
	m_purgerList = typeList;
    }

    public String getIdent() {
        return m_ident;
    }

    /**
     * The descriptor of this service.
     * 
     * @return the purge descriptor
     */
    public IPurgeDescriptor getDescr() {
        return m_descr;
    }

    /**
     * Accessor for purger list proper to this service.
     * 
     * @return the PurgerList
     */
    public PurgerList getPurgerList() {
	return m_purgerList;
    }

    /**
     * Set descriptor to this service.
     * 
     * @param descr
     *            descriptor for this service
     */
    public void setDescriptor(IPurgeDescriptor descr) {
        m_descr = descr;
    }

    // =========================================================
    // Method : toString
    // =========================================================
    public String toString() {
        return m_ident;
    }

    // =========================================================
    // Method : getInformation
    // =========================================================
    public String getInformation() {
        // For ident P, descriptor D and purgers a and b this yields "P : D n=2 [ a,b]"; a null
        // descriptor is appended as the text null.
        StringBuffer buf = new StringBuffer(m_ident);
        buf.append(" : ");
        buf.append(m_descr);
        buf.append(" n=");
        buf.append(m_purgerList.size());
        buf.append(" [ ");
        Iterator i = m_purgerList.iterator();
        while (i.hasNext()) {
            buf.append(i.next());
            // A comma goes only between items, so one purger gives "[ a]" and none gives "[ ]".
            if (i.hasNext()) {
                buf.append(",");
            }
        }
        buf.append("]");
        return buf.toString();
    }
}
