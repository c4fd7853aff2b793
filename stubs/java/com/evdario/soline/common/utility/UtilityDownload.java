// Stand-in for the maker's common library (com.evdario.soline.common): downloads a URL into a file.
package com.evdario.soline.common.utility;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UtilityDownload {

    /**
     * HTTP GET of the URL into the file at path. Any failure, a non-2xx answer included, throws.
     */
    public static final void download(Context context, String uri, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300)
                throw new IOException("HTTP " + code + " " + uri);
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(path);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1)
                        out.write(buffer, 0, count);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
