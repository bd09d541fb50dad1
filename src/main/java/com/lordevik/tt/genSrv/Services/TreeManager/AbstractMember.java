/*
 * Base for tree members whose identity is the pair of concrete class and string id. equals and
 * hashCode both combine class and id, so members of different classes that share an id stay
 * distinct. toString gives "icon:label (id)", e.g. "defaulticon:Lobby (12)".
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

abstract public class AbstractMember implements Member {
    private static final long serialVersionUID = 1241751344065287453L;
    public static String DEFAULT_ICON_NAME = "defaulticon";

    // The member id MUST be the last field !
    protected String m_id;

    public boolean isA(Class c) {
        return c.isInstance(this);
    }

    public int hashCode() {
        return m_id.hashCode() + getClass().hashCode();
    }

    public boolean equals(Class type, String id) {
        return isA(type) && m_id.equals(id);
    }

    public boolean equals(Object object) {
        // Asks the other member whether it is an instance of this member's class and has the same
        // id.
        if (object instanceof AbstractMember)
            return ((AbstractMember) object).equals(getClass(), m_id);
        return false;
    }

    public String getIconName() {
        return DEFAULT_ICON_NAME;
    }

    public String getId() {
        return m_id;
    }

    public String toString() {
        return getIconName() + ":" + getLabel() + " (" + getId() + ")";
    }
}
