package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;

/** Base of the app lock's screens: the guide, the password and security question pages and the self lock. */
@SuppressLint({"Registered"})
public class BaseLockActivity extends DialogBaseActivity {
}
