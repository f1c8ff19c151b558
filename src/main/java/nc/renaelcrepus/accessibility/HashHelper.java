package nc.renaelcrepus.accessibility;

/** One step of a compiled data-class hashCode: adds a string's hash to the running result and multiplies. */
public final class HashHelper {

    private HashHelper() {
    }

    public static int mix(String value, int result, int multiplier) {
        return (value.hashCode() + result) * multiplier;
    }
}
