/*
 * A Lottie font delegate that ignores the requested font name and always supplies the system
 * default typeface.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class DefaultTypefaceLoader extends FontAssetDelegate {
    @Override
    public Typeface fetchFont(String str) {
        Typeface typeface = Typeface.DEFAULT;
        Preconditions.checkNotNull(typeface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return typeface;
    }
}
