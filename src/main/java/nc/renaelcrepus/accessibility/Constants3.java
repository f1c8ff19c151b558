package nc.renaelcrepus.accessibility;

/**
 * Store and key of the day the app-lock popup ({@link PromoDialogCard}) was last shown.
 */
public final class Constants3 {
    public static final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MmkvStore settings = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private Constants3() {
    }
}
