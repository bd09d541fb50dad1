/*
 * Holds a listing result: one FileType_e and the names of the files of that type as a String
 * array. toString prints each name on its own line. equals compares the type by identity and the
 * arrays element by element, where null arrays and null elements each match only null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.portable.IDLEntity;

/**	
 * struct FileDir_t implements returned file list description <BR>
 * @	member FileType_e file_type <BR>
 * @	member string[] file_names <BR>
 **/
public final class FileDir_t implements IDLEntity {
  private static final long serialVersionUID	= -5793925431318955049L;
	public FileType_e	file_type;
	public String[]	file_names;

	/**
	 * Both fields start null; a null array is distinct from an empty one in equals.
	 */
	public FileDir_t () {
		this.file_type	= null;
		this.file_names	= null;
	}

	public FileDir_t (FileType_e _file_type, String[] _file_names){
		this.file_type	= _file_type;
		this.file_names	= _file_names;
	}

	public String toString(){
		final StringBuffer _ret = new StringBuffer("struct FileDir_t {");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e file_type=");
		_ret.append(file_type);
		_ret.append(",");
		_ret.append("\njava.lang.String[] file_names=");
		_ret.append("{");
		// For a null array the text reads "{null" with no closing array brace before the struct's
		// final brace.
		if (this.file_names==null){
			_ret.append(this.file_names);
		}else{
			for (int _i0=0;_i0<this.file_names.length;_i0++){
				_ret.append("\n");
				_ret.append(this.file_names[_i0]!=null?'"'+this.file_names[_i0]+'"':null);
				// Puts a comma after every name except the last; for example, {"a","b"} prints
				// "a", then "b", each on its own line.
				if (_i0<this.file_names.length-1){
					_ret.append(",");
				}
			}
			_ret.append("\n");
			_ret.append("}");
		}
		_ret.append("\n}");
		return	_ret.toString();

	}

	/**
	* compare two objects
	**/	
	public boolean equals(Object o){
		if (this==o){
			return true;
		}
		if (o==null){
			return false;
		}else if (o instanceof FileDir_t){
			final FileDir_t _obj = (FileDir_t) o;
			boolean _res = this.file_type == _obj.file_type;
			if (!_res){
				return false;
			}
			// If exactly one array is null this returns false; if both are null it returns true.
			if (this.file_names == null || _obj.file_names == null){
				return this.file_names == _obj.file_names;
			}
			// Reads both arrays' lengths directly; both file_names are non-null here.
			_res = this.file_names.length == _obj.file_names.length;
		
			// Stops at the first mismatch. For example, {"a","b"} against {"a",null}: index 0
			// matches, index 1 fails because "b" does not equal null, so the result is false. If
			// the lengths differ, _res is already false and the loop body never runs.
			for (int _i0=0;_i0<file_names.length && _res;_i0++){
				_res = (this.file_names[_i0] == null && _obj.file_names[_i0] == null) || (this.file_names[_i0] != null && this.file_names[_i0].equals(_obj.file_names[_i0]));
			}
			return _res;
		}else{
			return false;
		}		
	}

	/**
	 * Returns a constant for every instance, so it is consistent with equals.
	 */
	public int hashCode(){
		return	0;
	}


}
