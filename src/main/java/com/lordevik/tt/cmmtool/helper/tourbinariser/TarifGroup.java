/*
 * Pairs one "regime:tariff" key with the set of finatos whose horo uses it; FileGroups creates the
 * group and fills its set. Equality compares the key null-safely and compares the finato sets.
 */
package com.lordevik.tt.cmmtool.helper.tourbinariser;

import java.util.HashSet;



public class TarifGroup
{
  private HashSet m_finatos;
  private String m_regimeTarif;
  TarifGroup(String regimeTarif)
  {
    m_finatos=new HashSet();
    m_regimeTarif=regimeTarif;
  }

  public String toString()
  {
    return "TarifGroup:[" + "REGIME:TARIF=" + m_regimeTarif + ", finatos=" + m_finatos + "]";
  }

     /**
      * Two groups with the same key but different finatos are not equal.
      */
     public boolean equals(Object o)
     {
       boolean res=false;

       if(o!=null)
       {
         if(o==this) {res=true;}
         else
         {
           if(o instanceof TarifGroup)
           {
             TarifGroup tGp = (TarifGroup)o;


             res = equals(tGp.m_regimeTarif,m_regimeTarif)
                   && tGp.m_finatos.equals(m_finatos);
           }
         }
       }
       return res;
     }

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
      * Returns the set itself, which FileGroups adds finatos to.
      */
     public HashSet  getFinatos(){return m_finatos;}
     public String getRegimeTarif(){return m_regimeTarif;}
}
