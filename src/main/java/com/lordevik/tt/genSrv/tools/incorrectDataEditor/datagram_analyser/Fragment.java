package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * A byte range inside a frame, given by a start offset and a length.
 */
public class Fragment {
	private int length;
	private int offset;

	public Fragment() {
		length = 0;
		offset = 0;
	}

	public Fragment(int len) {
		length = len;
		offset = 0;
	}

	public Fragment(int startOffset, int len) {
		offset = startOffset;
		length = len;
	}

	public int getOffset() { return offset; }

	public void translate(int val) {
		offset += val;
		// Clamped so a negative translation never gives a negative offset.
		if (offset < 0) {
			offset = 0;
		}
	}

	public int getLength() {
		return length;
	}

	/**
	 * Get the offset of the last byte in the fragment
	 * @return applicable offset
	 */
	public int getEndOffset() {
		// Inclusive end: offset 4 with length 3 gives 6; a length of 0 gives offset - 1.
		return offset + length -1;
	}

	/**
	 * returns true if position is comprised in fragment limits
	 * @param position the position to check
	 * @return true if the position lies inside the fragment
	 */
	public boolean isWithinFragmentLimits(int position) {
		// Half-open range: offset 4 with length 3 contains 4, 5 and 6, but not 7.
		return position >= offset && position < offset + length;
	}

	/**
	 * Increases the fragment length.
	 * @param val the value added to the length
	 */
	public void increaseLength(int val) {
		length += val;
	}
	

}
