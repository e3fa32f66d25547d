package app.dialog;

/** Hands on to Gson's INET_ADDRESS adapter. */
public class InetAddressSerializer extends GsonAdapter<java.net.InetAddress> {

    public InetAddressSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.INET_ADDRESS);
    }
}
