/*
 * Screen configuration exchanged for one device, identified by the device id given to
 * PkgExchangedObject. Besides a screen code and display and latency times, it holds a list of
 * language codes addressed from 1 and a ScreenTypeObject tree: type id to ScreenLangueObject, then
 * language id to ScreenElementObject, then screen number to a text or graphic ScreenFormatObject.
 * equals compares every field exactly, while equalsRemoval differs only in comparing the type tree
 * with ScreenTypeObject.equalsRemoval, which accepts extra types on this side when all their
 * screens are empty.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.ArrayList;

/**
 * srv ==> bo
 * screenCode &rarr;
 * displayTime &rarr;
 * latenceTime &rarr;
 * languesCode (langue, code)
 * typeCode (typeUser, code; format, code)
 * 
 */

public class ScreenObject extends PkgExchangedObject
{
    // CONSTANTES
    private static final long serialVersionUID = 1443832393201220559L;
    /**
     * ATTRIBUTS
     */
    private int                                     m_screenCode;
    private int                                     m_displayTime;
    private int                                     m_latenceTime;
    private ArrayList<ScreenLangueCodeObject>       m_languesCode;
    private ScreenTypeObject                        m_screenType;


    /**
     * Code de configuration
     */
    public static Integer getConfigCode()
    {
        // Fixed configuration code shared by all ScreenObject instances, available without an
        // instance.
        return 49;
    }


    /**
     * Constructeur avec parametres
     */
    public ScreenObject(int screenCode, int displayTime, int latenceTime, PkgDeviceId deviceId)
    {
        super(deviceId);
        m_screenCode = screenCode;
        m_displayTime = displayTime;
        m_latenceTime = latenceTime;
        // 6 is only the initial capacity: the list starts empty, so the first addLangueCode must
        // use code 1.
        m_languesCode = new ArrayList<ScreenLangueCodeObject>(6);
        m_screenType = new ScreenTypeObject();
    }


    /**
     * Constructeur avec parametres
     */
    public ScreenObject(int screenCode,
                        int displayTime,
                        int latenceTime,
                        ArrayList<ScreenLangueCodeObject> languesCode,
                        ScreenTypeObject screenType,
                        PkgDeviceId deviceId)
    {
        super(deviceId);
        m_screenCode = screenCode;
        m_displayTime = displayTime;
        m_latenceTime = latenceTime;
        // The list and type tree are stored as given, not copied, so they stay shared with the
        // caller.
        m_languesCode = languesCode;
        m_screenType = screenType;
    }


    @Override
    public String getDescription()
    {
        // Returns a fixed label, unlike toString, which lists all fields.
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen Object");
        //
        return str.toString();
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen :");
        str.append(" ScreenCode = " + m_screenCode); str.append(";");
        str.append(" DisplayTime = " + m_displayTime); str.append(";");
        str.append(" LatenceTime = " + m_latenceTime); str.append(";");
        // The nested toString calls print the whole type tree, down to each line or file name.
        str.append(" LanguesCode = " + m_languesCode.toString()); str.append(";");
        str.append(" ScreenType = " + m_screenType.toString());
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Fields are mixed with prime 31; this hash uses only the five fields declared here, not
        // the parent's device id, matching the fields that equals compares.
        result = prime * result + m_displayTime;
        result = prime * result + ((m_languesCode == null) ? 0 : m_languesCode.hashCode());
        result = prime * result + m_latenceTime;
        result = prime * result + m_screenCode;
        result = prime * result + ((m_screenType == null) ? 0 : m_screenType.hashCode());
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
        ScreenObject other = (ScreenObject) obj;
        //
        if (m_displayTime != other.m_displayTime)
        {
            return false;
        }
        //
        if (m_languesCode == null)
        {
            if (other.m_languesCode != null)
            {
                return false;
            }
        }
        else if (!m_languesCode.equals(other.m_languesCode))
        {
            return false;
        }
        //
        if (m_latenceTime != other.m_latenceTime)
        {
            return false;
        }
        //
        if (m_screenCode != other.m_screenCode)
        {
            return false;
        }
        //
        if (m_screenType == null)
        {
            if (other.m_screenType != null)
            {
                return false;
            }
        }
        else if (!m_screenType.equals(other.m_screenType))
        {
            return false;
        }
        //
        return true;
    }


    /**
     * Same checks in the same order as equals except for the type tree, so two objects equal by
     * equals are always equal here too.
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
        ScreenObject other = (ScreenObject) obj;
        //
        if (m_displayTime != other.m_displayTime)
        {
            return false;
        }
        if (m_languesCode == null)
        {
            if (other.m_languesCode != null)
            {
                return false;
            }
        }
        else if (!m_languesCode.equals(other.m_languesCode))
        {
            return false;
        }
        if (m_latenceTime != other.m_latenceTime)
        {
            return false;
        }
        if (m_screenCode != other.m_screenCode)
        {
            return false;
        }
        // Here the type tree goes through ScreenTypeObject.equalsRemoval instead of equals, so
        // this object may hold extra types whose screens are all empty and still match.
        if (m_screenType == null)
        {
            if (other.m_screenType != null)
            {
                return false;
            }
        }
        else if (!m_screenType.equalsRemoval(other.m_screenType))
        {
            return false;
        }
        //
        return true;
    }


    public void addLangueCode(Integer langueCode, ScreenLangueCodeObject code)
    {
        // ArrayList.add inserts at index langueCode - 1 and shifts later entries up; the code must
        // lie between 1 and the current size plus 1, so on an empty list code 1 works and code 3
        // throws IndexOutOfBoundsException.
        m_languesCode.add(langueCode - 1, code);
    }


    public ScreenLangueCodeObject getLangueCode(Integer langueCode)
    {
        // Codes count from 1: code 1 reads index 0, and a code below 1 or above the list size
        // throws IndexOutOfBoundsException.
        return m_languesCode.get(langueCode - 1);
    }


    public int getScreenCode()
    {
        return m_screenCode;
    }


    public void setScreenCode(int screenCode)
    {
        m_screenCode = screenCode;
    }


    public int getDisplayTime()
    {
        return m_displayTime;
    }


    public void setDisplayTime(int displayTime)
    {
        m_displayTime = displayTime;
    }


    public int getLatenceTime()
    {
        return m_latenceTime;
    }


    public void setLatenceTime(int latenceTime)
    {
        m_latenceTime = latenceTime;
    }


    public ArrayList<ScreenLangueCodeObject> getLanguesCode()
    {
        return m_languesCode;
    }


    public void setLanguesCode(ArrayList<ScreenLangueCodeObject> languesCode)
    {
        // Replaces the list itself; later addLangueCode and getLangueCode calls work on this new
        // list.
        m_languesCode = languesCode;
    }


    public ScreenTypeObject getScreenType()
    {
        return m_screenType;
    }


    public void setScreenType(ScreenTypeObject screenType)
    {
        m_screenType = screenType;
    }
}
