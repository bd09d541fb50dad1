/*
 * Maps language ids to the ScreenElementObject holding that language's screens; ScreenTypeObject
 * stores one of these per type id. equalsRemovalNull reports whether every element held here is
 * empty, which ScreenTypeObject.equalsRemoval uses for a type present only on its own side.
 * Equality and hash depend only on the map contents.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class ScreenLangueObject implements Serializable
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID        = 5024797911452453445L;
    /**
     * ATTRIBUTS
     */
    private Map<Integer, ScreenElementObject>   m_langueIdToScreenElement;


    /**
     * CONSTRUCTEUR
     */
    public ScreenLangueObject()
    {
        // A TreeMap keeps languages sorted by id, so toString prints them in ascending order.
        m_langueIdToScreenElement = new TreeMap<Integer, ScreenElementObject>();
    }


    /**
     * CONSTRUCTEUR
     */
    public ScreenLangueObject(Map<Integer, ScreenElementObject> langueIdToScreenElement)
    {
        // The map is stored without copying, so it stays shared with the caller; a null map makes
        // addScreen and getScreen throw NullPointerException.
        m_langueIdToScreenElement = langueIdToScreenElement;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen Langue :");
        str.append(" Screen = " + m_langueIdToScreenElement.toString());
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the map contributes to the hash, mixed with prime 31; a null map counts as 0.
        result = prime
                 * result
                 + ((m_langueIdToScreenElement == null) ? 0 : m_langueIdToScreenElement.hashCode());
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
        ScreenLangueObject other = (ScreenLangueObject) obj;
        //
        if (m_langueIdToScreenElement == null)
        {
            if (other.m_langueIdToScreenElement != null)
            {
                return false;
            }
        }
        else if (!m_langueIdToScreenElement.equals(other.m_langueIdToScreenElement))
        {
            return false;
        }
        //
        return true;
    }


    /**
     * True when every language in the map has an empty screen element; a null map
     * gives false, and an empty map gives true.
     */
    public boolean equalsRemovalNull()
    {
        if (m_langueIdToScreenElement == null)
        {
            return false;
        }
        // Every screen element held in the map is checked, whatever its language id.
        for (ScreenElementObject screen : m_langueIdToScreenElement.values())
        {
            // Example: languages 1 and 2 whose screen maps are both empty give true; if language 2
            // holds one screen, the loop returns false on reaching it.
            if (!screen.equalsRemovalNull())
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Ajouter un screen
     */
    public void addScreen(Integer langueId, ScreenElementObject screen)
    {
        // Putting under an existing language id replaces that language's element.
        m_langueIdToScreenElement.put(langueId, screen);
    }


    /**
     * Retourner un screen
     */
    public ScreenElementObject getScreen(Integer langueId)
    {
        // Returns null when no element was added for the language.
        return m_langueIdToScreenElement.get(langueId);
    }


    public Map<Integer, ScreenElementObject> getLangueIdToScreenElement()
    {
        return m_langueIdToScreenElement;
    }


    public void setLangueIdToScreenElement(Map<Integer, ScreenElementObject> langueIdToScreenElement)
    {
        m_langueIdToScreenElement = langueIdToScreenElement;
    }
}
