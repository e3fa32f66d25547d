package app.dialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * Reads a card query reply's data as a Voucher and hands it to the CardInfoCallback, or null with
 * the server's message when the query failed or the data is not a voucher.
 */
public final class QueryCallback implements ValueConsumer<JsonObject> {

    public final CardInfoCallback handler;

    public QueryCallback(CardInfoCallback handler) {
        this.handler = handler;
    }

    @Override
    public void accept(JsonObject reply) {
        Voucher voucher = null;
        String data = ConfigFetcher.text(reply, "data");
        // A failed reply is not parsed, even when it carries data.
        if (ConfigFetcher.succeeded(reply) && data != null) {
            try {
                // Malformed JSON or data of another shape ends in the catch and leaves voucher
                // null.
                voucher = (Voucher) TypeAdapters.genericAdapter.fromType(Voucher.class).read(new JsonReader(new StringReader(data)));
            } catch (JsonParseException | IllegalStateException e) {
                voucher = null;
            }
        }
        // The handler gets the message with a voucher too; the literal is the default handed to
        // ConfigFetcher.message.
        handler.handle(voucher, ConfigFetcher.message(reply, "查询失败"));
    }
}
