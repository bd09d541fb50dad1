package com.lordevik.tt.genSrv.Services.TreeManager.parking;

/**
 * Wraps a member class so that equals matches any class it is assignable to.
 */
public class EqualMember {
   private Class m_memberClasse = null;
   
   public EqualMember(Class encapsulatedClass) {
      m_memberClasse = encapsulatedClass;
   }
   
   @Override
   public boolean equals(Object obj) {
      // Only Class arguments can match; an EqualMember compared against another EqualMember is
      // never equal.
      if ((obj instanceof Class) == false) {
         return false;
      }
      
      Class c = (Class)obj;
      // True when the argument is the wrapped class or one of its superclasses or interfaces.
      return c.isAssignableFrom(m_memberClasse);
   }

}
