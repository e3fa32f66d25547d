package app.dialog;

import com.google.gson.JsonObject;

/**
 * Hands a password or card reply to its DialogResultHandler: whether it passed, the server's
 * message, and its data (the token for a card). No reply counts as a failure.
 */
public final class VerifyCallback implements ValueConsumer<JsonObject> {

    public final DialogResultHandler handler;

    public VerifyCallback(DialogResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(JsonObject reply) {
        boolean success = ConfigFetcher.succeeded(reply);
        // Success picks the default text, which is used when the reply has no message of its own,
        // as with a null reply.
        handler.handle(success, ConfigFetcher.message(reply, success ? "验证成功" : "验证失败"), ConfigFetcher.text(reply, "data"));
    }
}
