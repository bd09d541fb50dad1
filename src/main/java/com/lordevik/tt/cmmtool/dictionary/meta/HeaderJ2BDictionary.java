/*
 * Java-to-binary counterpart for Header_t: bindToIdlEntity hands back a Header_t argument
 * unchanged and rejects other types. The produced bytes are stored through setResult and read with
 * getResult, and setData ignores its argument.
 */
package com.lordevik.tt.cmmtool.dictionary.meta;

import com.lordevik.tt.cmmtool.data.idl.META.Header_t;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

public class HeaderJ2BDictionary extends JavaToBinaryDictionary {

	private byte[] _result;

	public String getIdlObjectName() {
		return Header_t.class.getName();
	}

	public void setData(final Object data) throws InvalidDataException {
	}

	@Override
	public Object bindToIdlEntity(final Object data) throws InvalidDataException {
		if (data instanceof Header_t) {
			return data;
		} else {
			throw new InvalidDataException(
				"data is not the right type:Header_t , current type is " + data.getClass()
			);
		}
	}

	public Object getResult() {
		return _result;
	}

	public void setResult(final Object data) throws InvalidDataException {
		// Only a byte array is accepted; anything else, null included, throws InvalidDataException
		// and keeps the previous result.
		if (data instanceof byte[]) {
			this._result = (byte[]) data;
        }
        else
        {
            throw new InvalidDataException("_result is not byte[]");
        }
	}
}
