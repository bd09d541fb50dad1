/*
 * Ant task that expands the file attribute, resolved against the baseDir attribute, through
 * IniExpander.expand with a backup, and turns an IOException into a BuildException carrying only
 * its message.
 */
package com.lordevik.tt.genSrv.tools.iniExpander;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class IniExpanderTask extends Task {

    public void execute() throws BuildException {
        try {
            File originalBaseDir = getProject().getBaseDir();
            // The project base directory is set to baseDir for the expansion and then set back, so
            // included files resolve against baseDir.
            getProject().setBaseDir(baseDir);
            File configFile = new File(baseDir, file);
            IniExpander.expand(configFile, getProject().getBaseDir());
            getProject().setBaseDir(originalBaseDir);
        } catch (IOException e) {
            throw new BuildException(e.getMessage());
        }
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setBaseDir(File baseDir) {
        this.baseDir = baseDir;
    }
    
    private String file;
    private File baseDir;
}
