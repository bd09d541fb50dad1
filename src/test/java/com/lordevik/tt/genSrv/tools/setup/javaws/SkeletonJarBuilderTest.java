/*
 * Lays out a superv/data folder with the client ini files, a ticket editor folder and the logo the
 * ticket editor ini names. It creates a keystore with the JDK's keytool, runs buildJar, and opens
 * skeletonIni.jar to check that the logo is packed under the ticket editor's package path and that
 * the jar is signed.
 */
package com.lordevik.tt.genSrv.tools.setup.javaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds skeletonIni.jar from made-up client data files and signs it with a key made by the JDK's
 * keytool under the alias pkfs.
 */
public class SkeletonJarBuilderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void writesAndSignsTheSkeletonJar() throws Exception {
        File superv = dir.newFolder("superv");
        File data = new File(superv, "data");
        File ticketEditor = new File(data, "ticketEditor");
        // mkdirs creates data, ticketEditor and its log folder in one call.
        new File(ticketEditor, "log").mkdirs();
        write(new File(data, "Skeleton.ini"), "services.serviceManager=rmi://localhost:1099/ServiceManager");
        write(new File(data, "ticketEditor.ini"), "logo.1=logo1.bmp");
        // This is the logo that logo.1 in ticketEditor.ini names.
        write(new File(ticketEditor, "log/logo1.bmp"), "L");
        // Each of these files holds its own name as its only line.
        for (String f : new String[] { "collAndManagntTicketDef.ini", "var.ini", "ticket.dtd", "tck.wbrules.xml" }) {
            write(new File(ticketEditor, f), f);
        }
        write(new File(data, "modulesUniverses.xml"), "<universes/>");
        File certif = dir.newFolder("certif");
        new File(certif, "cert").mkdir();
        // keytool comes from the running JDK's java.home, the store and the key share one
        // password, and inheritIO sends keytool's output to the test log.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-alias", "pkfs", "-keyalg", "RSA", "-dname", "CN=test", "-keystore",
            new File(certif, "cert/keystore").getPath(), "-storepass", "<KEYSTORE_PASSWORD>", "-keypass",
            "<KEYSTORE_PASSWORD>").inheritIO().start();
        // A nonzero exit means there is no keystore, so the test stops here rather than failing
        // later inside buildJar.
        assertEquals(0, keytool.waitFor());
        File jarDir = dir.newFolder("jar");

        new SkeletonJarBuilder().buildJar(jarDir.getPath(), superv.getPath(), certif.getPath());

        try (JarFile jar = new JarFile(new File(jarDir, "skeletonIni.jar"))) {
            // The logo is packed under the TicketEditor UI data package, not at the jar root.
            JarEntry e = jar.getJarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/log/logo1.bmp");
            try (InputStream in = jar.getInputStream(e)) {
                in.readAllBytes();
            }
            // the entries' signers are known once they are read
            assertNotNull(e.getCodeSigners());
            // The signature file is named after the alias in upper case.
            assertNotNull(jar.getJarEntry("META-INF/PKFS.SF"));
        }
    }

    private static void write(File f, String line) throws Exception {
        // Each file gets one line in the default charset.
        Files.write(f.toPath(), Arrays.asList(line), Charset.defaultCharset());
    }
}
