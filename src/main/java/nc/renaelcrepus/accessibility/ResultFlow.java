package nc.renaelcrepus.accessibility;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

/** The end of the antivirus detail page's "fix all" run: the remaining items slide out and the result page follows. */
public final class ResultFlow {
    public final AntiVirusDetailActivity activity;

    public ResultFlow(AntiVirusDetailActivity activity) {
        this.activity = activity;
    }

    public final void show() {
        AntiVirusDetailActivity.accessAnimateItemsOut(this.activity);
    }
}
