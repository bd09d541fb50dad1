/*
 * Filters a UTF-8 properties-style source down to one bracketed section, or passes all of it, for
 * a loader that reads bytes. Backslashes in value lines are doubled unless a comment directive
 * turns that off. It runs the same line-start, comment and backslash state machine as
 * SectionInputStream. In addition, the bulk read turns characters above 0xFF into escape text and
 * hands that text out one byte at a time, across calls if needed.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Input stream to honour back slash.
 * 
 */
class SectionInputStreamUTF8 extends InputStream {
	private static final String QUOTE = "#!quote-backslash";
	private static final String NOQUOTE = "#!noquote-backslash";

	private static final int STATE_INIT = 0;
	private static final int STATE_READLINE = 1;
	private static final int STATE_BACKSLASH = 2;
	private static final int STATE_COMMENT = 3;
	private static final int STATE_BACKSLASH_IN_COMMENT = 4;
	private static final int STATE_OVER = 9;

	private static final int NOCHAR = -1;

	private int _state = STATE_INIT;
	private int _read = NOCHAR;
	private StringBuffer _readBuffer = new StringBuffer();
	private boolean _noquoteBackSlash;
	private boolean _section;
	private BufferedReader m_bufferedRdr;
	private File m_file;
	/**
	 * Bytes of the last character that read(byte[], int, int) has not delivered yet.
	 */
	private String _pending = "";

	/**
	 * Ctor.
	 * 
	 * @param file File to read
	 * @param is source stream
	 * @param strSection section to look for
	 * @throws IOException
	 */
	public SectionInputStreamUTF8(File file, InputStream is, String strSection) throws IOException {
		m_file = file;
		// Decoding is fixed to UTF-8, so the result does not depend on the platform default
		// charset.
		m_bufferedRdr = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		_section = (strSection != null);

		if (!_section) {
			_state = STATE_INIT;
			return;
		}

		if (strSection.length() == 0) {
			_state = STATE_INIT;
			return;
		}

		String strSearch = "[" + strSection + "]";
		String strLine;
		// If the header never appears, the stream stays exhausted and the first read returns -1.
		_state = STATE_OVER;

		while (true) {
			if ((strLine = m_bufferedRdr.readLine()) == null) {
				break;
			}

			if (strLine.trim().equals(strSearch)) {
				_state = STATE_INIT;
				break;
			}
		}

	}

	public int read() throws IOException {
		if (_read == NOCHAR) {
			_read = m_bufferedRdr.read();
			if (_read == -1) {
				_state = STATE_OVER;
			}
		}
		int result = _read;

		switch (_state) {
		case STATE_INIT:
			switch (result) {
			case -1:
				_state = STATE_OVER;
				break;

			case ' ':
			case '\t':
			case '\n':
				break;

			// In section mode the next header ends the output; its '[' is consumed and -1 is
			// returned.
			case '[':// new section
				if (_section) {
					_state = STATE_OVER;
					result = NOCHAR;
				} else {
					_state = STATE_READLINE;
				}
				break;

			case '#':
			case '!':
				_state = STATE_COMMENT;
				_readBuffer.append((char) result);
				break;

			case '\\':
				_state = STATE_BACKSLASH;
				break;

			default:
				_state = STATE_READLINE;
				break;
			}
			_read = NOCHAR;
			break;

		case STATE_READLINE:
			switch (result) {
			case -1:
				_state = STATE_OVER;
				break;

			case '\n':
				_state = STATE_INIT;
				break;

			case '\\':
				if (!_noquoteBackSlash) {
					_state = STATE_BACKSLASH;
				}

				break;

			default:
				break;
			}
			_read = NOCHAR;
			break;

		// Inserts a backslash and consumes the look-ahead only when that is a backslash too.
		// Trace: a\b becomes a\\b and two backslashes stay two. This also holds when the line
		// starts with a backslash, whatever the directive says.
		case STATE_BACKSLASH:
			result = '\\';
			if (_read == result) {
				_read = NOCHAR;
			}
			_state = STATE_READLINE;
			break;

		case STATE_COMMENT:
			switch (result) {
			case '\\':
				_state = STATE_BACKSLASH_IN_COMMENT;
				// fall through

			default:
				_readBuffer.append((char) result);
				break;

			// The directive is evaluated at the end of the comment line; trim drops a carriage
			// return before the prefix test.
			case '\n':
				String comment = _readBuffer.toString().toLowerCase().trim();
				_readBuffer.setLength(0);

				if (comment.startsWith(NOQUOTE)) {
					_noquoteBackSlash = true;
				} else if (comment.startsWith(QUOTE)) {
					_noquoteBackSlash = false;
				}

				_state = STATE_INIT;

				break;
			}
			_read = NOCHAR;
			break;

		// Returns a second backslash without consuming the look-ahead, then goes back to comment
		// mode.
		case STATE_BACKSLASH_IN_COMMENT:
			result = '\\';
			_readBuffer.append(result);
			_state = STATE_COMMENT;
			break;

		case STATE_OVER:
			result = -1;
			break;
		default:
			throw new RuntimeException("unexpected state=" + _state);
		}

		return result;
	}

	public int read(byte buf[], int iOff, int iLen) throws IOException {
		int iRead;
		int iCnt;
		for (iCnt = 0; iCnt < iLen; iCnt++) {
			if (_pending.length() == 0) {
				iRead = read();
				if (iRead == -1) {
					break;
				}
				// Properties.load reads these bytes as ISO-8859-1, so a character above 255 is
				// given as a unicode escape, which it decodes.
				_pending = iRead > 0xFF ? String.format("\\u%04x", iRead) : String.valueOf((char) iRead);
			}

			buf[iOff + iCnt] = (byte) _pending.charAt(0);
			_pending = _pending.substring(1);
		}

		// -1 is returned only when no byte was placed, which includes a call with iLen of zero.
		return (iCnt == 0 ? -1 : iCnt);
	}

	public int read(byte buf[]) throws IOException {
		return read(buf, 0, buf.length);
	}

	public void close() throws IOException {
		if (m_bufferedRdr != null) {
			m_bufferedRdr.close();
		}
	}
}
