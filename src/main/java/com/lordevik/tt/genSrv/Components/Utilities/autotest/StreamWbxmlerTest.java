/*
 * Converts PPML XML resources to WBXML with the Ppml rules and compares the result byte for byte
 * with stored .wbxml resources. Every test reduces to assertPpmlToWbxml, which pairs an input base
 * name with an expected-output base name. A main method runs the same conversion from one file to
 * another.
 */
package com.lordevik.tt.genSrv.Components.Utilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Components.Utilities.StreamWbxmler;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Unitary test for class <code>StreamWbxmler</code>
 *
 */
public class StreamWbxmlerTest extends PkfTestCase {

    private static final String XML_EXTENSION = ".xml";
    private static final String WBXML_EXTENSION = ".wbxml";
    /**
     * Base names of test resources; the .xml or .wbxml extension is appended when a file is
     * opened.
     */
    private static final String SIMPLE_PPML = "simple-ppml";
    private static final String SIMPLE_WITH_COTE_PPML = "simple-with-cote-ppml";
    private static final String FULL_PPML = "full-ppml";
    private static final String CAT_PPML = "cat-ppml";

    public StreamWbxmlerTest(String name) {
        super(name);
    }

    public void testToWbxmlSimplePpml() throws IOException {
        assertPpmlToWbxml(SIMPLE_PPML);
    }

    public void testToWbxmlSimpleWithCotePpml() throws IOException {
        // Expects simple-with-cote-ppml.xml to encode to exactly the same bytes as
        // simple-ppml.wbxml.
        assertPpmlToWbxml(SIMPLE_WITH_COTE_PPML, SIMPLE_PPML);
    }

    public void testToWbxmlFullPpml() throws IOException {
        assertPpmlToWbxml(FULL_PPML);
    }

    public void testToWbxmlCatPpml() throws IOException {
        assertPpmlToWbxml(CAT_PPML);
    }

    private void assertPpmlToWbxml(String filename) throws FileNotFoundException, IOException {
        assertPpmlToWbxml(filename, filename);
    }

    /**
     * For example, SIMPLE_PPML opens simple-ppml.xml, encodes it into memory, reads
     * simple-ppml.wbxml fully through StreamCopier, and requires identical byte arrays.
     */
    private void assertPpmlToWbxml(String filenameXml, String filenameWbxml) throws FileNotFoundException, IOException {
        InputStream ppmlIs = new FileInputStream(getResourceAsFile(filenameXml + XML_EXTENSION));
        ByteArrayOutputStream wbxmlOs = new ByteArrayOutputStream();

        StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, ppmlIs, wbxmlOs);
        ppmlIs.close();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        FileInputStream wbxmlIs = new FileInputStream(getResourceAsFile(filenameWbxml + WBXML_EXTENSION));
        StreamCopier.copy(wbxmlIs, os);
        wbxmlIs.close();

        assertTrue(Arrays.equals(os.toByteArray(), wbxmlOs.toByteArray()));
    }

    /**
     * Main function that allows you to convert an xml file to a wbxml file.
     * 
     * @param args
     * @throws IOException
     */
    public static void main(String[] args) throws IOException {
        // Expects the input path in args[0] and the output path in args[1]. With fewer arguments
        // it throws ArrayIndexOutOfBoundsException.
        String inputFilename = args[0];
        String outputFilename = args[1];

        FileInputStream is = new FileInputStream(inputFilename);
        FileOutputStream os = new FileOutputStream(outputFilename);

        // Writes the Ppml encoding straight to the output file, which is the same conversion the
        // tests compare against stored .wbxml files.
        StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, is, os);
        is.close();
        os.close();
    }
}
