package com.vallevia.Amazon;

import java.io.File;
import java.net.URL;

/**
 * Example caller: uploads a file, prints its URL, then deletes it by that URL.
 * Arguments: source (S or C), type (e.g. Documents), extension without the dot (e.g. pdf), file,
 * and optionally the academic year.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        final S3Info s3Info = new S3Info(args[0], Types.fromType(args[1]), args.length > 4 ? args[4] : null, args[2], new File(args[3]));
        final S3Wrapper s3Wrapper = new S3Wrapper();
        final String url = s3Wrapper.upload(s3Info);
        System.out.println(url);
        s3Wrapper.delete(new URL(url));
    }
}
