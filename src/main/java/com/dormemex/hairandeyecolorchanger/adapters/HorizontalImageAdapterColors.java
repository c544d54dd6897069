/*
 * Supplies one square swatch view for each entry of the static hex list. getItem returns that hex
 * string, and the item id is the position.
 */
package com.dormemex.hairandeyecolorchanger.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dormemex.hairandeyecolorchanger.R;

/** The lens frame colours, one swatch each. */
public class HorizontalImageAdapterColors extends BaseAdapter {
	/**
	 * Public and static, so every instance shares the list. Each entry must be a form
	 * Color.parseColor accepts, or getView throws.
	 */
	public static String[] mhashcolorsIds = { "#000000", "#FFFFFF", "#808080", "#5D4037",
			"#1565C0", "#2E7D32", "#8D6E63", "#C62828", "#6A1B9A", "#F9A825", "#00838F", "#AD1457" };
	private Context context;

	public HorizontalImageAdapterColors(Context context) {
		this.context = context;
	}

	public int getCount() {
		return mhashcolorsIds.length;
	}

	public Object getItem(int position) {
		return mhashcolorsIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The square's side in pixels, taken from a dimension resource.
		int size = context.getResources().getDimensionPixelSize(R.dimen.gallery_list_height);
		// convertView is ignored, so a new view is built on every call.
		ImageView swatch = new ImageView(context);
		swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		// An eighth of the side as padding on each edge frames the colour: a size of 80 gives 10
		// px padding and a 60 px square of colour.
		swatch.setPadding(size / 8, size / 8, size / 8, size / 8);
		swatch.setImageDrawable(new ColorDrawable(Color.parseColor(mhashcolorsIds[position])));
		return swatch;
	}
}
