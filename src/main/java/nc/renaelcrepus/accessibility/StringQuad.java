/*
 * Immutable value of four strings whose equality, hash and text all use the fields in the same
 * order: key, value, tag, extra.
 */
package nc.renaelcrepus.accessibility;

public final class StringQuad {
    public final String key;
    public final String value;
    public final String tag;
    public final String extra;

    public StringQuad(String str, String str2, String str3, String str4) {
        // A null in any of the four arguments fails here before any field is set, which is why
        // hashCode can call methods on key and extra without null checks.
        Preconditions.requireNonNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(str3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(str4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.key = str;
        this.value = str2;
        this.tag = str3;
        this.extra = str4;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringQuad)) {
            return false;
        }
        StringQuad stringQuad = (StringQuad) obj;
        if (!Preconditions.areEqual(this.key, stringQuad.key)) {
            return false;
        }
        if (!Preconditions.areEqual(this.value, stringQuad.value)) {
            return false;
        }
        if (!Preconditions.areEqual(this.tag, stringQuad.tag)) {
            return false;
        }
        return Preconditions.areEqual(this.extra, stringQuad.extra);
    }

    @Override
    public int hashCode() {
        // Starts from key.hashCode() * 31, folds in value and then tag through BezierMath.combine
        // with factor 31, and adds extra's hash last, following the same field order equals
        // compares.
        return this.extra.hashCode() + BezierMath.combine(this.tag, BezierMath.combine(this.value, this.key.hashCode() * 31, 31), 31);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.key + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.value + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.extra + ")";
    }
}
