/*
 * Mutable carrier for parsed command-line input: the validator sets its fields one by one, and the
 * command-line controller reads them.
 */
package filemd5.controller;

import filemd5.model.ChecksumEnum;

import java.io.File;

public class CommandLineValidInputHolder {

    private CommandLineModesEnum.Mode mode;
    private ChecksumEnum.Checksum checksum;
    private File[] files;

    public CommandLineModesEnum.Mode getMode() {
        return mode;
    }

    public void setMode(CommandLineModesEnum.Mode mode) {
        this.mode = mode;
    }

    public ChecksumEnum.Checksum getChecksum() {
        return checksum;
    }

    public void setChecksum(ChecksumEnum.Checksum checksum) {
        this.checksum = checksum;
    }

    public File[] getFiles() {
        return files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    /**
     * True only when mode, checksum and files are all non-null; an empty files array still counts
     * as filled.
     */
    public boolean isFilled(){

        if(mode == null || checksum == null || files == null)
            return false;

        return true;
    }

}
