package app.dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Client of the check server. A request is a form-encoded POST to {base}/{pass|verify|query|unbind},
 * base taken from the system property app.dialog.server. The reply is JSON {"code", "msg", "data"},
 * code 0 meaning success. The callback runs on the main thread with the reply, or with null when
 * no server is set or the call fails (IO error, status other than 200, bad JSON).
 */
public final class ConfigFetcher {

    public void send(RequestType type, Map<String, CodedWriter> params, ValueConsumer<JsonObject> callback) {
        // Read on every call, so setting the property later takes effect at once.
        String base = System.getProperty("app.dialog.server");
        if (base == null || base.isEmpty()) {
            // Posted like a real reply, so the callback is not called from inside send.
            MainThread.post(() -> callback.accept(null));
            return;
        }
        // Locale.ROOT keeps the lower-casing the same under any device locale; VERIFY gives base +
        // "/verify".
        String url = base + "/" + type.name().toLowerCase(Locale.ROOT);
        // Each request gets its own new thread; nothing limits how many run at once.
        new Thread(() -> {
            JsonObject reply = post(url, params);
            MainThread.post(() -> callback.accept(reply));
        }).start();
    }

    private static JsonObject post(String url, Map<String, CodedWriter> params) {
        try {
            String form = encode(params);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // 5 s to connect and 10 s per read; a timeout is an IOException and gives null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream ends the body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts; other 2xx statuses give null too.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            JsonElement element = JsonParser.parseString(new String(IOUtils.readBytes(connection.getInputStream()), StandardCharsets.UTF_8));
            // A reply without a numeric code counts as bad JSON.
            if (!element.isJsonObject())
                return null;
            JsonElement code = element.getAsJsonObject().get("code");
            if (code == null || !code.isJsonPrimitive() || !code.getAsJsonPrimitive().isNumber())
                return null;
            return element.getAsJsonObject();
        } catch (IOException | JsonParseException e) {
            // Malformed JSON text raises a JsonParseException subtype and ends here, like IO
            // errors.
            return null;
        }
    }

    private static String encode(Map<String, CodedWriter> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, CodedWriter> entry : params.entrySet()) {
            // '&' goes only between pairs, so an empty map sends an empty body.
            if (form.length() > 0)
                form.append('&');
            // Key and value are each URL-encoded, so a space becomes '+' and '&' becomes %26.
            // Value bytes that are not valid UTF-8 turn into U+FFFD before encoding.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(new String(bytes(entry.getValue()), StandardCharsets.UTF_8), "UTF-8"));
        }
        return form.toString();
    }

    private static byte[] bytes(CodedWriter writer) {
        // Sized once from size(); the leaf lengths must add up to it.
        byte[] out = new byte[writer.size()];
        int offset = 0;
        // Each leaf is copied at the running offset, right after the one before it.
        for (LeafIterator it = new LeafIterator(writer, null); it.hasNext(); ) {
            LeafString leaf = it.next();
            leaf.copyTo(out, 0, offset, leaf.size());
            offset += leaf.size();
        }
        return out;
    }

    public static boolean succeeded(JsonObject reply) {
        // Relies on post: a reply that reaches a callback always has a numeric code.
        return reply != null && reply.get("code").getAsInt() == 0;
    }

    /**
     * The reply's msg, or the fallback when there is no reply or no message.
     */
    public static String message(JsonObject reply, String fallback) {
        String msg = text(reply, "msg");
        return msg == null || msg.isEmpty() ? fallback : msg;
    }

    /**
     * A member as text (JSON text for an object), or null when there is no reply or the member is
     * missing or null.
     */
    public static String text(JsonObject reply, String key) {
        JsonElement element = reply == null ? null : reply.get(key);
        if (element == null || element.isJsonNull())
            return null;
        // Strings come back without quotes, numbers and booleans as their text, arrays and objects
        // as JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
