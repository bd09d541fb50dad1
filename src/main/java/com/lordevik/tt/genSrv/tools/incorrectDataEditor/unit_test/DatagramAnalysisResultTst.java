/*
 * Prints what DatagramAnalyseResult.getExceptionAt returns for indexes -1 to 29. It does this
 * first with only a global exception set, then again after three exception fragments are added, so
 * the two listings can be compared by eye.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramAnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ExceptionFrag;

public class DatagramAnalysisResultTst {

	public static void main(String[] args) {

		DatagramAnalyseResult dtgAnRes = new DatagramAnalyseResult();

		AnalysisException e1 = new AnalysisException("global exception");

		dtgAnRes.setGlobalException(e1);

		// Starting at -1 probes a negative index as well as indexes past every fragment added
		// later.
		for (int i = -1; i < 30; i++) {
			System.out.print("getExceptionAt(" + String.valueOf(i) + ") : ");
			System.out.println((dtgAnRes.getExceptionAt(i)).getMessage());
		}

		ExceptionFrag ef1 = new ExceptionFrag(new AnalysisException("ef1"), 3, 5);
		ExceptionFrag ef2 = new ExceptionFrag(new AnalysisException("ef2"), 8, 2);
		ExceptionFrag ef3 = new ExceptionFrag(new AnalysisException("ef3"), 16, 5);

		// The fragments are added in increasing order of their second argument: 3, 8, then 16.
		dtgAnRes.addExceptionFrag(ef1);
		dtgAnRes.addExceptionFrag(ef2);
		dtgAnRes.addExceptionFrag(ef3);

		for (int i = -1; i < 30; i++) {
			System.out.print("getExceptionAt(" + String.valueOf(i) + ") : ");
			System.out.println((dtgAnRes.getExceptionAt(i)).getMessage());
		}
	}

}
