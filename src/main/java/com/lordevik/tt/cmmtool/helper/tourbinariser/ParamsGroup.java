/*
 * Holds one set of horo parameters (arrond, residZone, maintZone, power type, trace flag and park)
 * and the finatos that share them; FileGroups creates each group and fills its set.
 */
package com.lordevik.tt.cmmtool.helper.tourbinariser;

import java.util.HashSet;



public class ParamsGroup
{
  private String m_arrond = "";
  private String m_residZone = "";
  private String m_maintZone = "";
  private String m_typeAlim = "";
  private boolean m_traceMode;
  private String m_park = "";

  private HashSet m_finatos;

  ParamsGroup(String arrond,String residZone,String maintZone,String typeAlim,boolean traceMode,String park)
  {
    m_finatos=new HashSet();
    m_arrond = arrond;
    m_residZone = residZone;
    m_maintZone = maintZone;
    m_typeAlim = typeAlim;
    m_traceMode = traceMode;
    m_park = park;
  }

  public String toString()
  {
    return"ParamsGroup:[m_arrond=" + m_arrond + 
                  ", residZone=" + m_residZone + 
                  ", maintZone=" + m_maintZone +
                  ", typeAlim=" + m_typeAlim +
                  ", flagModeTrace=" + m_traceMode + 
                  ", finatos=" + m_finatos + "]";
  }

     /**
      * Park is not compared; the finato set is, so two groups with equal parameters but different
      * finatos are not equal.
      */
     public boolean equals(Object o)
     {
       boolean res=false;

       if(o!=null)
       {
         if(o==this) {res=true;}
         else
         {
           if(o instanceof ParamsGroup)
           {
             ParamsGroup dbGp = (ParamsGroup)o;

             res = equals(dbGp.m_arrond,m_arrond) &&
                   equals(dbGp.m_maintZone,m_maintZone) &&
                   equals(dbGp.m_typeAlim,m_typeAlim)&&
                   equals(dbGp.m_residZone,m_residZone) &&
                   dbGp.m_traceMode == m_traceMode &&
                   dbGp.m_finatos.equals(m_finatos);
           }
         }
       }
       return res;
     }

     /**
      * Null-safe string comparison: two nulls are equal, and one null against a non-null is not.
      */
     private boolean equals(String s1,String s2)
     {
       boolean res=false;

       if(s1!=null)
       {
         res = (s2!=null)?s1.equals(s2):false;
       }
       else {res=(s2==null);}
       return res;
     }

     /**
      * True only when all four strings are null and trace mode is off; the "" defaults are
      * overwritten by the constructor, so the strings are null only when null was passed in.
      */
     public boolean isGenericSetParam()
     {
      if(m_arrond==null && m_maintZone==null &&
           m_typeAlim==null && m_residZone==null && !m_traceMode)
        { return true; }
      else {return false;}
     }

     public String getArrond()
     {
      return m_arrond;
     }

     public String getMaintZone()
     {
      return m_maintZone;
     }

     public String getResidZone()
     {
      return m_residZone;
     }

     public boolean isTraceMode()
     {
      return m_traceMode;
     }

     public String getTypeAlim()
     {
      return m_typeAlim;
     }

     /**
      * Returns the set itself, which FileGroups adds finatos to.
      */
     public HashSet getFinatos(){return m_finatos;}

     public String getPark(){return m_park;}
}
