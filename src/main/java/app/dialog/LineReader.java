/*
 * Reads LF- or CRLF-terminated lines of US-ASCII text from an InputStream through an 8192-byte
 * buffer. readLine scans the buffered bytes for a line feed and returns the text before it. When a
 * line crosses a buffer refill, it falls back to a LineBuffer. fill reloads the buffer and resets
 * position and limit, and close drops the buffer so that later reads fail.
 */
package app.dialog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LineReader implements Closeable {

    /**
     * position is the next unread byte and limit is the end of valid data; position at or past
     * limit means the buffer is used up.
     */
    public int position;
    public int limit;
    public final Charset charset;
    public final InputStream input;
    public byte[] buffer;

    public String readLine() throws IOException {
        // Locking on the stream keeps concurrent readLine and close calls from interleaving.
        synchronized(input) {
            if(buffer==null) {
                throw new IOException("LineReader is closed");
            }
            if(position>=limit) {
                // fill throws EOFException at end of stream, so readLine never returns null. A
                // final line without a line feed ends in that exception instead of being returned.
                fill();
            }
            for(var i=position;i!=limit;++i) {
                if(buffer[i]==0xA) {
                    int idx;
                    // A CR directly before the LF is dropped; for example, the bytes "ab\r\n" give
                    // "ab".
                    if(i!=position&&buffer[i-1]==
                            0xD) {
                        idx=i-1;
                    } else {
                        idx=i;
                    }
                    var line=new String(buffer,position,
                            idx-position,charset.name());
                    position=i+1;
                    return line;
                }
            }
            // Line spans more than one buffer fill.
            var lineBuffer=new LineBuffer(this,limit-
                    position+80);
            while(true) {
                lineBuffer.write(buffer,position,
                        limit-position);
                // If fill then throws EOFException, a limit of -1 keeps position at or past limit,
                // so a later readLine refills instead of rescanning stale bytes.
                limit=-1;
                fill();
                for(var i=position;i!=limit;++i) {
                    if(buffer[i]==0xA) {
                        // The bytes before the LF are appended. A CR left at the end of the
                        // previous fill is removed by LineBuffer.toString, so "..ab\r" followed by
                        // "\n" still gives "..ab".
                        if(i!=position) {
                            lineBuffer.write(buffer,position,i-
                                    position);
                        }
                        position=i+1;
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized(input) {
            // A second close finds the buffer null and does nothing.
            if(buffer!=null) {
                buffer=null;
                input.close();
            }
        }
    }

    public LineReader(InputStream inputStream, Charset charset) {
        super();
        if(charset==null) {
            // Throwing null raises a NullPointerException for a null charset.
            throw null;
        }
        // Only StandardCharsets.US_ASCII is accepted.
        if(!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        input=inputStream;
        this.charset=charset;
        buffer=new byte[8192];
    }

    public final void fill() throws IOException {
        var read=input.read(buffer,0,buffer.length);
        if(read==-1) {
            throw new EOFException();
        }
        position=0;
        limit=read;
    }
}
