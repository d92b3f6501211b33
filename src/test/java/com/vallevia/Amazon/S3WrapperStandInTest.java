/*
 * Runs S3Wrapper against a live S3 endpoint and then checks its work with a separate AmazonS3
 * client. Each upload's returned URL must match an expected bucket, folder and file-name pattern.
 * The client then reads the object back by the bucket and key taken from that URL's path, and its
 * bytes must equal pom.xml. The delete test checks that the object exists after upload and is gone
 * after delete.
 */
package com.vallevia.Amazon;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.util.IOUtils;
import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Upload and delete against the local S3 stand-in: run through stubs/s3proxy.sh.
 */
public class S3WrapperStandInTest {
    /**
     * Lower-case hex in 8-4-4-4-12 groups, spliced into the path patterns so the random object
     * name matches without being known in advance.
     */
    private static final String UUID = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";

    private final File file = new File("pom.xml");
    private final S3Wrapper s3Wrapper = new S3Wrapper();
    private final AmazonS3 amazonS3 = new AmazonS3Client(new BasicAWSCredentials("reader", "reader"));

    {
        amazonS3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
    }

    @Test
    public void uploadStoresFileInBucketUnderTypeYearAndUuid() throws Exception {
        assertStored(s3Wrapper.upload(new S3Info("S", Types.Scorecards, "2026-27", "pdf", file)),
                "dev-eazyschool/Scorecards/2026-27/" + UUID + "\\.pdf");
        // Lower-case "c" still selects the college bucket, and a null academic year drops that
        // folder level entirely.
        assertStored(s3Wrapper.upload(new S3Info("c", Types.Images, null, "png", file)),
                "dev-eazycollege/Images/" + UUID + "\\.png");
    }

    @Test
    public void deleteRemovesWhatUploadStored() throws Exception {
        final URL url = new URL(s3Wrapper.upload(new S3Info("S", Types.Documents, null, "doc", file)));
        final String[] bucketAndKey = bucketAndKey(url);
        assertTrue(amazonS3.doesObjectExist(bucketAndKey[0], bucketAndKey[1]));
        s3Wrapper.delete(url);
        assertFalse(amazonS3.doesObjectExist(bucketAndKey[0], bucketAndKey[1]));
    }

    private void assertStored(String url, String pathPattern) throws Exception {
        // matches() needs the whole URL to fit the pattern, and passing the URL as the message
        // shows the actual value when it doesn't.
        assertTrue(url, url.matches("https://s3\\.ap-south-1\\.amazonaws\\.com/" + pathPattern));
        final String[] bucketAndKey = bucketAndKey(new URL(url));
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                IOUtils.toByteArray(amazonS3.getObject(bucketAndKey[0], bucketAndKey[1]).getObjectContent()));
    }

    private static String[] bucketAndKey(URL url) {
        // A path such as "/dev-eazyschool/Documents/a.doc" loses its leading slash and splits at
        // the first slash only, giving bucket "dev-eazyschool" and key "Documents/a.doc" with any
        // later slashes kept in the key.
        return url.getPath().substring(1).split("/", 2);
    }
}
