package com.dormemex.hairandeyecolorchanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dormemex.hairandeyecolorchanger.EffectsTo;
import com.dormemex.hairandeyecolorchanger.HairColorChangerActivity;
import com.dormemex.hairandeyecolorchanger.R;
import com.valbefen.new_filters.New_Filters;

// The hair screen's effects list: the photo's thumbnail through each of the nineteen effects, in
// the order of the activity's effect positions (0 to 16 the stock filters, 17 saturated, 18 sepia).
public class HorizontalImageAdapterEffects extends BaseAdapter {

	public int selected_mark_pos = -1;
	private LayoutInflater mInflater;
	private Bitmap[] thumbs = new Bitmap[19];

	public HorizontalImageAdapterEffects(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int position) {
		return thumbs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item, null);
		}
		// Each thumbnail is made once, on a copy, as the effects may work in place.
		if (thumbs[position] == null) {
			Bitmap copy = HairColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, true);
			if (position < 17) {
				thumbs[position] = New_Filters.getOldFilter(copy, position);
			} else if (position == 17) {
				thumbs[position] = EffectsTo.getApplySaturatedBmp(copy);
			} else {
				thumbs[position] = EffectsTo.getSepiaBmp(copy);
			}
		}
		((ImageView) convertView.findViewById(R.id.cover)).setImageBitmap(thumbs[position]);
		convertView.findViewById(R.id.select_mark).setVisibility(
				selected_mark_pos == position ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
