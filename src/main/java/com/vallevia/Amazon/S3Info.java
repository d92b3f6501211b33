package com.vallevia.Amazon;

import java.io.File;

/**
 * Describes one file to upload. S3Wrapper checks the values.
 */
public class S3Info {
    private final String source;
    private final Types type;
    private final String academicYear;
    private final String extension;
    private final File file;

    /**
     * @param source       S for school, C for college
     * @param type         folder the file goes under
     * @param academicYear optional folder level, null or empty for none
     * @param extension    file extension, without the leading dot
     * @param file         the file to upload
     */
    public S3Info(final String source, final Types type, final String academicYear, final String extension, final File file) {
        this.source = source;
        this.type = type;
        this.academicYear = academicYear;
        this.extension = extension;
        this.file = file;
    }

    public String getSource() {
        return source;
    }

    public Types getType() {
        return type;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getExtension() {
        return extension;
    }

    public File getFile() {
        return file;
    }
}
