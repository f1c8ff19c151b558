package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

// ============================================================================
// 清理配置
// ============================================================================
public final class CleanConfig {

    public static final String stringConst1;
    public static final String stringConst2;
    public static final String stringConst3;
    public static final String stringConst4;
    public static final String stringConst5;
    public static final String stringConst6;
    public static final String stringConst7;
    public static final String stringConst8;
    public static final CleanConfig instance;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        stringConst8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = new CleanConfig();
    }

    public final void launchSpecialClean(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.checkNotNullValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }
}
