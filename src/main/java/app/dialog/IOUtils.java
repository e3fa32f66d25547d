package app.dialog;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class IOUtils {

    /**
     * A data URI carrying the SVG text, which ImageLoader.loadUrl renders.
     */
    public static String svgToUri(String svg) {
        // NO_WRAP keeps the base64 on one line, so the URI holds no line breaks.
        return "data:image/svg+xml;base64," + Base64.encodeToString(svg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // try-with-resources closes the stream even when a read throws.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
