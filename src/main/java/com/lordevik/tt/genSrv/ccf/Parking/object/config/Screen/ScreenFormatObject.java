/*
 * Abstract base of the screen formats stored in ScreenElementObject, holding the screen id that
 * subclasses reuse. Equality needs the exact same runtime class and equal ids, and subclasses call
 * super.equals and super.hashCode before adding their own fields. toString is abstract, so each
 * subclass supplies its own text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.io.Serializable;

public abstract class ScreenFormatObject implements Serializable
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID = -3771158323551841686L;
    /**
     * ATTRIBUTS
     */
    protected Integer         m_screenId;


    /**
     * CONSTRUCTEUR
     */
    public ScreenFormatObject(Integer screenId)
    {
        m_screenId = screenId;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public abstract String toString();


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The id hash is mixed with prime 31; a null id counts as 0.
        result = prime * result + ((m_screenId == null) ? 0 : m_screenId.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Comparing runtime classes rather than using instanceof keeps a text screen and a graphic
        // screen with the same id unequal.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ScreenFormatObject other = (ScreenFormatObject) obj;
        //
        if (m_screenId == null)
        {
            if (other.m_screenId != null)
            {
                return false;
            }
        }
        else if (!m_screenId.equals(other.m_screenId))
        {
            return false;
        }
        //
        return true;
    }


    public Integer getScreenId()
    {
        return m_screenId;
    }


    public void setScreenId(Integer screenId)
    {
        m_screenId = screenId;
    }
}
