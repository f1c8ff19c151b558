package nc.renaelcrepus.accessibility;

import android.view.View;

/**
 * The buttons of the "leave?" dialogs that CollectionUtils builds: the close button and the positive
 * button of the scanning dialog ({@link SummaryItem}) keep the page, the positive button of a result
 * page's dialog ({@link ResultInfo}) runs its action, and the negative buttons leave the page.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void onSummaryCloseClick(DialogBaseActivity activity, SummaryItem summary, View view) {
        activity.dismissDialog();
    }

    public static void onSummaryPositiveClick(DialogBaseActivity activity, SummaryItem summary, View view) {
        activity.dismissDialog();
    }

    public static void onSummaryNegativeClick(DialogBaseActivity activity, SummaryItem summary, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    public static void onResultCloseClick(DialogBaseActivity activity, ResultInfo resultInfo, View view) {
        activity.dismissDialog();
    }

    public static void onResultPositiveClick(DialogBaseActivity activity, ResultInfo resultInfo, View view) {
        activity.dismissDialog();
        resultInfo.positiveAction.invoke();
    }

    public static void onResultNegativeClick(DialogBaseActivity activity, ResultInfo resultInfo, View view) {
        activity.dismissDialog();
        activity.finish();
    }
}
