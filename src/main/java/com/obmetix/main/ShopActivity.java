/*
 * Shows the shop grid for one avatar item category and starts purchases. onCreate reads the stored
 * user name and password, looks up the player's ids and coin balance through DatabaseHelper, and
 * gives each category button its own listener object that holds this activity. When online, it
 * also shows a non-cancelable loading dialog and runs ScoreSyncTask. getShopList fills shopItems
 * from the local "shop" table, and updatelist or updateselectedlistimages rebuild the grid from
 * that list and then dismiss progressDialog, which showprogressdialog must have created. buyItem
 * is static, reads the separate itemList set through setItemList, and hands an affordable item on
 * to ShopBuyActivity.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.HairCategoryListener;
import unnamed.InstrumentCategoryListener;
import unnamed.LegsCategoryListener;
import unnamed.ScoreSyncTask;
import unnamed.ShopAccessoriesClickListener;
import unnamed.ShopBackgroundClickListener;
import unnamed.ShopCancelListener;
import unnamed.ShopDismissListener;
import unnamed.ShopExitListener;
import unnamed.ShopFacialHairClickListener;
import unnamed.ShopForegroundClickListener;
import unnamed.ShopItem;
import unnamed.ShopItemAdapter;
import unnamed.ShopShadesClickListener;
import unnamed.TorsoCategoryListener;

/**
 * The ShopActivity class.
 */
public class ShopActivity extends Activity {

	/** The buttons. */
	Button instrumentButton, legsButton, torsoButton, hairButton,
			accessoriesButton, shadesButton, facialHairButton,
			foregroundButton, backgroundButton;

	/** The balance and category text views. */
	public TextView balanceText, categoriesText;

	/** The player_id. */
	int playerId = 0;

	/** The database. */
	public DatabaseHelper database;

	/** The grid view. */
	GridView shopGrid;

	/** The owned item names. */
	public String[] ownedItemNames;

	/** The owned item details. */
	public String[] ownedItemIds, ownedItemTitles, ownedItemAmounts,
			ownedItemImages, ownedItemTypes, ownedItemKeys;

	/** The owned item names, as received. */
	public String ownedNamesResponse;

	/** The owned item details, as received, and the selected category. */
	public String ownedIdsResponse, ownedAmountsResponse, ownedImagesResponse,
			ownedKeysResponse, selectedItemType, purchaseResponse,
			coinsResponse, ownedTitlesResponse;

	/** The status message. */
	public String statusMessage = "";

	/** The coins. */
	public int coins = 0;

	/** The selected item. */
	public ShopItem selectedItem = null;

	/** The shop items. */
	private ArrayList shopItems = null;

	/** The shop adapter. */
	private ShopItemAdapter shopAdapter;

	/** The menu. */
	FlyOutContainer flyOutContainer;

	/** The wifi button. */
	ImageButton wifiButton;

	/** The progress dialog. */
	public ProgressDialog progressDialog, loadingDialog;

	/** The user name. */
	public String userName;

	/** The password. */
	String password;

	/**
	 * String user id from getUserID, passed to ShopBuyActivity as "user_id"; the int playerId from
	 * getID is what reads the coin balance.
	 */
	public String userId;

	/** The shopping details resource. */
	public String shoppingDetailsResource;

	/** The shopping ws resource. */
	public String shoppingWsResource;

	/** The shoppingDetails method. */
	public String shoppingDetailsMethod;

	/** The shoppingWs url. */
	public String shoppingWsUrl;

	/** The update coins resource. */
	public String updateCoinsResource;

	/** The game response resource. */
	public String gameResponseResource;

	/** The updateCoins method. */
	public String updateCoinsMethod;

	/** The game response url. */
	public String gameResponseUrl;

	/** The load count. */
	private int loadCount = 0;

	/**
	 * Static accessor to the private load count; no method in this class changes it from 0.
	 */
	public static int getLoadCount(ShopActivity me) {
		return me.loadCount;
	}

	/** The default icons. */
	public int[] defaultIcons = { R.drawable.z1small };

	private int currImageIndx = 0;

	/**
	 * Indexes itemList, not the grid's shopItems, so setItemList must have been called first; any
	 * failure (null list, index out of range, non-numeric amount) is caught and only printed.
	 */
	public static void buyItem(ShopActivity me, int itemIndx) {
		try {
			ShopItem item = (ShopItem) me.itemList.get(itemIndx);
			DatabaseHelper myDB = new DatabaseHelper(
					me.getApplicationContext());
			// Matches the item's image name against each owned name ignoring case, e.g. owned
			// "hat1" matches item "HAT1" and sets the alreadyOwned field.
			if (me.ownedItemNames != null && me.ownedItemNames.length >= 0) {
				for (int i = 0; i < me.ownedItemNames.length; i++) {
					if (me.ownedItemNames[i].equalsIgnoreCase(item
							.getImage_name()))
						me.alreadyOwned = true;

				}

			}

			// An item whose key code is "1" counts as owned even if no owned name matched; both
			// branches show the same toast, and alreadyOwned is reset so the flag does not carry
			// over to the next tap.
			if (item.getCode().equalsIgnoreCase("1") || me.alreadyOwned) {
				if (me.alreadyOwned) {
					Toast.makeText(me.getApplicationContext(),
							"You already Owned it!", Toast.LENGTH_SHORT).show();
					me.alreadyOwned = false;
				} else
					Toast.makeText(me.getApplicationContext(),
							"You already Owned it!", Toast.LENGTH_SHORT).show();

			} else {

				// The price string is parsed as an int and compared with the balance, e.g. 50
				// coins buys an item of "40" but not one of "60"; a price equal to the balance is
				// allowed.
				if (me.coins >= Integer.parseInt(item.getAmount())) {
					if (me.isNetworkAvailable()) {
						me.wifiButton
								.setImageResource(R.drawable.ic_wifi_on);

						// The category label and id go out under the same keys that onCreate reads
						// back, along with the balance as a string.
						Intent intent = new Intent(me, ShopBuyActivity.class);

						intent.putExtra("prop_Amount", item.getAmount());
						intent.putExtra("prop_Name", item.getName());
						intent.putExtra("prop_id", item.getImage_name());
						intent.putExtra("prop_image", item.getImage());
						intent.putExtra("user_id", me.userId);
						intent.putExtra("Balance", Integer.toString(me.coins));
						intent.putExtra("currentloadingtype",
								me.categoriesText.getText().toString());
						intent.putExtra("currentloadingtypeid",
								me.currentCategoryId);
						me.startActivity(intent);
						// Finishing removes this shop from the back stack, so each move to the buy
						// screen leaves only that screen.
						me.finish();
					} else {
						me.wifiButton
								.setImageResource(R.drawable.ic_wifi_off);
						Toast.makeText(me.getApplicationContext(),
								"NO CONNECTION", Toast.LENGTH_LONG).show();
					}

				} else {
					// Too few coins opens an OK-only dialog instead of starting the buy screen.
					AlertDialog.Builder confirmDialog1 = new AlertDialog.Builder(
							me);
					confirmDialog1.setTitle("Times Tables Rock Stars");
					confirmDialog1
							.setMessage("You do not have enough money to buy this item.");
					confirmDialog1.setCancelable(true);
					confirmDialog1.setNeutralButton(android.R.string.ok,
							new ShopCancelListener(me));
					AlertDialog dialog = confirmDialog1.create();
					dialog.show();
				}
			}
			myDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** The item list. */
	private ArrayList itemList = null;

	/** The flag. */
	public boolean updatePending = false;

	/** The alreadyOwned. */
	boolean alreadyOwned = false;

	/** The current category. */
	public String currentCategory = "Accessories";

	/** The current category id. */
	public String currentCategoryId = "Accessories";

	/** The context. */
	Context context;

	/**
	 * Sets the list that buyItem indexes; it is separate from shopItems, which feeds the grid
	 * adapter.
	 */
	public static void setItemList(ShopActivity me, ArrayList itemList) {
		me.itemList = itemList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] This method is used to convert a string to bitmap.
	 */
	public static final Bitmap stringToBitmap(String bitmapString) {
		Bitmap bitmap = null;
		// Input that is not valid Base64 throws IllegalArgumentException, and bytes that are not
		// an image make decodeByteArray return null.
		byte[] decodedByte = Base64.decode(bitmapString, Base64.DEFAULT);
		bitmap = BitmapFactory
				.decodeByteArray(decodedByte, 0, decodedByte.length);
		return bitmap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] This method is used to scale a bitmap image.
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Scale factors are target over source per axis, e.g. 600x400 to 300x300 gives 0.5 and
		// 0.75; note the height comes before the width in the parameters.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BITMAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/**
	 * Method Summary - This method will fetch the buy list from the DB.
	 * 
	 * @param categoryName
	 *            the category name
	 */
	public void getShopList(String categoryName) {
		// Reads every row of the "shop" table and keeps those with a non-null shop_id whose
		// image_type equals the category ignoring case; any exception is swallowed and leaves the
		// items gathered so far.
		DatabaseHelper myDB;
		Cursor c;
		try {
			// Replaces the list the callers have just reset, so rows are never appended to an
			// earlier result.
			shopItems = new ArrayList<ShopItem>();
			myDB = new DatabaseHelper(this);
			String shop_id, image_name, image, name, amount, image_type, key;
			c = myDB.getShopDetails("shop");
			if (c != null) {
				while (c.moveToNext()) {
					shop_id = c.getString(c.getColumnIndex("shop_id"));
					image_name = c.getString(c.getColumnIndex("image_name"));
					name = c.getString(c.getColumnIndex("name"));
					amount = c.getString(c.getColumnIndex("coins"));
					image = c.getString(c.getColumnIndex("image"));
					key = c.getString(c.getColumnIndex("key"));
					image_type = c.getString(c.getColumnIndex("image_type"));
					if (shop_id != null
							&& image_type.equalsIgnoreCase(categoryName)) {

						ShopItem row = new ShopItem();
						row.setId(shop_id);
						row.setImage_name(image_name);
						row.setName(name);
						row.setAmount(amount);
						row.setImage(image);
						// The row's "key" column becomes the item code that buyItem treats as
						// owned when it is "1".
						row.setCode(key);

						shopItems.add(row);

					}
				}
				// The cursor and database are closed only when the cursor was non-null.
				c.close();
				myDB.close();

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Method Summary.
	 * 
	 * @return true, if is network available
	 */
	public boolean isNetworkAvailable() {
		// Returns true as soon as any network reports CONNECTED; a null manager or null info array
		// gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {

			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
			} else {
				return false;
			}

		}
		return false;
	}

	/** The handler. */
	public Handler handler;

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] This method is called when the back button is pressed and
	 * will return to the dashboard.
	 */
	@Override
	public void onBackPressed() {

		// Back always goes to the dashboard and finishes the shop instead of popping the back
		// stack.
		Intent intent = new Intent(getApplicationContext(),
				DashBoardActivity.class);

		startActivity(intent);
		finish();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] onCreate method.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Web service names and URLs come from string resources and the method names are literals;
		// they are stored in public fields, and nothing in this class reads them after setting
		// them.
		shoppingDetailsResource = getResources().getString(
				R.string.getMyShoppingDetails);
		shoppingWsResource = getResources().getString(
				R.string.shoppingWS);
		shoppingDetailsMethod = "getMyShoppingDetails";
		shoppingWsUrl = getResources().getString(
				R.string.shoppingWS_URL);
		updateCoinsResource = getResources().getString(
				R.string.updateCoinsOfUserForGame);
		gameResponseResource = getResources().getString(
				R.string.gameResponseWS);
		updateCoinsMethod = "updateCoinsOfUserForGame";
		gameResponseUrl = getResources().getString(
				R.string.gameResponseWS_URL);

		// Inflating with a null parent makes the FlyOutContainer the root view, which the lint
		// suppression on onCreate covers; the toggleMenu methods use this field.
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(
				R.layout.shop_catlog, null);
		this.setContentView(flyOutContainer);

		// Created here on the main thread, so it posts to the main looper.
		handler = new Handler();

		wifiButton = (ImageButton) findViewById(R.id.network_wifi);
		if (isNetworkAvailable()) {
			wifiButton
					.setImageResource(R.drawable.ic_wifi_on);
		} else {
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}

		// Kept for showprogressdialog, which builds its dialog on this context.
		this.context = this;

		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// If nothing is stored, the lookups below use "uname" and "pword".
		userName = myPreferences.getString("username", "uname");
		password = myPreferences.getString("password", "pword");

		database = new DatabaseHelper(this);
		playerId = database.getID(userName, password);
		userId = database.getUserID(userName, password);
		// The balance is read once here; buyItem compares prices against this value.
		coins = database.getCoinsFromUser(playerId);

		balanceText = (TextView) findViewById(R.id.balance_textView2);

		accessoriesButton = (Button) findViewById(R.id.accessories_button1);
		backgroundButton = (Button) findViewById(R.id.background_button1);
		facialHairButton = (Button) findViewById(R.id.Facialhair_button1);
		foregroundButton = (Button) findViewById(R.id.foreground_button1);
		hairButton = (Button) findViewById(R.id.hair_button1);
		instrumentButton = (Button) findViewById(R.id.instrument_button1);
		legsButton = (Button) findViewById(R.id.legs_button1);
		shadesButton = (Button) findViewById(R.id.shades_button1);
		torsoButton = (Button) findViewById(R.id.torso_button1);

		categoriesText = (TextView) findViewById(R.id.shopcategoriestextView2);
		shopGrid = (GridView) findViewById(R.id.gridViewtoshop);

		// Extras replace the default "Accessories" category; Bundle.getString gives null for a
		// missing key, so an intent with extras but no category sets both fields to null.
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				currentCategory = extras.getString("currentloadingtype");
				currentCategoryId = extras.getString("currentloadingtypeid");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each category button gets its own listener that holds this activity.
		accessoriesButton
				.setOnClickListener(new ShopAccessoriesClickListener(this));
		backgroundButton
				.setOnClickListener(new ShopBackgroundClickListener(this));
		shadesButton.setOnClickListener(new ShopShadesClickListener(this));
		foregroundButton
				.setOnClickListener(new ShopForegroundClickListener(this));
		facialHairButton
				.setOnClickListener(new ShopFacialHairClickListener(this));
		hairButton.setOnClickListener(new HairCategoryListener(this));
		instrumentButton
				.setOnClickListener(new InstrumentCategoryListener(this));
		legsButton.setOnClickListener(new LegsCategoryListener(this));
		torsoButton.setOnClickListener(new TorsoCategoryListener(this));

		// Only when online is the loading dialog shown and ScoreSyncTask started; offline,
		// onCreate fills no grid. The dialog cannot be cancelled by the user, and loadingDialog is
		// public.
		if (isNetworkAvailable()) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setTitle("Times Tables Rock Stars");
			loadingDialog.setMessage("Loading...");
			loadingDialog.setIndeterminate(false);
			loadingDialog.setProgress(100);
			loadingDialog.setCancelable(false);
			loadingDialog.show();

			new ScoreSyncTask(this).execute();

		}

	}

	/**
	 * Method Summary - Show Progress Dialog.
	 * 
	 * @param category
	 *            the category name shown in the message
	 */
	public void showprogressdialog(String category) {

		// Replaces progressDialog on each call; the update methods dismiss whichever dialog is
		// stored last.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Times Tables Rock Stars");
		progressDialog.setMessage(category + " Loading...");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgress(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * toggleMenu.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu(View v) {
		flyOutContainer.toggleMenu();
	}

	/**
	 * toggleMenu1.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu1(View v) {
		flyOutContainer.toggleMenu();
		Intent intent = new Intent(getApplicationContext(),
				DashBoardActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * toggleMenu2.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu2(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			Intent intent = new Intent(getApplicationContext(),
					AvatarActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Avatar can be changed only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * toggleMenu3.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu3(View v) {
		// Only closes the menu, since this activity is already the shop.
		flyOutContainer.toggleMenu();
	}

	/**
	 * toggleMenu4.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu4(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			Intent intent = new Intent(getApplicationContext(),
					LeaderBoardActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Leaderboard can be view only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * toggleMenu5.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu5(View v) {
		flyOutContainer.toggleMenu();

		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setTitle("Confirm");
		confirmDialog.setMessage("Are you sure want to exit?");

		confirmDialog.setPositiveButton("YES", new ShopExitListener(this));
		confirmDialog.setNegativeButton("NO", new ShopDismissListener(this));

		confirmDialog.show();
	}

	/**
	 * Method Summary - updates the list after loading new items from the
	 * database.
	 */
	public void updatelist() {

		// Clears the adapter, reloads the current category id through getShopList, then sets a new
		// adapter; dismissing inside try means a missing progressDialog only prints a trace.
		shopGrid.setAdapter(null);
		shopItems = new ArrayList<ShopItem>();
		getShopList(currentCategoryId);
		shopAdapter = new ShopItemAdapter(this, this,
				R.layout.grid_item_new, shopItems);
		shopGrid.setAdapter(shopAdapter);
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method Summary - updates the list after loading new items from the
	 * database for the selected categories.
	 * 
	 * @param categoryName
	 *            the category name
	 */
	public void updateselectedlistimages(String categoryName) {
		// Same rebuild for the given category, but the dismiss is not guarded, so
		// showprogressdialog must run before this method.
		shopGrid.setAdapter(null);
		shopItems = new ArrayList<ShopItem>();
		getShopList(categoryName);
		shopAdapter = null;
		shopAdapter = new ShopItemAdapter(this, this,
				R.layout.grid_item_new, shopItems);
		shopGrid.setAdapter(shopAdapter);
		progressDialog.dismiss();

	}

}
