/*
 * Abstract contract for the extension fields of ExtendableMessage types. It covers finding an
 * extension in an ExtensionRegistry, getting or clearing a message's ExtensionSet, parsing
 * extension data and unknown fields from a CodedReader, and sizing and writing entries. Subclasses
 * supply every step, since none has a body here.
 */
package app.dialog;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends ExtendableMessage<T>> {
    public abstract int computeEntrySize(Map.Entry<?, ?> entry);

    public abstract Object findExtension(ExtensionRegistry registry, MessageReader reader, int i);

    public abstract ExtensionSet<T> getExtension(Object obj);

    public abstract ExtensionSet<T> getMutableExtension(Object obj);

    public abstract boolean hasExtensions(MessageReader reader);

    public abstract void clearExtensions(Object obj);

    public abstract <UT, UB> UB parseUnknownFields(Object obj, CodedReader reader, Object extension, ExtensionRegistry registry, ExtensionSet<T> extensions, UB unknownFields, UnknownFieldHandler<UT, UB> handler) throws ParseException;

    public abstract void parseExtensionFrom(CodedReader reader, Object obj, ExtensionRegistry registry, ExtensionSet<T> extensions) throws MessageException;

    public abstract void serializeExtensions(CodedWriter writer, Object obj, ExtensionRegistry registry, ExtensionSet<T> extensions);

    public abstract void serializeEntry(FieldWriter writer, Map.Entry<?, ?> entry) throws IOException;
}
