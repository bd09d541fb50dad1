package com.lordevik.tt.genSrv.Components.identifiable;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * An IdentComposite is an object that has a unique  numeric identifier,
 * and could be in a tree structure of others IdentComposite
 * </p>
 */
public interface IdentComposite extends Serializable {
  /**
   * Returns the OID for this IdentComposite
   * @return     the OID 
  **/
  int getOID();
 
  /**
   * Sets the OID for this IdentComposite
   * @param oid the unique identifier
  **/

  void setOID(int oid);

  /**
   * Returns the members of this composite
   * @return     the members
  **/
  List getMembers();

  /**
   * Removes the last member of this composite
   * @return     the removed member
  **/
  Object removeLastMember();
  
}
