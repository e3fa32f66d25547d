/*
 * Abstract source of two FieldInfo lists, one for required and one for optional fields, both
 * supplied by a subclass.
 */
package app.dialog;

import java.util.List;

public abstract class FieldInfoSet {
    public abstract List<FieldInfo> getRequiredFields();
    public abstract List<FieldInfo> getOptionalFields();
}
