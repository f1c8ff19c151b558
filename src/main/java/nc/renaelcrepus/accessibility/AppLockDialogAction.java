package nc.renaelcrepus.accessibility;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

import java.util.HashMap;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.appcompat.app.AlertDialog;

public final class AppLockDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final AntiVirusDetailActivity activity;

    public AppLockDialogAction(AntiVirusDetailActivity antiVirusDetailActivity) {
        super(0);
        this.activity = antiVirusDetailActivity;
    }

    @Override
    public Unit invoke() {
        AntiVirusDetailActivity antiVirusDetailActivity = this.activity;
        DialogBaseActivity antiVirusDetailActivity2 = antiVirusDetailActivity;
        DangerWarningDialog dangerWarningDialog = new DangerWarningDialog(antiVirusDetailActivity);
        DangerousItem dangerousItem = antiVirusDetailActivity.dialogItem;
        if (dangerousItem == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (!dangerousItem.safe) {
            dangerWarningDialog.show();
        } else {
            dangerousItem.isExpanded = true;
            Function0 confirmAction = new ConfirmAction(dangerWarningDialog);
            Preconditions.checkParameter(antiVirusDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameter(confirmAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View inflate = LayoutInflater.from(antiVirusDetailActivity).inflate(R.layout.dialog_anti_virus_open_applock, null);
            ((Button) inflate.findViewById(R.id.okButton)).setOnClickListener(view -> DangerousItem.onDismissClick(antiVirusDetailActivity2, view));
            ((Button) inflate.findViewById(R.id.cancelButton)).setOnClickListener(view -> DangerousItem.onCancelClick(antiVirusDetailActivity2, confirmAction, view));
            Iterable keySet = AppLockHelper.buildAppMap().keySet();
            Preconditions.checkExpression(keySet, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int i = 0;
            // Shows the icons of at most six locked apps
            for (String next : (Iterable<String>) keySet) {
                if (i < 6 && ((HashMap) PrefsHolder.INSTANCE.getAppLabels()).containsKey(next)) {
                    ImageView imageView = new ImageView(antiVirusDetailActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CollectionUtils.dpToPx(30), CollectionUtils.dpToPx(30));
                    layoutParams.rightMargin = CollectionUtils.dpToPx(12);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(PrefsHolder.INSTANCE.getIcon(next));
                    ((LinearLayout) inflate.findViewById(R.id.iconListLinear)).addView(imageView);
                    i++;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(antiVirusDetailActivity);
            builder.setView(inflate);
            builder.setCancelable(true);
            antiVirusDetailActivity.showDialog(dangerousItem.dialog = builder.create());
            Dialog dialog = dangerousItem.dialog;
            Preconditions.checkNotNull(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                CollectionUtils.setWindowLayout(48, UiUtils.getScreenWidth(), window, -2);
            }
        }
        return Unit.INSTANCE;
    }
}
