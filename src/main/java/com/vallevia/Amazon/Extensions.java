/*
 * Maps a fixed set of file extensions, each stored with its leading dot, to enum constants.
 * getName returns the dotted text, and fromExtension does the reverse lookup by exact string
 * match.
 */
package com.vallevia.Amazon;

public enum Extensions {
    BMP(".bmp"),
    HTML(".html"),
    CSV(".csv"),
    DOC(".doc"),
    DOCX(".docx"),
    GIF(".gif"),
    JPEG(".jpeg"),
    JPG(".jpg"),
    MID(".mid"),
    PDF(".pdf"),
    RAR(".rar"),
    XLS(".xls"),
    XLSX(".xlsx"),
    ZIP(".zip");

    private final String extension;

    private Extensions(final String extension) {
        this.extension = extension;
    }

    /**
     * String representation of this object.
     *
     * @return the file extension, including the leading dot
     */
    public String getName() {
        return extension;
    }


    /**
     * Scans values() in declaration order and returns the first match. For example, ".pdf" yields
     * PDF, but "pdf" or ".PDF" match nothing and throw IllegalArgumentException. A null argument
     * throws NullPointerException at equals.
     */
    public static Extensions fromExtension(String extension) {
        for (Extensions ex : Extensions.values()) {
            if (extension.equals(ex.getName())) {
                return ex;
            }
        }

        // Mismatch : throws run time exception
        throw new IllegalArgumentException("Cannot create enum from " +
                extension + " value!");
    }
}
