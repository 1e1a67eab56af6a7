/*
 * Sets the splash layout and puts a SplashFragment in its container.
 */
package com.ixtarel.rotafono.presentation.flow.splash

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixtarel.rotafono.R

/**
 * The launcher. It only hosts SplashFragment, which reads this activity's intent (click_action).
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself. commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SplashFragment.newInstance())
                .commitNow()
        }
    }
}
