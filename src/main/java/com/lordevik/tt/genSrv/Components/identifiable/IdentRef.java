package com.lordevik.tt.genSrv.Components.identifiable;

/**
 * <p>
 * An IdentRef is a facade for a composite
 * </p>
 *
 */
public interface IdentRef extends IdentComposite {

  /**
   * Returns the referenced composite
   * @return      the composite
  **/
  IdentComposite getRef();
 
  
}
