package nc.renaelcrepus.accessibility;

import android.text.Spannable;

/** The exit dialog and highlight of the antivirus detail page (see {@link CollectionUtils}). */
public final class UiHelpers {

    private UiHelpers() {
    }

    public static void highlightSpan(Spannable text, int start, int end) {
        CollectionUtils.highlightSpan(text, start, end);
    }

    /** The first back press shows the exit dialog; a later one leaves the page. */
    public static void showExitDialog(ExitGuard host, DialogBaseActivity activity, ResultInfo resultInfo) {
        if (host.isExitDialogShowing()) {
            activity.finish();
            return;
        }
        host.setExitDialogShowing(true);
        CollectionUtils.showResultView(activity, resultInfo);
    }

    /** On stop, the page's open exit dialog goes away. */
    public static void dismissExitDialog(Object host, DialogBaseActivity activity) {
        activity.dismissDialog();
    }
}
