/*
 * Describes a file operation to cancel: a start date held as a 32-bit int, the Java form of IDL
 * long, and the FileDesc_t of the file. Equality compares the two fields by value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.portable.IDLEntity;

/**	
 * struct FileCancel_t describes a file operation to cancel <BR>
 * @	member long start_date <BR>
 * @	member FileDesc_t file_desc <BR>
 **/
public final class FileCancel_t implements IDLEntity {
  private static final long serialVersionUID	= -1816009606106783630L;
	public int	start_date;
	public FileDesc_t	file_desc;

	/**
	 * A default instance has start_date 0 and no file description until one is assigned.
	 */
	public FileCancel_t () {
		this.start_date	= 0;
		this.file_desc	= null;
	}

	public FileCancel_t (int _start_date, FileDesc_t _file_desc){
		this.start_date	= _start_date;
		this.file_desc	= _file_desc;
	}

	public String toString(){
		final StringBuffer _ret = new StringBuffer("struct FileCancel_t {");
		_ret.append("\nint start_date=");
		_ret.append(start_date);
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
		_ret.append(file_desc);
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
		}else if (o instanceof FileCancel_t){
			final FileCancel_t _obj = (FileCancel_t) o;
			boolean _res = this.start_date == _obj.start_date;
			if (!_res){
				return false;
			}
			// Null-safe comparison: two null file_desc fields count as equal, while a null on only
			// one side is unequal.
			_res = (this.file_desc == null && _obj.file_desc == null) || (this.file_desc != null && this.file_desc.equals(_obj.file_desc));
			return _res;
		}else{
			return false;
		}		
	}

	/**
	 * Returns the same value for every instance, so it stays consistent with equals whatever the
	 * fields hold.
	 */
	public int hashCode(){
		return	0;
	}


}
