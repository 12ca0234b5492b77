/*
 * Stand-in for the mod's native library, which cannot be had: a licence and protection layer.
 * One JNI function per `external fun` of the mod. It holds no key and always refuses:
 * no licensed edition, no skills loaded, no hybrid data, no pack data taken, no external pack opened.
 */
#include <jni.h>

/* ModMain.ver(): the licensed edition; 0 is none (the export command wants 2). */
JNIEXPORT jint JNICALL Java_group_taczexpands_dist_ModMain_ver(JNIEnv *env, jobject self) { return 0; }

/* ModMain.init(): how many server skills were loaded; negative is a failure. */
JNIEXPORT jint JNICALL Java_group_taczexpands_dist_ModMain_init(JNIEnv *env, jobject self) { return -1; }

/* TaczExpandsMod.init(): whether the hybrid data is active. */
JNIEXPORT jboolean JNICALL Java_group_taczexpands_dist_TaczExpandsMod_init(JNIEnv *env, jobject self) { return JNI_FALSE; }

/* TaczExpandsMod.rF(data): whether one data-pack file was taken. */
JNIEXPORT jboolean JNICALL Java_group_taczexpands_dist_TaczExpandsMod_rF(JNIEnv *env, jobject self, jbyteArray data) { return JNI_FALSE; }

/* TaczExpandsMod.eC(data): the opened external pack; null is none. */
JNIEXPORT jbyteArray JNICALL Java_group_taczexpands_dist_TaczExpandsMod_eC(JNIEnv *env, jobject self, jbyteArray data) { return NULL; }

/* NetworkSender.init() and ServerSender.init(): whether the protected channel set-up ran. */
JNIEXPORT jboolean JNICALL Java_group_taczexpands_dist_NetworkSender_init(JNIEnv *env, jobject self) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL Java_group_taczexpands_dist_ServerSender_init(JNIEnv *env, jobject self) { return JNI_FALSE; }
