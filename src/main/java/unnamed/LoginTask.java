/*
 * Signs a user in on a background thread, online against a SOAP service when the network is up and
 * otherwise against users stored in the local database. The typed password is turned into a salted
 * key by passwordKey, and that key, not the typed text, is what the local lookups and saved
 * preferences use. On a successful online reply the profile, game sessions and preferences are
 * stored, pending scores are sent and the dashboard opens. Each message or screen change is handed
 * to the activity's UI thread as one of the small Runnable classes holding this task, and the
 * progress dialog is cancelled on every path.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Base64;

import com.obmetix.main.LoginActivity;

import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

  public final class LoginTask
    extends Thread
  {
    /**
     * Only stores the activity and dialog; the caller must call start for run to execute on a new
     * thread.
     */
    public LoginTask(LoginActivity loginactivity, ProgressDialog progressdialog)
    {
      super();
      activity = loginactivity;
      progressDialog = progressdialog;
    }
    
    @Override
    public final void run()
    {
      try {
          String username = activity.usernameEditText.getText().toString();
          // single quotes are doubled for the local database queries
          String escapedUsername = username.replaceAll("'", "''");
          String typedPassword = activity.passwordEditText.getText().toString();
          String organisation = activity.organisationEditText.getText().toString();
          // The organisation name is mapped to an id here because the service call below needs the
          // id as a number.
          String organisationId = activity.getOrganisationID(organisation);
          // An empty user name or password skips every lookup and network call and only posts the
          // empty-credentials notice.
          if (!escapedUsername.equals("") && !typedPassword.equals(""))
          {
            // The key is derived from the escaped name, so the escaping step must stay the same or
            // stored keys stop matching.
            String password = passwordKey(escapedUsername, typedPassword);
            // Both local lookups happen before the network check, so the offline branches and the
            // online fallback can use them.
            boolean userExists = activity.dbHelper.checkifexists(escapedUsername, password);
            boolean usernameExists = activity.dbHelper.checkifexistsusername(escapedUsername);
          
            if (activity.isNetworkAvailable())
            {
              SoapRequest soaprequest = new SoapRequest(activity.soapNamespace, activity.soapMethod);
              soaprequest.addProperty("Uname", username);
              soaprequest.addProperty("Pass", typedPassword);
              // A non-numeric organisation id throws here, and the catch below turns that into the
              // generic login error.
              soaprequest.addProperty("orgID", Integer.valueOf(Integer.parseInt(organisationId)));
              
              SoapEnvelope soapenvelope = new SoapEnvelope(100);
              soapenvelope.setOutputSoapObject(soaprequest);
              
              SoapTransport soaptransport = new SoapTransport(activity.soapUrl);
              ArrayList arraylist = new ArrayList();
              // This header is passed with the call so the connection closes after the reply.
              HttpHeader httpheader = new HttpHeader("Connection", "close");
              arraylist.add(httpheader);
              soaptransport.call(activity.soapAction, soapenvelope, arraylist);

              Object body = soapenvelope.responseBody;
              
              SoapResponse soapresponse = (SoapResponse)soapenvelope.getResponse();
              
              // The raw reply is saved to a file in the app's files folder before it is parsed.
              FileUtils.writeToFile(activity.getFilesDir(), "authenticateUser.txt", soapresponse.toString());
              
              // The reply text must be a JSON array; only its first object is read as the user's
              // profile.
              JSONArray responseArray = new JSONArray(soapresponse.toString());
              JSONObject userprofile = responseArray.getJSONObject(0);
              
              String status = userprofile.getString("status");
              String loginSession = null;
              String coins = null;
              String userId = null;
              String avatar = null;
              String bandId = null;
              String bandName = null;
              String avatarImageString = null;
              String rockstarStatus = null;
              String rockstarName = null;
              
              if (status.equalsIgnoreCase("SUCCESS"))
              {
                loginSession = userprofile.getString("sessionid");
                coins = userprofile.getString("coins");
                userId = userprofile.getString("UserId");
                avatar = userprofile.getString("avatar");
                bandId = userprofile.getString("BandId");
                bandName = userprofile.getString("BandName");
                avatarImageString = userprofile.getString("avatarImageString");
                rockstarName = userprofile.getString("RockStarName");
                rockstarStatus = userprofile.getString("RockStarStatus");
                // The session list comes as a JSON string inside the profile and is parsed again
                // below.
                String sessionListJson = userprofile.getString("TTSessionList");
                activity.userOrgCount = userprofile.getString("orgCount");
                activity.userRole = userprofile.getString("role");
                
                JSONArray sessionArray = new JSONArray(sessionListJson);
                if (sessionArray.length() > 0)
                {
                  String sessionLog = "contain session" + sessionListJson;
                  for (int i = 0; i < sessionArray.length(); i++)
                  {
                    JSONObject session = sessionArray.getJSONObject(i);
                    String start = session.getString("start");
                    String end = session.getString("end");
                    String gameType = session.getString("game_type");
                    String numberOfGames = session.getString("number_of_games");
                    // only sessions not stored yet are added
                    Cursor stored = activity.dbHelper.getSessioninfowithTime(escapedUsername, password, start, end, gameType);
                    // moveToNext returns false on an empty cursor, so a session is added only when
                    // no row matches its user, times and game type.
                    if (!stored.moveToNext())
                    {
                      activity.dbHelper.newSessioninfo(escapedUsername, password, start, end, gameType, numberOfGames, "0");
                    }
                    stored.close();
                  }
                }
                else
                {
                  // An empty server list removes all of this user's stored sessions, keeping the
                  // local list in step with the server.
                  activity.dbHelper.deleteSessioninfo(escapedUsername, password);
                }
              }
              else if (status.equalsIgnoreCase("FAILURE"))
              {
                activity.errorMessage = userprofile.getString("msg");
                // Only this one server message gets a longer text and the repeating notice; other
                // failure messages stay in errorMessage for the toast posted further down.
                if (activity.errorMessage.equalsIgnoreCase("Application not active for the organization."))
                {
                  activity.errorMessage = "Your login details are correct but your organisation has not yet purchased the Mobile App bolt-on. Please speak to the Manager of your Record Label.";
                  activity.runOnUiThread(new ShowErrorToast(this));
                }
              }
              
              soaptransport.reset();
              // Success is tested again after the transport reset so the parsed values above can
              // now be saved.
              if (status.equalsIgnoreCase("SUCCESS"))
              {
                // The session id is kept in a static field so later calls can read it without this
                // task.
                MessageUtil.loginSessionId = loginSession;
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("username", escapedUsername);
                editor.putString("password", password);
                editor.putString("org", organisation);
                editor.putString("userrole", activity.userRole);
                editor.putString("orgid", organisationId);
                // commit writes the preferences before returning, so the saved login is in place
                // before the dashboard opens.
                editor.commit();
                
                if (usernameExists)
                {
                  String storedPassword = activity.dbHelper.getpassword(escapedUsername, password);
                  // A matching stored key only refreshes the profile; a different one goes through
                  // updatepassword, which takes the same profile values.
                  if (storedPassword.equalsIgnoreCase(password))
                  {
                    activity.dbHelper.updatecoins(escapedUsername, password, coins, userId, avatar, bandId, bandName, avatarImageString, rockstarName, rockstarStatus);
                  }
                  else
                  {
                    activity.dbHelper.updatepassword(escapedUsername, password, coins, userId, avatar, bandId, bandName, avatarImageString, rockstarName, rockstarStatus);
                  }
                }
                else
                {
                  // coins is parsed as an int, so a non-numeric value throws and ends in the
                  // generic error toast.
                  activity.dbHelper.insertUser(new UserProfile(escapedUsername, "", "", "", password, Integer.parseInt(coins), "active", activity.getcurrenttime(), activity.getcurrenttime(), userId));
                  
                  activity.dbHelper.updateavatarname(userId, avatar, bandId, bandName, avatarImageString, rockstarName, rockstarStatus);
                }
                
                ScoreSyncManager scoresyncmanager = new ScoreSyncManager(activity.getApplicationContext(), activity);
                
                Cursor cursor = activity.dbHelper.getUnprocessedScores();
                
                // Scores are sent only when at least one unprocessed row exists; the cursor is
                // closed whether or not it was used.
                if ((cursor != null) && (cursor.getCount() > 0))
                {
                  scoresyncmanager.UpdatePlayerScore();
                }
                if (cursor != null) cursor.close();
                
                new ScoreSyncManager(activity.getApplicationContext(), activity).UpdatePlayerschedule(userId);
                
                activity.runOnUiThread(new OnlineLoginSuccess(this));
              }
              else if (userExists)
              {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("username", escapedUsername);
                editor.putString("password", password);
                editor.putString("org", organisation);
                editor.putString("userrole", activity.userRole);
                editor.commit();
                
                activity.runOnUiThread(new OnlineLoginNotice(this));
              }
              else
              {
                // Shows errorMessage, which holds the server's failure text when status was
                // FAILURE.
                activity.runOnUiThread(new LoginErrorToast(this));
              }
            }
            else if (userExists)
            {
              SharedPreferences.Editor editor = activity.preferences.edit();
              editor.putString("username", escapedUsername);
              editor.putString("password", password);
              editor.putString("org", organisation);
              editor.commit();
              
              activity.runOnUiThread(new OfflineLoginNotice(this));
            }
            else if (!activity.isNetworkAvailable())
            {
              activity.runOnUiThread(new NoConnectionToast(this));
            }
            else
            {
              activity.runOnUiThread(new InvalidCredentialsToast(this));
            }
          }
          else
          {
            activity.runOnUiThread(new EmptyCredentialsToast(this));
          }
          progressDialog.cancel();
      } catch (Exception e) {
          e.printStackTrace();
          activity.errorMessage = "Login failed. Check the organisation and the connection, then try again.";
          activity.runOnUiThread(new LoginErrorToast(this));
          this.progressDialog.cancel();
      }
    }
    
    /** What the preferences and the local database keep in place of the typed password: a hash salted with the user name. */
    static String passwordKey(String username, String password) throws Exception
    {
      // PBKDF2 with the UTF-8 name bytes as salt, 10000 iterations and a 256-bit key; the same
      // name and password always give the same key.
      PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), username.getBytes("UTF-8"), 10000, 256);
      // The 32 key bytes become a 44-character Base64 string with no line breaks, the form stored
      // and compared.
      return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
    }
    
    /**
     * Package-visible so the Runnable classes posted by run can reach the activity through the
     * task.
     */
    final LoginActivity activity;
    private final ProgressDialog progressDialog;
  }
