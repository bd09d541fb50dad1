/*
 * Holds the nine fields of the PERSOLL Display_t IDL struct as public mutable fields, with
 * value-based equality and a multi-line text dump. Display_tHelper reads and writes these fields
 * in the order declared here, and Display_tHolder wraps an instance for the ORB's Streamable
 * calls. Marshalling requires amount_dspfmt to be at most 15 characters and table_char to hold
 * exactly 78 chars. Both arrays default to null, so they must be set before an instance is
 * written.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.POS_SYMB_DEVISE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.TIMEZONE;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Struct class for IDL struct PERSOLL/Display_t.
 */
public final class Display_t implements IDLEntity
{
    private static final long serialVersionUID = -4603989044958732359L;
        
    public char  date_sep = 0;
    public TIMEZONE  systimezone = null;
    /**
     * Empty by default; Display_tHelper.write rejects values longer than 15 characters with
     * MARSHAL, so a 16-character format cannot be sent.
     */
    public String  amount_dspfmt = "";
    /**
     * Unbounded sequence on the wire; its length is sent ahead of the elements.
     */
    public POS_SYMB_DEVISE[]  symbole_position = null;
    public char  time_sep = 0;
    public boolean  hundredth = false;
    public char  number_sep = 0;
    /**
     * Must have exactly 78 elements when written; Display_tHelper.read always allocates 78 and
     * fills every slot.
     */
    public char[]  table_char = null;
    public boolean  DisplayPayDurEndTime = false;
    
    public Display_t ()
    {
    }
    /**
     * Assigns each argument directly, so the two arrays stay shared with the caller rather than
     * copied.
     */
    public Display_t (char _date_sep, TIMEZONE _systimezone, String _amount_dspfmt, POS_SYMB_DEVISE[] _symbole_position, char _time_sep, boolean _hundredth, char _number_sep, char[] _table_char, boolean _DisplayPayDurEndTime)
    {
        date_sep = _date_sep;
        systimezone = _systimezone;
        amount_dspfmt = _amount_dspfmt;
        symbole_position = _symbole_position;
        time_sep = _time_sep;
        hundredth = _hundredth;
        number_sep = _number_sep;
        table_char = _table_char;
        DisplayPayDurEndTime = _DisplayPayDurEndTime;
    }
    
    @Override
    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct Display_t {");
        _ret.append("\nchar date_sep=");
        _ret.append(date_sep);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.TIMEZONE systimezone=");
        _ret.append(systimezone);
        _ret.append(",");
        _ret.append("\njava.lang.String amount_dspfmt=");
        // Wraps a non-null string in double quotes; a null string is appended as the text null.
        _ret.append(amount_dspfmt!=null?'\"' + amount_dspfmt + '\"':null);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.POS_SYMB_DEVISE[] symbole_position=");
        _ret.append("{");
        if(symbole_position==null)
        {
            _ret.append(symbole_position);
        }
        else
        {
            // Puts each element on its own line, with commas between elements but none after the
            // last.
            for(int _i0=0;_i0<symbole_position.length; _i0++)
            {
                _ret.append("\n");
                _ret.append(symbole_position[_i0]);
                if(_i0<symbole_position.length-1) _ret.append(",");
            }
            _ret.append("\n");
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nchar time_sep=");
        _ret.append(time_sep);
        _ret.append(",");
        _ret.append("\nboolean hundredth=");
        _ret.append(hundredth);
        _ret.append(",");
        _ret.append("\nchar number_sep=");
        _ret.append(number_sep);
        _ret.append(",");
        _ret.append("\nchar[] table_char=");
        _ret.append("{");
        if(table_char==null)
        {
            // The cast selects append(Object), which writes the text null; append(char[]) would
            // dereference the array.
            _ret.append((Object) table_char);
        }
        else
        {
            for(int _i1=0;_i1<table_char.length; _i1++)
            {
                // Chars are listed on one line, separated by commas, unlike the object sequence
                // above.
                _ret.append(table_char[_i1]);
                if(_i1<table_char.length-1) _ret.append(",");
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nboolean DisplayPayDurEndTime=");
        _ret.append(DisplayPayDurEndTime);
        _ret.append("\n}");
        return _ret.toString();
    }
    @Override
    public boolean equals(Object o)
    {
        if(this==o) return true;
        if(o==null) return false;
        // Compares fields in declaration order and returns false at the first difference. Array
        // fields must have equal lengths and equal elements in every slot, with two null elements
        // counting as equal.
        if(o instanceof Display_t)
        {
            Display_t obj = (Display_t)o;
            boolean res = false;
            res = date_sep == obj.date_sep;
            if(!res) return false;
            // Two null references match, and a non-null value delegates to that value's equals.
            res = systimezone==null && obj.systimezone==null || systimezone!=null && systimezone.equals(obj.systimezone);
            if(!res) return false;
            res = amount_dspfmt==null && obj.amount_dspfmt==null || amount_dspfmt!=null && amount_dspfmt.equals(obj.amount_dspfmt);
            if(!res) return false;
            res = symbole_position.length==obj.symbole_position.length;
            for(int _i0=0;res && _i0<symbole_position.length; _i0++)
            {
                res = symbole_position[_i0]==null && obj.symbole_position[_i0]==null || symbole_position[_i0]!=null && symbole_position[_i0].equals(obj.symbole_position[_i0]);
            }
            if(!res) return false;
            res = time_sep == obj.time_sep;
            if(!res) return false;
            res = hundredth == obj.hundredth;
            if(!res) return false;
            res = number_sep == obj.number_sep;
            if(!res) return false;
            res = table_char.length==obj.table_char.length;
            for(int _i1=0;res && _i1<table_char.length; _i1++)
            {
                // Char elements are compared by value with ==.
                res = table_char[_i1] == obj.table_char[_i1];
            }
            if(!res) return false;
            res = DisplayPayDurEndTime == obj.DisplayPayDurEndTime;
            return res;
        }
        else return false;
    }
    @Override
    public int hashCode()
    {
        // Returns one constant for every instance, which keeps hashCode consistent with equals
        // whatever the fields hold.
        return 0;
    }
}
