package com.lordevik.tt.genSrv.Components.identifiable;

import java.util.List;

/**
 * <p>
 * Le but de cette classe abstraite est de fournir une implémentation par défaut
 * de IdentComposite
 * </p>
 */
public abstract class AbstractIdentComposite implements IdentComposite {

    /**
     * UID
     */
    static final long serialVersionUID = 6307918768690108679L;

    protected String  m_strDisplayName       = null;

    private int       _oid;

    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.genSrv.Components.identifiable.IdentComposite#getOID()
     */
    public int getOID() {
      return _oid;
    }


    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.genSrv.Components.identifiable.IdentComposite#setOID(int)
     */
    public void setOID(int oid) {
      _oid = oid;
    }




    /**
     * By default we do not have any member.
    * {@inheritDoc}
    * 
    * @see com.lordevik.tt.genSrv.Components.identifiable.IdentComposite#getMembers()
    */
    public List getMembers() {
        // Null, not an empty list, marks a leaf; IdManipulator stops descending on null.
        return null;
    }

    /**
     * By default we do not have any member.
    * {@inheritDoc}
    * 
    * @see com.lordevik.tt.genSrv.Components.identifiable.IdentComposite#removeLastMember()
    */
    public Object removeLastMember() {
        return null;
    }

    
    /**
     * Display name is by default toString();
    */
    public String getDisplayName() {
      // A display name left or set to null falls back to toString, so setDisplayName(null)
      // restores the default.
      if (m_strDisplayName == null) {
        return toString();
      } else {
        return m_strDisplayName;
      }
    }

    /**
     * Sets the display name.
     */
    public void setDisplayName(String s) {
        m_strDisplayName = s;
    }


    @Override
    public boolean equals(Object obj) {
      if (obj instanceof AbstractIdentComposite) {
        AbstractIdentComposite the = (AbstractIdentComposite)obj;
        // Equal only for the same concrete class with the same oid; a subclass instance never
        // equals its parent class with that oid.
        return _oid == the._oid && obj.getClass().equals(getClass());
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      // Consistent with equals since equal objects share the oid; objects of different classes
      // with one oid just collide.
      return _oid;
    }
}
