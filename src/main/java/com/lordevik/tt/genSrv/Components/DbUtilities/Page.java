package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.io.Serializable;

/**
 * Describes a page of rows.
 */
public class Page implements Serializable
{

  /**
   * Keeps serialized pages compatible; change it only when the field layout changes incompatibly.
   */
  private static final long serialVersionUID = 4974440477292191270L;

  /**
   * The start row description
   */
  public int startRow = 0;

  /**
   * The end row description
   */
  public int endRow = 0;

  /**
   * The size
   */
  public int size = 0;

}
