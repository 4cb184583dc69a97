/*
 * Shows an About settings screen loaded from an XML resource, puts the app version into one
 * preference's title, and handles taps on keyed preferences. Each tapped key is compared in turn
 * against several keys: a match may set a flag, open a link, launch a named component, or start a
 * background reachability check that later launches an intent. Exceptions from these handlers are
 * logged, and the default preference handling still runs afterwards. The action bar's Up button
 * goes back.
 */
package com.zalvira.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.zalvira.dialog.StringCipher.Decryptor;

import louis.baseapplication.AppUtils;

public class About extends PreferenceActivity {

  
  @Override 
  protected void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState); 
	    
	    // Shows the Up arrow; its taps arrive in onOptionsItemSelected as android.R.id.home.
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    //Change preferences mode
  		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE); 
  		
	    //Load preferences
	    addPreferencesFromResource(R.xml.about); 
	    
	    //Show version in title
	    findPreference(Decryptor.decrypt(new byte[]{}, "")).setTitle(String.format(Decryptor.decrypt(new byte[]{}, ""), AppUtils.getAppVersionName()));
	    
	}
  
  @Override  
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)  
  {  
	  // Stays false for preferences without a key, so those taps are reported as unhandled and the
	  // superclass is never asked.
	  boolean returnValue = false;
	  //Only handle preferences that have a key
      if (preference.getKey() != null) 
      {  
    	  // The checks below are separate ifs, not else-ifs, so every key comparison runs on each
    	  // click and a key matching several branches would trigger all of them.
    	  try
      	{
      		//Set flag
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, "")))
          	{
          		// The flag is set first and only then logged.
          		AppUtils.setFlag(Decryptor.decrypt(new byte[]{}, ""));
          		ModLogger.log(this, Decryptor.decrypt(new byte[]{}, ""));
          	}
      		
          	//Open link in a new task
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, "")))
      		{
          		 Intent forumIntent = new Intent(Decryptor.decrypt(new byte[]{}, ""));
          		 // FLAG_ACTIVITY_NEW_TASK opens the target in its own task rather than on top of
          		 // this screen.
          		 forumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          		// set the data - must be a URI
          		forumIntent.setData(Uri.parse(Decryptor.decrypt(new byte[]{}, "")));
          		// start the activity
          		startActivity(forumIntent);
          		ModLogger.log(this, Decryptor.decrypt(new byte[]{}, ""));
          		
      		}
          	
          	//Open link in a new task
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, "")))
      		{
          		 Intent wikiIntent = new Intent(Decryptor.decrypt(new byte[]{}, ""));
          		 wikiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          		// set the data - must be a URI
          		wikiIntent.setData(Uri.parse(Decryptor.decrypt(new byte[]{}, "")));
          		// start the activity
          		startActivity(wikiIntent);
          		ModLogger.log(this, Decryptor.decrypt(new byte[]{}, ""));
      		}
          	//Open link
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, "")))
      		{
          		 // Unlike the two links above, no new-task flag is set, so the target joins the
          		 // current task.
          		 Intent profileIntent = new Intent(Decryptor.decrypt(new byte[]{}, ""));
          		profileIntent.setData(Uri.parse(Decryptor.decrypt(new byte[]{}, "")));
          		// start the activity
          		startActivity(profileIntent);
      		}
          	
          	//Start a component in a new task
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, ""))) 
      		{
          		// An explicit intent: the component is named directly and a boolean extra is set
          		// to true.
          		Intent changelogIntent = new Intent();
          		changelogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          		changelogIntent.putExtra(Decryptor.decrypt(new byte[]{}, ""), true);
          		changelogIntent.setComponent(new ComponentName(Decryptor.decrypt(new byte[]{}, ""), Decryptor.decrypt(new byte[]{}, "")));
          		startActivity(changelogIntent);
          		ModLogger.log(this, Decryptor.decrypt(new byte[]{}, ""));
      		}
          	
          	//Open link
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, ""))) 
      		{
          		Intent donateIntentPayPal = new Intent(Decryptor.decrypt(new byte[]{}, ""));
          		donateIntentPayPal.setData(Uri.parse(Decryptor.decrypt(new byte[]{}, "")));
          		startActivity(donateIntentPayPal);
      		}
          	
          	//Check reachability on a background thread
          	if (preference.getKey().equals(Decryptor.decrypt(new byte[]{}, ""))) 
      		{
          		// This intent is not started here; it is wrapped in a LinkLauncher, which the
          		// ReachabilityThread receives together with the link.
          		Intent checkIntent = new Intent(Decryptor.decrypt(new byte[]{}, ""));
          		
          		final String link = Decryptor.decrypt(new byte[]{}, "");
          		
          		LinkLauncher linkLauncher = new LinkLauncher(this, checkIntent);

                ReachabilityThread reachabilityThread = new ReachabilityThread(linkLauncher, link);
                // start() returns at once, so the click handler does not wait for the check.
                reachabilityThread.start();
          		
      		}
      	}
      	catch(Exception e)
      	{
      		// Any exception, such as ActivityNotFoundException when no app handles an intent, is
      		// logged with its text and not rethrown.
      		ModLogger.log(this, Decryptor.decrypt(new byte[]{}, "") + e.toString());
      	}
      		// Runs whether or not a branch matched or threw, so a keyed tap always returns the
      		// superclass result.
      		returnValue = super.onPreferenceTreeClick(preferenceScreen, preference); 
      }

      return returnValue;
  } 
  
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Only the home id gets extra handling; every item still reaches the superclass, whose
      // result is returned.
      switch (item.getItemId()) {
          // Respond to the action bar's Up/Home button
          case android.R.id.home:
              onBackPressed();
              break;
      }
      return super.onOptionsItemSelected(item);
  }  
  
  
  /**
   * A one-method callback carrying a boolean outcome; being package-private, only classes in this
   * package can implement it.
   */
  interface ResultCallback {
          void onResult(boolean result);
      }
}
