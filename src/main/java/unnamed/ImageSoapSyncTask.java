/*
 * Background task that calls the synchAppData SOAP operation with the last image and organisation
 * update times, keeps the reply text in the activity's responseJson and sets syncResponseReceived.
 * Back on the UI thread it either continues with getImageAndOrganlistData or shows the
 * confirmation dialog. The endpoint, namespace and action come from string resources.
 */
package unnamed;

import android.os.AsyncTask;

import com.obmetix.main.LoadingActivity;
import com.obmetix.main.R;

import java.util.ArrayList;

public final class ImageSoapSyncTask extends AsyncTask<Void, Void, Void> {

	public ImageSoapSyncTask( final LoadingActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground( final Void... voids ) {
		final String SOAP_ACTION = this.activity.getResources()
				.getString( R.string.getImagesOrgSoapAction );
		final String NAMESPACE = this.activity.getResources()
				.getString( R.string.getImagesOrgSoapNameSpace );
		final String URL = this.activity.getResources()
				.getString( R.string.getImagesOrgSoap_URL );
		
		try {
			final SoapRequest request = new SoapRequest( NAMESPACE, "synchAppData" );
			
			request.addProperty( "imgLastUpdateOn", this.activity.downloadedDateTime );
			request.addProperty( "userID", Integer.valueOf( 0 ) );
			request.addProperty( "orgLastUpdateOn", this.activity.lastOrgUpdate );
			final SoapEnvelope envelope = new SoapEnvelope( 100 );
			
			envelope.setOutputSoapObject( request );
			final SoapTransport transport = new SoapTransport( URL );
			final ArrayList<HttpHeader> extraHeaders = new ArrayList<HttpHeader>();
			
			final HttpHeader header = new HttpHeader( "Connection", "close" );
			
			extraHeaders.add( header );
			transport.call( SOAP_ACTION, envelope, extraHeaders );
			@SuppressWarnings( "unused" )
			final Object response = envelope.responseBody;
			final SoapResponse soapResponse = (SoapResponse) envelope.getResponse();
			
			FileUtils.writeToSdcard( "shopimagewebservice.txt", soapResponse.toString() );
			this.activity.responseJson = soapResponse.toString();
			// Each single quote is doubled, so it's becomes it''s, before the text is used
			// further.
			this.activity.responseJson = this.activity.responseJson.replaceAll( "'", "''" );
			// The flag is set only after the call and both assignments succeed. Any exception
			// skips it and is only printed.
			this.activity.syncResponseReceived = true;
		}
		catch( final Exception e ) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute( final Void result ) {
		// onPostExecute runs on the UI thread, so the dialog can be shown from here.
		if( this.activity.syncResponseReceived ) {
			this.activity.getImageAndOrganlistData();
		}
		else {
			this.activity.showConfirmationDialog();
		}
		super.onPostExecute( result );
	}
	
	final LoadingActivity activity;
	
}
