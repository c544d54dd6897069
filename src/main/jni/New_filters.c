/* New_Filters.getOldFilter: seventeen short colour filters, n = 0 to 16. */
#include "pixels.h"

/* The filters that treat every channel alike. */
static int tone(int c, int n)
{
	switch (n) {
	case 3: return c * 7 / 10 + 60;			/* faded */
	case 4: return (c - 128) * 8 / 5 + 128;		/* high contrast */
	case 5: return 255 - c;				/* negative */
	case 7: return c + 50;				/* bright */
	case 8: return c * 3 / 5;			/* dark */
	case 10: return c / 64 * 85;			/* posterised, four levels */
	case 14: return c > 127 ? 255 - c : c;		/* solarised */
	case 15: return 255 - (255 - c) * (255 - c) / 255;	/* light shadows */
	default: return c * c / 255;			/* deep shadows */
	}
}

static jint filter(jint p, const jint *filter_number)
{
	int n = *filter_number, r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff, t;
	int y = (299 * r + 587 * g + 114 * b) / 1000;

	switch (n) {
	case 0: r = g = b = y; break;			/* grey */
	case 1: r += 30; b -= 30; break;		/* warm */
	case 2: r -= 30; b += 30; break;		/* cool */
	case 6: r = y + 40; g = y + 10; b = y - 30; break;	/* old brown print */
	case 9: t = r; r = b; b = t; break;		/* red and blue swapped */
	case 11: r = g = b = y > 127 ? 255 : 0; break;	/* black and white */
	case 12: g += 40; break;			/* green tint */
	case 13: r += 40; b += 40; break;		/* magenta tint */
	case 3: case 4: case 5: case 7: case 8: case 10: case 14: case 15: case 16:
		r = tone(r, n); g = tone(g, n); b = tone(b, n); break;
	default: return p;
	}
	return (p & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
}

/* Filters the bitmap in place and returns it. */
JNIEXPORT jobject JNICALL Java_com_valbefen_new_1filters_New_1Filters_getOldFilter(JNIEnv *env, jclass cls,
	jobject bmp, jint n)
{
	return map_pixels(env, bmp, bmp, filter, &n);
}
