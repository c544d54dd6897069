/* A Bitmap's pixels, read and written through its own getWidth, getHeight, getPixels and setPixels,
 * and the loop that puts each of them through a filter. */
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

static inline int clamp(int v)
{
	return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* Puts each of source's pixels through f, with arg, into target (as big as source); returns target. */
static jobject map_pixels(JNIEnv *env, jobject source, jobject target, jint (*f)(jint, const jint *),
	const jint *arg)
{
	jint w, h, i, *p;
	jintArray a = get_pixels(env, source, &w, &h);

	p = (*env)->GetIntArrayElements(env, a, NULL);
	for (i = 0; i < w * h; i++)
		p[i] = f(p[i], arg);
	(*env)->ReleaseIntArrayElements(env, a, p, 0);
	set_pixels(env, target, a, w, h);
	return target;
}
