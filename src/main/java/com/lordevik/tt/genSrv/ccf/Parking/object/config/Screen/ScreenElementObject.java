/*
 * Holds the screens of one element, keyed by screen number, each a ScreenFormatObject such as a
 * text or graphic format. ScreenLangueObject stores one of these per language id, and its
 * equalsRemovalNull asks each of them whether its map is empty. Equality and hash depend only on
 * the map contents.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class ScreenElementObject implements Serializable
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID     = 5024797911452453445L;
    /**
     * Screen numbers for use as map keys; addScreen accepts any Integer, not only these two.
     */
    public static final Integer SCREEN_NB_1        = 1;
    public static final Integer SCREEN_NB_2        = 2;
    /**
     * ATTRIBUTS
     */
    private Map<Integer, ScreenFormatObject> m_screenNbToScreenFormat;


    /**
     * CONSTRUCTEUR
     */
    public ScreenElementObject()
    {
        // A TreeMap keeps the screens sorted by number, so toString lists screen 1 before screen 2
        // whatever the insertion order.
        m_screenNbToScreenFormat = new TreeMap<Integer, ScreenFormatObject>();
    }


    /**
     * CONSTRUCTEUR
     */
    public ScreenElementObject(Map<Integer, ScreenFormatObject> screenNbToScreenFormat)
    {
        // The given map is stored as is, not copied, so the caller's later changes to it show
        // here; a null map makes addScreen and getScreen throw NullPointerException.
        m_screenNbToScreenFormat = screenNbToScreenFormat;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen Element :");
        str.append(" Screen = " + m_screenNbToScreenFormat.toString());
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result
                 + ((m_screenNbToScreenFormat == null) ? 0 : m_screenNbToScreenFormat.hashCode());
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
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ScreenElementObject other = (ScreenElementObject) obj;
        //
        if (m_screenNbToScreenFormat == null)
        {
            if (other.m_screenNbToScreenFormat != null)
            {
                return false;
            }
        }
        else if (!m_screenNbToScreenFormat.equals(other.m_screenNbToScreenFormat))
        {
            return false;
        }
        //
        return true;
    }


    /**
     * True only for a non-null, empty map: a new ScreenElementObject() gives true, one with a
     * screen added gives false, and one built with a null map gives false.
     */
    public boolean equalsRemovalNull()
    {
        return (m_screenNbToScreenFormat != null) && m_screenNbToScreenFormat.isEmpty();
    }


    /**
     * Ajouter un screen
     */
    public void addScreen(Integer screenNb, ScreenFormatObject screen)
    {
        // put replaces any screen already stored under the same number.
        m_screenNbToScreenFormat.put(screenNb, screen);
    }


    /**
     * Retourner un screen
     */
    public ScreenFormatObject getScreen(Integer screenNb)
    {
        return m_screenNbToScreenFormat.get(screenNb);
    }


    public Map<Integer, ScreenFormatObject> getScreenNbToScreenFormat()
    {
        return m_screenNbToScreenFormat;
    }


    public void setScreenNbToScreenFormat(Map<Integer, ScreenFormatObject> screenNbToScreenFormat)
    {
        m_screenNbToScreenFormat = screenNbToScreenFormat;
    }
}
