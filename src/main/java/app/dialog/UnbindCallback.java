package app.dialog;

import com.google.gson.JsonObject;

/**
 * Hands the server's answer to an unbind request to the UnbindHandler.
 */
public final class UnbindCallback implements ValueConsumer<JsonObject> {

    public final UnbindHandler handler;

    public UnbindCallback(UnbindHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(JsonObject reply) {
        // Which literal goes to ConfigFetcher.message as its default depends on whether the reply
        // succeeded.
        handler.handle(ConfigFetcher.message(reply, ConfigFetcher.succeeded(reply) ? "解绑成功" : "解绑失败"));
    }
}
