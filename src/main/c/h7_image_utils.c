/*
 * Native part of com.oh.image.ImageUtils: the product of two square matrices of doubles, used by
 * PerceptualHash for the discrete cosine transform of a 64 x 64 colour channel.
 *
 *     double[][] multiply(double[][] a, double[][] b, int n)
 */
#include <jni.h>
#include <stdlib.h>

/* Copies the first n values of each of the n rows of m into out (row after row). */
static int read_matrix(JNIEnv *env, jobjectArray m, jint n, double *out) {
    for (jint i = 0; i < n; i++) {
        jdoubleArray row = (jdoubleArray) (*env)->GetObjectArrayElement(env, m, i);
        if (row == NULL) {
            return 0;
        }
        (*env)->GetDoubleArrayRegion(env, row, 0, n, out + (size_t) i * n);
        (*env)->DeleteLocalRef(env, row);
        if ((*env)->ExceptionCheck(env)) {
            return 0;
        }
    }
    return 1;
}

JNIEXPORT jobjectArray JNICALL
Java_com_oh_image_ImageUtils_multiply(JNIEnv *env, jobject self, jobjectArray a, jobjectArray b, jint n) {
    (void) self;
    if (n <= 0) {
        return NULL;
    }
    size_t count = (size_t) n * n;
    double *left = malloc(count * sizeof(double));
    double *right = malloc(count * sizeof(double));
    double *row = malloc((size_t) n * sizeof(double));
    jobjectArray result = NULL;
    if (left == NULL || right == NULL || row == NULL) {
        goto done;
    }
    if (!read_matrix(env, a, n, left) || !read_matrix(env, b, n, right)) {
        goto done;
    }
    jclass row_class = (*env)->FindClass(env, "[D");
    if (row_class == NULL) {
        goto done;
    }
    result = (*env)->NewObjectArray(env, n, row_class, NULL);
    if (result == NULL) {
        goto done;
    }
    for (jint i = 0; i < n; i++) {
        for (jint j = 0; j < n; j++) {
            double sum = 0.0;
            for (jint k = 0; k < n; k++) {
                sum += left[(size_t) i * n + k] * right[(size_t) k * n + j];
            }
            row[j] = sum;
        }
        jdoubleArray out = (*env)->NewDoubleArray(env, n);
        if (out == NULL) {
            result = NULL;
            goto done;
        }
        (*env)->SetDoubleArrayRegion(env, out, 0, n, row);
        (*env)->SetObjectArrayElement(env, result, i, out);
        (*env)->DeleteLocalRef(env, out);
    }
done:
    free(left);
    free(right);
    free(row);
    return result;
}
