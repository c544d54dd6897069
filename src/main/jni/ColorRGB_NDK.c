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

/* The channels are put together as Color.argb does, unmasked. */
static jint change_pixel(jint p, const jint *rgb)
{
	return (p & 0xff000000) | change(p >> 16 & 0xff, rgb[0]) << 16 | change(p >> 8 & 0xff, rgb[1]) << 8
		| change(p & 0xff, rgb[2]);
}

/* Reads source, writes the changed pixels into target (as big as source) and returns target. */
JNIEXPORT jobject JNICALL Java_com_example_colorrgb_1ndk_RGBColorChangeR_setChangeInRGB(JNIEnv *env, jclass cls,
	jobject source, jobject target, jint red, jint green, jint blue)
{
	jint rgb[] = { red, green, blue };

	return map_pixels(env, source, target, change_pixel, rgb);
}
