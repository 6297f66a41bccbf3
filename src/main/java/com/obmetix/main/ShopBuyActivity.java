/*
 * Shows a confirmation screen for buying one shop item inside a fly-out menu container, then hands
 * the purchase to a background thread. onCreate reads the item, price, user and balance from the
 * launching intent's extras. It fills in the heading, balance and buy-button texts, and builds a
 * rounded 300x300 preview from a Base64 image layered over a default image. Buy opens a blocking
 * spinner and starts PurchaseThread with this activity. Back returns to ShopActivity with the
 * loading type and id it was given. Menu handlers navigate elsewhere, most of them only when a
 * network is connected.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.text.NumberFormat;

import unnamed.DatabaseHelper;
import unnamed.PurchaseThread;
import unnamed.ShopBuyConfirmListener;
import unnamed.BackPressListener;
import unnamed.ShopExitConfirmListener;
import unnamed.ShopBuyCancelListener;

public class ShopBuyActivity extends Activity {
   	FlyOutContainer flyOutContainer;

	ImageButton wifiButton ;
   	public DatabaseHelper database;
	private TextView headingView;
	private TextView balanceView;
	Button buyButton,cancelButton;
	ImageView buyImage;
   	/**
   	 * Public, and filled only from intent extras in onCreate; they stay null if the activity
   	 * starts without extras.
   	 */
   	public String amount,propId,userId;
   	String propName,propImage,balance;
	/**
	 * Only the first entry is used, as the background layer under the item image.
	 */
	int defaultImageIds[]={R.drawable.prop_empty};
	/**
	 * The shop web-service strings are assigned in onCreate from string resources, except the
	 * method name, which is fixed there.
	 */
	public  String shopAvatarImageAction = "";
	public  String shoppingWsName = "";
	public  String shopAvatarImageMethod ="";
	public  String shoppingWsUrl ="";
	/**
	 * Loading type and id are kept only so onBackPressed can pass them back to ShopActivity.
	 */
	String loadingType="";
	String loadingTypeId="";
	
	/**
	 * Static, and takes the activity, so a click listener can start the purchase. The spinner is
	 * made non-cancelable and shown before the thread starts, so the user cannot interact while it
	 * runs. This method never dismisses it; the dialog is handed to PurchaseThread with the
	 * activity.
	 */
	public static void showShoppingProgress(ShopBuyActivity activity)
	{
		ProgressDialog dialog =new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("Times Tables Rock Stars");
		dialog.setMessage("Shopping...");
		dialog.setIndeterminate(false);
		dialog.setProgress(100);
		dialog.setCancelable(false);	
		dialog.show();
		PurchaseThread purchaseThread = new PurchaseThread(activity,dialog);
		purchaseThread.start();
		
	}
	/**
	 * Decodes with Base64.DEFAULT, then builds a Bitmap from the raw bytes. BitmapFactory returns
	 * null if the bytes are not a supported image format.
	 */
	public static final Bitmap stringToBitmap(final String bitmapString){
		byte[] decodedBytes = Base64.decode(bitmapString, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
	/**
	 * Note the argument order: height comes before width. Each axis is scaled on its own, so the
	 * aspect ratio is not kept. For example, a 600x400 source resized to 300x300 gives a
	 * scaleWidth of 0.5 and a scaleHeight of 0.75.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;

	}
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false if there is no
	 * connectivity service or no network info.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo[] info = conManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	@Override
    public void onBackPressed() {
		// Starts ShopActivity explicitly instead of popping the back stack, carrying back the
		// loading type and id received in onCreate, then finishes this screen.
		Intent intent=new Intent();
		intent.setClass(getApplicationContext(), com.obmetix.main.ShopActivity.class);
		intent.putExtra("currentloadingtype",loadingType);
    	intent.putExtra("currentloadingtypeid",loadingTypeId);
		startActivity(intent);
		finish();
    }

	@SuppressLint("InflateParams")
	@Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
    	// Resource lookups need the activity context, so these are assigned here rather than in
    	// the field initialisers.
    	shopAvatarImageAction = getResources().getString(R.string.shopAvatarImage);
    	shoppingWsName = getResources().getString(R.string.shoppingWS);
    	shopAvatarImageMethod = "shopAvatarImage";
    	shoppingWsUrl = getResources().getString(R.string.shoppingWS_URL); 

   		// The inflated root is kept as the FlyOutContainer, because every toggleMenu handler calls
   		// into it.
   		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(R.layout.activity_buy, null);
   		this.setContentView(flyOutContainer);
   		wifiButton = (ImageButton) findViewById(R.id.network_wifi); 
   	  	// The wifi icon shows the connection state when the screen opens; onResume refreshes it.
   	  	if(isNetworkAvailable())
   		{
   	  		wifiButton.setImageResource(R.drawable.ic_wifi_on);
   		}
   		else
   		{
   			wifiButton.setImageResource(R.drawable.ic_wifi_off);
   		}
   		database = new DatabaseHelper(this);
   		headingView = (TextView) findViewById(R.id.buy_heading);
   		balanceView = (TextView) findViewById(R.id.buy_balance);
   		buyButton = (Button) findViewById(R.id.btn_buy);
   		cancelButton = (Button) findViewById(R.id.btn_buy_cancel);
		buyImage = (ImageView) findViewById(R.id.buyimage);
		// Every value below is read as a String, including the price and the balance.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			  amount = extras.getString("prop_Amount");
			  propName = extras.getString("prop_Name");
			  propId = extras.getString("prop_id");
			  propImage = extras.getString("prop_image");
			  userId = extras.getString("user_id");
			  balance = extras.getString("Balance");
			// The balance is trimmed because Integer.parseInt rejects surrounding whitespace: "
			// 250 " would throw, but "250" parses.
			balance = balance.trim();
			loadingType=extras.getString("currentloadingtype");
			     loadingTypeId=extras.getString("currentloadingtypeid");
		}
        String baseMsg = "Buy ";
        
        baseMsg = baseMsg + propName;
		headingView.setText(baseMsg);
		String balanceMsg = "Balance £";
		// NumberFormat uses the default locale, so a balance of 12500 shows as "Balance £12,500"
		// in a locale that groups with commas.
		NumberFormat nf = NumberFormat.getInstance();
		int balanceValue = Integer.parseInt(balance);
		balanceMsg += nf.format(balanceValue);
		
		balanceView.setText(balanceMsg);
		baseMsg = "Buy for £";
		// Unlike the balance, the amount is shown exactly as received, with no parsing or
		// formatting.
		baseMsg += amount;
		buyButton.setText(baseMsg);

		// Both images go through the same steps: decode, scale to 300x300, then clip to 15-pixel
		// rounded corners.
		Bitmap propImageBitMap=stringToBitmap(propImage);
		Bitmap bm = getResizedBitmap(propImageBitMap,300, 300);
        Resources res = getResources();
        Drawable drawable[] = new Drawable[2];
        Bitmap bitmap= BitmapFactory.decodeResource(res, defaultImageIds[0]);
        Bitmap defaultBm = getResizedBitmap(bitmap,300, 300);
        drawable[0] = new BitmapDrawable(res, roundCornerImage(defaultBm, 15.0f));
        drawable[1] = new BitmapDrawable(res, roundCornerImage(bm, 15.0f));
        // Layer 0 is drawn first, so the default image shows through wherever the item image is
        // transparent.
        LayerDrawable layerDrawable = new LayerDrawable(drawable);
        buyImage.setImageDrawable(layerDrawable);
        
		// The listeners receive this activity and can reach its public fields, such as amount,
		// propId, userId and the web-service strings.
		buyButton.setOnClickListener(new ShopBuyConfirmListener(ShopBuyActivity.this));
		cancelButton.setOnClickListener(new BackPressListener(ShopBuyActivity.this));
   	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The view is looked up again and the icon refreshed, because connectivity may have
		// changed while another screen was in front.
		wifiButton = (ImageButton) findViewById(R.id.network_wifi); 
		if(isNetworkAvailable())
		{
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		}
		else
		{
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}			
	}


	/**
	 * Always returns a new 300x300 ARGB_8888 bitmap, whatever the size of src. The source's 0..300
	 * region is copied, so callers pass bitmaps already resized to 300x300.
	 */
	public Bitmap roundCornerImage( Bitmap src, float round) {
	    // Output image size
	    int width = 300;
	    int height = 300;
	    // create result bitmap output
	    Bitmap result = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
	    // set canvas for painting
	    Canvas canvas = new Canvas(result);
	    // The output starts fully transparent, so the area outside the rounded rectangle stays
	    // clear.
	    canvas.drawARGB(0, 0, 0, 0);

	    // configure paint
	    final Paint paint = new Paint();
	    paint.setAntiAlias(true);    
	    paint.setColor(Color.BLACK);

	    // configure rectangle for embedding
	    final Rect rect = new Rect(0, 0, width, height);
	    // After the black rounded rectangle is drawn, SRC_IN keeps source pixels only where that
	    // rectangle is opaque. This trims the image's corners to the given radius.
	    final RectF rectF = new RectF(rect);

	    // draw Round rectangle to canvas
	    canvas.drawRoundRect(rectF, round, round, paint);

	    // create Xfer mode
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	    // draw source image to canvas
	    canvas.drawBitmap(src, rect, rect, paint);

	    // return final image
	    return result;
	}	
	/**
	 * Only opens or closes the fly-out menu. The numbered variants below also close it before
	 * acting.
	 */
	public void toggleMenu(View v) 
   	{
   		flyOutContainer.toggleMenu();
   	}	
	/**
	 * The dashboard is reachable with or without a network.
	 */
	public void toggleMenu1(View v) 
   	{
   		flyOutContainer.toggleMenu();
   		Intent intent = new Intent(getApplicationContext(),
				com.obmetix.main.DashBoardActivity.class);
		startActivity(intent);
		finish();
   	}
	public void toggleMenu2(View v)
	{
		flyOutContainer.toggleMenu();
		// Avatar, shop and leaderboard each require a connected network; otherwise a toast
		// explains why and the user stays on this screen.
		if(isNetworkAvailable())
		{
			Intent intent = new Intent(getApplicationContext(),com.obmetix.main.AvatarActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(),
				"Avatar can be changed only when you are online.", Toast.LENGTH_LONG)
				.show();
		}
	}
	public void toggleMenu3(View v)
	{
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable())
		{
			Intent intent = new Intent(getApplicationContext(),com.obmetix.main.ShopActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(),
				"Shoping can be done only when you are online.", Toast.LENGTH_LONG)
				.show();
		}
	}
	public void toggleMenu4(View v)
	{
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable())
		{
			Intent intent=new Intent(getApplicationContext(),com.obmetix.main.LeaderBoardActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(),"Leaderboard can be view only when you are online.",Toast.LENGTH_LONG).show();				
		}
	
	}
	public void toggleMenu5(View v)
	{	
		flyOutContainer.toggleMenu();
		// Exit asks for confirmation. What YES and NO do is left to the two listeners, which each
		// receive this activity.
		AlertDialog.Builder alert = new AlertDialog.Builder(ShopBuyActivity.this);
        alert.setTitle("Confirm");
        alert.setMessage("Are you sure want to exit?");
        
        alert.setPositiveButton("YES", new ShopExitConfirmListener(this));
        alert.setNegativeButton("NO", new ShopBuyCancelListener(this));  
        alert.show();
	}
}
