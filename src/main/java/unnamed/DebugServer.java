/*
 * Serves a line-based JSON protocol on the loopback interface, port 1993, that lets a local client
 * query the app's SQLite database. The outer loop opens a server socket and accepts one client
 * while the application object reports running. The inner loop reads one JSON line per request,
 * dispatches on its status code and writes the request back as one JSON line. Socket, reader and
 * writer live on the application object through static accessors. closeConnections ends a session
 * on end of stream, bad JSON or an unknown status.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;

import com.welmelin.android.androiddbviewer.ADBVApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DebugServer implements Runnable
{
	final ADBVApplication application;
	
	public DebugServer(final ADBVApplication application){
		
		this.application = application;
	}

	@Override
	public final void run() {
	
		try
		{
			while(ADBVApplication.isRunning(this.application))
			{
				// Bound to loopback only, with a backlog of 50, so only processes on the device
				// can connect; a new server socket is opened on each outer pass.
				ADBVApplication.setServerSocket(this.application, new ServerSocket(1993, 50, InetAddress.getLoopbackAddress()));
				ADBVApplication.setSocket(this.application, ADBVApplication.getServerSocket(this.application).accept());
				ADBVApplication.setReader(this.application, new BufferedReader(new InputStreamReader(ADBVApplication.getSocket(this.application).getInputStream())));
				ADBVApplication.setWriter(this.application, new PrintWriter(ADBVApplication.getSocket(this.application).getOutputStream(), true));
				
				while(ADBVApplication.isRunning(this.application))
				{
					// A null line means the client closed its side of the stream.
					String jsonData = ADBVApplication.getReader(this.application).readLine();
					
					if(jsonData == null)
					{
						ADBVApplication.closeConnections(this.application);
						break;
					}
					
					try
					{
						JSONObject json = new JSONObject(jsonData);						
						ViewerRequest request = new ViewerRequest(json);
						
						int status = request.getStatus();
						
						if(status == 0)
						{
							// nothing to do, the request is sent back unchanged
						}
						else if(status == 1)
						{
							String result = "No result";
							
							try
							{
								// The query text is run as given through rawQuery with no bind
								// arguments.
								SQLiteDatabase database = ADBVApplication.getDataBaseHelper(this.application).getWritableDatabase();
								Cursor c = database.rawQuery(request.getQuery(), null);
								boolean first = true;
								int columnCount = 0;
								JSONArray array = new JSONArray();
								
								while(c.moveToNext())
								{
									if(first)
									{
										// The column count is read from the first row only; with
										// no rows the result is an empty array, "[]".
										columnCount = c.getColumnCount();
										first = false;
									}
									
									JSONObject obj = new JSONObject();
									
									// Each row becomes an object keyed by column name, so a
									// repeated name keeps the last value. Numbers are sent as
									// strings, e.g. integer 42 becomes "42" and float 1.5 becomes
									// "1.5".
									for(int x=0; x<columnCount; x++)
									{
										int type = c.getType(x);
										String name = c.getColumnName(x);
										
										if(type == Cursor.FIELD_TYPE_STRING)
										{
											obj.put(name, c.getString(x));
										}
										else if(type == Cursor.FIELD_TYPE_BLOB)
										{
											// Blobs travel as Base64 without line breaks, so the
											// single-line protocol stays intact.
											obj.put(name, Base64.encodeToString(c.getBlob(x), Base64.NO_WRAP));
										}
										else if(type == Cursor.FIELD_TYPE_FLOAT)
										{
											obj.put(name, c.getDouble(x) + "");
										}	
										else if(type == Cursor.FIELD_TYPE_INTEGER)
										{
											obj.put(name, c.getLong(x) + "");
										}
										else if(type == Cursor.FIELD_TYPE_NULL)
										{
											obj.put(name, "NULL");
										}
										else
											obj.put(name, "invalid type");
									}
									
									array.put(obj);
								}
								
								result = array.toString();
								c.close();
							}
							catch(Exception ex)
							{
								// On failure the stack trace text becomes the result sent to the
								// client.
								StringWriter writer = new StringWriter();
								PrintWriter printWriter = new PrintWriter(writer);
								ex.printStackTrace(printWriter);
								
								result = writer.toString();
								
								printWriter.close();
								writer.close();
							}
							finally
							{
								// The result is set on every path, either the rows, the trace, or
								// the initial "No result".
								request.setResult(result);
							}
						}
						else if(status == 2)
						{
							// Status 2 is answered only by changing the status to 3 and echoing
							// the request.
							request.setStatus(3);
						}
						else if(status == 4)
						{
							String brand = Build.BRAND;
							String model = Build.MODEL;
							
							request.setResult(brand + " " + model);
						}
						else if(status == 5)
						{
							request.setResult(this.application.getPackageName());
						}
						else if(status == 6)
						{
							request.setResult(ADBVApplication.getDataBaseHelper(this.application).getDatabaseName());
						}
						else
						{
							ADBVApplication.closeConnections(this.application);
							break;
						}
						
						// The writer was created with autoflush, so println sends the reply at
						// once.
						ADBVApplication.getWriter(this.application).println(request.toJSON().toString());
					}
					catch(JSONException ex)
					{
						// Malformed JSON ends this session; if still running, the outer loop then
						// opens a fresh socket for the next client.
						ADBVApplication.closeConnections(this.application);
						break;
					}
				}
			}
		}
		catch(IOException ex){
			// An I/O error leaves both loops, so the server stops until run is called again.
			ADBVApplication.closeConnections(this.application);
		}
	}
}
