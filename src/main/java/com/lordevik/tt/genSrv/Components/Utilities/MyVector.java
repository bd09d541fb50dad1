package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Vector;

/**
 * Daughter class from Vector to have removeRange() method
 * 
 */
class MyVector extends Vector
{
  /**
   * Constructor.
   * @param iInitialSize Initial size
   */
  MyVector(int iInitialSize)
  {
    super(iInitialSize);
  }

  /**
   * Widens the protected Vector.removeRange to public. first is inclusive and last exclusive.
   */
  public void removeRange(int first, int last)
  {
    super.removeRange(first, last);
  }

}
