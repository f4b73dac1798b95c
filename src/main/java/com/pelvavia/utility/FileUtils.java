/*
 * Downloads a URL to a temporary file, but only when the server reports a PDF content type; on any
 * failure the partial file is deleted and null is returned.
 */
package com.pelvavia.utility;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileUtils {

    public static File getFileFromUrl(String url) {

        File pdfFile = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            URL urlObject = new URL(url);
            URLConnection urlConnection = urlObject.openConnection();

            // Check if URL links to a PDF file
            String contentType = urlConnection.getContentType();
            // Exact match ignoring case, so a type with parameters such as a charset suffix is
            // rejected; a missing content type throws, which the catch turns into null.
            if (!contentType.equalsIgnoreCase("application/pdf")) {
                System.out.println("URL does not resolve to a PDF file");
                return null;
            }

            // Create input stream
            inputStream = urlObject.openStream();

            // The prefix is the last path segment; File.createTempFile rejects prefixes shorter
            // than three characters, and that exception also ends in null.
            pdfFile = File.createTempFile(urlObject.getPath().substring(urlObject.getPath().lastIndexOf('/') + 1), "");

            // The temporary file is removed when the JVM exits normally.
            pdfFile.deleteOnExit();

            // Create output stream
            fileOutputStream = new FileOutputStream(pdfFile);

            byte[] buffer = new byte[2 * 1024];
            int bytesRead;

            // Read buffer
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }

            // Close streams
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();

        } catch (Exception e) {
            // Closes whatever was opened and deletes the partial file before null is returned.
            closeQuietly(fileOutputStream);
            closeQuietly(inputStream);
            if (pdfFile != null) {
                pdfFile.delete();
                pdfFile = null;
            }
        }

        return pdfFile;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
