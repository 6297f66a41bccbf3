/*
 * Background task that walks the shopImageList array in the activity's responseJson, stores each
 * shop image not yet in the local database, and posts a percentage to the status text after each
 * entry. The counters imageCount and totalImageCount live on the LoadingActivity and are shared
 * with fetchShopImage and the progress runnable. When every listed image is stored, it records the
 * download time and then moves on to the login screen; otherwise it shows the activity's
 * confirmation dialog. Offline data is synced in either case.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.obmetix.main.LoadingActivity;
import com.obmetix.main.LoginActivity;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageDownloadTask extends AsyncTask<String, String, String> {

	public ImageDownloadTask( final LoadingActivity activity ) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	protected final String doInBackground( final String... args ) {
		try {
			this.activity.imageCount = 0;
			final JSONObject shopobj = new JSONObject( this.activity.responseJson );
			final JSONArray shopdata = shopobj.getJSONArray( "shopImageList" );
			
			// totalImageCount is the number of listed images and the divisor below. With an
			// empty list the loop never runs, so there is no division by zero.
			this.activity.totalImageCount = shopdata.length();
			
			for( int i = 0; i < shopdata.length(); i++ ) {
				final JSONObject objJson = shopdata.getJSONObject( i );
				
				final String imgurl = objJson.get( "image" ).toString();
				final String id = objJson.get( "id" ).toString();
				final String image_name = objJson.get( "name" ).toString();
				// The value is discarded, but get throws JSONException when the key is absent, so
				// an entry without "depth" ends the whole loop through the catch below.
				objJson.get( "depth" ).toString();
				final String imagetype = objJson.get( "tag" ).toString();
				final String coins = objJson.get( "coins" ).toString();
				
				// Images already in the database add to imageCount here, and fetchShopImage adds each one
				// it downloads. A run counts as complete only if every listed image is stored.
				if( this.activity.dbHelper.imageExistInDb( image_name, imagetype ) ) {
					this.activity.imageCount++;
				}
				else {
					
					final String imageBytes = this.activity.fetchShopImage( imgurl );
					
					// A failed download stops processing the rest of the list and leaves
					// imageCount below totalImageCount. That later leads to the confirmation
					// dialog instead of the login screen.
					if( imageBytes.equals( "failure image" ) ) {
						break;
					}
					final Hashtable<String, String> ht = new Hashtable<String, String>();
					
					ht.put( "image_name", id );
					ht.put( "image", imageBytes );
					ht.put( "name", image_name );
					ht.put( "image_type", imagetype );
					ht.put( "coins", coins );
					this.activity.dbHelper.insert( ht );
				}
				// This is integer division: with 3 of 8 images stored, 300 / 8 gives 37 percent.
				this.activity.progressPercent = this.activity.imageCount * 100
											/ this.activity.totalImageCount;
				// The text view is updated through the handler rather than directly from this
				// background thread.
				this.activity.handler.post( new ImageDownloadProgressRunnable( this ) );
			}
		}
		catch( final JSONException e ) {
			e.printStackTrace();
		}
		
		if( this.activity.imageCount == this.activity.totalImageCount ) {
			this.activity.addDownloadedDateTime();
		}
		this.activity.syncOfflineData();
		
		return "imagecontentRecieved";
	}
	
	@Override
	protected final void onPostExecute( final String result ) {
		
		super.onPostExecute( result );
		
		LoadingActivity.getProgressBar( this.activity ).setVisibility( View.GONE );
		
		if( this.activity.imageCount == this.activity.totalImageCount ) {
			final Intent intent = new Intent( this.activity.getApplicationContext(),
					LoginActivity.class );
			
			this.activity.startActivity( intent );
			this.activity.finish();
		}
		else {
			this.activity.showConfirmationDialog();
		}
		
	}
	
	final LoadingActivity activity;
	
}
