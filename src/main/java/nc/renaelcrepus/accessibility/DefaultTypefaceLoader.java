package nc.renaelcrepus.accessibility;

import android.graphics.Typeface;

public final class DefaultTypefaceLoader extends FontLoader {
    @Override
    public Typeface loadTypeface(String str) {
        Typeface typeface = Typeface.DEFAULT;
        Preconditions.checkNotNull(typeface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return typeface;
    }
}
