/*
 * Shows a splash image, and each tap on it starts VasanthActivity, while the splash stays on the
 * back stack because it never calls finish.
 */
package com.evvaria.vasanth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class VasanthSplashActivity extends Activity {

    ImageView imgSplashImage = null;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        imgSplashImage = (ImageView) findViewById(R.id.imgSplash);

        imgSplashImage.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context; each tap starts a new VasanthActivity, so repeated
                // taps can stack several copies.
                Intent i = new Intent(getApplicationContext(), VasanthActivity.class);
                startActivity(i);

            }
        });

    }
}
