/* RGBColorChangeR.setChangeInRGB: ChangeRGBEffect's channel rule, one value per channel. */
#include "pixels.h"

/* Above 127 toward 256 by (v - 127) * 2 / 256 of the gap (at most 255 / 256, so the channel stays
 * below 256), below 127 scaled by v * 2 / 256, in ChangeRGBEffect's float steps. */
static unsigned change(int c, int v)
{
	float f;

	if (v > 127) {
		f = 256 - c;
		f /= 256.0f;
		f *= v < 255 ? (v - 127) * 2 : 255;
		return c + (int)f;
	}
	if (v < 127) {
		f = c;
		f /= 256.0f;
		f *= v * 2;
		return (int)f;
	}
	return c;
}

/* Reads source, writes the changed pixels into target (as big as source) and returns target. The
 * channels are put together as Color.argb does, unmasked. */
JNIEXPORT jobject JNICALL Java_com_example_colorrgb_1ndk_RGBColorChangeR_setChangeInRGB(JNIEnv *env, jclass cls,
	jobject source, jobject target, jint red, jint green, jint blue)
{
	jint w, h, i, *p;
	jintArray a = get_pixels(env, source, &w, &h);

	p = (*env)->GetIntArrayElements(env, a, NULL);
	for (i = 0; i < w * h; i++)
		p[i] = (p[i] & 0xff000000) | change(p[i] >> 16 & 0xff, red) << 16
			| change(p[i] >> 8 & 0xff, green) << 8 | change(p[i] & 0xff, blue);
	(*env)->ReleaseIntArrayElements(env, a, p, 0);
	set_pixels(env, target, a, w, h);
	return target;
}
