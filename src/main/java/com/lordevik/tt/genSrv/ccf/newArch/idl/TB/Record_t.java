/*
 * Holds one record: a chronological counter, its record type and an array of field sequences,
 * which Record_tHelper marshals in that order. toString renders each element on its own line.
 * equals compares the counter, the identity of the type and the array contents element by element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.portable.IDLEntity;

public final class Record_t
    implements IDLEntity
{
  
	private static final long serialVersionUID = 2877044530462939581L;

	/**
	 * Marshalled as a 32-bit CORBA long.
	 */
	public int Chrono_Counter;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_te Record_Type;
    /**
     * Set to null by the no-argument constructor. It must be assigned before Record_tHelper.write
     * or equals runs, since both read its length.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t[] Recording_Fields_Seq;
  
  public Record_t ()
  {
    this.Chrono_Counter = 0;
    this.Record_Type = null;
    this.Recording_Fields_Seq = null;
  }

  public Record_t (int _Chrono_Counter,
                   com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_te _Record_Type,
                   com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t[] _Recording_Fields_Seq)
  {
    this.Chrono_Counter = _Chrono_Counter;
    this.Record_Type = _Record_Type;
    this.Recording_Fields_Seq = _Recording_Fields_Seq;
  }

	public String toString() {
		StringBuffer ret = new StringBuffer("struct Record_t {");
		ret.append("\nint Chrono_Counter=");
		ret.append(Chrono_Counter);
		ret.append(",");
		ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.Record_type_te Record_Type=");
		ret.append(Record_Type);
		ret.append(",");
		ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t[] Recording_Fields_Seq=");
		ret.append("{");
		if (Recording_Fields_Seq == null) {
			ret.append(Recording_Fields_Seq);
		}
		else {
			// Separates elements with a comma and puts each on its own line, formatting each
			// through its own toString.
			for (int i=0; i<Recording_Fields_Seq.length; i++) {
				ret.append("\n");
				ret.append(Recording_Fields_Seq[i]);
				if (i<Recording_Fields_Seq.length-1) {
					ret.append(",");
				}
			}
			ret.append("\n");
			ret.append("}");
		}
		ret.append("\n}");
		return ret.toString();
	}

	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		
		if (obj instanceof Record_t) {
			Record_t t = (Record_t)obj;
			boolean outstr = (Chrono_Counter == t.Chrono_Counter);
			if (outstr == false) return false;
			// Record types are compared by reference, so two records match only if they hold the
			// same Record_type_te instance.
			outstr = (Record_Type == t.Record_Type);
			if (outstr == false) return false;
			// Arrays of different lengths are unequal, and the loop stops at the first mismatch.
			// At each index, two nulls match, while a null on this side against a non-null on the
			// other does not. For example, [a, null] equals [a, null], but [null] does not equal
			// [b].
			outstr = (Recording_Fields_Seq.length == t.Recording_Fields_Seq.length);
			for (int i=0; (outstr == true) && (i<Recording_Fields_Seq.length); i++) { 
				outstr = ((Recording_Fields_Seq[i] == null) && (t.Recording_Fields_Seq[i] == null)) ||
				         ((Recording_Fields_Seq[i] != null) && (Recording_Fields_Seq[i].equals(t.Recording_Fields_Seq[i])));
			}
			return outstr;
		} 
		else {
			return false;
		}
	}

/**
 * A constant hash is consistent with equals, since equal records always produce the same value.
 */
public int hashCode() {
    return 0;
  }
}
