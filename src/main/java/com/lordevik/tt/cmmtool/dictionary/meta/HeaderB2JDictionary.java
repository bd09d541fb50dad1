/*
 * Binary-to-Java dictionary for Header_t that does no conversion: bindToDataObject returns a
 * Header_t argument as the same object and rejects any other type with InvalidDataException.
 * setResult keeps a Header_t for getResult to return, and setData ignores its argument.
 */
package com.lordevik.tt.cmmtool.dictionary.meta;

import com.lordevik.tt.cmmtool.data.idl.META.Header_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

public class HeaderB2JDictionary extends BinaryToJavaDictionary {

	private Header_t	_result;

	public String getIdlObjectName() {
		return Header_t.class.getName();
	}

	public void setData(final Object data) throws InvalidDataException {
	}

	@Override
	public Object bindToDataObject(final Object idlObject) throws InvalidDataException {
		// A null argument fails instanceof, so the getClass call in the message throws
		// NullPointerException instead.
		if (idlObject instanceof Header_t) {
			return idlObject;
		} else {
			throw new InvalidDataException(
				"IDLEntity is not the right type:Header_t , current type is " + idlObject.getClass()
			);
		}
	}

	public Object getResult() {
		return this._result;
	}

	public void setResult(final Object data) throws InvalidDataException {
		if (data instanceof Header_t) {
			this._result = (Header_t) data;
		} else {
			throw new InvalidDataException(
				"Result is not the right type:Header_t , current type is " + data.getClass()
			);
		}
	}
}
