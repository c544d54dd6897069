/* EffectsTo's native filters: grey by luminance, stronger colours and sepia. */
#include "pixels.h"

#define RED(p) ((p) >> 16 & 0xff)
#define GREEN(p) ((p) >> 8 & 0xff)
#define BLUE(p) ((p) & 0xff)

static int luminance(jint p)
{
	return (299 * RED(p) + 587 * GREEN(p) + 114 * BLUE(p) + 500) / 1000;
}

static jint argb(jint p, int r, int g, int b)
{
	return (p & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
}

/* Colours 1.5 times as far from the pixel's grey. */
static jint saturated(jint p, const jint *unused)
{
	int y = luminance(p);

	return argb(p, y + (RED(p) - y) * 3 / 2, y + (GREEN(p) - y) * 3 / 2, y + (BLUE(p) - y) * 3 / 2);
}

static jint sepia(jint p, const jint *unused)
{
	int r = RED(p), g = GREEN(p), b = BLUE(p);

	return argb(p, (393 * r + 769 * g + 189 * b) / 1000, (349 * r + 686 * g + 168 * b) / 1000,
		(272 * r + 534 * g + 131 * b) / 1000);
}

JNIEXPORT jintArray JNICALL Java_com_dormemex_hairandeyecolorchanger_EffectsTo_applySaturation(JNIEnv *env,
	jclass cls, jintArray pixels)
{
	jsize i, n = (*env)->GetArrayLength(env, pixels);
	jintArray out = (*env)->NewIntArray(env, n);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	jint *o = (*env)->GetIntArrayElements(env, out, NULL);

	for (i = 0; i < n; i++)
		o[i] = argb(p[i], luminance(p[i]), luminance(p[i]), luminance(p[i]));
	(*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, out, o, 0);
	return out;
}

JNIEXPORT jobject JNICALL Java_com_dormemex_hairandeyecolorchanger_EffectsTo_getApplySaturatedBmp(JNIEnv *env,
	jclass cls, jobject bmp)
{
	return map_pixels(env, bmp, bmp, saturated, NULL);
}

JNIEXPORT jobject JNICALL Java_com_dormemex_hairandeyecolorchanger_EffectsTo_getSepiaBmp(JNIEnv *env,
	jclass cls, jobject bmp)
{
	return map_pixels(env, bmp, bmp, sepia, NULL);
}
