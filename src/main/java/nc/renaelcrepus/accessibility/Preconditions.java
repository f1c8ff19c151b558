package nc.renaelcrepus.accessibility;

import java.util.Collection;
import java.util.Objects;

/**
 * Null checks and small value helpers that the compiled code calls: parameter and expression
 * checks, uninitialized-property failures, equality and string joining.
 */
public final class Preconditions {

    private Preconditions() {
    }

    private static void requireValue(Object value, String name, String what) {
        if (value == null) {
            throw new NullPointerException(what + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        requireValue(value, name, "Parameter specified as non-null is null: ");
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static <T> T requireNonNullParam(T value, String name) {
        checkNotNullParameter(value, name);
        return value;
    }

    public static void checkReceiver(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        requireValue(value, expression, "Expression is null: ");
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullResult(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullResult(Object value) {
        checkNotNull(value);
    }

    public static void checkNotNullView(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkFound(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExists(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void named(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotEmpty(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireNonNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value) {
        checkNotNull(value);
    }

    public static void checkNotNullValue(Object value, Object expression) {
        checkNotNullExpressionValue(value, String.valueOf(expression));
    }

    public static void checkValue(Object value, Object expression) {
        checkNotNullExpressionValue(value, String.valueOf(expression));
    }

    public static void checkNotNullElements(Collection<?> values, String expression) {
        checkNotNullExpressionValue(values, expression);
        for (Object value : values) {
            checkNotNullExpressionValue(value, expression);
        }
    }

    public static void checkNotNullString(Object value) {
        checkNotNull(value);
    }

    public static void checkBitmap(Object value) {
        checkNotNull(value);
    }

    public static void assertNotNull(Object value) {
        checkNotNull(value);
    }

    public static void ensureNotNull(Object value) {
        checkNotNull(value);
    }

    public static void throwUninitializedPropertyAccessException(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }

    public static void throwUninitialized(String property) {
        throwUninitializedPropertyAccessException(property);
    }

    public static void throwUninitializedProperty(String property) {
        throwUninitializedPropertyAccessException(property);
    }

    public static void fail(String property) {
        throwUninitializedPropertyAccessException(property);
    }

    public static void reportMissing(String property) {
        throwUninitializedPropertyAccessException(property);
    }

    public static void throwNpe(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throwNpe(message);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean checkAreEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean checkFlag(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    public static String stringPlus(String prefix, Object value) {
        return prefix + value;
    }

    public static String format(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String concat(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String concatPackage(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String join(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String requireValue(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String requireNotNull(Object prefix, Object value) {
        return stringPlus(String.valueOf(prefix), value);
    }

    public static void requireNotNull(Object value) {
        checkNotNull(value);
    }

    public static String log(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String logValue(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String logDebug(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String logError(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String logSize(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String checkArgument(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String checkCondition(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String checkBoolean(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String checkFileType(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String checkList(String prefix, Object value) {
        return stringPlus(prefix, value);
    }

    public static String checkState(String prefix, Object value) {
        return stringPlus(prefix, value);
    }
}
