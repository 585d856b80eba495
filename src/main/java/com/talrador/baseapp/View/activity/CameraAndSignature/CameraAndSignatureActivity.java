/*
 * Opens a screen that shows one of three fragments, chosen by the "cameraCaptureType" intent
 * extra. onCreate injects dependencies, inflates and checks the root layout, and picks a window
 * insets controller by API level so the status bar style follows dark mode. It then swaps in the
 * fragment and registers a back-press callback.
 */
package com.talrador.baseapp.View.activity.CameraAndSignature;

import app.base.BaseLocaleActivity;

import app.location.contract.ViewContract;

import app.ui.insets.LegacyInsetsController;
import app.ui.insets.Api26WindowInsetsController;
import app.ui.insets.Api30WindowInsetsController;

import app.ui.insets.WindowInsetsHelper;

import logging.ErrorLogger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

import app.professional.packages.BookingFragment;
import app.professional.packages.ProfileFragmentHolder;
import app.professional.packages.SignatureFragment;

import ui.WindowUtils;

import app.util2.AppUtilsKt;

import app.misc.ColorHelper;

import navigation.BackPressCallback;

public final class CameraAndSignatureActivity extends BaseLocaleActivity implements ViewContract {

    /**
     * Log tag passed to ErrorLogger when fragment setup throws.
     */
    public final String tag = "CameraAndSignatureActivity";

    public CameraAndSignatureActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected members are ready before any restored
        // fragments attach.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(2131558439, null, false);
        // If the inflated layout has no fragmentContainer child, this fails early with an
        // exception that names the missing resource, because every branch below replaces into that
        // container.
        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentContainer) == null) {
            String missingId = view.getResources().getResourceName(R.id.fragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        boolean darkMode = AppUtilsKt.isDarkMode(this);
        // The inflated root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        setContentView((ConstraintLayout) view);
        ColorHelper colorHelper = new ColorHelper(
                WindowUtils.findRootView(getWindow(), 2131099800)
        );
        Window window = getWindow();

        WindowInsetsHelper insetsController;


        // API 30 and up use the platform insets controller, API 26 to 29 the O controller, and
        // older releases the legacy one. For example, an API 28 device gets
        // Api26WindowInsetsController.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30WindowInsetsController api30Controller = new Api30WindowInsetsController(window.getInsetsController(), colorHelper);
            insetsController = api30Controller;

            api30Controller.window = window;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new Api26WindowInsetsController(window, colorHelper);
        } else {
            insetsController = new LegacyInsetsController(window, colorHelper);
        }
        // The flag is inverted: dark mode passes false and light mode passes true.
        insetsController.setLightStatusBar(!darkMode);

        // Any exception from reading the extra or committing a transaction is logged and
        // swallowed, leaving the screen without a fragment.
        try {
            Intent intent = getIntent();
            // A null intent or a missing extra yields null, which skips the switch and leaves the
            // container empty.
            String fromClass = intent != null ? intent.getStringExtra("cameraCaptureType") : null;
            if (fromClass != null) {
                // This runs on every onCreate, including recreation, so a fragment restored by the
                // FragmentManager is replaced by a new instance. Unknown strings reach default and
                // add nothing.
                switch (fromClass) {
                    case "signature": {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new SignatureFragment());
                        transaction.commit();
                        break;
                    }
                    case "security":
                    case "delivery_pick_up":
                    case "delivery_drop": {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new BookingFragment());
                        transaction.commit();
                        break;
                    }
                    case "dispatcher": {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new ProfileFragmentHolder());
                        transaction.commit();
                        break;
                    }
                    default:
                        break;
                }
            }

        } catch (java.lang.Exception e) {
            ErrorLogger.logException(tag, e);  // Log the exception
        }

        // Added after the try, so it is registered even when fragment setup failed. The dispatcher
        // drops it when this activity's lifecycle is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }
}
