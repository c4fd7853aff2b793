// Stand-in for the maker's common library (com.evdario.soline.common): text helpers.
package com.evdario.soline.common.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UtilityText {

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static final String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
