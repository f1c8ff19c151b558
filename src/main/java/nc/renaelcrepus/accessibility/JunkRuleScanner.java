/*
 * Reads an encrypted rule list from the app's assets line by line, turns each rule into junk
 * entries for files found on external storage, and hands them to a JunkListener. The constructor
 * builds a LinePipeline: readNext pulls decrypted lines, process parses one line and resolves its
 * path, and consume reports each entry and recycles the list. A path is resolved either directly
 * or by expanding a wildcard through collectMatchingFiles. Parsing carries the first, second and
 * fourth columns forward from earlier lines through lastTitle, lastPackage and lastIcon, so lines
 * must be handled in file order. Setting cancelled makes the next read return null, and a null
 * reaching consume closes the reader and calls onError with null.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileJunkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.collections.CollectionsKt;

/**
 * 垃圾规则扫描器
 * 扫描APP内部定义的垃圾规则列表
 */
public final class JunkRuleScanner {
    /**
     * Checked before each read in readNext; once set, readNext returns null instead of reading, so
     * no further rule lines are taken from the asset.
     */
    public boolean cancelled;
    //路径中的通配规则标记
    public static final String pathPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    //扫描规则文件名
    public final String assetName;

    //规则行的分隔正则表达式
    public static final String linePattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String emptyValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Receives entries through onJunkFound from consume, and onError with a null argument once a
     * null result reaches consume.
     */
    public final JunkListener listener;
    public final Context context;
    /**
     * Shared sentinel for lines that yield nothing. consume recognises it by identity, so it is
     * never cleared or pooled. processLine adds entries only after swapping in the thread-local
     * list, so nothing is ever added to this one.
     */
    public final List<AppJunkInfo> emptyResults;
    /**
     * Per-thread scratch list that processLine fills and returns. It is cleared at the start of
     * the next qualifying line on the same thread, which is why process copies non-empty results
     * into a pooled list before they leave.
     */
    public final ThreadLocal<List<AppJunkInfo>> reusableJunkLists;
    /**
     * Per-thread scratch list that collectMatchingFiles fills with wildcard matches; cleared
     * before each wildcard rule because collectMatchingFiles only appends.
     */
    public final ThreadLocal<List<String>> reusablePathLists;

    /**
     * BaseJunkApplication.appContext must be set before construction. The whole body sits in one
     * try, so any exception is rethrown unchanged through sneakyThrow. This includes an
     * IOException from opening the asset while the pipeline's reader field initialises.
     */
    public JunkRuleScanner(String assetName, JunkListener listener) {
        try {
            Preconditions.checkParameterNotNull(assetName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.assetName = assetName;
            this.listener = listener;
            Context appContext = BaseJunkApplication.appContext;
            Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.context = appContext;
            this.reusableJunkLists = new ThreadLocal<>();
            this.reusablePathLists = new ThreadLocal<>();
            this.emptyResults = new ArrayList<>(0);

            //待扫描的规则文件处理流（空列沿用上一行的值，须按读入顺序逐行处理，故只用一个处理线程）
            this.lineProcessor = new LinePipeline<String, List<AppJunkInfo>>(1){
                //缓冲读取器
                public final BufferedReader reader = new BufferedReader(new InputStreamReader(
                        //解密流
                        CipherUtils.decryptStream(
                                //解密密钥
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                context.getAssets().open(assetName)//文件输入流
                        )
                ));

                // Holds lists emptied by consume for reuse by recycleJunkList. It is guarded by
                // its own monitor because the process side takes from it and the consume side
                // returns to it. It starts empty, so the first results allocate new lists.
                public final Queue<List<AppJunkInfo>> listPool = new LinkedList<>();

                @Override
                public String readNext() {
                    String next = null;
                    try {
                        if(!cancelled){
                            next = reader.readLine();
                        }
                    }catch (Throwable throwable){
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
                    }
                    return next;
                }

                @Override
                public List<AppJunkInfo> process(String line) {
                    List<AppJunkInfo> result = null;
                    //输入行不空
                    if(line != null) {
                        List<AppJunkInfo> junkList = processLine(line);//处理输入
                        result = junkList.isEmpty() ? emptyResults : recycleJunkList(junkList);//复制到池中复用的列表
                    }
                    return result;
                }

                @Override
                public void consume(List<AppJunkInfo> junkList) {
                    if(junkList != null) {
                        // 跳过共享的空列表
                        if(junkList != emptyResults) {
                            // 处理扫描结果
                            for(AppJunkInfo junkInfo : junkList) {
                                listener.onJunkFound(junkInfo);
                            }
                            // 清空后放回池中复用
                            junkList.clear();
                            synchronized(listPool) {
                                listPool.offer(junkList);
                            }
                        }
                    }else {
                        try {
                            reader.close();
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                        // With no result left, the reader is closed first and the listener is then
                        // told through onError with null; a failure to close only prints its stack
                        // trace.
                        listener.onError(null);
                    }
                }

                //处理待扫描文件中的一行规则
                private List<AppJunkInfo> processLine(String line) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    List<AppJunkInfo> junkList = emptyResults;

                    // 处理一行
                    if(!TextUtils.isEmpty(line)) {
                        // 按分隔正则拆分扫描行
                        Pattern pattern = Pattern.compile(linePattern);
                        StringUtils.requireNonNegativeLimit(0);
                        Matcher matcher = pattern.matcher(line);
                        List<String> array;
                        // Splits while keeping empty pieces. For text A, B, an empty gap, D and 1
                        // joined by four separator matches, the loop yields five parts with the
                        // third empty. A line with no separator match becomes a one-element list
                        // and is dropped as too short.
                        if (!matcher.find()) {
                            array = CollectionsKt.listOf(line);
                        } else {
                            List<String> parts = new ArrayList<>(10);
                            int start = 0;
                            do {
                                parts.add(line.subSequence(start, matcher.start()).toString());
                                start = matcher.end();
                            } while (matcher.find());
                            // Adds the text after the last separator match, so a trailing
                            // separator yields a final empty column.
                            parts.add(line.subSequence(start, line.length()).toString());
                            array = parts;
                        }
                        int size = array.size();

                        if (size >= 5) {
                            //第3列为待扫描的相对路径
                            String path2 = StringUtils.trim(array.get(2)).toString();
                            if(!TextUtils.isEmpty(path2)) {
                                boolean selected;
                                try{
                                    // Only a parsed value of exactly 1 selects the entry, after
                                    // trimming; 0 or 2 leave it unselected, and text that is not
                                    // an integer drops the whole line.
                                    selected = Integer.parseInt(StringUtils.trim(array.get(4)).toString()) == 1;
                                }catch(Exception ignore) {
                                    return junkList;
                                }
                                AppJunkInfo junkInfo = new AppJunkInfo();
                                junkInfo.setPath2(StringUtils.trim(array.get(0)).toString());
                                junkInfo.setLabel(StringUtils.trim(array.get(1)).toString());
                                junkInfo.setName(StringUtils.trim(array.get(3)).toString());
                                junkInfo.setSelected(selected);

                                // 空列沿用上一行的值
                                if(TextUtils.isEmpty(junkInfo.getPath2())) {
                                    junkInfo.setPath2(lastTitle);
                                }else {
                                    lastTitle = junkInfo.getPath2();
                                }
                                if(TextUtils.isEmpty(junkInfo.getLabel())) {
                                    junkInfo.setLabel(lastPackage);
                                }else {
                                    lastPackage = junkInfo.getLabel();
                                }
                                if(TextUtils.isEmpty(junkInfo.getName())) {
                                    junkInfo.setName(lastIcon);
                                }else {
                                    lastIcon = junkInfo.getName();
                                }
                                //三列信息齐全时才继续
                                if(!TextUtils.isEmpty(junkInfo.getPath2()) && !TextUtils.isEmpty(junkInfo.getLabel()) && !TextUtils.isEmpty(junkInfo.getName())) {
                                    //依靠复用机制来优化扫描效率
                                    junkList = reusableJunkLists.get();
                                    if(junkList == null) {
                                        junkList = new ArrayList<>();
                                        reusableJunkLists.set(junkList);
                                    }else {
                                        junkList.clear(); // 重复使用已有的集合
                                    }
                                    //处理扫描条件
                                    //若为文件（相对路径）
                                    String dirPath = path2;
                                    // A path not beginning with the wildcard marker is resolved
                                    // once against the external storage root and yields at most
                                    // one entry, only if that file or directory exists.
                                    if(!StringUtils.startsWith(path2, pathPrefix, false, 2)) {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});
                                        //外部存储根目录 + 相对路径
                                        File file = new File(Environment.getExternalStorageDirectory(), dirPath);
                                        if(file.exists()) {
                                            //查询并更新APP名称
                                            String label = PrefsHolder.INSTANCE.getAppLabel(junkInfo.getPath2());
                                            if(!TextUtils.isEmpty(label)) {
                                                junkInfo.setLabel(label);
                                            }
                                            junkInfo.setPath(file.getPath());
                                            junkInfo.setSize(FileSizeUtils.getFileOrDirSize(file));
                                            // checked mirrors whether the entry is a directory;
                                            // modifiedTime is always zero here while
                                            // lastAccessTime receives the file's last-modified
                                            // time.
                                            junkInfo.setChecked(file.isDirectory());
                                            junkInfo.setModifiedTime(0L);
                                            junkInfo.setLastAccessTime(file.lastModified());
                                            //加入结果列表
                                            junkList.add(junkInfo);

                                        }
                                    }else {
                                        //若为通配符路径，则递归扫描子目录下的文件
                                        StringDecoder.decode(new byte[]{}, new byte[]{});
                                        List<String> pathList = reusablePathLists.get();
                                        if(pathList == null) {
                                            pathList = new ArrayList<>();
                                            reusablePathLists.set(pathList);
                                        }else {
                                            pathList.clear();
                                        }
                                        //获取存储根路径
                                        File extDir = Environment.getExternalStorageDirectory();
                                        Preconditions.checkNotNullExpressionValue(extDir, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        // Expands the wildcard starting at the storage root;
                                        // matches come back as path strings in pathList.
                                        collectMatchingFiles(extDir, dirPath, pathList);
                                        //添加匹配文件
                                        if (!pathList.isEmpty()) {
                                            String label = PrefsHolder.INSTANCE.getAppLabel(junkInfo.getPath2());
                                            if(!TextUtils.isEmpty(label)) {
                                                junkInfo.setLabel(label);//设置APP名称
                                            }
                                            for(String p : pathList) {
                                                File file = new File(p);
                                                if(file.exists()) {
                                                    // Each match gets its own copy of junkInfo, so all
                                                    // entries share the row's columns but carry their
                                                    // own path, size and times; matches that no longer
                                                    // exist are skipped.
                                                    AppJunkInfo clone = new AppJunkInfo(junkInfo);
                                                    clone.setPath(file.getPath());
                                                    clone.setSize(FileSizeUtils.getFileOrDirSize(file));
                                                    clone.setChecked(file.isDirectory());
                                                    clone.setModifiedTime(0L);
                                                    clone.setLastAccessTime(file.lastModified());
                                                    junkList.add(clone);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return junkList;
                }

                //从池中取列表承载结果，减少分配
                private List<AppJunkInfo> recycleJunkList(List<AppJunkInfo> source) {
                    // Takes a list from listPool or allocates one sized to the source, then
                    // appends every source entry; pooled lists arrive empty because consume clears
                    // them before offering.
                    List<AppJunkInfo> junkList = null;
                    synchronized(listPool) {
                        junkList = listPool.poll();
                    }
                    if(junkList == null) {
                        junkList = new ArrayList<>(source.size());
                    }
                    Preconditions.checkNotNull(junkList);
                    junkList.addAll(source);
                    Preconditions.checkNotNull(junkList);
                    return junkList;
                }
            };
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNullExpressionValue(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    //待扫描的规则文件处理流
    public final LinePipeline<String, List<AppJunkInfo>> lineProcessor;

    /**
     * Carry-over values for the path2, label and name columns. They are updated only by lines that
     * pass the column and selected checks, and they are shared across all lines, so the rule file
     * must be processed in order.
     */
    public String lastTitle = "";
    public String lastPackage = "";
    public String lastIcon = "";

    //递归扫描目标目录下的所有指定文件
    public final void collectMatchingFiles(File baseDir, String relativePath, List<String> pathList) {
        // Without the leading marker the path is taken literally and adds at most one path, only
        // if it exists.
        if(!StringUtils.startsWith(relativePath, pathPrefix, false, 2)) {
            // 处理普通文件路径
            File target = new File(baseDir, relativePath);
            if(target.exists()) {
                String path = target.getPath();
                Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                pathList.add(path);
            }
            return;
        }

        // 递归代码部分
        File currentDir = baseDir;
        for(String segment : (List<String>) StringUtils.split(relativePath, new char[]{}, false, 0, 6)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (TextUtils.isEmpty(segment)) continue;

            String pattern;
            // The pattern is the text after the first marker in the segment; an empty pattern
            // makes the segment a plain directory name.
            if (StringUtils.endsWith(segment, pathPrefix, false, 2)) {
                pattern = substringAfter(segment, pathPrefix);
            } else {
                pattern = "";
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            if(TextUtils.isEmpty(pattern)) {
                currentDir = new File(currentDir, segment);
            }else {
                // A wildcard under a missing directory ends the walk, so this branch adds nothing.
                if(!currentDir.exists()) break;

                // One special pattern value lists only regular files directly inside the current
                // directory, skipping subdirectories, and ends the walk.
                if (Preconditions.areEqual(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // 列出所有文件
                    File[] files = currentDir.listFiles();
                    if(files != null) {
                        for (File file : files) {
                            if (file.isFile()) {
                                String path = file.getPath();
                                Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                pathList.add(path);
                            }
                        }
                    }
                    break;
                }

                // 其他模式按正则匹配
                try {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The pattern must match the whole entry name, since matches is used rather
                    // than find. An invalid pattern is caught below and printed, and then the walk
                    // ends without adding anything for this segment.
                    Pattern regexPattern = Pattern.compile(pattern);
                    // 子路径：通配标记之后、再取分隔串之后的部分
                    String fullRelativePath = relativePath;
                    String subPath = substringAfter(fullRelativePath, pathPrefix); // 移除前缀
                    subPath = substringAfter(subPath, StringDecoder.decode(new byte[]{}, new byte[]{})); // 移除当前段

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String[] files = currentDir.list();
                    if (files != null) {
                        for (String fileName : files) {
                            Matcher matcher = regexPattern.matcher(fileName);
                            if (matcher.matches()) {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // An empty remainder means this wildcard was the last segment, so
                                // the matched name itself is added whether it is a file or a
                                // directory.
                                if (TextUtils.isEmpty(subPath)) {
                                    // 最终段：添加文件
                                    pathList.add(currentDir.getPath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
                                } else {
                                    // 递归处理子目录
                                    File nextDir = new File(currentDir, fileName);
                                    // The recursion restarts the walk at the matched entry with
                                    // the remaining path, so each further level either resolves
                                    // literally or expands its own wildcard, and all matches join
                                    // the same pathList.
                                    collectMatchingFiles(nextDir, "/" + subPath, pathList);
                                }
                            }
                        }
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after an exception; on every path through this branch at most one
                // wildcard segment is expanded per call.
                break;
            }
        }
    }

    /**
     * Unlike Kotlin's substringAfter, a missing delimiter gives an empty string rather than the
     * whole input. For example, ab-cd with delimiter - gives cd, and a delimiter that does not
     * occur gives an empty string. Only the first occurrence counts.
     */
    public final String substringAfter(String str, String delimiter) {
        int start = StringUtils.indexOf(str, delimiter, 0, false, 6);
        return start == -1 ? "" : str.substring(start + delimiter.length());
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Both callbacks are invoked from consume: onJunkFound for each entry of a delivered list in
     * list order, and onError with null once the input is exhausted or reading stops.
     */
    public interface JunkListener {
        void onJunkFound(AppJunkInfo junkInfo);
        void onError(CleanError error);
    }
}
