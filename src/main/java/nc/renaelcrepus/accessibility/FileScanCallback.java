package nc.renaelcrepus.accessibility;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class FileScanCallback implements INativeCallback {

    public final FileTypeScanner scanState;
    public final CleanResult totals;

    @Override
    public void onProgress(String str, int i, long j, long j2, long j3) {
        if (str != null) {
            CleanResult cleanResult = this.totals;
            cleanResult.totalSize += j;
            Locale locale = Locale.CHINA;
            Preconditions.checkNotNullValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerCase = str.toLowerCase(locale);
            Preconditions.checkNotNullValue(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!this.scanState.foundPaths.contains(lowerCase)) {
                this.scanState.foundPaths.add(lowerCase);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                FileTypeInfo fileTypeInfo = new FileTypeInfo();
                fileTypeInfo.setName(str);
                fileTypeInfo.modifiedTime = j;
                fileTypeInfo.count = 5;
                fileTypeInfo.size = j2;
                fileTypeInfo.totalSize = j3;
                this.scanState.listener.onFileFound(fileTypeInfo);
            }
        }
    }

    public FileScanCallback(final FileTypeScanner scanState, final CleanResult totals) {
        this.scanState = scanState;
        this.totals = totals;
    }
}
