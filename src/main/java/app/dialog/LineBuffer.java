/*
 * Growable byte buffer for a line that spans several reads, decoded with the owning reader's
 * charset.
 */
package app.dialog;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class LineBuffer extends ByteArrayOutputStream {

    public final LineReader reader;

    public LineBuffer(LineReader reader, int expectedLength) {
        super(expectedLength);
        this.reader = reader;
    }


    // Drops a trailing carriage return.
    @Override
    public String toString() {
        var len=this.count;
        // 0xD is a carriage return. For example, 5 bytes ending in CR decode as the first 4 bytes.
        var length=len>0&&buf[len-1]==0xD?len-1:len;
        try {
            return new String(buf,0,length,reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // LineReader accepts only US_ASCII, so this name lookup is not expected to fail.
            throw new AssertionError(e);
        }
    }

}
