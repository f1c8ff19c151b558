/*
 * Runs one-time application setup when invoked as a no-argument Kotlin function. It starts crash
 * reporting for the stored application, reads several singletons so their static initialization
 * runs, and adds shortcuts. It then hands dialog and card objects to three singletons.
 * ComponentRegistry and DebugLog each get their own freshly built instances of the same dialog
 * types, and EventTracker receives two more. Reading ComponentRegistry.INSTANCE is what first runs
 * that class's static setup.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.OptApplication;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppInitTask extends Lambda<Unit> implements Function0<Unit> {
    @Override
    public Unit invoke() {
        // Called before every other step, so crash reporting is already started if a later
        // singleton's initialization throws.
        OptApplication.initCrashReport(this.application);
        // Referenced only to force class initialization
        PrefsHolder appInfoCache = PrefsHolder.INSTANCE;
        SecurityScanManager securityScanManager = SecurityScanManager.INSTANCE;
        ShortcutHelper.addShortcuts();
        if (this.application == null) {
            throw null;
        }
        ComponentRegistry componentRegistry = ComponentRegistry.INSTANCE;
        componentRegistry.register(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
        componentRegistry.register(new PromoDialogCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
        componentRegistry.register(new AntiVirusDialogTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
        DebugLog debugLog = DebugLog.INSTANCE;
        debugLog.register(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
        debugLog.register(new PromoDialogCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
        debugLog.register(new AntiVirusDialogTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
        debugLog.register(new WeChatCleanCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
        debugLog.register(new AntivirusScanPrompt(StringDecoder.decode(new byte[]{}, new byte[]{})));

        EventTracker eventTracker = EventTracker.INSTANCE;
        eventTracker.addAction(new WeChatCleanCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
        eventTracker.addAction(new AntivirusScanPrompt(StringDecoder.decode(new byte[]{}, new byte[]{})));
        return Unit.INSTANCE;
    }

    /**
     * Set once by the constructor; invoke reads it for crash reporting and checks it for null.
     */
    public final OptApplication application;

    public AppInitTask(OptApplication optApplication) {
        // Arity 0 matches Function0, since the task takes no arguments.
        super(0);
        this.application = optApplication;
    }
}
