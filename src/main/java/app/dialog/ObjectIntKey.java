/*
 * Hash key pairing an object compared by identity with an int, used as the key type of
 * ExtensionRegistry's map. equals compares the objects with ==, and hashCode uses
 * System.identityHashCode to stay consistent with that.
 */
package app.dialog;

public final class ObjectIntKey {
    public final Object object;
    public final int number;

    public ObjectIntKey(Object object, int number) {
        this.object = object;
        this.number = number;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ObjectIntKey)) {
            return false;
        }
        ObjectIntKey other = (ObjectIntKey) obj;
        return this.object == other.object && this.number == other.number;
    }

    @Override
    public int hashCode() {
        // Example: identity hash 3 and number 5 give 3*65535+5 = 196610. Larger hashes overflow
        // and wrap, which still keeps equal keys hashing alike.
        return (System.identityHashCode(this.object) * 65535) + this.number;
    }
}
