/*
 * Holds a flat record of twelve public byte, short and boolean settings that travels as a CORBA
 * IDL struct value, with no behaviour beyond construction, text rendering and comparison. Callers
 * either start from the all-zero/false defaults and assign fields directly, or pass every value
 * positionally to the full constructor. toString and equals each walk the fields in declaration
 * order. A field added here must also be added to both constructors, toString and equals, or
 * printing and comparison will silently skip it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;

final public class UserInterface_t implements org.omg.CORBA.portable.IDLEntity
{        
  /**
   * IDLEntity extends Serializable, so this fixed id keeps serialized instances readable after the
   * class is recompiled.
   */
  private         static final long serialVersionUID = 8033371219943467576L;
  public byte mode_identif;
  public byte valid_action;
  public byte ret_lang_ref;
  public byte limit_identif_option;
  public short timeout_pk;
  public boolean menu_valid_func;
  public byte ticketrendutempo;
  public byte ticketautomax;
  public byte ticketautosurp;
  public byte DisplayDuration;
  public boolean ticketParkingPrint;
  public boolean user_gui_info;
 
 
  /**
   * The explicit zeros and falses match Java's field defaults, so a fresh instance prints every
   * field as 0 or false.
   */
  public UserInterface_t() 
  { 
    mode_identif = 0;
    valid_action = 0;
    ret_lang_ref = 0;
    limit_identif_option = 0;
    timeout_pk = 0;
    menu_valid_func = false;
    ticketrendutempo = 0;
    ticketautomax = 0;
    ticketautosurp = 0;
    DisplayDuration = 0;
    ticketParkingPrint = false;
    user_gui_info = false;
  } // ctor 
 
 
  /**
   * Parameters follow field declaration order; callers passing int literals must cast them, e.g.
   * (byte) 5 or (short) 300.
   */
  public UserInterface_t ( 
    final byte _mode_identif, 
    final byte _valid_action, 
    final byte _ret_lang_ref, 
    final byte _limit_identif_option, 
    final short _timeout_pk, 
    final boolean _menu_valid_func, 
    final byte _ticketrendutempo, 
    final byte _ticketautomax, 
    final byte _ticketautosurp, 
    final byte _DisplayDuration, 
    final boolean _ticketParkingPrint, 
    final boolean _user_gui_info 
  ) 
  { 
    mode_identif = _mode_identif;
    valid_action = _valid_action;
    ret_lang_ref = _ret_lang_ref;
    limit_identif_option = _limit_identif_option;
    timeout_pk = _timeout_pk;
    menu_valid_func = _menu_valid_func;
    ticketrendutempo = _ticketrendutempo;
    ticketautomax = _ticketautomax;
    ticketautosurp = _ticketautosurp;
    DisplayDuration = _DisplayDuration;
    ticketParkingPrint = _ticketParkingPrint;
    user_gui_info = _user_gui_info;
  } // ctor 
 
  /**
   * Renders one field per line as "type name=value", e.g. "struct UserInterface_t {\nbyte
   * mode_identif=0,\n...". Bytes append as signed decimals, so a stored 0xFF prints as -1.
   */
  public String toString()
  {
    StringBuffer    _ret = new StringBuffer( "struct UserInterface_t {" );
 
    _ret.append( "\nbyte mode_identif="  );
    _ret.append( mode_identif);
    _ret.append( "," );
    _ret.append( "\nbyte valid_action="  );
    _ret.append( valid_action);
    _ret.append( "," );
    _ret.append( "\nbyte ret_lang_ref="  );
    _ret.append( ret_lang_ref);
    _ret.append( "," );
    _ret.append( "\nbyte limit_identif_option="  );
    _ret.append( limit_identif_option);
    _ret.append( "," );
    _ret.append( "\nshort timeout_pk="  );
    _ret.append( timeout_pk);
    _ret.append( "," );
    _ret.append( "\nboolean menu_valid_func="  );
    _ret.append( menu_valid_func);
    _ret.append( "," );
    _ret.append( "\nbyte ticketrendutempo="  );
    _ret.append( ticketrendutempo);
    _ret.append( "," );
    _ret.append( "\nbyte ticketautomax="  );
    _ret.append( ticketautomax);
    _ret.append( "," );
    _ret.append( "\nbyte ticketautosurp="  );
    _ret.append( ticketautosurp);
    _ret.append( "," );
    _ret.append( "\nbyte DisplayDuration="  );
    _ret.append( DisplayDuration);
    _ret.append( "," );
    _ret.append( "\nboolean ticketParkingPrint="  );
    _ret.append( ticketParkingPrint);
    _ret.append( "," );
    _ret.append( "\nboolean user_gui_info="  );
    _ret.append( user_gui_info);
    // The last field gets no trailing comma, so the brace closes directly after its value.
    _ret.append( "\n}" );
 
    return _ret.toString();
  } 
 
  /**
   * Compares all twelve primitive fields by value and returns false at the first mismatch. Because
   * the class is final, instanceof accepts only this exact type.
   */
  public boolean equals( final Object o )
  {
    if ( this == o ) return true;
    if ( o == null ) return false;
      
    if ( o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.UserInterface_t )
    {
      boolean res;
      UserInterface_t        obj = (UserInterface_t)o;
 
      res = ( mode_identif == obj.mode_identif );
      if ( ! res ) return false;
      res = ( valid_action == obj.valid_action );
      if ( ! res ) return false;
      res = ( ret_lang_ref == obj.ret_lang_ref );
      if ( ! res ) return false;
      res = ( limit_identif_option == obj.limit_identif_option );
      if ( ! res ) return false;
      res = ( timeout_pk == obj.timeout_pk );
      if ( ! res ) return false;
      res = ( menu_valid_func == obj.menu_valid_func );
      if ( ! res ) return false;
      res = ( ticketrendutempo == obj.ticketrendutempo );
      if ( ! res ) return false;
      res = ( ticketautomax == obj.ticketautomax );
      if ( ! res ) return false;
      res = ( ticketautosurp == obj.ticketautosurp );
      if ( ! res ) return false;
      res = ( DisplayDuration == obj.DisplayDuration );
      if ( ! res ) return false;
      res = ( ticketParkingPrint == obj.ticketParkingPrint );
      if ( ! res ) return false;
      res = ( user_gui_info == obj.user_gui_info );
      if ( ! res ) return false;
 
      return true;
    }
 
    return false;
  }
 
  /**
   * Every instance hashes to 0, so equal objects always share a hash code whatever their field
   * values.
   */
  public int hashCode( )    { return  0;   }
}
