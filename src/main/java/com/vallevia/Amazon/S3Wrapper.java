/*
 * Stores and removes files in S3 through one client that is fixed to the AP_SOUTH_1 region. upload
 * validates an S3Info, picks a bucket from its source code and builds a key from type, optional
 * academic year, a random UUID and extension. It then puts the file and returns a path-style https
 * URL. delete splits such a URL back into bucket and key. Both methods print each failure to
 * standard output and then rethrow it.
 */
package com.vallevia.Amazon;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

import java.net.URL;
import java.util.UUID;

public class S3Wrapper {
    private final static String DEV_AWS_ACCESS_KEY_ID = "YOUR_DEV_AWS_ACCESS_KEY_ID";
    private final static String DEV_AWS_SECRET_ACCESS_KEY = "YOUR_DEV_AWS_SECRET_ACCESS_KEY";

    private final static String PROD_AWS_ACCESS_KEY_ID = "YOUR_PROD_AWS_ACCESS_KEY_ID";
    private final static String PROD_AWS_SECRET_ACCESS_KEY = "YOUR_PROD_AWS_SECRET_ACCESS_KEY";

    private AmazonS3 amazonS3;
    /**
     * Written only by isS3InfoValid when a check fails, and appended to upload's exception text.
     * It is never reset, but upload reads it only after a failed check has just overwritten it.
     */
    private String errorMessage = "";

    /**
     * Constructs a AmazonS3 client.
     */
    public S3Wrapper() {
        // In a new instance the field is still null here, so the client is always built with the
        // dev credential pair and the AP_SOUTH_1 region.
        if (isNullOrEmpty(amazonS3)) {
            final AWSCredentials awsCredentials = new BasicAWSCredentials(DEV_AWS_ACCESS_KEY_ID, DEV_AWS_SECRET_ACCESS_KEY);
            amazonS3 = new AmazonS3Client(awsCredentials);
            Region region = Region.getRegion(Regions.AP_SOUTH_1);
            amazonS3.setRegion(region);
        }
    }

    /**
     * Uploads the file described by the given info
     *
     * @param s3Info Holds file information
     * @return URL of the uploaded object
     */
    public String upload(S3Info s3Info) throws Exception {
        try {
            // Validation must run before getBucketName and getFilePath, because those dereference
            // source, type and extension without their own null checks.
            if (!isS3InfoValid(s3Info)) {
                throw new Exception("Provided infomation is not valid!! " + errorMessage);
            }

            final String bucketName = this.getBucketName(s3Info.getSource());
            final String filePath = this.getFilePath(s3Info);

            // getBucketName returns an empty string for any source other than S or C, so an
            // unknown source ends up here rather than in an S3 call.
            if (isNullOrEmpty(bucketName) || isNullOrEmpty(filePath)) {
                throw new Exception("Unable to determine the file path, please check your parameters!!");
            }

            // Upload a file into the specified bucket with the specified key.
            amazonS3.putObject(bucketName, filePath, s3Info.getFile());

            System.out.println("Upload Finished..");

            return String.format("https://s3.%s.amazonaws.com/%s/%s", Regions.AP_SOUTH_1.getName(), bucketName, filePath);
        } catch (AmazonServiceException ase) {
            System.out.println("Caught an AmazonServiceException, which means your request made it "
                    + "to Amazon S3, but was rejected with an error response for some reason.");
            System.out.println("Error Message:    " + ase.getMessage());
            System.out.println("HTTP Status Code: " + ase.getStatusCode());
            System.out.println("AWS Error Code:   " + ase.getErrorCode());
            System.out.println("Error Type:       " + ase.getErrorType());
            System.out.println("Request ID:       " + ase.getRequestId());

            throw ase;
        } catch (AmazonClientException ace) {
            System.out.println("Caught an AmazonClientException, which means the client encountered "
                    + "a serious internal problem while trying to communicate with S3, "
                    + "such as not being able to access the network.");
            System.out.println("Error Message: " + ace.getMessage());

            throw ace;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Delete the object from S3
     *
     * @param filePath URL
     */
    public void delete(URL filePath) throws Exception {
        try {
            // A URL never equals an empty string, so only null is rejected here.
            if (isNullOrEmpty(filePath)) {
                throw new Exception("Invalid file path!!");
            }
            // Drops the leading slash and splits the path once on "/". For
            // /dev-eazyschool/Images/a.pdf the bucket is dev-eazyschool and the key is
            // Images/a.pdf. A path without a second segment throws ArrayIndexOutOfBoundsException,
            // which reaches the generic handler.
            amazonS3.deleteObject(filePath.getPath().substring(1).split("/", 2)[0], filePath.getPath().substring(1).split("/", 2)[1]);
            System.out.println("Delete successfull.");
        } catch (AmazonServiceException ase) {
            System.out.println("Caught an AmazonServiceException, which means your request made it "
                    + "to Amazon S3, but was rejected with an error response for some reason.");
            System.out.println("Error Message:    " + ase.getMessage());
            System.out.println("HTTP Status Code: " + ase.getStatusCode());
            System.out.println("AWS Error Code:   " + ase.getErrorCode());
            System.out.println("Error Type:       " + ase.getErrorType());
            System.out.println("Request ID:       " + ase.getRequestId());

            throw ase;
        } catch (AmazonClientException ace) {
            System.out.println("Caught an AmazonClientException, which means the client encountered "
                    + "a serious internal problem while trying to communicate with S3, "
                    + "such as not being able to access the network.");
            System.out.println("Error Message: " + ace.getMessage());

            throw ace;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Generates the file path
     *
     * @param s3Info Holds file information
     * @return File path in string format
     */
    private String getFilePath(S3Info s3Info) {
        // With an academic year the key is type/year/uuid.ext, otherwise type/uuid.ext. The fresh
        // UUID makes each upload a new object, so uploading the same file twice never overwrites.
        if (!isNullOrEmpty(s3Info.getAcademicYear()))
            return String.format("%s/%s/%s.%s", s3Info.getType().getName(), s3Info.getAcademicYear(), UUID.randomUUID(), s3Info.getExtension());
        return String.format("%s/%s.%s", s3Info.getType().getName(), UUID.randomUUID(), s3Info.getExtension());
    }

    /**
     * Resolves the bucket name
     *
     * @param source S for school, C for college
     * @return Bucket name, or an empty string for an unknown source
     */
    private String getBucketName(String source) {
        // Upper-casing lets "s" and "c" match as well. isS3InfoValid has already rejected a null
        // source before upload reaches this call.
        switch (source.toUpperCase()) {
            case "S":
                return "dev-eazyschool";
            case "C":
                return "dev-eazycollege";
        }
        return "";
    }

    /**
     * Checks for null and empty
     */
    public static final boolean isNullOrEmpty(final Object obj) {
        // "".equals(obj) is true only for a zero-length String. Blank strings, empty collections
        // and every other non-null object count as present.
        return obj == null || "".equals(obj);
    }

    /**
     * Checks properly populated or not.
     */
    private boolean isS3InfoValid(S3Info s3Info) {
        // The checks run in a fixed order, and the first failure stores its message and stops. So
        // a record missing both type and file reports only the type.
        if (isNullOrEmpty(s3Info)) {
            this.errorMessage = "S3Info object is null";
            return false;
        }
        if (isNullOrEmpty(s3Info.getSource())) {
            this.errorMessage = "Source is null or empty";
            return false;
        }
        if (isNullOrEmpty(s3Info.getType())) {
            this.errorMessage = "Type is null or empty";
            return false;
        }
        if (isNullOrEmpty(s3Info.getExtension())) {
            this.errorMessage = "Extension is null or empty";
            return false;
        }
        if (isNullOrEmpty(s3Info.getFile())) {
            this.errorMessage = "File object is null";
            return false;
        }
        return true;
    }
}
