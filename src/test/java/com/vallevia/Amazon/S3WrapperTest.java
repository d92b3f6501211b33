/*
 * Checks the input handling that S3Wrapper, Types and Extensions perform before any S3 request. It
 * covers case-sensitive enum lookups, the null-or-empty helper, upload's rejection of each missing
 * or bad S3Info field, and delete's handling of a null or bucket-only URL.
 */
package com.vallevia.Amazon;

import org.junit.Test;

import java.io.File;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What S3Wrapper, Types and Extensions decide before any network call.
 */
public class S3WrapperTest {
    private final File file = new File("pom.xml");

    @Test
    public void enumsMatchNamesExactly() {
        assertSame(Types.Images, Types.fromType("Images"));
        // Extensions keys include the leading dot, unlike the extension S3Info holds, which is why
        // plain "pdf" is rejected below.
        assertSame(Extensions.PDF, Extensions.fromExtension(".pdf"));
        // fail() throws an AssertionError, which the IllegalArgumentException catch does not
        // catch, so a lookup that succeeds fails the test.
        for (Runnable mismatch : new Runnable[]{() -> Types.fromType("images"), () -> Extensions.fromExtension("pdf")}) {
            try {
                mismatch.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void isNullOrEmptyCountsOnlyNullAndEmptyString() {
        assertTrue(S3Wrapper.isNullOrEmpty(null));
        assertTrue(S3Wrapper.isNullOrEmpty(""));
        // An empty list is not counted as empty, so only null and the empty string count.
        assertFalse(S3Wrapper.isNullOrEmpty(new java.util.ArrayList<>()));
    }

    @Test
    public void uploadRefusesIncompleteInfo() {
        assertUploadFails(null, "S3Info object is null");
        assertUploadFails(new S3Info("", Types.Images, null, "pdf", file), "Source is null or empty");
        assertUploadFails(new S3Info("S", null, null, "pdf", file), "Type is null or empty");
        assertUploadFails(new S3Info("S", Types.Images, null, "", file), "Extension is null or empty");
        assertUploadFails(new S3Info("S", Types.Images, null, "pdf", null), "File object is null");
        // "X" passes the non-empty check but names neither school nor college, so upload fails
        // later, when it builds the path.
        assertUploadFails(new S3Info("X", Types.Images, null, "pdf", file), "Unable to determine the file path");
    }

    @Test
    public void deleteRefusesBadUrls() throws Exception {
        try {
            new S3Wrapper().delete(null);
            fail();
        } catch (Exception e) {
            assertEquals("Invalid file path!!", e.getMessage());
        }
        try {
            // A URL holding only a bucket and no key ends in an index error rather than a message.
            new S3Wrapper().delete(new URL("https://s3.ap-south-1.amazonaws.com/dev-eazyschool"));
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    private void assertUploadFails(S3Info s3Info, String message) {
        try {
            new S3Wrapper().upload(s3Info);
            // The AssertionError from fail() is not an Exception, so it escapes the catch below
            // when upload wrongly succeeds.
            fail();
        } catch (Exception e) {
            // contains() allows the wrapper to add text around the expected message.
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
