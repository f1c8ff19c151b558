/*
 * Singleton function that formats a pair of strings as "first-second", with each half trimmed.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class PairFormatter extends Lambda<CharSequence> implements Function1<Pair<? extends String, ? extends String>, CharSequence> {
    public static final PairFormatter INSTANCE = new PairFormatter();

    public PairFormatter() {
        super(1);
    }

    @Override
    public CharSequence invoke(Pair<? extends String, ? extends String> pair) {
        Pair<? extends String, ? extends String> it = pair;
        Intrinsics.checkNotNullParameter(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String first = it.getFirst();
        if (first == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // StringsKt.trim removes leading and trailing whitespace. Spaces inside each string are
        // kept.
        String trimmedFirst = StringsKt.trim(first).toString();
        String second = it.getSecond();
        if (second == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return trimmedFirst + '-' + StringsKt.trim(second).toString();
    }
}
