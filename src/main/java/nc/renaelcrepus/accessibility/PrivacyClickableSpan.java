/*
 * Clickable text span that opens PrivacyAgreementActivity from the EnterActivity it holds.
 */
package nc.renaelcrepus.accessibility;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

public final class PrivacyClickableSpan extends ClickableSpan {
    public final EnterActivity activity;

    public PrivacyClickableSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Preconditions.checkNotNullParameter(widget, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The clicked widget is only checked, not used; the held activity serves as both the
        // launching Context and the starter.
        activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
    }
}
