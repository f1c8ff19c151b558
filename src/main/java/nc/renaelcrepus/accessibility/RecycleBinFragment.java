/*
 * Shows a ToolsEntryView inside the attaching activity, padded below the status bar with the
 * calculator entry hidden. onAttach stores the activity as host, which onCreateView needs to build
 * the view, and the view cache is emptied when the view is destroyed.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;
import androidx.fragment.app.Fragment;

public final class RecycleBinFragment extends Fragment {
    public DialogBaseActivity host;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity host = this.host;
        if (host == null) {
            // host is only set once the fragment is attached
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        LinearLayout v = new ToolsEntryView(host);
        Dimens.Companion companion = Dimens.Companion;
        v.setPadding(0, Dimens.statusBarHeight, 0, 0);
        // 8 is View.GONE, so the calculator item takes no layout space.
        v.findViewById(R.id.item_calculator).setVisibility(8);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to an activity that is not a
        // DialogBaseActivity.
        this.host = (DialogBaseActivity) context;
    }
}
