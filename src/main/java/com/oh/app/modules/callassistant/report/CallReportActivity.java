/*
 * Shows a report dialog after a phone call, built from the contact name, number, call time,
 * direction and block state carried in the launching intent. onCreate copies those extras into
 * fields. Except on two ROM types checked through RomUtils, it also lets the window show over the
 * lock screen and asks to dismiss a keyguard that is not secure. The dialog is built on the first
 * window-focus change, guarded by hasShownDialog. Its views route to static helpers that dial, add
 * a contact, toggle blacklist membership or open a settings menu, and closing the dialog finishes
 * the activity without an exit animation.
 */
package com.oh.app.modules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.CallReportManager;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.ContactLookup;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.KeyguardDismissCallback;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RomUtils;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CallReportActivity extends DialogBaseActivity {
    /**
     * Intent extra keys callers use to fill the report; onCreate reads each one, falling back to
     * an empty string, 0 or false when it is absent.
     */
    public static final String EXTRA_CONTACT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_PHONE_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_CALL_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_IS_INCOMING = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_IS_BLOCKED = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Both are set in onCreate to a non-null value, because missing extras become empty strings;
     * the static helpers still guard against null.
     */
    public String contactName;
    public String phoneNumber;
    /**
     * Milliseconds passed to Date when the subtitle is formatted; 0 when the extra is missing.
     */
    public long callTime;
    public boolean isIncoming;
    /**
     * Chooses the block button label and whether toggleBlock removes the number from the blacklist
     * or adds it.
     */
    public boolean isBlocked;
    /**
     * onWindowFocusChanged runs on every focus gain and loss, so this flag makes the dialog build
     * only once.
     */
    public boolean hasShownDialog;
    /**
     * Created lazily by showMenu on the first tap and reused after that; null until then.
     */
    public PopupWindow menuWindow;

    public CallReportActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Preconditions.checkNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On the two ROM types RomUtils flags, the lock-screen and system-bar steps are skipped
        // and only the extras are read.
        if (!RomUtils.INSTANCE.isRomThird() && !RomUtils.INSTANCE.isRomFourth()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean isKeyguardSecure = false;
            // Any failure while asking whether the keyguard is secure counts as not secure, so the
            // dismiss request below still runs.
            if (keyguardManager != null) {
                try {
                    isKeyguardSecure = keyguardManager.isKeyguardSecure();
                } catch (Throwable unused) {
                    isKeyguardSecure = false;
                }
            }
            // API 27 and later use setShowWhenLocked; older releases get the same behaviour
            // through a window flag.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(524288);
            }
            // Dismissal is only requested for a keyguard that is not secure; a secure keyguard
            // stays, and the report shows over it.
            if (!isKeyguardSecure) {
                // requestDismissKeyguard exists from API 26; earlier releases add a window flag
                // instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (keyguardManager != null) {
                        keyguardManager.requestDismissKeyguard(this, new KeyguardDismissCallback());
                    }
                } else {
                    getWindow().addFlags(4194304);
                }
            }
            // Sets a system UI visibility value and a status bar color of 0, which is fully
            // transparent in ARGB.
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(0);
        }
        // Empty-string defaults let the later TextUtils.isEmpty checks treat an unknown name the
        // same as a missing one.
        String stringExtra = getIntent().getStringExtra(EXTRA_CONTACT_NAME);
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.contactName = stringExtra;
        String stringExtra2 = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        this.phoneNumber = stringExtra2 != null ? stringExtra2 : "";
        this.callTime = getIntent().getLongExtra(EXTRA_CALL_TIME, 0L);
        this.isIncoming = getIntent().getBooleanExtra(EXTRA_IS_INCOMING, false);
        this.isBlocked = getIntent().getBooleanExtra(EXTRA_IS_BLOCKED, false);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Dials through CallReportManager, passing an empty string when phoneNumber is null.
     */
    public static final void dialNumber(CallReportActivity activity, View view) {
        CallReportManager.INSTANCE.callNumber(activity, activity.phoneNumber != null ? activity.phoneNumber : "");
    }

    /**
     * Builds an intent from decoded action, URI and type constants and starts it with the caller's
     * context, prefilled with the name and the number.
     */
    public static final void addToContacts(CallReportActivity activity, View view) {
        ContactLookup contactLookup = ContactLookup.INSTANCE;
        String str = activity.contactName;
        String str2 = activity.phoneNumber;
        if (str2 == null) {
            str2 = "";
        }
        if (contactLookup == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.withAppendedPath(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{})));
        intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no name, the first extra gets the number instead, so it is never blank; the second
        // extra always gets the number.
        if (TextUtils.isEmpty(str)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        activity.startActivity(intent);
    }

    @SuppressLint({"SimpleDateFormat"})
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Building here rather than in onCreate waits until the window first changes focus.
        if (!this.hasShownDialog) {
            this.hasShownDialog = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);
            inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hg).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    closeDialog(CallReportActivity.this, view);
                }
            });
            inflate.findViewById(R.id.setting_view).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    showMenu(CallReportActivity.this, view);
                }
            });
            View findViewById = inflate.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) findViewById).setText(!TextUtils.isEmpty(this.contactName) ? this.contactName : this.phoneNumber);
            View findViewById2 = inflate.findViewById(R.id.icon_text_view);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageView imageView = (ImageView) findViewById3;
            CharSequence charSequence = this.contactName;
            // Avatar rule: a name whose first character passes CallAssistantManager.isChineseChar
            // shows that one character as text; any other name, or no name, shows the image view
            // instead.
            if (charSequence != null && charSequence.length() > 0) {
                CallAssistantManager callAssistantManager = CallAssistantManager.INSTANCE;
                CharSequence charSequence2 = this.contactName;
                Preconditions.checkNotNull(charSequence2);
                if (callAssistantManager.isChineseChar(charSequence2.charAt(0))) {
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    CharSequence charSequence3 = this.contactName;
                    Preconditions.checkNotNull(charSequence3);
                    textView.setText(String.valueOf(charSequence3.charAt(0)));
                } else {
                    textView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }
            View findViewById4 = inflate.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView2 = (TextView) findViewById4;
            // Formats callTime with a decoded pattern; with the default of 0 this formats the Date
            // for epoch zero.
            String format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.callTime));
            // Incoming calls get the incoming-time string and outgoing calls the call-time string,
            // each with the formatted time as its argument.
            textView2.setText(this.isIncoming ? getString(R.string.call_assistant_report_incoming_time, new Object[]{format}) : getString(R.string.call_assistant_report_call_time, new Object[]{format}));
            View findViewById5 = inflate.findViewById(R.id.add_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageView imageView2 = (ImageView) findViewById5;
            // The add action is only wired when there is no contact name; for a known contact only
            // the icon changes and the container gets no click listener.
            if (TextUtils.isEmpty(this.contactName)) {
                imageView2.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
                inflate.findViewById(R.id.add_container).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        addToContacts(CallReportActivity.this, view);
                    }
                });
            } else {
                imageView2.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
            }
            View findViewById6 = inflate.findViewById(R.id.block_title);
            Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) findViewById6).setText(getString(this.isBlocked ? R.string.cancel_block_incoming_call : R.string.block_incoming_call));
            inflate.findViewById(R.id.call_container).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    dialNumber(CallReportActivity.this, view);
                }
            });
            inflate.findViewById(R.id.block_container).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    toggleBlock(CallReportActivity.this, view);
                }
            });
            builder.setView(inflate);
            // Not cancelable, so the back key does not close it; the close view or the menu action
            // must be used.
            builder.setCancelable(false);
            // Every dismissal finishes the activity, so the screen does not outlive its dialog.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialogInterface) {
                    onDialogDismissed(CallReportActivity.this, dialogInterface);
                }
            });
            showDialog(builder.create());
        }
    }

    /**
     * Creates the menu popup on first use, then shows it under the tapped view unless it is
     * already showing.
     */
    public static final void showMenu(CallReportActivity activity, View view) {
        if (activity.menuWindow == null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.call_assistant_call_report_menu, null);
            inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hg).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View clickedView) {
                    disableCallReport(activity, clickedView);
                }
            });
            activity.menuWindow = new PopupWindow(inflate);
            PopupWindow popupWindow = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its content.
            popupWindow.setWidth(-2);
            PopupWindow popupWindow2 = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow2);
            popupWindow2.setHeight(-2);
            PopupWindow popupWindow3 = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow3);
            popupWindow3.setFocusable(true);
            PopupWindow popupWindow4 = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow4);
            // Focusable and outside-touchable, with a background drawable set, so touches outside
            // the popup can close it.
            popupWindow4.setOutsideTouchable(true);
            PopupWindow popupWindow5 = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow5);
            popupWindow5.setBackgroundDrawable(new BitmapDrawable());
            PopupWindow popupWindow6 = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow6);
            popupWindow6.update();
        }
        PopupWindow popupWindow7 = activity.menuWindow;
        Preconditions.checkNotNull(popupWindow7);
        if (!popupWindow7.isShowing()) {
            PopupWindow popupWindow8 = activity.menuWindow;
            Preconditions.checkNotNull(popupWindow8);
            // Shifts the popup 25 dp to the left: at density 3.0 the x offset is -75 pixels after
            // the int cast.
            popupWindow8.showAsDropDown(view, (int) (-activity.getResources().getDisplayMetrics().density * 25.0f), 0);
        }
    }

    // Turns the call report off, then closes the menu and the screen.
    public static final void disableCallReport(CallReportActivity activity, View view) {
        if (CallAssistantManager.INSTANCE == null) {
            throw null;
        }
        MmkvStore.Companion.create(CallAssistantManager.prefsName).putBoolean(CallAssistantManager.keyCallReport, false);
        // The popup is dismissed before finishing so it is not left showing on a closing window.
        PopupWindow popupWindow = activity.menuWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        activity.finish();
    }

    /**
     * Does nothing when phoneNumber is null; otherwise removes the number when isBlocked, or adds
     * it with the contact name, empty if null.
     */
    public static final void toggleBlock(CallReportActivity activity, View view) {
        String str = activity.phoneNumber;
        if (str != null) {
            String str2 = activity.contactName;
            if (str2 == null) {
                str2 = "";
            }
            if (activity.isBlocked) {
                CallAssistantManager callAssistantManager = CallAssistantManager.INSTANCE;
                callAssistantManager.removeFromBlackList(CollectionUtils.asList(str));
                return;
            }
            CallAssistantManager callAssistantManager2 = CallAssistantManager.INSTANCE;
            callAssistantManager2.addToBlackList(CollectionUtils.asList(new BlackListData.Item(str, str2)));
        }
    }

    /**
     * The dismiss listener set in onWindowFocusChanged then finishes the activity once the dialog
     * closes.
     */
    public static final void closeDialog(CallReportActivity activity, View view) {
        activity.dismissDialog();
    }

    public static final void onDialogDismissed(CallReportActivity activity, DialogInterface dialogInterface) {
        activity.finish();
    }

    /**
     * Every finish path, including dialog dismissal and disabling the report, ends here; passing 0
     * and 0 to overridePendingTransition after super.finish removes the exit animation.
     */
    @Override 
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
