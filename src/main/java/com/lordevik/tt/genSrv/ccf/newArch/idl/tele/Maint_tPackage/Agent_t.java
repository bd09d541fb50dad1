/*
 * Holds a short code, a byte flag and a short array as public mutable fields, with field-by-field
 * equality and a multi-line text form. Agent_tHolder passes it to and from CORBA streams through
 * Agent_tHelper. The constructors store the array reference they are given rather than a copy.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;



public final class Agent_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -8512990204518917351L;
  public short supervisorCode = (short)0;

  public byte agentCheckActiv = (byte)0;

  /**
   * Null after the no-argument constructor until the field is assigned or the full constructor is
   * used.
   */
  public short agentCodes[] = null;

  public Agent_t ()
  {
  }

  public Agent_t (short _supervisorCode, byte _agentCheckActiv, short[] _agentCodes)
  {
    supervisorCode = _supervisorCode;
    agentCheckActiv = _agentCheckActiv;
    agentCodes = _agentCodes;
  }

  /**
   * Elements print comma-joined inside braces, so agentCodes {7, 9} appears as "{7,9}".
   */
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct Agent_t {");
    _ret.append("\nshort supervisorCode=");
    _ret.append(supervisorCode);
    _ret.append(",");
    _ret.append("\nbyte agentCheckActiv=");
    _ret.append(agentCheckActiv);
    _ret.append(",");
    _ret.append("\nshort[] agentCodes=");
    _ret.append("{");
    if ( agentCodes == null )
    {
      _ret.append(agentCodes);
    }
    else
    {
      for (int _i0=0;_i0 < agentCodes.length; _i0++)
      {
        _ret.append(agentCodes[_i0]);
        if ( _i0 < agentCodes.length - 1 )
          _ret.append(",");
      }
      _ret.append("}");
    }
    _ret.append("\n}");
    return _ret.toString();
  }

  /**
   * Returns false at the first differing scalar field, then requires equal array lengths and equal
   * elements at each index.
   */
  public boolean equals (Object o)
  {
    if ( this == o )
      return true;
    if ( o == null )
      return false;
    if ( o instanceof Agent_t )
    {
      Agent_t obj = (Agent_t)o;
      boolean res = this.supervisorCode == obj.supervisorCode;
      if ( ! res )
        return false;
      res = this.agentCheckActiv == obj.agentCheckActiv;
      if ( ! res )
        return false;
      res = this.agentCodes.length == obj.agentCodes.length;
      for (int _i0=0;res && _i0 < this.agentCodes.length; _i0++)
        res = this.agentCodes[_i0] == obj.agentCodes[_i0];
      return res;
    }
    else
    {
      return false;
    }
  }

  /**
   * Same value for every instance, so objects that equals accepts always share a hash code.
   */
  public int hashCode ()
  {
    return 0;
  }

}
