/*
 * Carries the result of a deletion: the deleted file's FileDesc_t and a Status_e. Equality
 * compares the two fields, and toString prints one field per line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.portable.IDLEntity;

/**	
 * struct FileDeleted_t contains deletion result file description <BR>
 * @	member FileDesc_t file_desc <BR>
 * @	member Status_e status <BR>
 **/
public final class FileDeleted_t implements IDLEntity {
  private static final long serialVersionUID	= -3561552498614984960L;
	public FileDesc_t	file_desc;
	public Status_e	status;

	/**
	 * A default instance holds nulls; file_desc must be assigned before FileDeleted_tHelper.write,
	 * whose nested FileDesc_tHelper.write reads its fields.
	 */
	public FileDeleted_t () {
		this.file_desc	= null;
		this.status	= null;
	}

	public FileDeleted_t (FileDesc_t _file_desc, Status_e _status){
		this.file_desc	= _file_desc;
		this.status	= _status;
	}

	public String toString(){
		final StringBuffer _ret = new StringBuffer("struct FileDeleted_t {");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
		_ret.append(file_desc);
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status=");
		_ret.append(status);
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
		}else if (o instanceof FileDeleted_t){
			final FileDeleted_t _obj = (FileDeleted_t) o;
			// Nested descriptions are compared with FileDesc_t.equals, by type and name; null
			// matches only null.
			boolean _res = (this.file_desc == null && _obj.file_desc == null) || (this.file_desc != null && this.file_desc.equals(_obj.file_desc));
			if (!_res){
				return false;
			}
			// Compares status by reference identity.
			_res = this.status == _obj.status;
			return _res;
		}else{
			return false;
		}		
	}

	/**
	 * Returns a constant for every instance, so equal objects always share a hash.
	 */
	public int hashCode(){
		return	0;
	}


}
