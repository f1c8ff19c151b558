/*
 * Native scanner behind com.oh.clean.NativeUtils: walks folders of the storage for APK files, app
 * cache folders, junk files and the files of the storage analysis, and reports each find to the
 * Java callback com.oh.clean.module.common.INativeCallback:
 *
 *     void onProgress(String path, int type, long size, long accessTime, long modifiedTime)
 *
 * nativeCreateScan*(path, flags) allocates a scan state and returns its address as the handle;
 * flags is the number of folder levels below path that the walk enters (0 or less: no limit).
 * nativeStartScan*(handle, callback) walks synchronously on the calling thread and returns when
 * the walk ends or is cancelled. nativeCancelScan*(handle) stops a running walk and releases the
 * state (a running walk releases it itself when it sees the cancel).
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>

enum scan_kind { SCAN_APK, SCAN_APP_CACHE, SCAN_JUNK_FILE, SCAN_SPACE };

/* File types of the space and APK scans (FileTypeInfo.count on the Java side). */
#define TYPE_OTHER 0
#define TYPE_VIDEO 1
#define TYPE_IMAGE 2
#define TYPE_AUDIO 3
#define TYPE_DOCUMENT 4
#define TYPE_APK 5
#define TYPE_INFREQUENT 6

/* Kinds of junk of the junk-file scan. */
#define JUNK_TEMP 1
#define JUNK_LOG 2
#define JUNK_EMPTY_FOLDER 3
#define JUNK_THUMBNAILS 4

/* A file that was neither read nor written for this long counts as infrequently used. */
#define INFREQUENT_AGE_MS (30LL * 24 * 60 * 60 * 1000)

#define CALLBACK_METHOD "onProgress"
#define CALLBACK_SIGNATURE "(Ljava/lang/String;IJJJ)V"

struct scan_state {
    enum scan_kind kind;
    char *path;
    int max_depth;
    int cancelled;
    int running;
    struct scan_state *next;
    /* Set while a walk runs. */
    JNIEnv *env;
    jobject callback;
    jmethodID on_progress;
    int failed;
    int64_t now_ms;
};

/* Scan states that are alive; a handle is only used while it is in this list. */
static pthread_mutex_t live_lock = PTHREAD_MUTEX_INITIALIZER;
static struct scan_state *live_states;

static const char *const video_exts[] = {
    "mp4", "m4v", "3gp", "3g2", "mkv", "avi", "mov", "wmv", "flv", "webm", "ts", "mpg", "mpeg",
    "rm", "rmvb", "asf", "f4v", NULL
};
static const char *const image_exts[] = {
    "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "tif", "tiff", "dng", NULL
};
static const char *const audio_exts[] = {
    "mp3", "wav", "aac", "m4a", "flac", "ogg", "oga", "opus", "amr", "awb", "wma", "mid", "midi",
    "ape", NULL
};
static const char *const document_exts[] = {
    "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "csv", "odt", "ods", "odp",
    "epub", "wps", "et", "dps", NULL
};

/* ---- Strings between Java (UTF-16) and the file system (UTF-8) ---- */

static char *java_to_utf8(JNIEnv *env, jstring string)
{
    jsize length = (*env)->GetStringLength(env, string);
    jchar *chars = malloc(((size_t) length + 1) * sizeof(jchar));
    char *out = malloc((size_t) length * 3 + 1);
    size_t n = 0;
    if (chars == NULL || out == NULL) {
        free(chars);
        free(out);
        return NULL;
    }
    (*env)->GetStringRegion(env, string, 0, length, chars);
    for (jsize i = 0; i < length; i++) {
        uint32_t c = chars[i];
        if (c >= 0xD800 && c <= 0xDBFF && i + 1 < length
                && chars[i + 1] >= 0xDC00 && chars[i + 1] <= 0xDFFF) {
            c = 0x10000 + ((c - 0xD800) << 10) + (chars[i + 1] - 0xDC00);
            i++;
        }
        if (c < 0x80) {
            out[n++] = (char) c;
        } else if (c < 0x800) {
            out[n++] = (char) (0xC0 | (c >> 6));
            out[n++] = (char) (0x80 | (c & 0x3F));
        } else if (c < 0x10000) {
            out[n++] = (char) (0xE0 | (c >> 12));
            out[n++] = (char) (0x80 | ((c >> 6) & 0x3F));
            out[n++] = (char) (0x80 | (c & 0x3F));
        } else {
            out[n++] = (char) (0xF0 | (c >> 18));
            out[n++] = (char) (0x80 | ((c >> 12) & 0x3F));
            out[n++] = (char) (0x80 | ((c >> 6) & 0x3F));
            out[n++] = (char) (0x80 | (c & 0x3F));
        }
    }
    out[n] = '\0';
    free(chars);
    return out;
}

/* Decodes a file-system path as UTF-8; bytes that are no valid UTF-8 become U+FFFD. */
static jstring utf8_to_java(JNIEnv *env, const char *text)
{
    size_t length = strlen(text);
    jchar *chars = malloc((length + 1) * sizeof(jchar));
    const unsigned char *p = (const unsigned char *) text;
    const unsigned char *end = p + length;
    jsize n = 0;
    jstring result;
    if (chars == NULL) {
        return NULL;
    }
    while (p < end) {
        uint32_t c = *p;
        int extra;
        uint32_t min;
        if (c < 0x80) {
            chars[n++] = (jchar) c;
            p++;
            continue;
        } else if ((c & 0xE0) == 0xC0) {
            extra = 1;
            min = 0x80;
            c &= 0x1F;
        } else if ((c & 0xF0) == 0xE0) {
            extra = 2;
            min = 0x800;
            c &= 0x0F;
        } else if ((c & 0xF8) == 0xF0) {
            extra = 3;
            min = 0x10000;
            c &= 0x07;
        } else {
            chars[n++] = 0xFFFD;
            p++;
            continue;
        }
        if (end - p <= extra) {
            chars[n++] = 0xFFFD;
            p++;
            continue;
        }
        int ok = 1;
        for (int k = 1; k <= extra; k++) {
            if ((p[k] & 0xC0) != 0x80) {
                ok = 0;
                break;
            }
            c = (c << 6) | (p[k] & 0x3F);
        }
        if (!ok || c < min || c > 0x10FFFF || (c >= 0xD800 && c <= 0xDFFF)) {
            chars[n++] = 0xFFFD;
            p++;
            continue;
        }
        p += extra + 1;
        if (c >= 0x10000) {
            c -= 0x10000;
            chars[n++] = (jchar) (0xD800 + (c >> 10));
            chars[n++] = (jchar) (0xDC00 + (c & 0x3FF));
        } else {
            chars[n++] = (jchar) c;
        }
    }
    result = (*env)->NewString(env, chars, n);
    free(chars);
    return result;
}

/* ---- Helpers of the walk ---- */

static int64_t millis(struct timespec t)
{
    return (int64_t) t.tv_sec * 1000 + t.tv_nsec / 1000000;
}

static int64_t now_millis(void)
{
    struct timespec t;
    clock_gettime(CLOCK_REALTIME, &t);
    return millis(t);
}

static int is_cancelled(struct scan_state *s)
{
    return s != NULL && (__atomic_load_n(&s->cancelled, __ATOMIC_ACQUIRE) || s->failed);
}

/* Extension of a file name after its last dot, or "" when it has none. */
static const char *extension_of(const char *name)
{
    const char *dot = strrchr(name, '.');
    return dot == NULL || dot == name ? "" : dot + 1;
}

static int in_list(const char *ext, const char *const *list)
{
    for (; *list != NULL; list++) {
        if (strcasecmp(ext, *list) == 0) {
            return 1;
        }
    }
    return 0;
}

static int type_of(const char *name)
{
    const char *ext = extension_of(name);
    if (*ext == '\0') {
        return TYPE_OTHER;
    }
    if (in_list(ext, video_exts)) {
        return TYPE_VIDEO;
    }
    if (in_list(ext, image_exts)) {
        return TYPE_IMAGE;
    }
    if (in_list(ext, audio_exts)) {
        return TYPE_AUDIO;
    }
    if (in_list(ext, document_exts)) {
        return TYPE_DOCUMENT;
    }
    if (strcasecmp(ext, "apk") == 0) {
        return TYPE_APK;
    }
    return TYPE_OTHER;
}

/* Appends name to the path held in buf (of length len); returns the new length or 0 if too long. */
static size_t join(char *buf, size_t len, const char *name)
{
    size_t name_len = strlen(name);
    size_t sep = (len > 0 && buf[len - 1] == '/') ? 0 : 1;
    if (len + sep + name_len + 1 > PATH_MAX) {
        return 0;
    }
    if (sep) {
        buf[len] = '/';
    }
    memcpy(buf + len + sep, name, name_len + 1);
    return len + sep + name_len;
}

static int is_dot_or_dot_dot(const char *name)
{
    return name[0] == '.' && (name[1] == '\0' || (name[1] == '.' && name[2] == '\0'));
}

/* Sums the sizes of the regular files below the folder in buf and counts them (symbolic links are
 * not followed). */
static void folder_total(struct scan_state *s, char *buf, size_t len, int64_t *size, int *count)
{
    DIR *dir = opendir(buf);
    struct dirent *entry;
    if (dir == NULL) {
        return;
    }
    while (!is_cancelled(s) && (entry = readdir(dir)) != NULL) {
        struct stat st;
        size_t child_len;
        if (is_dot_or_dot_dot(entry->d_name) || (child_len = join(buf, len, entry->d_name)) == 0) {
            continue;
        }
        if (lstat(buf, &st) == 0) {
            if (S_ISDIR(st.st_mode)) {
                folder_total(s, buf, child_len, size, count);
            } else if (S_ISREG(st.st_mode)) {
                *size += st.st_size;
                (*count)++;
            }
        }
        buf[len] = '\0';
    }
    buf[len] = '\0';
    closedir(dir);
}

static void report(struct scan_state *s, const char *path, int type, int64_t size,
                   const struct stat *st)
{
    JNIEnv *env = s->env;
    jstring jpath = utf8_to_java(env, path);
    if (jpath == NULL) {
        s->failed = 1;
        return;
    }
    (*env)->CallVoidMethod(env, s->callback, s->on_progress, jpath, (jint) type, (jlong) size,
                           (jlong) millis(st->st_atim), (jlong) millis(st->st_mtim));
    (*env)->DeleteLocalRef(env, jpath);
    if ((*env)->ExceptionCheck(env)) {
        s->failed = 1;
    }
}

/* ---- The scans: each visits one entry; a folder is entered when the visit returns 1 ---- */

static int visit_apk(struct scan_state *s, const char *path, const char *name,
                     const struct stat *st)
{
    if (S_ISREG(st->st_mode) && strcasecmp(extension_of(name), "apk") == 0) {
        report(s, path, TYPE_APK, st->st_size, st);
    }
    return S_ISDIR(st->st_mode);
}

/* A folder named "cache" inside an app's folder (path/<package>/.../cache) is reported with the sum
 * and the number of its files when it holds any data. */
static int visit_app_cache(struct scan_state *s, char *buf, size_t len, const char *name,
                           const struct stat *st, int depth)
{
    if (!S_ISDIR(st->st_mode)) {
        return 0;
    }
    if (depth >= 2 && strcasecmp(name, "cache") == 0) {
        int64_t size = 0;
        int count = 0;
        folder_total(s, buf, len, &size, &count);
        if (size > 0 && !is_cancelled(s)) {
            report(s, buf, count, size, st);
        }
        return 0;
    }
    return 1;
}

/* Temp and log files and thumbnail folders are junk; empty folders are handled by the walk. */
static int visit_junk(struct scan_state *s, char *buf, size_t len, const char *name,
                      const struct stat *st)
{
    if (S_ISREG(st->st_mode)) {
        const char *ext = extension_of(name);
        if (strcasecmp(ext, "tmp") == 0 || strcasecmp(ext, "temp") == 0) {
            report(s, buf, JUNK_TEMP, st->st_size, st);
        } else if (strcasecmp(ext, "log") == 0) {
            report(s, buf, JUNK_LOG, st->st_size, st);
        }
        return 0;
    }
    if (!S_ISDIR(st->st_mode)) {
        return 0;
    }
    if (strcasecmp(name, ".thumbnails") == 0) {
        int64_t size = 0;
        int count = 0;
        folder_total(s, buf, len, &size, &count);
        if (size > 0 && !is_cancelled(s)) {
            report(s, buf, JUNK_THUMBNAILS, size, st);
        }
        return 0;
    }
    return 1;
}

/* Files of a known type are reported with it; other files that were neither read nor written for
 * INFREQUENT_AGE_MS are infrequently used, except in the Android folder of the storage (app data).
 * Hidden files and folders are skipped. */
static int visit_space(struct scan_state *s, const char *path, const char *name,
                       const struct stat *st, int in_android)
{
    if (name[0] == '.') {
        return 0;
    }
    if (S_ISREG(st->st_mode)) {
        int type = type_of(name);
        if (type == TYPE_OTHER && !in_android) {
            int64_t used = millis(st->st_atim) > millis(st->st_mtim)
                           ? millis(st->st_atim) : millis(st->st_mtim);
            if (s->now_ms - used >= INFREQUENT_AGE_MS) {
                type = TYPE_INFREQUENT;
            }
        }
        if (type != TYPE_OTHER) {
            report(s, path, type, st->st_size, st);
        }
        return 0;
    }
    return S_ISDIR(st->st_mode);
}

/* Walks the folder in buf, whose entries lie at the given depth below the scan's path. Returns the
 * number of entries the folder holds. */
static int walk(struct scan_state *s, char *buf, size_t len, int depth, int in_android)
{
    DIR *dir = opendir(buf);
    struct dirent *entry;
    int entries = 0;
    if (dir == NULL) {
        return -1;
    }
    while (!is_cancelled(s) && (entry = readdir(dir)) != NULL) {
        struct stat st;
        size_t child_len;
        int enter = 0;
        int child_android = in_android || (depth == 1 && strcmp(entry->d_name, "Android") == 0);
        if (is_dot_or_dot_dot(entry->d_name)) {
            continue;
        }
        entries++;
        if ((child_len = join(buf, len, entry->d_name)) == 0) {
            continue;
        }
        if (lstat(buf, &st) == 0) {
            switch (s->kind) {
            case SCAN_APK:
                enter = visit_apk(s, buf, entry->d_name, &st);
                break;
            case SCAN_APP_CACHE:
                enter = visit_app_cache(s, buf, child_len, entry->d_name, &st, depth);
                break;
            case SCAN_JUNK_FILE:
                enter = visit_junk(s, buf, child_len, entry->d_name, &st);
                break;
            case SCAN_SPACE:
                enter = visit_space(s, buf, entry->d_name, &st, child_android);
                break;
            }
            if (enter && !is_cancelled(s) && (s->max_depth <= 0 || depth < s->max_depth)) {
                int held = walk(s, buf, child_len, depth + 1, child_android);
                buf[child_len] = '\0';
                /* An empty folder below the top level of the scanned path is junk. */
                if (s->kind == SCAN_JUNK_FILE && held == 0 && depth >= 2 && !is_cancelled(s)) {
                    report(s, buf, JUNK_EMPTY_FOLDER, 0, &st);
                }
            }
        }
        buf[len] = '\0';
    }
    buf[len] = '\0';
    closedir(dir);
    return entries;
}

/* ---- Scan states ---- */

static jlong create_scan(JNIEnv *env, jstring path, jint flags, enum scan_kind kind)
{
    struct scan_state *s = calloc(1, sizeof(*s));
    size_t len;
    if (s == NULL) {
        return -1;
    }
    s->path = java_to_utf8(env, path);
    if (s->path == NULL) {
        free(s);
        return -1;
    }
    len = strlen(s->path);
    while (len > 1 && s->path[len - 1] == '/') {
        s->path[--len] = '\0';
    }
    s->kind = kind;
    s->max_depth = flags;
    pthread_mutex_lock(&live_lock);
    s->next = live_states;
    live_states = s;
    pthread_mutex_unlock(&live_lock);
    return (jlong) (intptr_t) s;
}

/* Returns the live state of a handle; the caller holds live_lock. */
static struct scan_state *find_state(jlong handle)
{
    struct scan_state *s;
    for (s = live_states; s != NULL; s = s->next) {
        if ((jlong) (intptr_t) s == handle) {
            return s;
        }
    }
    return NULL;
}

/* Takes a state off the live list and frees it; the caller holds live_lock. */
static void release_state(struct scan_state *s)
{
    struct scan_state **link;
    for (link = &live_states; *link != NULL; link = &(*link)->next) {
        if (*link == s) {
            *link = s->next;
            break;
        }
    }
    free(s->path);
    free(s);
}

static void start_scan(JNIEnv *env, jlong handle, jobject callback)
{
    struct scan_state *s;
    char *buf;
    jclass callback_class;
    pthread_mutex_lock(&live_lock);
    s = find_state(handle);
    if (s != NULL && (s->running || __atomic_load_n(&s->cancelled, __ATOMIC_ACQUIRE))) {
        s = NULL;
    }
    if (s != NULL) {
        s->running = 1;
    }
    pthread_mutex_unlock(&live_lock);
    if (s == NULL) {
        return;
    }

    callback_class = callback == NULL ? NULL : (*env)->GetObjectClass(env, callback);
    buf = malloc(PATH_MAX);
    if (callback_class != NULL && buf != NULL && strlen(s->path) < PATH_MAX) {
        s->env = env;
        s->callback = callback;
        s->on_progress = (*env)->GetMethodID(env, callback_class, CALLBACK_METHOD, CALLBACK_SIGNATURE);
        s->failed = s->on_progress == NULL;
        s->now_ms = now_millis();
        strcpy(buf, s->path);
        walk(s, buf, strlen(buf), 1, 0);
        s->env = NULL;
        s->callback = NULL;
    }
    if (callback_class != NULL) {
        (*env)->DeleteLocalRef(env, callback_class);
    }
    free(buf);

    pthread_mutex_lock(&live_lock);
    s->running = 0;
    if (__atomic_load_n(&s->cancelled, __ATOMIC_ACQUIRE)) {
        release_state(s);
    }
    pthread_mutex_unlock(&live_lock);
}

static void cancel_scan(jlong handle)
{
    struct scan_state *s;
    pthread_mutex_lock(&live_lock);
    s = find_state(handle);
    if (s != NULL) {
        __atomic_store_n(&s->cancelled, 1, __ATOMIC_RELEASE);
        if (!s->running) {
            release_state(s);
        }
    }
    pthread_mutex_unlock(&live_lock);
}

/* ---- JNI entry points of com.oh.clean.NativeUtils ---- */

JNIEXPORT jlong JNICALL
Java_com_oh_clean_NativeUtils_nativeCreateScanApk(JNIEnv *env, jobject self, jstring path, jint flags)
{
    (void) self;
    return create_scan(env, path, flags, SCAN_APK);
}

JNIEXPORT jlong JNICALL
Java_com_oh_clean_NativeUtils_nativeCreateScanAppCache(JNIEnv *env, jobject self, jstring path, jint flags)
{
    (void) self;
    return create_scan(env, path, flags, SCAN_APP_CACHE);
}

JNIEXPORT jlong JNICALL
Java_com_oh_clean_NativeUtils_nativeCreateScanJunkFile(JNIEnv *env, jobject self, jstring path, jint flags)
{
    (void) self;
    return create_scan(env, path, flags, SCAN_JUNK_FILE);
}

JNIEXPORT jlong JNICALL
Java_com_oh_clean_NativeUtils_nativeCreateScanSpace(JNIEnv *env, jobject self, jstring path, jint flags)
{
    (void) self;
    return create_scan(env, path, flags, SCAN_SPACE);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeStartScanApk(JNIEnv *env, jobject self, jlong handle, jobject callback)
{
    (void) self;
    start_scan(env, handle, callback);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeStartScanAppCache(JNIEnv *env, jobject self, jlong handle, jobject callback)
{
    (void) self;
    start_scan(env, handle, callback);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeStartScanJunkFile(JNIEnv *env, jobject self, jlong handle, jobject callback)
{
    (void) self;
    start_scan(env, handle, callback);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeStartScanSpace(JNIEnv *env, jobject self, jlong handle, jobject callback)
{
    (void) self;
    start_scan(env, handle, callback);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeCancelScanApk(JNIEnv *env, jobject self, jlong handle)
{
    (void) env;
    (void) self;
    cancel_scan(handle);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeCancelScanAppCache(JNIEnv *env, jobject self, jlong handle)
{
    (void) env;
    (void) self;
    cancel_scan(handle);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeCancelScanJunkFile(JNIEnv *env, jobject self, jlong handle)
{
    (void) env;
    (void) self;
    cancel_scan(handle);
}

JNIEXPORT void JNICALL
Java_com_oh_clean_NativeUtils_nativeCancelScanSpace(JNIEnv *env, jobject self, jlong handle)
{
    (void) env;
    (void) self;
    cancel_scan(handle);
}

/* Sum of the sizes of the regular files below a folder (symbolic links are not followed). */
JNIEXPORT jlong JNICALL
Java_com_oh_clean_NativeUtils_nativeGetDirSize(JNIEnv *env, jobject self, jstring path)
{
    char *root = java_to_utf8(env, path);
    char *buf = malloc(PATH_MAX);
    int64_t size = 0;
    int count = 0;
    struct stat st;
    (void) self;
    if (root != NULL && buf != NULL && strlen(root) < PATH_MAX && lstat(root, &st) == 0) {
        if (S_ISDIR(st.st_mode)) {
            strcpy(buf, root);
            folder_total(NULL, buf, strlen(buf), &size, &count);
        } else if (S_ISREG(st.st_mode)) {
            size = st.st_size;
        }
    }
    free(root);
    free(buf);
    return (jlong) size;
}

/* Size of a file, 0 when it does not exist. */
JNIEXPORT jlong JNICALL
Java_com_oh_clean_NativeUtils_nativeGetFileSize(JNIEnv *env, jobject self, jstring path)
{
    char *file = java_to_utf8(env, path);
    struct stat st;
    jlong size = 0;
    (void) self;
    if (file != NULL && stat(file, &st) == 0) {
        size = (jlong) st.st_size;
    }
    free(file);
    return size;
}
