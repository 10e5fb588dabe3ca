/* A stand-in for the app's native "keys" library: it hides and decodes nothing, it only hands out the backend address from the INDIAARMY_HOST environment variable. */
#include <jni.h>
#include <stdlib.h>

/* The value of INDIAARMY_HOST, or "" when it is unset. */
static jstring main_host_url(JNIEnv *env)
{
    const char *host = getenv("INDIAARMY_HOST");
    return (*env)->NewStringUTF(env, host != NULL ? host : "");
}

/* public native String getMainhosturl(); in each of the classes below. */

JNIEXPORT jstring JNICALL
Java_com_jaltenor_indiaarmy_VideoListActivity_getMainhosturl(JNIEnv *env, jobject self)
{
    return main_host_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_jaltenor_indiaarmy_SplashActivity_getMainhosturl(JNIEnv *env, jobject self)
{
    return main_host_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_jaltenor_indiaarmy_StatusListActivity_getMainhosturl(JNIEnv *env, jobject self)
{
    return main_host_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_jaltenor_indiaarmy_ImageView_ImageDisplay_getMainhosturl(JNIEnv *env, jobject self)
{
    return main_host_url(env);
}
