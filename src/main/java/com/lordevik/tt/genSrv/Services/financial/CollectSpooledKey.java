/*
 * A stateless key whose instances all compare equal and share hash code 1, so any instance finds
 * the same map entry.
 */
package com.lordevik.tt.genSrv.Services.financial;

/**
 * key identifying spooled collects; all instances are equal
 */
public class CollectSpooledKey implements ICollect {

  private static final long serialVersionUID = -2022785000915903290L;

  @Override
  public String toString() {
    return "collect spooled key";
  }
  @Override
  public boolean equals(Object obj) {
    return (obj instanceof CollectSpooledKey);
  }
  
  @Override
  public int hashCode() {
    return 1;
  }
}
