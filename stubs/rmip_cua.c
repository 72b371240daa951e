/*
 * Stand-in for the launch-credential library librmip_cua, which cannot be had here.
 * It is a licence check and always refuses: the answer is the given name with a prefix,
 * so it never equals the username that UserAuthric's caller compares it with.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_just_rmip_cua_jni_UserAuthric_deCrpyt(
        JNIEnv *env, jobject self, jstring encData, jstring mrz, jstring projectName) {
    const char *name = mrz ? (*env)->GetStringUTFChars(env, mrz, NULL) : "";
    size_t len = strlen(name) + 16;
    char *answer = malloc(len);
    snprintf(answer, len, "refused:%s", name);
    if (mrz) (*env)->ReleaseStringUTFChars(env, mrz, name);
    jstring result = (*env)->NewStringUTF(env, answer);
    free(answer);
    return result;
}
