/*
 * A clickable text span that opens TermsOfServiceActivity when the marked text is tapped. The
 * stored EnterActivity is both the intent's context and the activity that starts the screen.
 */
package nc.renaelcrepus.accessibility;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.TermsOfServiceActivity;

public final class TermsSpan extends ClickableSpan {
    public final EnterActivity activity;

    public TermsSpan(EnterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(this.activity, TermsOfServiceActivity.class);
        activity.startActivity(intent);
    }
}
