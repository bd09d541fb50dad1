/*
 * Top of the screen tree, mapping user type ids to the ScreenLangueObject of each type. equals
 * needs identical maps, while equalsRemoval also accepts this side holding more types than the
 * other, as long as every type from 1 to MAX_USER present on both sides is equal and every such
 * type present only here has only empty screens. ScreenObject delegates its own equalsRemoval to
 * it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class ScreenTypeObject implements Serializable
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID        = 5024797911452453445L;
    // n°
    public static final Integer   SCREEN_TARIF_USER_1   = 1;
    public static final Integer   SCREEN_TARIF_USER_2   = 2;
    public static final Integer   SCREEN_TARIF_USER_3   = 3;
    public static final Integer   SCREEN_TARIF_USER_4   = 4;
    public static final Integer   SCREEN_TARIF_USER_5   = 5;
    // max
    private static final int    MAX_USER = 5;
    /**
     * ATTRIBUTS
     */
    private Map<Integer, ScreenLangueObject>       m_typeIdToScreenLangue;


    /**
     * CONSTRUCTEUR
     */
    public ScreenTypeObject()
    {
        // A TreeMap keeps types sorted by id for toString.
        m_typeIdToScreenLangue = new TreeMap<Integer, ScreenLangueObject>();
    }


    /**
     * CONSTRUCTEUR
     */
    public ScreenTypeObject(Map<Integer, ScreenLangueObject> typeIdToScreenLangue)
    {
        // The map is stored as given, so it stays shared with the caller.
        m_typeIdToScreenLangue = typeIdToScreenLangue;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen Type :");
        str.append(" Screen = " + m_typeIdToScreenLangue.toString());
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((m_typeIdToScreenLangue == null) ? 0 : m_typeIdToScreenLangue.hashCode());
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
        ScreenTypeObject other = (ScreenTypeObject) obj;
        //
        if (m_typeIdToScreenLangue == null)
        {
            if (other.m_typeIdToScreenLangue != null)
            {
                return false;
            }
        }
        else if (!m_typeIdToScreenLangue.equals(other.m_typeIdToScreenLangue))
        {
            return false;
        }
        //
        return true;
    }


    /**
     * Equality pour la suppression des configuration supprime
     * sur la base et non sur la serveur
     */
    public boolean equalsRemoval(Object obj)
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
        ScreenTypeObject other = (ScreenTypeObject) obj;
        //
        if (m_typeIdToScreenLangue == null)
        {
            if (other.m_typeIdToScreenLangue != null)
            {
                return false;
            }
        }
        else if (!m_typeIdToScreenLangue.equals(other.m_typeIdToScreenLangue))
        {
            // Reached only when the maps differ: this side must then hold strictly more types, so
            // equal sizes or fewer types mean no match.
            if (m_typeIdToScreenLangue.size() <= other.m_typeIdToScreenLangue.size())
            {
                return false;
            }
            // Only ids 1 to MAX_USER (5) are walked, so keys outside that range are not compared.
            // Example: this {1: A, 2: L} and other {1: A}, where every element of L has an empty
            // map: sizes 2 > 1, type 1 matches, type 2 exists only here and L.equalsRemovalNull is
            // true, so the result is true.
            for (int i = 1; i <= MAX_USER; i++)
            {
                ScreenLangueObject remote    = m_typeIdToScreenLangue.get(i);
                ScreenLangueObject serverconf= other.m_typeIdToScreenLangue.get(i);
                //
                if (remote == null && serverconf != null)
                {
                    // A type the other side has but this side lacks can never match.
                    return false;
                }
                if (remote != null)
                {
                    if (serverconf == null)
                    {
                        // A type present only here is accepted when each of its language elements
                        // is empty.
                        if (!remote.equalsRemovalNull())
                        {
                            return false;
                        }
                    }
                    else if (!remote.equals(serverconf))
                    {
                        // Types on both sides are compared with plain equals, so a single
                        // differing screen line reaches this return and rejects the match.
                        return false;
                    }
                }
            }
        }
        //
        return true;
    }


    /**
     * Ajouter un screen
     */
    public void addScreen(Integer typeId, ScreenLangueObject screen)
    {
        // put replaces any ScreenLangueObject already stored for the type.
        m_typeIdToScreenLangue.put(typeId, screen);
    }


    /**
     * Retourner un screen
     */
    public ScreenLangueObject getScreen(Integer typeId)
    {
        return m_typeIdToScreenLangue.get(typeId);
    }


    public Map<Integer, ScreenLangueObject> getTypeIdToScreenLangue()
    {
        return m_typeIdToScreenLangue;
    }


    public void setTypeIdToScreenLangue(Map<Integer, ScreenLangueObject> typeIdToScreenLangue)
    {
        m_typeIdToScreenLangue = typeIdToScreenLangue;
    }
}
