package app.dialog;

/** Hands on to Gson's CALENDAR adapter. */
public class CalendarSerializer extends GsonAdapter<java.util.Calendar> {

    public CalendarSerializer() {
        // Written as an object with year, month, dayOfMonth, hourOfDay, minute and second.
        super(com.google.gson.internal.bind.TypeAdapters.CALENDAR);
    }
}
