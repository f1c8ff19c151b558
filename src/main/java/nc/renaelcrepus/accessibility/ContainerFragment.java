/*
 * Supplies a fragment whose view is a CalendarHistoryView built on the hosting activity. onAttach
 * stores the host, cast to DialogBaseActivity, and onCreateView needs that stored reference, so
 * the fragment only works when attached to such an activity. viewCache is emptied whenever the
 * view is destroyed.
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

public final class ContainerFragment extends Fragment {
    public DialogBaseActivity activity;
    public Map<Integer,View> viewCache;

    public ContainerFragment() {
        this.viewCache = new LinkedHashMap<Integer,View>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final DialogBaseActivity activity = this.activity;
        if (activity != null) {
            // The view is created with the activity saved in onAttach, which the framework calls
            // before onCreateView.
            return (View)new CalendarHistoryView((Context)activity);
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // If the helper call above returns, this throws a NullPointerException, so the method
        // never returns without a view.
        throw null;
    }

    @Override
    public void onAttach(final Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        super.onAttach(context);
        // A host that is not a DialogBaseActivity makes this cast throw ClassCastException during
        // attach.
        this.activity = (DialogBaseActivity)context;
    }
}
