/*
 * List adapter that draws each shop item as a grid cell with its name, a price or Owned badge, and
 * a layered image. getView shows an item as owned when its code is "1" or its image name matches
 * an entry in the activity's ownedItemNames, and dims items costing at least the current coin
 * balance. Each cell gets a ShopItemClickListener, which reads the view id, set to the list
 * position, to choose the item to buy. The adapter shares its item list with the activity and
 * writes each drawn item into activity.selectedItem.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetix.main.R;
import com.obmetix.main.ShopActivity;

import java.util.ArrayList;

public final class ShopItemAdapter extends ArrayAdapter
{
	final ShopActivity activity;
	/**
	 * The same list goes to the super constructor and to the activity, so counts and lookups here
	 * follow that shared list.
	 */
	private ArrayList items;

	public ShopItemAdapter(final ShopActivity activity, Context context, int textViewResourceId, ArrayList objects)
	{
		super(context, textViewResourceId, objects);
		this.activity = activity;
		this.items = objects;
		ShopActivity.setItemList(activity, objects);
	}

	public final int getCount()
	{
		// A null list reports zero rows instead of throwing.
		return items != null ? items.size() : 0;
	}

	public final ShopItem getItem(int position)
	{
		return items != null ? (ShopItem) items.get(position) : null;
	}

	@SuppressLint("InflateParams")
	public final View getView(int position, View v, ViewGroup parent)
	{
		// A recycled cell keeps the clickability, colours and alpha from the item it last showed;
		// only what a branch below sets is replaced.
		if (v == null)
		{
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating without a parent means layout params on the root of grid_item_new are not
			// applied, which is the lint warning suppressed above.
			v = inflater.inflate(R.layout.grid_item_new, null);
		}
		// selectedItem is overwritten on every draw, so after scrolling it holds the last cell
		// drawn, not the one the user tapped.
		this.activity.selectedItem = (ShopItem) items.get(position);
		// A null entry gets a click listener but no content.
		if (this.activity.selectedItem == null)
		{
			v.setOnClickListener(new ShopItemClickListener(this));
			return v;
		}
		
		RelativeLayout layoutBorder = (RelativeLayout) v.findViewById(R.id.avatarBgRelativeLayout);
		TextView tname = (TextView) v.findViewById(R.id.tagname);
		TextView textView = (TextView) v.findViewById(R.id.text_img);
		ImageView imageView = (ImageView) v.findViewById(R.id.img_avatar1);
		
		if (tname != null)
		{
			tname.setText(this.activity.selectedItem.getName() + "");
		}
		if (textView != null)
		{
			// Code "1" marks the item as owned whatever its price.
			if (this.activity.selectedItem.getCode().equalsIgnoreCase("1"))
			{
				textView.setBackgroundResource(R.drawable.circular_green2);
				textView.setText("Owned");
				tname.setTextColor(Color.parseColor("#423B34"));				
				v.setClickable(false);
				v.setBackgroundColor(Color.parseColor("#EEEEEE"));
				v.setBackgroundResource(R.drawable.login_selector1);
				layoutBorder.setBackgroundResource(R.drawable.rounded_corner);
			}
			else
			{
				// A price equal to the balance also counts as unaffordable: with 100 coins an item
				// priced 100 is dimmed to alpha 128 of 255, about half, while one priced 99 keeps
				// full styling.
				if (Integer.parseInt(this.activity.selectedItem.getAmount().toString()) >= this.activity.coins)
				{
					textView.setBackgroundResource(R.drawable.circular_red2);
					textView.setText("£" + this.activity.selectedItem.getAmount());
					tname.setTextColor(Color.parseColor("#423B34"));
					
					v.setClickable(false);
					v.getBackground().setAlpha(128);
					layoutBorder.getBackground().setAlpha(128);
				}
				else
				{
					textView.setBackgroundResource(R.drawable.circular_red2);
					textView.setText("£" + this.activity.selectedItem.getAmount());
					tname.setTextColor(Color.parseColor("#79A5E8"));
					
					v.setClickable(true);
					v.setBackgroundColor(Color.parseColor("#EEEEEE"));
					layoutBorder.setBackgroundResource(R.drawable.rounded_corner);
				}
			}
			// A name match overrides the price styling above, so an item listed as owned in the
			// server reply shows Owned even when its code is not "1"; the match ignores case.
			if (this.activity.ownedItemNames != null && this.activity.ownedItemNames.length >=0)
			{
				for(int i = 0 ; i < this.activity.ownedItemNames.length; i++)
				{
					if (this.activity.ownedItemNames[i].equalsIgnoreCase(this.activity.selectedItem.getImage_name()))
					{
						textView.setBackgroundResource(R.drawable.circular_green2);
						textView.setText("Owned");
						tname.setTextColor(Color.parseColor("#423B34"));
						
						v.setClickable(false);
						v.setBackgroundColor(Color.parseColor("#EEEEEE"));
						layoutBorder.setBackgroundResource(R.drawable.rounded_corner);
					}
				}
			}
		}
		
		Resources res = this.activity.getResources();
		// A placeholder drawable is picked from defaultIcons by the activity's load count and sits
		// beneath the item image.
		Drawable defaultIcon = res.getDrawable(this.activity.defaultIcons[ShopActivity.getLoadCount(this.activity)]);
		// The item image arrives as a string, is converted to a bitmap, then resized with the
		// arguments 150 and 180 before layering.
		Bitmap loadImage = ShopActivity.stringToBitmap(this.activity.selectedItem.getImage());
		loadImage = this.activity.getResizedBitmap(loadImage, 150, 180);
		BitmapDrawable imageIcon = new BitmapDrawable(this.activity.getResources(), loadImage);
		// LayerDrawable draws its layers in array order, so the item image paints over the
		// placeholder.
		LayerDrawable children = new LayerDrawable(new Drawable[] { defaultIcon, imageIcon });
		
		imageView.setImageDrawable(children);
		// The position becomes the view id, which ShopItemClickListener passes on to buyItem.
		v.setId(position);
		v.setOnClickListener(new ShopItemClickListener(this));

		return v;
	}
}
