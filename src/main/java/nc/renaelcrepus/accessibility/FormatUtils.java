package nc.renaelcrepus.accessibility;

/** Formatters the space-clean page uses. */
public final class FormatUtils {
    public static final SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;

    private FormatUtils() {
    }
}
