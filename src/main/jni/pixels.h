/* A Bitmap's pixels, read and written through its own getWidth, getHeight, getPixels and setPixels. */
#include <jni.h>

/* The bitmap's pixels in a new array; its size goes into *w and *h. */
static jintArray get_pixels(JNIEnv *env, jobject bmp, jint *w, jint *h)
{
	jclass c = (*env)->GetObjectClass(env, bmp);
	jintArray a;

	*w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, c, "getWidth", "()I"));
	*h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, c, "getHeight", "()I"));
	a = (*env)->NewIntArray(env, *w * *h);
	(*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, c, "getPixels", "([IIIIIII)V"), a, 0, *w, 0, 0, *w, *h);
	return a;
}

static void set_pixels(JNIEnv *env, jobject bmp, jintArray a, jint w, jint h)
{
	jclass c = (*env)->GetObjectClass(env, bmp);

	(*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, c, "setPixels", "([IIIIIII)V"), a, 0, w, 0, 0, w, h);
}
