/*
 * Tests the LGO image plug-in for javax.imageio. The tests read the bundled insc.lgo resource,
 * write generated and re-encoded images in lgo format, and compare a converter result with a
 * stored reference. ImageIO finds the lgo format only after the reader and writer providers are
 * registered, which setUp does once. The main method is a separate interactive tool that converts
 * a chosen BMP file into a .lgo file beside it.
 */
package com.lordevik.tt.genSrv.Components.Utilities.imageio.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageConverter;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReaderSpi;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageWriterSpi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class LGOImageWriterTest extends PkfTestCase {

    /**
     * flag indicating LGOImageReader and LGOImageWriter are registered
     */       
    private static boolean spiRegistered = false;

    /**
     * Main
     * @param args the arguments passed
     */
    public static void main(final String[] args) throws Exception {
        IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageWriterSpi());

        // An empty visible frame is the parent for the file dialog, and closing it ends the JVM.
        JFrame jf = new JFrame();
        jf.setVisible(true);
        jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        final JFileChooser jfc = new JFileChooser( "Choisir le fichier .bmp" );
        if ( jfc.showOpenDialog( jf ) == JFileChooser.APPROVE_OPTION ) {
            final File bmpFile = jfc.getSelectedFile();
            FileInputStream is = null;
            FileOutputStream os = null;
            try
            {
                is = new FileInputStream(bmpFile);
                // The base name is everything before the first dot, so "logo.v2.bmp" gives "logo";
                // a name with no dot makes indexOf return -1 and substring throw
                // StringIndexOutOfBoundsException.
                final String lgoFileName = bmpFile.getName().substring( 0, bmpFile.getName().indexOf( "." ) );
                final byte[] logo = (new LGOImageConverter()).bmp2lgo(is, lgoFileName, false,false);
                // Output goes into the BMP's own directory, so /tmp/logo.bmp yields /tmp/logo.lgo,
                // overwriting any existing file.
                os = new FileOutputStream( new File( bmpFile.getParent() + File.separator + lgoFileName + ".lgo" ) );
                os.write( logo );
            }
            finally
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    os.close();
                }
            }
        }
    } //end of main

    /**
     * Constructor
     * @param name Test name
     */
    public LGOImageWriterTest(String name) {
        super(name);
    }

    /**
     * Set up
     */
    protected void setUp() throws Exception {
        // Register spi if not done
        if (!spiRegistered) {
            // The static flag outlives the separate instance JUnit creates per test method, so
            // registration runs once. Both providers are needed because the tests use both
            // ImageIO.read and ImageIO.write.
            spiRegistered = true;
            IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageWriterSpi());
            IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageReaderSpi());
        }
    }

    /**
     * Test that a lgo image can be read and displayed
     * @throws IOException
     */
    public void testDisplayLGO() throws IOException {
        Image image = null;
        File file = getResourceAsFile("insc.lgo");
        image = ImageIO.read(file);
        JFrame frame = new JFrame();
        JLabel label = new JLabel(new ImageIcon(image));
        frame.getContentPane().add(label, BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
        // isShowing is true only once the packed frame is on screen, and disposing it right after
        // leaves no window open.
        assertTrue(frame.isShowing());
        frame.dispose();
    }

    /**
     * Test that a generated image can be saved as a lgo image
     * @throws Exception
     */
    public void testSaveGeneratedLGO() throws Exception{
          // A 160 by 80 one-bit-per-pixel image filled with white gives the writer a known
          // monochrome input.
          BufferedImage image =
            new BufferedImage(160, 80, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D graphics2D = image.createGraphics();
        graphics2D.setColor(Color.WHITE);
        graphics2D.fillRect(0, 0, 160, 80);
        graphics2D.dispose();
        File file = getResourceAsFile("insc.lgo");
        // Writes test.lgo next to the insc.lgo resource, and the test passes if ImageIO.write
        // completes without throwing.
        File outputFile = new File(file.getParentFile(), "test.lgo");
        ImageIO.write(image, "lgo", outputFile);
    }
    
    /**
     * Test that we can  read and write a lgo image 
     */
    public void testDecodeEncodeLGO() throws Exception {
        BufferedImage image = null;
        File file = getResourceAsFile("insc.lgo");
        image = ImageIO.read(file);
        File outputFile = new File(file.getParentFile(), "insc_reencoded.lgo");
        // The decoded image goes back through the lgo writer as insc_reencoded.lgo, with no
        // comparison against the input.
        ImageIO.write(image, "lgo", outputFile);
    }

    /**
     * Check that converting the bmp resource gives the expected lgo resource
     */
    public void testLgoImageConverter() {
    	String bmpName = "tarif2.bmp";
    	String logoName = "tarif2.lgo";
     	File fbmp = getResourceAsFile(bmpName);
    	File flgo = getResourceAsFile(logoName);
    	byte [] logo = null;
    	byte [] logo2 = null;
    	try {
    		InputStream in = new FileInputStream(fbmp);
    		String slogo = bmpName.substring(0, bmpName.indexOf("."));
    		// The result must equal the stored tarif2.lgo byte for byte.
    		logo = new LGOImageConverter().bmp2lgo(in, slogo, true,false);
    		in.close();
    		
    		in = new FileInputStream(flgo);
    		logo2 = new byte[(int)flgo.length()];
    		in.read(logo2);
    		in.close();
    	}
    	catch (Exception e){
    		e.printStackTrace();
    		// fail throws from inside this catch block, so the Throwable handler below does not
    		// catch it and the test is reported as failed.
    		fail(e.toString());
    	}
    	catch (Throwable t)	{
    		t.printStackTrace();
    	}
    	
    	assertTrue(Arrays.equals(logo, logo2));
    	
    }
    
} // end of class LGOImageWriterTest
