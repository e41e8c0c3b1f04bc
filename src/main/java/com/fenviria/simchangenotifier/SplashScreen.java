/*
 * Shows a splash text in a font loaded from assets, then after five seconds finishes itself and
 * opens MainActivity. The delayed task is posted to a Handler and removed in onDestroy, so leaving
 * the screen early cancels the launch.
 */
package com.fenviria.simchangenotifier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

public class SplashScreen extends Activity {

    private static int SPLASH_TIME_OUT = 5000;
    TextView tvSplash;
    /**
     * Built while the activity is being created on the main thread, so its posted runnables run on
     * the UI thread.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        tvSplash=(TextView)findViewById(R.id.txtViewSplash);
        try {
            // createFromAsset throws a RuntimeException when the font cannot be loaded; the catch
            // logs it and the text keeps its default typeface.
            Typeface _queensFont = Typeface.createFromAsset(getAssets(),"fonts/queens.ttf");
            tvSplash.setTypeface(_queensFont);
        } catch (RuntimeException e) {
            Log.d("font error : ", e.toString());
        }
        handler.postDelayed(new Runnable()
        {
             @Override
            public void run()
             {
                 Intent i = new Intent(SplashScreen.this, MainActivity.class);
                 FinishMyActivity();
                 startActivity(i);
             }
        }, SPLASH_TIME_OUT);
    }
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which here is the one delayed
        // launch of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void FinishMyActivity()
    {
        this.finish();
    }
}
