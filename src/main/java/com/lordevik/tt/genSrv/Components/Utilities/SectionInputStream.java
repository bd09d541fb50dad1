/*
 * Filters a properties-style text source for a reader that wants bytes, passing either one
 * bracketed section or the whole text. The constructor skips ahead to the requested section
 * header. read() then runs a per-character state machine that tracks line starts, comment lines
 * and backslashes. Comment directives switch the doubling of backslashes in value lines on or off,
 * and the bulk reads simply loop over read().
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class SectionInputStream extends InputStream {
	/**
	 * Directives are matched as prefixes of the lowercased, trimmed comment text, so indentation,
	 * letter case and a trailing carriage return do not stop a match.
	 */
	private static final String QUOTE = "#!quote-backslash";
	private static final String NOQUOTE = "#!noquote-backslash";

	private static final int STATE_INIT = 0;
	private static final int STATE_READLINE = 1;
	private static final int STATE_BACKSLASH = 2;
	private static final int STATE_COMMENT = 3;
	private static final int STATE_BACKSLASH_IN_COMMENT = 4;
	private static final int STATE_OVER = 9;

	private static final int NOCHAR = -1;

	private BufferedReader _bufferedRdr;
	private int _state = STATE_INIT;
	/**
	 * One character of look-ahead. NOCHAR means the next call reads from the reader; a state that
	 * inserts a backslash leaves the character here to be returned on the following call.
	 */
	private int _read = NOCHAR;
	private StringBuffer _readBuffer = new StringBuffer();
	private boolean _noquoteBackSlash;
	private boolean _section;


	/**
	 * Ctor.
	 * 
	 * @param is
	 *            source stream
	 * @param strSection
	 *            section to look for
	 * @throws IOException
	 */
	SectionInputStream(InputStream is, String strSection) throws IOException {
		// With no charset given, InputStreamReader decodes with the platform default charset.
		_bufferedRdr = new BufferedReader(new InputStreamReader(is));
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
		// Until the header line is found the stream counts as exhausted, so a missing section
		// yields -1 on the first read.
		_state = STATE_OVER;

		while (true) {
			if ((strLine = _bufferedRdr.readLine()) == null) {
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
			_read = _bufferedRdr.read();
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

			// In section mode the next header at a line start ends the output; its '[' is consumed
			// and -1 is returned instead.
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

		// Returns an extra backslash and consumes the look-ahead only if it is itself a backslash.
		// Trace: a\b comes out as a\\b, while two backslashes stay two, so a loader always sees
		// the first one as a literal backslash.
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

			// The directive is checked only when the comment line ends, and the newline itself is
			// still returned.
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

	/**
	 * The cast keeps the low eight bits of each char. A call that places no byte, including one
	 * with iLen of zero, returns -1.
	 */
	public int read(byte buf[], int iOff, int iLen) throws IOException {
		int iRead;
		int iCnt;
		for (iCnt = 0; iCnt < iLen; iCnt++) {
			iRead = read();
			if (iRead == -1) {
				break;
			}

			buf[iOff + iCnt] = (byte) iRead;
		}

		return (iCnt == 0 ? -1 : iCnt);
	}

	public int read(byte buf[]) throws IOException {
		return read(buf, 0, buf.length);
	}

	public void close() throws IOException {
		_bufferedRdr.close();
	}
}
