package nc.renaelcrepus.accessibility;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** A tap on an APK row of the APK manager opens its info dialog. */
public final class ApkItemClickListener implements FlexibleAdapter.OnItemClickListener {
    public final ApkManagerFragment fragment;

    public ApkItemClickListener(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return ApkManagerFragment.showApkInfoDialog(this.fragment, view, position);
    }
}
