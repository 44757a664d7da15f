package com.velrotor.reader.weekli.weekliwebwidgets.services;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the JSON files the Weekli services keep in the app's storage.
 */
public class WISJsonServices {

    private static final String LOG = "WISJsonServices";

    // Returns the content of the file at filePath
    public static String getData(String filePath) throws IOException {

        try (InputStream inputStream = new FileInputStream(filePath)) {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {

                output.write(buffer, 0, bytesRead);
            }
            return output.toString(StandardCharsets.UTF_8.name());
        }
    }

    // Saves content as the file at filePath, creating its directory
    public static void saveData(String content, String filePath) {

        File file = new File(filePath);
        file.getParentFile().mkdirs();

        try (OutputStream outputStream = new FileOutputStream(file)) {

            outputStream.write(content.getBytes(StandardCharsets.UTF_8));

        } catch (IOException e) {

            Log.e(LOG, "Could not save " + filePath, e);
        }
    }
}
