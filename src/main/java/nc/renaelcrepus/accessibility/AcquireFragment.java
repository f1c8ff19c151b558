/*
 * Shows a SleepCheckInView built on the host activity. onAttach stores the context as the host, so
 * it must run before onCreateView, which throws if no host has been set.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import androidx.fragment.app.Fragment;

public final class AcquireFragment extends Fragment {

    public DialogBaseActivity host;
    /**
     * Insertion-ordered map keyed by int; emptied in onDestroyView so its entries do not outlive
     * the fragment's view.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.views.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity host = this.host;
        if (host == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return new SleepCheckInView(host);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast throws ClassCastException unless the fragment is attached to a
        // DialogBaseActivity.
        this.host = (DialogBaseActivity) context;
    }

}
