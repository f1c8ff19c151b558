package nc.renaelcrepus.accessibility;

public final class LockStatsCallback implements LockAppWindow.UnlockCallback {
    @Override
    public void onSuccess(String packageName) {
        AppIconColorCache.ColorChangeListener listener = AppIconColorCache.changeListener;
        if (listener != null) {
            listener.onPackageChanged(packageName);
        }
        AppIconColorCache.prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                AppIconColorCache.prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1);
    }
    public LockStatsCallback() {}
}
