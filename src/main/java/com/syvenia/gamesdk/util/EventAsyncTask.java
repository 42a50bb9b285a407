/*
 * Runs DoInBackground on a new thread. Unless cancelled, it then posts the result to OnPostExecute
 * on the owner activity's UI thread. Cancel only sets a flag, and that flag is read after the
 * background work has finished, so it never stops that work; in that case OnCancelled runs on the
 * background thread.
 */
package com.syvenia.gamesdk.util;

import android.app.Activity;

public abstract class EventAsyncTask<T> {

    private volatile boolean isCancelled = false;
    private Thread thread = null;


    public void Cancel(boolean cancle){
        this.isCancelled = cancle;
    }

    public void execute() {
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                final T obj = DoInBackground();
                if (isCancelled) {
                    OnCancelled();
                }
                else {
                // If GetOwnerActivity returns null, the result is dropped and neither callback
                // runs.
                if (GetOwnerActivity()!=null){
                	GetOwnerActivity().runOnUiThread(new Runnable(){

						@Override
						public void run() {
							OnPostExecute(obj);
						}
                		
                	});
                }
                }


            }
        });
        thread.start();
    }

    protected abstract T DoInBackground();

    public abstract Activity GetOwnerActivity();

    protected abstract void OnPostExecute(T obj);

    protected abstract void OnCancelled();
}
