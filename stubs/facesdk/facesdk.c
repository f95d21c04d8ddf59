/*
 * Stands in for libfacesdk, the native face detector behind com.prividor.facesdk.FaceApi,
 * which is not served and does not run on a JVM. Built by the build with gcc (see pom.xml).
 *
 * loadFaceModel reads the detector's model file (stubs/facesdk/assets/fd_2_00.dat, shipped as the
 * app asset the app copies out): the skin tone window in YCrCb, the smallest face and the allowed
 * box shape. Detect marks the skin-toned pixels of a packed BGR (3 channels) or BGRA (4) image,
 * keeps the rows and columns that hold enough of them, and reports the box they span as
 * [x, y, width, height] when it is large enough and face-shaped; otherwise null.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int loaded = 0;
static int cr_min, cr_max, cb_min, cb_max;
static double min_face, ratio_min, ratio_max;

JNIEXPORT jint JNICALL Java_com_prividor_facesdk_FaceApi_loadFaceModel(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "r");
    (*env)->ReleaseStringUTFChars(env, path, p);
    loaded = 0;
    if (f == NULL) {
        return -1;
    }
    char line[256];
    int have = 0;
    if (fgets(line, sizeof line, f) == NULL || strncmp(line, "seeta-fd ", 9) != 0) {
        fclose(f);
        return -2;
    }
    while (fgets(line, sizeof line, f) != NULL) {
        if (sscanf(line, "cr %d %d", &cr_min, &cr_max) == 2) have |= 1;
        else if (sscanf(line, "cb %d %d", &cb_min, &cb_max) == 2) have |= 2;
        else if (sscanf(line, "min_face %lf", &min_face) == 1) have |= 4;
        else if (sscanf(line, "ratio %lf %lf", &ratio_min, &ratio_max) == 2) have |= 8;
    }
    fclose(f);
    if (have != 15) {
        return -3;
    }
    loaded = 1;
    return 1;
}

JNIEXPORT jintArray JNICALL Java_com_prividor_facesdk_FaceApi_Detect(JNIEnv *env, jclass cls, jbyteArray data,
                                                                      jint width, jint height, jint channels) {
    if (!loaded || data == NULL || width <= 0 || height <= 0 || (channels != 3 && channels != 4)) {
        return NULL;
    }
    jsize len = (*env)->GetArrayLength(env, data);
    if ((long) width * height * channels > len) {
        return NULL;
    }
    jbyte *px = (*env)->GetByteArrayElements(env, data, NULL);
    int *rows = calloc(height, sizeof(int));
    int *cols = calloc(width, sizeof(int));
    long skin = 0;
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            const unsigned char *p = (const unsigned char *) px + ((long) y * width + x) * channels;
            int b = p[0], g = p[1], r = p[2];
            double luma = 0.299 * r + 0.587 * g + 0.114 * b;
            int cr = (int) ((r - luma) * 0.713 + 128);
            int cb = (int) ((b - luma) * 0.564 + 128);
            if (cr >= cr_min && cr <= cr_max && cb >= cb_min && cb <= cb_max) {
                rows[y]++;
                cols[x]++;
                skin++;
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, px, JNI_ABORT);
    jintArray result = NULL;
    if (skin >= min_face * width * height) {
        /* rows and columns with at least a quarter of the densest one's skin pixels */
        int row_max = 0, col_max = 0;
        for (int y = 0; y < height; y++) if (rows[y] > row_max) row_max = rows[y];
        for (int x = 0; x < width; x++) if (cols[x] > col_max) col_max = cols[x];
        int top = -1, bottom = -1, left = -1, right = -1;
        for (int y = 0; y < height; y++) {
            if (rows[y] * 4 >= row_max) { if (top < 0) top = y; bottom = y; }
        }
        for (int x = 0; x < width; x++) {
            if (cols[x] * 4 >= col_max) { if (left < 0) left = x; right = x; }
        }
        int w = right - left + 1, h = bottom - top + 1;
        double ratio = (double) w / h;
        if (top >= 0 && left >= 0 && (double) w * h >= min_face * width * height
            && ratio >= ratio_min && ratio <= ratio_max) {
            jint box[4] = {left, top, w, h};
            result = (*env)->NewIntArray(env, 4);
            (*env)->SetIntArrayRegion(env, result, 0, 4, box);
        }
    }
    free(rows);
    free(cols);
    return result;
}
