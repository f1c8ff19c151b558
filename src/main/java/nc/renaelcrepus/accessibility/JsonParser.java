/*
 * Recursively turns a JSON stream into plain Java values: objects become insertion-ordered maps,
 * arrays become lists, numbers become Doubles, booleans become Booleans, and JSON null becomes
 * Kotlin's Unit object. parse opens the reader and expects an object at the top level, and
 * readObject and readValue then call each other for nested content. Any failure during parsing
 * yields an empty map instead of an exception.
 */
package nc.renaelcrepus.accessibility;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

public final class JsonParser {
    public static final String tag = StringDecoder.decode(new byte[0], new byte[0]);
    public static final JsonParser instance = new JsonParser();

    /**
     * The caller must have the reader positioned at a value. The next token picks the branch, and
     * any other token is skipped and gives null.
     */
    public final Object readValue(JsonReader jsonReader) throws IOException {
        switch (jsonReader.peek()) {
            case BEGIN_OBJECT:
                return readObject(jsonReader);
            case BEGIN_ARRAY:
                ArrayList arrayList = new ArrayList();
                jsonReader.beginArray();
                while (jsonReader.peek() != JsonToken.END_ARRAY) {
                    arrayList.add(readValue(jsonReader));
                }
                jsonReader.endArray();
                return arrayList;
            case STRING:
                return jsonReader.nextString();
            case NUMBER:
                // Every number becomes a Double, so 3 comes back as 3.0 and integers above 2^53
                // lose precision.
                return Double.valueOf(jsonReader.nextDouble());
            case BOOLEAN:
                return Boolean.valueOf(jsonReader.nextBoolean());
            case NULL:
                jsonReader.nextNull();
                // Unit marks an explicit JSON null, which keeps it apart from the Java null
                // returned for skipped tokens.
                return Unit.INSTANCE;
            default:
                jsonReader.skipValue();
                return null;
        }
    }

    public final Map<String, Object> readObject(JsonReader jsonReader) throws IOException {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        jsonReader.beginObject();
        // The loop ends at END_OBJECT. Values under empty key names are skipped, and for a
        // duplicate key the later value replaces the earlier one while keeping the first key's
        // position.
        while (jsonReader.peek() == JsonToken.NAME) {
            String nextName = jsonReader.nextName();
            if (nextName != null && nextName.length() > 0) {
                linkedHashMap.put(nextName, readValue(jsonReader));
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return linkedHashMap;
    }

    public final Map<String, Object> parse(InputStream inputStream) throws IOException {
        Preconditions.checkParameterIsNotNull(inputStream, StringDecoder.decode(new byte[0], new byte[0]));
        JsonReader jsonReader = null;
        try {
            Charset charset = Charset.forName(StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkExpressionValueIsNotNull(charset, StringDecoder.decode(new byte[0], new byte[0]));
            jsonReader = new JsonReader(new InputStreamReader(inputStream, charset));
            return readObject(jsonReader);
        } catch (Throwable throwable) {
            Preconditions.log(StringDecoder.decode(new byte[0], new byte[0]), throwable);
            return new LinkedHashMap();
        } finally {
            // Closing the JsonReader also closes the InputStreamReader and the caller's stream, on
            // success and on failure alike.
            if (jsonReader != null) {
                jsonReader.close();
            }
        }
    }
}
