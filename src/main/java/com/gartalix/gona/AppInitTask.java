/*
 * Runs GonaApplication.fetchRemoteConfig on the AsyncTask background thread; the arguments and the
 * null result are ignored, and onPostExecute only defers to the superclass.
 */
package com.gartalix.gona;

import android.os.AsyncTask;

class AppInitTask extends AsyncTask<Integer, Void, Integer> {

	final GonaApplication app;
	
	AppInitTask(GonaApplication app) {
		this.app = app;
	}
	
    @Override
    protected Integer doInBackground(Integer... rid) {
       app.fetchRemoteConfig();
       return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }
}
