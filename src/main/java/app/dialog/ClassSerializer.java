package app.dialog;

/** Gson refuses Class both ways (UnsupportedOperationException). */
public class ClassSerializer extends GsonAdapter<Class> {

    public ClassSerializer() {
        // Any Class value passed through this serializer throws instead of converting.
        super(com.google.gson.internal.bind.TypeAdapters.CLASS);
    }
}
