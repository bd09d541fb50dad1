/*
 * Holds the five fields of the PERSOLL EPurse_t IDL struct as public mutable fields, with
 * value-based equality and a multi-line text dump. EPurse_tHelper marshals the fields in this
 * declared order, and EPurse_tHolder wraps an instance for the ORB. Both arrays default to null
 * and must be set before the struct is written.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CAD_APPLI;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Struct class for IDL struct PERSOLL/EPurse_t.
 */
public final class EPurse_t implements IDLEntity
{
    private static final long serialVersionUID = 4712837106590723541L;
        
    /**
     * Unbounded sequence whose length is sent on the wire ahead of its elements.
     */
    public CAD_APPLI[]  cad_appli = null;
    /**
     * Marshalled as its own IDL octet, independent of the cad_appli array length.
     */
    public byte  nb_cad_appli = 0;
    public byte  special_pme_user = 0;
    public byte  cad_coll_cut_ticket = 0;
    /**
     * EPurse_tHelper accepts at most 11 entries, each at most 9 characters long.
     */
    public String[]  rom_bank_number = null;
    
    public EPurse_t ()
    {
    }
    /**
     * Assigns each argument directly, so both arrays stay shared with the caller rather than
     * copied.
     */
    public EPurse_t (CAD_APPLI[] _cad_appli, byte _nb_cad_appli, byte _special_pme_user, byte _cad_coll_cut_ticket, String[] _rom_bank_number)
    {
        cad_appli = _cad_appli;
        nb_cad_appli = _nb_cad_appli;
        special_pme_user = _special_pme_user;
        cad_coll_cut_ticket = _cad_coll_cut_ticket;
        rom_bank_number = _rom_bank_number;
    }
    
    @Override
    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct EPurse_t {");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.CAD_APPLI[] cad_appli=");
        _ret.append("{");
        if(cad_appli==null)
        {
            _ret.append(cad_appli);
        }
        else
        {
            for(int _i0=0;_i0<cad_appli.length; _i0++)
            {
                _ret.append("\n");
                // Puts each element on its own line through its own toString, with a comma after
                // every element except the last.
                _ret.append(cad_appli[_i0]);
                if(_i0<cad_appli.length-1) _ret.append(",");
            }
            _ret.append("\n");
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nbyte nb_cad_appli=");
        _ret.append(nb_cad_appli);
        _ret.append(",");
        _ret.append("\nbyte special_pme_user=");
        _ret.append(special_pme_user);
        _ret.append(",");
        _ret.append("\nbyte cad_coll_cut_ticket=");
        _ret.append(cad_coll_cut_ticket);
        _ret.append(",");
        _ret.append("\njava.lang.String[] rom_bank_number=");
        _ret.append("{");
        if(rom_bank_number==null)
        {
            _ret.append(rom_bank_number);
        }
        else
        {
            for(int _i1=0;_i1<rom_bank_number.length; _i1++)
            {
                _ret.append("\n");
                // Wraps each non-null entry in double quotes; null entries are printed as the text
                // null.
                _ret.append(rom_bank_number[_i1]!=null?'\"' + rom_bank_number[_i1] + '\"':null);
                if(_i1<rom_bank_number.length-1) _ret.append(",");
            }
            _ret.append("\n");
            _ret.append("}");
        }
        _ret.append("\n}");
        return _ret.toString();
    }
    @Override
    public boolean equals(Object o)
    {
        if(this==o) return true;
        if(o==null) return false;
        // Compares cad_appli element by element, then the three bytes, then rom_bank_number
        // element by element, returning false at the first difference. Two null elements count as
        // equal, and a null element never matches a non-null one.
        if(o instanceof EPurse_t)
        {
            EPurse_t obj = (EPurse_t)o;
            boolean res = false;
            res = cad_appli.length==obj.cad_appli.length;
            for(int _i0=0;res && _i0<cad_appli.length; _i0++)
            {
                res = cad_appli[_i0]==null && obj.cad_appli[_i0]==null || cad_appli[_i0]!=null && cad_appli[_i0].equals(obj.cad_appli[_i0]);
            }
            if(!res) return false;
            res = nb_cad_appli == obj.nb_cad_appli;
            if(!res) return false;
            res = special_pme_user == obj.special_pme_user;
            if(!res) return false;
            res = cad_coll_cut_ticket == obj.cad_coll_cut_ticket;
            if(!res) return false;
            res = rom_bank_number.length==obj.rom_bank_number.length;
            for(int _i1=0;res && _i1<rom_bank_number.length; _i1++)
            {
                res = rom_bank_number[_i1]==null && obj.rom_bank_number[_i1]==null || rom_bank_number[_i1]!=null && rom_bank_number[_i1].equals(obj.rom_bank_number[_i1]);
            }
            return res;
        }
        else return false;
    }
    @Override
    public int hashCode()
    {
        // Returns one constant for every instance, which keeps hashCode consistent with equals for
        // any field values.
        return 0;
    }
}
