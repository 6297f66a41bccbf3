/*
 * Value object for a database viewer request that converts to and from JSON. parseData and the
 * JSON constructor read the three keys, toJSON writes them back, and the setters return this so
 * that calls can be chained.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of the database viewer: a status, a query and a result. Equality and hashing both
 * use all three fields.
 */
public final class ViewerRequest {
	
	public ViewerRequest() {
	}
	
	public ViewerRequest( final JSONObject src ) throws JSONException {
		this.parseData( src );
	}
	
	@Override
	public final boolean equals( final Object object ) {
		boolean equal = false;
		
		if( object != null ) {
			// The exact class comparison means only another ViewerRequest can be equal, and a null
			// query or result matches only null.
			if( this.getClass() == object.getClass() ) {
				final ViewerRequest target = (ViewerRequest) object;
				
				if( this.status == target.status ) {
					if( ( this.query != null ) ? this.query.equals( target.query ) : target.query == null ) {
						if( ( this.result != null ) ?
								this.result.equals( target.result ) : target.result == null ) {
							equal = true;
						}
					}
				}
			}
		}
		
		return equal;
	}
	
	public final String getQuery() {
		return this.query;
	}
	
	public final int getStatus() {
		return this.status;
	}
	
	@Override
	public final int hashCode() {
		// For status 2 with both strings null: (2 + 371) * 53 * 53 = 1047757.
		int code = this.status + 371;
		
		code = code * 53 + ( this.query != null ? this.query.hashCode() : 0 );
		code = code * 53 + ( this.result != null ? this.result.hashCode() : 0 );
		
		return code;
	}
	
	public final ViewerRequest parseData( final JSONObject src ) throws JSONException {
		// Keys are read in the order status, query, result. A missing or wrongly typed key throws
		// JSONException after the earlier fields have already been set.
		this.setStatus( src.getInt( "status" ) )
			.setQuery( src.getString( "query" ) ).setResult( src.getString( "result" ) );
		
		return this;
	}
	
	public final ViewerRequest setQuery( final String query ) {
		this.query = query;
		
		return this;
	}
	
	public final ViewerRequest setResult( final String result ) {
		this.result = result;
		
		return this;
	}
	
	public final ViewerRequest setStatus( final int status ) {
		this.status = status;
		
		return this;
	}
	
	public final JSONObject toJSON() {
		JSONObject obj = null;
		
		try {
			// org.json drops a key whose value is null, so a null query or result is absent from
			// the output. If put fails, null is returned.
			obj = new JSONObject().put( "status", this.status ).put( "query", this.query )
					.put( "result", this.result );
		}
		catch( final JSONException e ) {
		}
		
		return obj;
	}
	
	private String query;
	private String result;
	private int status;
	
}
