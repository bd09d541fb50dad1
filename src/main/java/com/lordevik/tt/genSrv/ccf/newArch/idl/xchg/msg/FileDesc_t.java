/*
 * Describes one file by its type and its name. FileApplied_t, FileCancel_t, FileCanceled_t and
 * FileDeleted_t all nest it. Equality compares file_type by identity and file_name by content.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.portable.IDLEntity;

/**	
 * struct FileDesc_t implements basic file description <BR>
 * @	member FileType_e file_type <BR>
 * @	member string file_name <length(64)> <BR>
 **/
public final class FileDesc_t implements IDLEntity {
  private static final long serialVersionUID	= 1292517172843151158L;
	public FileType_e	file_type;
	public String	file_name;

	/**
	 * By default the name is the empty string rather than null, while file_type stays null until
	 * assigned.
	 */
	public FileDesc_t () {
		this.file_type	= null;
		this.file_name	= "";
	}

	public FileDesc_t (FileType_e _file_type, String _file_name){
		this.file_type	= _file_type;
		this.file_name	= _file_name;
	}

	public String toString(){
		final StringBuffer _ret = new StringBuffer("struct FileDesc_t {");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e file_type=");
		_ret.append(file_type);
		_ret.append(",");
		_ret.append("\njava.lang.String file_name=");
		// Quotes a non-null name, so an empty name prints as "" and a null name prints as an
		// unquoted null.
		_ret.append(this.file_name!=null?'"'+this.file_name+'"':null);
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
		}else if (o instanceof FileDesc_t){
			final FileDesc_t _obj = (FileDesc_t) o;
			boolean _res = this.file_type == _obj.file_type;
			if (!_res){
				return false;
			}
			// Null-safe content check: for example, "a.txt" against "a.txt" is equal, and null
			// against "" is not.
			_res = (this.file_name == null && _obj.file_name == null) || (this.file_name != null && this.file_name.equals(_obj.file_name));
			return _res;
		}else{
			return false;
		}		
	}

	/**
	 * Returns the same value for every instance, so the hash agrees with equals.
	 */
	public int hashCode(){
		return	0;
	}


}
