package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The texts of a result page's "leave without finishing?" dialog and what its positive button does
 * (see CollectionUtils.showResultView and DialogHelper).
 */
public final class ResultInfo {
    public final String key;
    public final CharSequence title;
    public final CharSequence message;
    public final String positiveText;
    public final String negativeText;
    public final Function0<Unit> positiveAction;

    public ResultInfo(String key, CharSequence title, CharSequence message, String positiveText, String negativeText, Function0<Unit> positiveAction) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(message, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(positiveText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(negativeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(positiveAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.key = key;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveAction = positiveAction;
    }
}
