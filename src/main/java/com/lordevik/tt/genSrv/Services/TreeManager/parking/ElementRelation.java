/*
 * Relation holding the child element ids of one parent, reported as the "ELEMENT" kind.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import java.util.Vector;

public class ElementRelation extends AbstractRelation {

   private Vector<Integer> m_value;
   
   /**
    * The vector is kept by reference, so add writes into the caller's vector.
    */
   public ElementRelation(Vector<Integer> value) {
      m_value = value;
   }
   
   @Override
   public String getRelation() {
      return "ELEMENT";
   }
   
   public Vector<Integer> getValue() {
      return m_value;
   }
   
   public void setValue(Vector<Integer> value) {
      m_value = value;
   }
   
   @Override
   public void add(Integer element) {
      m_value.add(element);
   }
}
