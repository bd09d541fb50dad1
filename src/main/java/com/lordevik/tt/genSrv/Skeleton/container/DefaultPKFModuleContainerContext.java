package com.lordevik.tt.genSrv.Skeleton.container;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Context of the PKF module container: finds the description of the universes, modulesUniverses.xml.
 */
public class DefaultPKFModuleContainerContext {

    /** Name of the description of the universes. */
    private static final String UNIVERSES_FILE = "modulesUniverses.xml";

    /** Folder of the description, beside this class and under the working directory. */
    private static final String DATA_DIRECTORY = "data";

    /**
     * The description is taken first from the class path, beside this class (where the
     * SkeletonJarBuilder puts it), else from the data folder of the working directory.
     *
     * @return the description, or null when there is none.
     */
    public InputStream getInputFile() throws FileNotFoundException {
        // A relative resource name resolves against this class's package, so this looks for
        // data/modulesUniverses.xml beside the class.
        final InputStream is = DefaultPKFModuleContainerContext.class
                .getResourceAsStream(DATA_DIRECTORY + "/" + UNIVERSES_FILE);
        if (is != null) {
            return is;
        }
        // A relative File resolves against the working directory.
        final File file = new File(DATA_DIRECTORY, UNIVERSES_FILE);
        // isFile rejects a folder of that name. The caller owns and closes the returned stream.
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
